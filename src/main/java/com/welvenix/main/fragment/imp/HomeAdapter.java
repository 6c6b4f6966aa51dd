/*
 * Binds each HomeListBean into an item_home_list row: title, the singer-and-key line, the arranger
 * label and the count text. When a description exists, a nested NoTouchRecyclerView is filled with
 * the items that HxUtils.dealWithCopy derives from it.
 */
package com.welvenix.main.fragment.imp;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvenix.main.R;
import com.welvenix.main.adapter.HxSearchAdapter;
import com.welvenix.main.utils.HxUtils;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeListResult.HomeListBean, BaseViewHolder> {
    public HomeAdapter(List<HomeListResult.HomeListBean> list) {
        super(R.layout.item_home_list, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HomeListResult.HomeListBean homeListBean) {
        // getTimes supplies "0" for a missing or blank count, so the count view is never given
        // null.
        baseViewHolder.setText(R.id.itemTitle, homeListBean.title).setText(R.id.adapter_home_content_gs, homeListBean.getGeshouAndDiao()).setText(R.id.item_zhi_pu, "制谱:" + homeListBean.zuozhe).setText(R.id.item_collect_times, homeListBean.getTimes());
        NoTouchRecyclerView noTouchRecyclerView = baseViewHolder.getView(R.id.adapter_home_content_recycle);
        // A new HxSearchAdapter and layout manager are built on every bind that has a description;
        // rows whose description is null empty the nested list a recycled row may still show.
        if (homeListBean.description != null) {
            HxSearchAdapter hxSearchAdapter = new HxSearchAdapter(getContext());
            // Vertical rows; false keeps the order unreversed.
            noTouchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            noTouchRecyclerView.setAdapter(hxSearchAdapter);
            hxSearchAdapter.setData(HxUtils.dealWithCopy(getContext(), homeListBean.description));
        } else {
            noTouchRecyclerView.setAdapter(null);
        }
    }
}
