/*
 * Shows an array of strings, one per row, with a click callback. setData swaps in a copy of the
 * array and reports the change as a full remove and insert; getItemCount and onBindViewHolder read
 * that copy.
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

public final class HxAdapter extends RecyclerView.Adapter<HxAdapter.ContentRecycleViewHolder> {
    private Context mContext;
    /**
     * Starts empty, not null, so getItemCount and the oldCount in setData work before any data
     * arrives.
     */
    private String[] hxList = new String[0];
    private OnItemClickListener onItemClickListener;

    public HxAdapter(Context context) {
        mContext = context;
    }

    public void setData(final String[] data) {
        int oldCount = hxList.length;
        // A null array becomes empty; the clone keeps later writes to the caller's array from
        // changing rows without a notification.
        hxList = data == null ? new String[0] : data.clone();
        // Example: 3 old items and 5 new ones send remove(0, 3) then insert(0, 5); the empty
        // checks skip notifications with a zero count.
        if (oldCount > 0) {
            notifyItemRangeRemoved(0, oldCount);
        }
        if (hxList.length > 0) {
            notifyItemRangeInserted(0, hxList.length);
        }
    }

    /**
     * Returns the internal copy itself, so writes to it appear only when rows are next bound.
     */
    public String[] getData() {
        return hxList;
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.adapter_hx, parent, false);
        return new ContentRecycleViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentRecycleViewHolder holder, int position) {
        //处理点击效果
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The position is read at click time; NO_POSITION means the row is leaving and the
                // click is dropped.
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.OnItemClick(view, pos);
                }
            }
        });

        holder.name.setText(hxList[position]);
    }

    @Override
    public int getItemCount() {
        return hxList.length;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_hx_name)
        TextView name;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
