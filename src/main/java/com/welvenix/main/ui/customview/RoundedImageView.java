/*
 * Clips an image view's drawing to a rectangle with rounded corners that matches the view's size.
 * onSizeChanged rebuilds the clip path from the new width and height, and onDraw applies it around
 * the normal image drawing.
 */
package com.welvenix.main.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView
{

    public RoundedImageView(Context context)
    {
        super(context);
        radius = 80F;
        clipPath = new Path();
        clipRect = new RectF();
    }

    public RoundedImageView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        radius = 80F;
        clipPath = new Path();
        clipRect = new RectF();
    }

    public RoundedImageView(Context context, AttributeSet attributeset, int defStyleAttr)
    {
        super(context, attributeset, defStyleAttr);
        radius = 80F;
        clipPath = new Path();
        clipRect = new RectF();
    }

    public final void onDraw(Canvas canvas)
    {
        // Saving and restoring keeps the clip from leaking into anything drawn after this view.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Because the path is built here, it stays empty until the first size change, and it is
     * replaced on each resize.
     */
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        clipRect.set(0.0F, 0.0F, w, h);
        clipPath.reset();
        // Corners use a fixed 80 px radius in both x and y, applied clockwise over the full view
        // bounds.
        clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
    }

    private final float radius;
    private final Path clipPath;
    private final RectF clipRect;
}
