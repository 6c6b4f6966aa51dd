/*
 * Shows a list of JiaoChengBean.Data entries as rows, each with a rounded icon, a name and a
 * thread count. Callers create it with a Context, may register an OnItemClickListener, and push
 * rows through setData, which passes this adapter and both lists to AdapterDataUpdater.
 * RecyclerView calls onCreateViewHolder to inflate adapter_jiao_cheng and onBindViewHolder to fill
 * a row from contents, and Glide loads the icon into the holder's ImageView asynchronously.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welvenix.main.R;
import com.welvenix.main.bean.JiaoChengBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public final class JiaoChengAdapter extends RecyclerView.Adapter<JiaoChengAdapter.ContentRecycleViewHolder> {

    /**
     * Final, so the list handed to AdapterDataUpdater stays the same list that getItemCount and
     * onBindViewHolder read; only its contents change.
     */
    private final List<JiaoChengBean.Data> contents = new ArrayList<>();
    /**
     * Used both to inflate rows and as the context Glide loads images with.
     */
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public JiaoChengAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_jiao_cheng, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentRecycleViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens rather than captured at bind time,
                // because later inserts or removals shift rows without rebinding them; NO_POSITION
                // means the holder is leaving the list, so the click is dropped.
                int pos = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.OnItemClick(view, pos);
                }
            }
        });
        holder.title.setText(contents.get(position).getName());
        // The thread count is joined to a fixed label by plain string concatenation, with no
        // formatting.
        holder.style.setText("主题"+(contents.get(position).getThreads()));
        SystemUtil.print("###################getIcon:"+ Constant.API_SERVER +"/"+contents.get(position).getIcon());
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(10));
        // The icon path is joined to API_SERVER with a slash, so a server "S" and icon "a.png"
        // give "S/a.png"; the default header image shows while loading and on failure, and the
        // corners are rounded with a radius of 10.
        Glide.with(mContext).load(Constant.API_SERVER +"/"+contents.get(position).getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.header_default)//加载时的图片
                .error(R.mipmap.header_default)
                .apply(options)
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_jiao_cheng_img)
        ImageView img;
        @BindView(R.id.adapter_jiao_cheng_title)
        TextView title;
        @BindView(R.id.adapter_jiao_cheng_style)
        TextView style;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView); // make sure superclass is called
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * contents is never reassigned; this adapter and both the current and the incoming list are
     * passed to AdapterDataUpdater.
     */
    public final void setData(List<JiaoChengBean.Data> newData){
        AdapterDataUpdater.submit(this, this.contents, newData);
    }
}
