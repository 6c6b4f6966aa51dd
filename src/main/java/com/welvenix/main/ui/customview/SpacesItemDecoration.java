/*
 * Adds the same spacing to every RecyclerView item on its left, right and bottom, and adds top
 * spacing only to the first item.
 */
package com.welvenix.main.ui.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacesItemDecoration extends RecyclerView.ItemDecoration
{

    public SpacesItemDecoration(int space)
    {
        this.space = space;
    }

    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, RecyclerView.State state)
    {
        rect.left = space;
        rect.right = space;
        rect.bottom = space;
        // Only the item at adapter position 0 gets top spacing, so the gap between rows is not
        // doubled.
        if (recyclerview.getChildPosition(view) == 0)
        {
            rect.top = space;
        }
    }

    private int space;
}
