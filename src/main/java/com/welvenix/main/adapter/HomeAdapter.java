/*
 * Drives the home RecyclerView: row 0 is a header with four buttons and an avatar grid, and every
 * later row shows one content entry. All clicks, from header buttons, grid cells or content rows,
 * go to the single OnItemClickListener set through setOnItemClickListener, and nothing is reported
 * while it is null. Content rows read beans at the same index as the row, so one list backs both
 * getItemCount and onBindViewHolder, and new data reaches it through setData.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.main.R;
import com.welvenix.main.bean.ContentListBean;
import com.welvenix.main.ui.customview.MyGridView;
import com.welvenix.main.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表适配器：第一项为头部，其余为内容条目
 */
public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * The reference never changes, so any update has to act on this list's contents.
     */
    private final List<ContentListBean.Content> beans;
    private OnItemClickListener onItemClickListener;

    /**
     * View type codes; onCreateViewHolder tests for HEADER and inflates a content row otherwise.
     */
    private static final int HEADER = 0;
    private static final int CONTENT = 1;


    public HomeAdapter(Context mContext) {
        this.mContext = mContext;
        this.beans = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever bean sits at index 0; the count stays
        // beans.size(), so an empty list shows no header either.
        if (0 == position) {
            return HEADER;
        }
        return CONTENT;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,  int position) {
        if (HEADER == getItemViewType(position)) {
            HeaderRecycleViewHolder hHolder = (HeaderRecycleViewHolder) holder;
            // A fresh GridAdapter is built on every header bind.
            GridAdapter gridAdapter=new GridAdapter(mContext);
            hHolder.grid.setAdapter(gridAdapter);
            hHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (onItemClickListener != null) {
                  // The grid reports its visible cell; converting it means the listener receives
                  // the array index, e.g. cell 0 arrives as 5.
                  int realPos = GridAdapter.getSourcePosition(position);
                  onItemClickListener.OnGridItemClickListener(view, realPos, id);
                }
              }
            });
            // All four buttons share this adapter as their listener; onClick tells them apart by
            // view id.
            hHolder.qianZhou.setOnClickListener(this);
            hHolder.meiNv.setOnClickListener(this);
            hHolder.solo.setOnClickListener(this);
            hHolder.zhiNeng.setOnClickListener(this);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured at bind time, since the row may have
                    // moved since binding; a NO_POSITION result drops the click.
                    int bindingAdapterPosition = holder.getBindingAdapterPosition();
                    if (null != onItemClickListener && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.OnItemClick(v, bindingAdapterPosition);
                    }
                }
            });

            ContentRecycleViewHolder cHolder = (ContentRecycleViewHolder) holder;

            cHolder.title.setText(beans.get(position).getTitle());
            cHolder.from.setText("制谱:"+beans.get(position).getUsername());
            // The category id picks the label: "2" gives text tab, "10" six-line tab, and anything
            // else, including empty or null, gives other article.
            String catId=beans.get(position).getCatid();
            // 设置浏览量
            cHolder.viewNum.setText(MathUtils.formatBigNum(beans.get(position).getViewnum()));
            if (!TextUtils.isEmpty(catId)){
                if (catId.equalsIgnoreCase("2")){
                    cHolder.name.setText("文本吉他谱");
                }else if (catId.equalsIgnoreCase("10")){
                    cHolder.name.setText("六线吉他谱");
                }else {
                    cHolder.name.setText("其他文章");
                }
            }else {
                cHolder.name.setText("其他文章");
            }

            // Tag "16" shows the teaching marker; both branches set visibility because a recycled
            // row may still carry the previous state, and INVISIBLE keeps the marker's space in
            // the layout.
            boolean isVisible=beans.get(position).getTag().equalsIgnoreCase("16");
            if (isVisible) {
                cHolder.jiaoXue.setVisibility(View.VISIBLE);
            } else {
                cHolder.jiaoXue.setVisibility(View.INVISIBLE);
            }


        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener == null) return;

        int pos;
        // Maps each header button id to a fixed index from 0 to 3 for OnHeaderItemClickListener;
        // any other id is ignored.
        switch (v.getId()) {
            case R.id.adapter_person_header_qian_zhou:
                pos = 0;
                onItemClickListener.OnHeaderItemClickListener(v, pos);
                break;

            case R.id.adapter_person_header_mei_nv:
                pos = 1;
                onItemClickListener.OnHeaderItemClickListener(v, pos);
                break;

            case R.id.adapter_person_header_solo:
                pos = 2;
                onItemClickListener.OnHeaderItemClickListener(v, pos);
                break;

            case R.id.adapter_person_header_zhi_neng:
                pos = 3;
                onItemClickListener.OnHeaderItemClickListener(v, pos);
                break;

            default:
                break;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // HEADER comes from getItemViewType; every other type inflates a content row.
        if (viewType == HEADER) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.adapter_person_header, parent, false);
            return new HeaderRecycleViewHolder(header);
        } else {
            View content = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_content, parent, false);
            return new ContentRecycleViewHolder(content);
        }
    }

    public void setData(final List<ContentListBean.Content> lBeans) {
        // The adapter and its backing list are passed along with lBeans, leaving the update itself
        // to AdapterDataUpdater.submit.
        AdapterDataUpdater.submit(this, beans, lBeans);
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_home_content_title)
        TextView title;
        @BindView(R.id.adapter_home_content_viewnum)
        TextView viewNum;
        @BindView(R.id.adapter_home_content_name)
        TextView name;
        @BindView(R.id.adapter_home_content_from)
        TextView from;
        @BindView(R.id.adapter_home_content_jiao_xue)
        TextView jiaoXue;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields once per created holder, so onBindViewHolder can use them
            // directly.
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_person_header_qian_zhou)
        Button qianZhou;
        @BindView(R.id.adapter_person_header_mei_nv)
        Button meiNv;
        @BindView(R.id.adapter_person_header_solo)
        Button solo;
        @BindView(R.id.adapter_person_header_zhi_neng)
        Button zhiNeng;
        @BindView(R.id.adapter_person_header_grid)
        MyGridView grid;

        public HeaderRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * OnItemClick gets a content row's adapter position, OnHeaderItemClickListener the button
     * index 0 to 3, and OnGridItemClickListener the array index plus the grid's item id, which
     * GridAdapter also offsets by five.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);

        void OnHeaderItemClickListener(View view, int position);

        void OnGridItemClickListener(View view, int position, long id);
    }
}
