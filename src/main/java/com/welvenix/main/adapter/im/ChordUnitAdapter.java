/*
 * Shows a list of ChordLine rows, each inflated from item_chord_lyric with a chord label, a
 * divider and a lyric label. setData compares the new list against the list it holds, swaps in the
 * new contents and sends only the resulting change events. onBindViewHolder then fills each row
 * from the held list and the shared bold flag.
 */
package com.welvenix.main.adapter.im;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welvenix.main.R;
import com.welvenix.main.fragment.web.ChordLine;

import java.util.ArrayList;
import java.util.List;

public final class ChordUnitAdapter extends RecyclerView.Adapter<ChordUnitAdapter.UnitViewHolder> {
    private boolean bold;
    private final List<ChordLine> data = new ArrayList<>();

    /**
     * Only rows that the diff reports as inserted, moved or changed are bound again, so a new bold
     * value reaches the other rows only when they are next bound.
     */
    public final void setData(final List<ChordLine> newData, boolean bold) {
        this.bold = bold;
        // 使用 DiffUtil 计算差异
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return data.size();
            }

            @Override
            public int getNewListSize() {
                return newData.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // 用 equals 判断是否是同一个 item
                return data.get(oldItemPosition).equals(newData.get(newItemPosition));
            }

            // Identity and content use the same equals test, so an edited line shows up as a
            // removal plus an insertion rather than as a change.
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return data.get(oldItemPosition).equals(newData.get(newItemPosition));
            }
        }, true);
        // calculateDiff reads the old list through the callback, so the held list is replaced only
        // after the diff is done and before the change events go out.
        data.clear();
        data.addAll(newData);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public final void onBindViewHolder(UnitViewHolder holder, int position) {
        ChordLine line = data.get(position);
        holder.tvChord.setText(line.chord);
        holder.tvLyric.setText(line.lyric);
        if (bold) {
            holder.tvLyric.setTypeface(null, Typeface.BOLD);
        } else {
            holder.tvLyric.setTypeface(null, Typeface.NORMAL);
        }
        // chord must not be null. An empty chord hides the divider and any other text shows it;
        // both branches set the visibility so a recycled row keeps no stale state.
        if (line.chord.isEmpty()) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chord_lyric, parent, false);
        return new UnitViewHolder(view);
    }

    public static final class UnitViewHolder extends RecyclerView.ViewHolder {

        TextView tvChord;
        TextView tvLyric;
        View viewLine;

        public UnitViewHolder(View view) {
            super(view);
            tvChord = view.findViewById(R.id.tvChord);
            tvLyric = view.findViewById(R.id.tvLyric);
            viewLine = view.findViewById(R.id.viewLine);
        }
    }
}
