/*
 * Supplies a five-cell grid of round avatar images with captions, taken from the tail of two
 * parallel arrays. Every position the grid passes in is shifted by FIRST_VISIBLE_ITEM before
 * indexing, and getSourcePosition applies the same shift so click handlers can get back the array
 * index.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.welvenix.main.R;
import com.welvenix.main.ui.customview.CircleImageView;

/**
 * 网格头像适配器，只显示数组中从 FIRST_VISIBLE_ITEM 开始的条目
 */
public final class GridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Parallel to titles: the image at an index goes with the caption at the same index, so both
     * arrays must keep the same length and order.
     */
    private int[] imges = {R.mipmap.huazhou,
            R.mipmap.zhaolei,
            R.mipmap.zhoujielun,
            R.mipmap.douyin,
            R.mipmap.songdongye,
            R.mipmap.wangfei,
            R.mipmap.beyond,
            R.mipmap.lizongsheng,
            R.mipmap.zhaojunyang,
            R.mipmap.more_search};
    private String[] titles = {"花粥", "赵雷", "周杰伦", "抖音热曲", "宋冬野", "王菲", "beyond", "民谣合集","赵雨飞","搜索"};

    /**
     * Number of leading array entries skipped; with ten entries, grid positions 0 to 4 show
     * indices 5 to 9.
     */
    public final static int FIRST_VISIBLE_ITEM = 5;

    // 把网格中的可见位置换算为 imges/titles 数组中的下标
    public static int getSourcePosition(int visibleGridPosition) {
        return visibleGridPosition + FIRST_VISIBLE_ITEM;
    }

    public GridAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Ten entries minus five skipped gives five cells.
        return imges.length-FIRST_VISIBLE_ITEM;
    }

    @Override
    public Object getItem(int position) {
        return imges[position+FIRST_VISIBLE_ITEM];
    }

    @Override
    public long getItemId(int position) {
        return position+FIRST_VISIBLE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For example, grid position 2 reads index 7 of both arrays.
        int realPosition = position + FIRST_VISIBLE_ITEM;
        ViewHolder holder;
        // Recycled rows carry their holder as the view tag, so the id lookups run only when a row
        // is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_person, parent, false);
            holder.circleImageView = convertView.findViewById(R.id.adapter_person_circle);
            holder.title = convertView.findViewById(R.id.adapter_person_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.circleImageView.setImageResource(imges[realPosition]);
        holder.title.setText(titles[realPosition]);
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.adapter_person_circle)
        CircleImageView circleImageView;
        @BindView(R.id.adapter_person_title)
        TextView title;
    }
}
