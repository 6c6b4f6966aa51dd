/*
 * A GridView that asks for a height big enough to hold every row, instead of the height its parent
 * offers.
 */
package com.welvenix.main.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public MyGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyGridView(Context context) {
        super(context);
    }

    // Measure at full content height so the grid does not scroll inside a scrolling parent
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 (0x1FFFFFFF) is the largest size that fits below the two mode bits. With
        // AT_MOST, every row can therefore be measured.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
