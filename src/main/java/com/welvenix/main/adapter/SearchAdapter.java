/*
 * Renders search results as a list of cards, one per ContentListBean.Content, and reports taps as
 * outer list positions to one OnItemClickListener. setData feeds the private contents list through
 * AdapterDataUpdater. onBindViewHolder reads that list by position to fill the title, view count,
 * summary, category label, the youxuan and jiaoXue markers and the author line. Category "2"
 * summaries that contain HTML tags are shown as a nested list that HxSearchAdapter builds from
 * HxUtils.dealWith. All other summaries are shown as text parsed by Html.fromHtml.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.main.R;
import com.welvenix.main.bean.ContentListBean;
import com.welvenix.main.utils.HtmlTagChecker;
import com.welvenix.main.utils.HxUtils;
import com.welvenix.main.utils.MathUtils;
import com.welvenix.main.utils.PriceUtil;
import com.welvenix.main.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public final class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ContentRecycleViewHolder> {
    public SearchAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private String searchText;//搜索词
    private Context mContext;
    /**
     * Backing list for getItemCount and onBindViewHolder; it is final and changed in this class
     * only through AdapterDataUpdater.submit in setData.
     */
    private final List<ContentListBean.Content> contents = new ArrayList<>();


    /**
     * 设置颜色：将text中第一次出现的ys标为主题色
     */
    public static CharSequence setColor(Context context, String text, String ys) {
        SpannableStringBuilder stringBuilder;
        // Only the first match is colored: for text "abcabc" and ys "bc", index is 1 and the span
        // covers 1 to 3, leaving the second "bc" plain. When ys is absent, indexOf gives -1, but
        // that value is never used because the method returns text unchanged.
        int index = text.indexOf(ys);//获取第一个该字符所在的位置
        if (text.contains(ys)) {
            stringBuilder = new SpannableStringBuilder(text);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.mainColor));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to characters later inserted
            // at either edge of the match.
            stringBuilder.setSpan(colorSpan, index, index+ys.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            return text;
        }
        return stringBuilder;
    }


    @Override
    public final int getItemCount() {
        return contents.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull SearchAdapter.ContentRecycleViewHolder holder, int position) {
        //整个项的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The position is read at tap time rather than taken from the bind argument, so a
                // card that has moved since binding reports its current position. A card being
                // removed gives NO_POSITION and reports nothing.
                int position = holder.getBindingAdapterPosition();//得到点击了哪个项
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.OnItemClick(v, position);
                }
            }
        });
        ContentListBean.Content content = contents.get(position);
        holder.title.setText(content.getTitle());

        holder.time.setText(MathUtils.formatBigNum(content.getViewnum()));

        String contentStr = content.getSummary();
        SystemUtil.print("################contentStr:" + contentStr);
        // The nested-list branch needs both category "2" (case-insensitive) and HTML tags in the
        // summary; a category "2" summary without tags takes the plain-text branch. Each branch
        // sets the visibility of both content and recyclerView, because a recycled holder still
        // carries the other branch's visibility.
        if ("2".equalsIgnoreCase(content.getCatid()) && HtmlTagChecker.containsHtmlTags(contentStr)) {
            SystemUtil.print("#################contentStr:" + contentStr);
            holder.content.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);

            HxSearchAdapter hxSearchAdapter = new HxSearchAdapter(mContext);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            holder.recyclerView.setAdapter(hxSearchAdapter);
            hxSearchAdapter.setData(HxUtils.dealWith(mContext, contentStr));
            hxSearchAdapter.setOnItemClickListener(new HxSearchAdapter.OnItemClickListener() {
                @Override
                public final void OnItemClick(View view, int position) {
                    // The nested row's own position is ignored and the outer card's position is
                    // reported, so a tap anywhere in the card selects the same result.
                    int cardPosition = holder.getBindingAdapterPosition();//得到点击了哪个项
                    if (onItemClickListener != null && cardPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.OnItemClick(view, cardPosition);
                    }
                }
            });
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.content.setText(Html.fromHtml(contentStr));
        }


        // catid picks the label and whether youxuan shows. "2" gets the text-tab label and hides
        // it. "10" gets the six-line label and shows it only when shoujia is non-empty and
        // PriceUtil.getPrice of it is above 0. Null, empty or any other catid gets the
        // other-articles label and hides it. Every branch sets both views, so recycled holders
        // carry nothing over.
        String catid = content.getCatid();
        if (!TextUtils.isEmpty(catid)) {
            if (catid.equalsIgnoreCase("2")) {
                holder.youxuan.setVisibility(View.GONE);
                holder.count.setText("文本吉他谱");
            } else if (catid.equalsIgnoreCase("10")) {
                holder.count.setText("六线吉他谱");
                if (TextUtils.isEmpty(content.getShoujia()) || PriceUtil.getPrice(content.getShoujia()) <= 0) {
                    holder.youxuan.setVisibility(View.GONE);
                } else {
                    holder.youxuan.setVisibility(View.VISIBLE);
                }
            } else {
                holder.youxuan.setVisibility(View.GONE);
                holder.count.setText("其他文章");
            }
        } else {
            holder.youxuan.setVisibility(View.GONE);
            holder.count.setText("其他文章");
        }
        SystemUtil.print("###############");
        if (content.getHasmp4() == 1) {
            holder.jiaoXue.setVisibility(View.VISIBLE);
        } else {
            // Only a hasmp4 of exactly 1 shows the marker; INVISIBLE rather than GONE keeps its
            // space, so cards with and without it keep the same layout.
            holder.jiaoXue.setVisibility(View.INVISIBLE);
        }
        holder.name.setText("制谱:"+content.getUsername());
    }

    @NonNull
    @Override
    public final ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_search, parent, false);
        return new ContentRecycleViewHolder(v);
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        public ContentRecycleViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @BindView(R.id.adapter_search_title)
        TextView title;
        @BindView(R.id.adapter_search_count)
        TextView count;
        @BindView(R.id.adapter_search_content)
        TextView content;
        @BindView(R.id.adapter_search_recycle)
        RecyclerView recyclerView;
        @BindView(R.id.adapter_search_time)
        TextView time;

        @BindView(R.id.adapter_search_name)
        TextView name;
        @BindView(R.id.adapter_search_jiao_xue)
        TextView jiaoXue;

        @BindView(R.id.adapter_search_you_xuan)
        TextView youxuan;
    }

    public final void setData(List<ContentListBean.Content> contents, String searchText) {
        AdapterDataUpdater.submit(this, this.contents, contents);
        this.searchText = searchText;
    }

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
