/*
 * Lists history strings as one-line text rows for an AdapterView. The list starts empty, setData
 * swaps in the caller's list and triggers a redraw, and getView reuses recycled rows through a
 * ViewHolder kept in the view tag.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvenix.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录内容适配器
 */
public final class HistoryAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Starts empty so the view shows no rows before setData is first called.
     */
    private List<String> historyBeans = new ArrayList<>();

    public HistoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return historyBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return historyBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_history_item, parent, false);
            holder.txt = convertView.findViewById(R.id.adapter_history_item_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt.setText(historyBeans.get(position));
        return convertView;
    }

    public void setData(List<String> datas) {
        // Keeps the caller's list itself, not a copy, so later edits to it show only after another
        // notify; datas must not be null, as getCount calls size() on it.
        historyBeans = datas;
        notifyDataSetChanged();
    }

    
    public final class ViewHolder {
        TextView txt;
    }

}
