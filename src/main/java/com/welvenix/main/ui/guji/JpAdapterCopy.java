/*
 * Adapter that shows each ModelBean's count as text in an inflated item_grid_copy cell, with the
 * cell's selected state following the bean's flag. setData swaps in a new list and refreshes the
 * views. The list starts empty, so the adapter can be attached before data arrives.
 */
package com.welvenix.main.ui.guji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvenix.main.R;

import java.util.ArrayList;
import java.util.List;

public final class JpAdapterCopy extends BaseAdapter {
    private Context mContext;
    private List<ModelBean> beans = new ArrayList<>();

    public JpAdapterCopy(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view carries its ViewHolder as the tag, so the TextView lookup runs only when
        // a new cell is inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_copy, parent, false);
            holder.txt = view.findViewById(R.id.item_grid_txt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Appending "" turns the int into a string; passing the int itself to setText would be
        // read as a string resource id.
        holder.txt.setText(beans.get(position).getCount() + "");
        holder.txt.setSelected(beans.get(position).isSelected());
        return view;
    }

    public void setData(List<ModelBean> beans) {
        // The caller's list is kept as the same reference, so later changes to it show only after
        // another notify.
        this.beans = beans;
        notifyDataSetChanged();
    }

    public final class ViewHolder {
        TextView txt;
    }
}
