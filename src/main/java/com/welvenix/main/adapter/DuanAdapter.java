/*
 * Shows a list of strings with the item_list_duan layout, one per row.
 */
package com.welvenix.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvenix.main.R;

import java.util.List;

public final class DuanAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DuanAdapter(List<String> data) {
        super(R.layout.item_list_duan, data);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, String text) {
        baseViewHolder.setText(R.id.item_hx_name, text);

    }
}
