/*
 * List adapter for the limit screen: each item_limit row shows only the bean's title in
 * adapter_collection_title. The list passed in becomes the adapter's data, and convert runs for
 * each row as it is bound.
 */
package com.welvenix.main.fragment.web.limit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvenix.main.R;
import com.welvenix.main.fragment.imp.HomeListResult;

import java.util.List;

public final class LimitAdapter extends BaseQuickAdapter<HomeListResult.HomeListBean, BaseViewHolder> {

    public LimitAdapter(List<HomeListResult.HomeListBean> list) {
        super(R.layout.item_limit, list);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, HomeListResult.HomeListBean homeListBean) {
        baseViewHolder.setText(R.id.adapter_collection_title, homeListBean.title);
    }
}
