/*
 * Replaces an adapter's backing list and sends RecyclerView the minimal item notifications
 * computed by DiffUtil, with move detection turned on.
 */
package com.welvenix.main.adapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AdapterDataUpdater {

    private AdapterDataUpdater() {
    }

    public static <T> void submit(RecyclerView.Adapter<?> adapter, List<T> currentList, List<T> nextList) {
        // The snapshot keeps the old positions valid for the diff even though currentList itself
        // is cleared and refilled before the updates are dispatched.
        List<T> oldItems = new ArrayList<>(currentList);
        // A null nextList counts as empty, so every current item is reported removed.
        List<T> newItems = nextList == null ? Collections.emptyList() : new ArrayList<>(nextList);

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldItems.get(oldItemPosition);
                T newItem = newItems.get(newItemPosition);
                // Items are the same when identical or equal by equals(), so two nulls match and a
                // null old item never matches a non-null one.
                return oldItem == newItem || (oldItem != null && oldItem.equals(newItem));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Contents count as unchanged whenever the items match, so an edited item that is
                // no longer equal shows up as a removal plus an insertion rather than a change.
                return areItemsTheSame(oldItemPosition, newItemPosition);
            }
        }, true);

        // The list is updated before dispatch so getItemCount already returns the new size when
        // the notifications reach the adapter.
        currentList.clear();
        currentList.addAll(newItems);
        result.dispatchUpdatesTo(adapter);
    }
}
