/*
 * Lists ranking entries, showing only each PaiHangDto's title, and reports taps by list position
 * to one OnItemClickListener. setData passes the new list to AdapterDataUpdater together with this
 * adapter and its private contents list. getItemCount and onBindViewHolder then read contents by
 * position. Each tap reads the listener field when it happens, so the listener can be set before
 * or after the data.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.main.R;
import com.welvenix.main.bean.PaiHangBeans;

import java.util.ArrayList;
import java.util.List;

public final class SearchPaiHangAdapter extends RecyclerView.Adapter<SearchPaiHangAdapter.ContentRecycleViewHolder> {
    public SearchPaiHangAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private Context mContext;
    /**
     * Final, and changed in this class only through AdapterDataUpdater.submit in setData, so the
     * row count always follows this list.
     */
    private final List<PaiHangBeans.PaiHangDto> contents = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return contents.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull SearchPaiHangAdapter.ContentRecycleViewHolder holder, int position) {
        //整个项的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The position is read at tap time, so a row that has moved since binding reports
                // its current position; NO_POSITION, for a row being removed, sends no callback.
                int position = holder.getBindingAdapterPosition();//得到点击了哪个项
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.OnItemClick(v, position);
                }
            }
        });
        PaiHangBeans.PaiHangDto content = contents.get(position);
        holder.title.setText(content.getTitle());

    }

    @NonNull
    @Override
    public final ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_pai_hang, parent, false);
        return new ContentRecycleViewHolder(v);
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        public ContentRecycleViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @BindView(R.id.adapter_search_pai_hang)
        TextView title;
    }

    public final void setData(List<PaiHangBeans.PaiHangDto> contents) {
        AdapterDataUpdater.submit(this, this.contents, contents);
    }

    /**
     * Null until setOnItemClickListener is called; taps before then are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 点击了列表项
         */
        void OnItemClick(View view, int position);

    }
}
