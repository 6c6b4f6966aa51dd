/*
 * Lists collected items and reports clicks on a row or on its cancel icon through a single
 * listener. setData hands the list to AdapterDataUpdater, which keeps collectList in step with the
 * diff notifications. Each bound row shows its title followed by a category label taken from the
 * item's cate value.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.main.R;
import com.welvenix.main.bean.CollectListBean;

import java.util.ArrayList;
import java.util.List;

public final class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ContentRecycleViewHolder> {
    private final List<CollectListBean.Data> collectList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public CollectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return collectList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentRecycleViewHolder holder, final int position) {
        // The position is looked up at click time rather than captured from the bind, so it stays
        // correct after the diff moves items; NO_POSITION (-1) is RecyclerView's "no position",
        // for a holder that is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && RecyclerView.NO_POSITION != pos) {
                    onItemClickListener.OnItemClick(v, pos);
                }
            }
        });
        // The icon reports through the same OnItemClick as the row, so the listener must tell them
        // apart by the clicked view.
        holder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && RecyclerView.NO_POSITION != pos) {
                    onItemClickListener.OnItemClick(v, pos);
                }
            }
        });
        // A cate equal to "777" gets the "六线谱" label. Any other value gets "文本谱", including null,
        // since equals is called on the literal.
        String category = "777".equals(collectList.get(position).getCate()) ? "六线谱" : "文本谱";
        holder.title.setText(collectList.get(position).getTitle() + "(" + category + ")");
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_collection, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    public void setData(List<CollectListBean.Data> data) {
        // A null list clears all rows.
        AdapterDataUpdater.submit(this, collectList, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int pos);
    }

    /**
     * The inner holder's title and cancle fields are filled by ButterKnife.bind from
     * adapter_collection.
     */
    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_collection_title)
        TextView title;
        @BindView(R.id.adapter_collection_cancle)
        ImageView cancle;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
