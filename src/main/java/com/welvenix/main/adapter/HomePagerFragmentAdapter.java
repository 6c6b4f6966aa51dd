/*
 * Binds each content entry to one row of the home list: title, author, formatted view count, a
 * type label, badges, a singer/key line, and either an HTML summary or a nested list. setData
 * passes new lists to AdapterDataUpdater together with the beans list, which getItemCount and
 * onBindViewHolder then read by position. A row whose catid is "2" and whose summary has HTML tags
 * gets its own HxSearchAdapter, filled from HxUtils.dealWith. Clicks on that nested list are
 * reported as clicks on the outer row's position. Holder fields are filled by ButterKnife in the
 * holder constructor.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public final class HomePagerFragmentAdapter extends RecyclerView.Adapter<HomePagerFragmentAdapter.ContentRecycleViewHolder> {
    /**
     * Backing list that onBindViewHolder and getItemCount read by position; this class changes it
     * only through setData.
     */
    private final List<ContentListBean.Content> beans = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public HomePagerFragmentAdapter(Context context) {
        mContext = context;
    }

    /**
     * The new list and the backing list both go to AdapterDataUpdater, so this method sends no row
     * notifications itself.
     */
    public void setData(final List<ContentListBean.Content> list) {
        AdapterDataUpdater.submit(this, beans, list);
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes its layout params from the RecyclerView, which
        // attaches the row itself.
        View row = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_content, parent, false);
        return new ContentRecycleViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentRecycleViewHolder holder, int position) {
        //处理点击效果
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the click happens, not taken from the bind-time position,
            // because rows can shift after binding; NO_POSITION, for a row being removed or not
            // yet laid out, drops the click.
            int pos = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.OnItemClick(view, pos);
            }
        });

        //设置标题
        holder.title.setText(beans.get(position).getTitle());

        //设置制谱人
        holder.from.setText("制谱:" + beans.get(position).getUsername());

        //文本类型
        String catId = beans.get(position).getCatid();

        //设置热度
        holder.viewNum.setText(MathUtils.formatBigNum(beans.get(position).getViewnum()));

        //设置摘要
        String summary = beans.get(position).getSummary();
        // Both branches set the visibility of both the summary text and the nested list, because
        // holders are recycled and may still show the other branch's state from an earlier row.
        if ("2".equalsIgnoreCase(catId) && HtmlTagChecker.containsHtmlTags(summary)) {
            //隐藏介绍
            holder.content.setVisibility(View.GONE);
            //展示recycle
            holder.recyclerView.setVisibility(View.VISIBLE);
            // Each bind makes a new nested adapter and layout manager; the one-argument
            // constructor leaves isMain false, so at most 4 lines show.
            HxSearchAdapter hxAdapter = new HxSearchAdapter(mContext);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            holder.recyclerView.setAdapter(hxAdapter);
            //设置数据
            hxAdapter.setData(HxUtils.dealWith(mContext, summary));
            //设置点击事件
            hxAdapter.setOnItemClickListener((view, pos) -> {
                // pos, the nested line index, is ignored; the outer row position is forwarded so
                // the listener sees the same event as a tap on the row.
                int rowPosition = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && rowPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.OnItemClick(view, rowPosition);
                }
            });
        } else {
            //展示普通简介
            holder.content.setVisibility(View.VISIBLE);
            //隐藏recycleView
            holder.recyclerView.setVisibility(View.GONE);
            // Non-tagged summaries still pass through Html.fromHtml so entities and any markup
            // render as styled text.
            holder.content.setText(Html.fromHtml(summary));
        }
        //设置类型
        if (!TextUtils.isEmpty(catId)) {
            // Labels: "2" gives a text score with no badge; "10" gives a tab score whose youxuan
            // badge shows only when shoujia is non-empty and PriceUtil.getPrice of it is above
            // zero; anything else, or an empty catid, gives the other-article label.
            if (catId.equalsIgnoreCase("2")) {
                holder.name.setText("文本谱");
                holder.youxuan.setVisibility(View.GONE);
            } else if (catId.equalsIgnoreCase("10")) {
                holder.name.setText("六线谱");
                if (!TextUtils.isEmpty(beans.get(position).getShoujia()) && PriceUtil.getPrice(beans.get(position).getShoujia()) > 0) {
                    holder.youxuan.setVisibility(View.VISIBLE);
                } else {
                    holder.youxuan.setVisibility(View.GONE);
                }
            } else {
                holder.youxuan.setVisibility(View.GONE);
                holder.name.setText("其他文章");
            }
        } else {
            holder.youxuan.setVisibility(View.GONE);
            holder.name.setText("其他文章");
        }
        //设置是不是教学
        try {
            // With tag "16" the teaching badge shows; a null tag throws inside the try and the
            // catch hides it. INVISIBLE keeps the badge's space in the layout.
            if (beans.get(position).getTag().equalsIgnoreCase("16")) {
                holder.jiaoXue.setVisibility(View.VISIBLE);
            } else {
                holder.jiaoXue.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            holder.jiaoXue.setVisibility(View.INVISIBLE);
        }
        //设置歌手和调式
        if ("10".equalsIgnoreCase(catId)) {
            // For catid "10" the singer/key line is always hidden. Otherwise each non-empty part
            // is shown, e.g. a singer with no yuandiao gives just "歌手:" plus the name, and when
            // both are empty the line is hidden.
            holder.gs.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(beans.get(position).getSinger())) {
                holder.gs.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(beans.get(position).getYuandiao())) {
                    holder.gs.setText("歌手:" + beans.get(position).getSinger() + "  调式:" + beans.get(position).getYuandiao());
                } else {
                    holder.gs.setText("歌手:" + beans.get(position).getSinger());
                }
            } else {
                if (!TextUtils.isEmpty(beans.get(position).getYuandiao())) {
                    holder.gs.setVisibility(View.VISIBLE);
                    holder.gs.setText("调式:" + beans.get(position).getYuandiao());

                } else {
                    holder.gs.setVisibility(View.GONE);
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        // Every bean gets a row; there is no cap here, unlike HxSearchAdapter.
        return beans.size();
    }

    public interface OnItemClickListener {
        /**
         * position is always the outer row's adapter position, even for taps inside the nested
         * list.
         */
        void OnItemClick(View view, int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Fields are package-private so the ViewBinding class in this package can assign them.
     */
    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_home_content_name)
        TextView name;
        @BindView(R.id.adapter_home_content_title)
        TextView title;
        @BindView(R.id.adapter_home_content_viewnum)
        TextView viewNum;
        @BindView(R.id.adapter_home_content_from)
        TextView from;
        @BindView(R.id.adapter_home_content_str)
        TextView content;
        @BindView(R.id.adapter_home_content_recycle)
        RecyclerView recyclerView;
        @BindView(R.id.adapter_home_content_jiao_xue)
        TextView jiaoXue;
        @BindView(R.id.adapter_home_content_gs)
        TextView gs;
        @BindView(R.id.adapter_home_content_you_xuan)
        TextView youxuan;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; this must run before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
