/*
 * Shows an array of key names as clickable text cells and reports the tapped name to a listener.
 * Each bound row gets a KeyClickDispatcher in mode 0, which calls back into dispatchKeyClick with
 * this adapter and that row's key.
 */
package com.welvenix.main.fragment.web.dia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvenix.main.R;

public final class KeyAdapter extends RecyclerView.Adapter<KeyAdapter.KeyViewHolder> {

    private final String[] keys;
    private final OnKeyClickListener listener;

    public KeyAdapter(String[] keys, OnKeyClickListener listener) {
        this.keys = keys;
        this.listener = listener;
    }

    public interface OnKeyClickListener {
        void onKeyClick(String key);
    }

    public static final class KeyViewHolder extends RecyclerView.ViewHolder {
        TextView tvKey;

        public KeyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvKey = itemView.findViewById(R.id.tvKey);
        }
    }

    @NonNull
    @Override
    public KeyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_key, parent, false);
        return new KeyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KeyViewHolder holder, int position) {
        String key = keys[position];
        holder.tvKey.setText(key);
        // A new listener is set on every bind, so a recycled view reports the key of its current
        // position, not the key it was first bound to.
        holder.itemView.setOnClickListener(new KeyClickDispatcher(0, this, key));
    }

    public static void dispatchKeyClick(KeyAdapter adapter, String key, View view) {
        // The listener may be null, and clicks are then ignored.
        if (adapter.listener != null) {
            adapter.listener.onKeyClick(key);
        }
    }

    @Override
    public int getItemCount() {
        return keys.length;
    }
}
