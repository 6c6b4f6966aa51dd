/*
 * Displays rows of chord lines in a RecyclerView, optionally transposed. Callers set the public
 * fields (rows, displayKey, degreeMode) and then call refresh. That method rebuilds
 * shownItems and sends coarse notifications. Binding reads only shownItems, so field changes stay
 * invisible until refresh runs.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvenix.main.R;
import com.welvenix.main.fragment.web.ChordLine;
import com.welvenix.main.fragment.web.ChordLineView;
import com.welvenix.main.fragment.web.ChordRow;
import com.welvenix.main.fragment.web.ChordUtils;

import java.util.ArrayList;
import java.util.List;

public final class ChordAdapter extends RecyclerView.Adapter<ChordAdapter.LineViewHolder> {
    public final Context context;
    public String displayKey;
    public List<String> sourceLines;
    public List<ChordRow> rows = new ArrayList<>();
    public boolean degreeMode;

    public ArrayList<ChordRow> shownItems = new ArrayList<>();

    public ChordAdapter(Context context) {
        this.context = context;
    }

    public void refresh() {
        List<ChordRow> newItems;
        // Transposition applies only when degreeMode is on and displayKey is non-empty;
        // otherwise the source rows are shown unchanged.
        if (degreeMode && displayKey != null && !displayKey.isEmpty()) {
            // Build a transposed copy of every row for the current key
            ArrayList<ChordRow> transposed = new ArrayList<>();
            if (rows != null) {
                for (ChordRow group : rows) {
                    ArrayList<ChordLine> lines = new ArrayList<>();
                    for (ChordLine line : group.lines) {
                        lines.add(new ChordLine(ChordUtils.transposeChord(line.chord, displayKey), line.lyric));
                    }
                    // Each row is rebuilt rather than edited, so rows keeps the original
                    // chords and a later refresh with a different key starts from them again.
                    transposed.add(new ChordRow(lines, group.highlighted));
                }
            }
            newItems = transposed;
        } else {
            newItems = rows;
        }
        int oldCount = shownItems.size();
        // shownItems is replaced, not mutated, and the old size is captured first so the
        // notifications can describe the transition.
        shownItems = new ArrayList<>(newItems);
        int newCount = shownItems.size();
        // Equal counts are treated as an in-place change. Different counts remove everything and
        // insert everything; for example 3 rows to 5 rows sends remove(0,3) then insert(0,5).
        if (oldCount == newCount) {
            if (oldCount > 0) {
                notifyItemRangeChanged(0, oldCount);
            }
        } else {
            if (oldCount > 0) {
                notifyItemRangeRemoved(0, oldCount);
            }
            if (newCount > 0) {
                notifyItemRangeInserted(0, newCount);
            }
        }
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chord_line, parent, false);
        return new LineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LineViewHolder holder, int position) {
        ChordRow group = shownItems.get(position);
        holder.bind(group.lines, group.highlighted);
    }

    /**
     * Holds the ChordLineView from item_chord_line and passes each row's lines and highlight flag
     * to it.
     */
    public static final class LineViewHolder extends RecyclerView.ViewHolder {
        private final ChordLineView chordLineView;

        public LineViewHolder(View itemView) {
            super(itemView);
            chordLineView = itemView.findViewById(R.id.chordLineView);
        }

        public final void bind(List<ChordLine> lines, boolean highlighted) {
            chordLineView.setData(lines, highlighted);
        }
    }
}
