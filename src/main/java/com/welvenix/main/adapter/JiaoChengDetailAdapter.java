/*
 * Lists JiaoChengDetailBean.Data entries as rows with a cover image, a subject, a price label and
 * a view count with an eye icon. Callers build it with a Context, may register an
 * OnItemClickListener, and feed rows through setData, which passes this adapter and both lists to
 * AdapterDataUpdater. onBindViewHolder reads the item at its position from contents, starts a
 * Glide load of the cover, and sizes the eye icon through setBound before it sets the count.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvenix.main.R;
import com.welvenix.main.bean.JiaoChengDetailBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.ui.customview.RoundedImageView;
import com.welvenix.main.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public final class JiaoChengDetailAdapter extends RecyclerView.Adapter<JiaoChengDetailAdapter.ContentRecycleViewHolder> {

    /**
     * Final, so setData changes this list in place and the bind and count methods always read the
     * same list.
     */
    private final List<JiaoChengDetailBean.Data> contents = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public JiaoChengDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_jiao_cheng_detail, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentRecycleViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, since rows can move without a rebind; a click on a holder
                // with NO_POSITION is ignored.
                int pos = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.OnItemClick(view, pos);
                }
            }
        });
        System.out.println("############position:"+position);
        JiaoChengDetailBean.Data content = contents.get(position);
        SystemUtil.print("###############url:"+Constant.baseImgUrl+content.getCoverpath());
        // The cover URL is baseImgUrl followed directly by the cover path, with no separator
        // inserted, so one of them must supply it.
        Glide.with(mContext).load(Constant.baseImgUrl+content.getCoverpath())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img);
        holder.title.setText(content.getSubject());
        // The label depends only on the row index, not on the item: positions 0 and 1 show the
        // free label and every position from 2 on shows the member label.
        if (position>1){
            holder.pay.setText("视频会员");
        }else {
            holder.pay.setText("免费");
        }
        // The icon is loaded and sized again on every bind.
        setBound(holder.count);
        holder.count.setText(content.getViews());
    }

    /**
     * Shrinks the eye drawable to a third of its minimum size using integer division, so 60 by 45
     * becomes 20 by 15. setCompoundDrawables draws with the bounds already on the drawable, which
     * is why setBounds comes first.
     */
    public void  setBound(TextView view){
        Drawable drawable= mContext.getResources().getDrawable(R.mipmap.view_eye);
        drawable.setBounds(0,0,drawable.getMinimumWidth()/3,drawable.getMinimumHeight()/3);
        view.setCompoundDrawables(drawable,null,null,null);
    }
    @Override
    public int getItemCount() {
        return contents.size();
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_jiao_cheng_detail_img)
        RoundedImageView img;
        @BindView(R.id.adapter_jiao_cheng_detail_title)
        TextView title;
        @BindView(R.id.adapter_jiao_cheng_detail_pay)
        TextView pay;
        @BindView(R.id.adapter_jiao_cheng_detail_count)
        TextView count;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView); // make sure superclass is called
            ButterKnife.bind(this, itemView);
        }
    }

    public final void setData(List<JiaoChengDetailBean.Data> newData){
        AdapterDataUpdater.submit(this, this.contents, newData);
        // Logs the size of newData, so newData must not be null here.
        System.out.println("############contents:"+newData.size());
    }
}
