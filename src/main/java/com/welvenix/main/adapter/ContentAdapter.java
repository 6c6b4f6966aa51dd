/*
 * Shows lyric-style rows from LrcBean items, each with a top line and a bottom line. The top text
 * gets the font styling that SpanUtils.setFont applies using the item's lags. The bottom text has
 * single characters underlined at each index in the item's underList. setData sends new lists
 * through AdapterDataUpdater, so diff notifications and lrcBeans stay in step.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.main.R;
import com.welvenix.main.bean.LrcBean;
import com.welvenix.main.utils.SpanUtils;
import com.welvenix.main.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public final class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentRecycleViewHolder> {
    private final List<LrcBean> lrcBeans = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public ContentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return lrcBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentRecycleViewHolder holder, final int position) {
        String top = lrcBeans.get(position).getTop();
        holder.top.setText(SpanUtils.setFont(top, lrcBeans.get(position).getLags()));

        SystemUtil.print("################getBottom:" + lrcBeans.get(position).getBottom());

        SpannableString spannable = new SpannableString(lrcBeans.get(position).getBottom());
        // Each index underlines exactly one character, the range [i, i+1). For example, underList
        // [0, 3] on "abcde" underlines 'a' and 'd'. Every index must be below the bottom text's
        // length, or setSpan throws.
        for (int i = 0; i < lrcBeans.get(position).getUnderList().size(); i++) {
            int index = lrcBeans.get(position).getUnderList().get(i);
            spannable.setSpan(new UnderlineSpan(), index, index + 1, 0);
        }
        holder.bottom.setText(spannable);


    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_content, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    public void setData(List<LrcBean> data) {
        // A null list clears all rows.
        AdapterDataUpdater.submit(this, lrcBeans, data);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int pos);
    }

    /**
     * The top and bottom fields are bound by ButterKnife from adapter_content when the holder is
     * created.
     */
    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_content_top)
        TextView top;
        @BindView(R.id.adapter_content_bottom)
        TextView bottom;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
