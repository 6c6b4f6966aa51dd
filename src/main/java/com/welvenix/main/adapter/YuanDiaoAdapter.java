/*
 * Supplies rows for a BaseAdapter list of strings and reuses recycled row views through a
 * ViewHolder kept in each view's tag. setData swaps the list and calls notifyDataSetChanged, so
 * getCount and getItem read the new one.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.welvenix.main.R;

import java.util.ArrayList;
import java.util.List;

public final class YuanDiaoAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> beans = new ArrayList<String>();

    public YuanDiaoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 设置数据并刷新列表
     */
    public final void setData(List<String> contents) {
        // The caller's list is kept by reference, not copied, so later changes the caller makes to
        // it are what getCount and getItem read.
        this.beans = contents;
        notifyDataSetChanged();
    }


    @Override
    public final int getCount() {
        return beans.size();
    }

    @Override
    public final Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is simply the position, so it does not stay with an item across data changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag; otherwise the tag holds the holder from that first inflation.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_yuan_diao, parent, false);

            viewHolder.img = convertView.findViewById(R.id.adapter_yuan_diao_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            viewHolder.img.setImageDrawable(new PictureDrawable(SVG.getFromString(beans.get(position)).renderToPicture()));
        } catch (SVGParseException e) {
            viewHolder.img.setImageDrawable(null);
        }
        return convertView;
    }

    public final class ViewHolder {
        ImageView img;
    }
}
