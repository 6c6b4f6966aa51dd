/*
 * Shows lyric lines, each as a top text styled by SpanUtils.setFont with the bean's lags and a
 * bottom text with single characters underlined. setData passes new lists to AdapterDataUpdater
 * together with lrcBeans. Unless isMain is true, getItemCount shows only the first rows of the
 * list. Clicks report the row's adapter position to the listener.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

public final class HxSearchAdapter extends RecyclerView.Adapter<HxSearchAdapter.ContentRecycleViewHolder> {
    /**
     * Holds all lines even when fewer are shown; only getItemCount limits the visible count.
     */
    private final List<LrcBean> lrcBeans = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    //为false时最多展示4条
    private boolean isMain;

    public HxSearchAdapter(Context context) {
        mContext = context;
        // The preview form, used for home list entries.
        isMain = false;
    }

    public HxSearchAdapter(Context context, boolean isMain) {
        mContext = context;
        this.isMain = isMain;
    }

    public void setData(final List<LrcBean> list) {
        AdapterDataUpdater.submit(this, lrcBeans, list);
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.adapter_hx_content, parent, false);
        return new ContentRecycleViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentRecycleViewHolder holder, int position) {
        //处理点击效果
        holder.itemView.setOnClickListener(view -> {
            int pos = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.OnItemClick(view, pos);
            }
        });

        //拿到文字
        String top = lrcBeans.get(position).getTop();
        //设置音阶
        try {
            // If SpanUtils.setFont throws, the error is logged and the line's plain text is shown.
            holder.top.setText(SpanUtils.setFont(top, lrcBeans.get(position).getLags()));
        } catch (Exception e) {
            holder.top.setText(top);
            Log.e("HxSearchAdapter", top + e);
        }

        SpannableString spannableString = new SpannableString(lrcBeans.get(position).getBottom());
        //设置下划线
        for (int i = 0; i < lrcBeans.get(position).getUnderList().size(); i++) {
            // Each index underlines one character, index to index + 1, so it must lie inside the
            // bottom text, or setSpan throws.
            Integer index = lrcBeans.get(position).getUnderList().get(i);
            spannableString.setSpan(new UnderlineSpan(),
                    index, index + 1, 0);
        }
        holder.bottom.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        // Example: 7 lines with isMain false give 4 rows; with isMain true, 7.
        if (lrcBeans.size() > 4 && !isMain) {
            return 4;
        } else {
            return lrcBeans.size();
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_content_top)
        TextView top;
        @BindView(R.id.adapter_content_bottom)
        TextView bottom;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            // Must run before onBindViewHolder uses top and bottom.
            ButterKnife.bind(this, itemView);
        }
    }
}
