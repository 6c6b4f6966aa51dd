/*
 * Shows OfferBean.Data.Lst entries in which the first row is a fixed tip rather than data. Callers
 * create it with a Context, may set an OnItemClickListener, and pass rows to setData, which
 * forwards this adapter and both lists to AdapterDataUpdater. onBindViewHolder decides by position
 * which of the three text views are visible; every bind sets all three, because holders are
 * recycled between the tip row and the keyword rows.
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
import com.welvenix.main.bean.OfferBean;
import com.welvenix.main.constant.Constant;

import java.util.ArrayList;
import java.util.List;

public final class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.ContentRecycleViewHolder> {

    /**
     * Final, so setData fills this same list, which bind and getItemCount read.
     */
    private final List<OfferBean.Data.Lst> beans = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OfferAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_offer, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentRecycleViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taken at click time so a row that moved reports its current index; NO_POSITION
                // clicks are dropped.
                int pos = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.OnItemClick(view, pos);
                }
            }
        });
        // Row 0 always shows Constant.tip and never reads beans.get(0), so the first item only
        // holds the slot: a list of three entries shows the tip and then the keywords of items 1
        // and 2.
        if (position==0){
            holder.tip.setVisibility(View.VISIBLE);
            holder.qp.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.tip.setText(Constant.tip);
        }else {
            holder.tip.setVisibility(View.GONE);
            holder.qp.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            // Every other row shows the keyword of the item at the same index.
            holder.content.setText(beans.get(position).getKeywd());
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.adapter_offer_tip)
        TextView tip;
        @BindView(R.id.adapter_offer_content)
        TextView content;
        @BindView(R.id.adapter_offer_qp)
        TextView qp;

        public ContentRecycleViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public final void setData(List<OfferBean.Data.Lst> newData){
        AdapterDataUpdater.submit(this, this.beans, newData);
    }
}
