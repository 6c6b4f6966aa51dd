/*
 * Binds each HomeListBean into an item_home_list_copy row with title, arranger label and count,
 * but without the singer-and-key line. When a description exists, a nested NoTouchRecyclerView
 * shows the items that HxUtils.dealWith builds from it.
 */
package com.welvenix.main.fragment.imp;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvenix.main.R;
import com.welvenix.main.adapter.HxSearchAdapter;
import com.welvenix.main.utils.HxUtils;

import java.util.List;

public class HomeCopyAdapter extends BaseQuickAdapter<HomeListResult.HomeListBean, BaseViewHolder> {
    public HomeCopyAdapter(List<HomeListResult.HomeListBean> list) {
        super(R.layout.item_home_list_copy, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HomeListResult.HomeListBean homeListBean) {
        // The "制谱:" prefix is joined directly to zuozhe, and getTimes turns a missing or blank
        // count into "0".
        baseViewHolder.setText(R.id.itemTitle, homeListBean.title).setText(R.id.item_zhi_pu, "制谱:" + homeListBean.zuozhe).setText(R.id.item_collect_times, homeListBean.getTimes());
        NoTouchRecyclerView noTouchRecyclerView = baseViewHolder.getView(R.id.adapter_home_content_recycle);
        // Each bind with a description builds a fresh adapter and layout manager; a null
        // description empties the nested list, which a recycled row may still show.
        if (homeListBean.description != null) {
            HxSearchAdapter hxSearchAdapter = new HxSearchAdapter(getContext());
            noTouchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            noTouchRecyclerView.setAdapter(hxSearchAdapter);
            hxSearchAdapter.setData(HxUtils.dealWith(getContext(), homeListBean.description));
        } else {
            noTouchRecyclerView.setAdapter(null);
        }
    }
}
