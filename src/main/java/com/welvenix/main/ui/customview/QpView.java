/*
 * Draws the view's text twice, one copy above the other: once wrapped to the padded width with a
 * StaticLayout in one paint, and once as a single line in a second paint below the vertical
 * centre. The layout is cached together with the width and the doubled string it was built from.
 * Size and text changes clear that cache, and onDraw rebuilds it before it draws.
 */
package com.welvenix.main.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.welvenix.main.R;

@SuppressLint("AppCompatCustomView")
public class QpView extends TextView
{
    public QpView(Context context)
    {
        super(context);
        init();
    }

    public QpView(Context context, @Nullable AttributeSet attributeSet)
    {
        super(context, attributeSet);
        init();
    }

    public QpView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    @RequiresApi(21)
    public QpView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes)
    {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The width is the view width minus both paddings, floored at 1; for example 300 wide with 20
     * padding on each side gives 260. The layout is rebuilt only when it is missing, the width
     * differs or the doubled text differs.
     */
    private void ensureLayout()
    {
        int width = Math.max(1, (getWidth() - getPaddingLeft()) - getPaddingRight());
        String text = String.valueOf(getText());
        // The text is joined to itself, so "ab" becomes "abab"; both drawing passes use this
        // doubled string.
        String doubledText = text.concat(text);
        if (layout != null && layoutWidth == width && doubledText.equals(displayText))
        {
            return;
        } else
        {
            displayText = doubledText;
            layoutWidth = width;
            // Wraps at the padded width using upPaint, a line spacing multiplier of 1, no extra
            // spacing, and font padding included.
            layout = new StaticLayout(displayText, upPaint, width, android.text.Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            return;
        }
    }

    private void init()
    {
        float textSize = getResources().getDimension(R.dimen.text_size_x_mid);
        upPaint.setColor(0xff592c31);
        upPaint.setTextSize(textSize);
        downPaint.setColor(0xff212123);
        downPaint.setTextSize(textSize);
    }

    /**
     * Setting layoutWidth to -1 can never match the width of at least 1 computed in ensureLayout,
     * so the next draw always rebuilds.
     */
    private void invalidateLayoutCache()
    {
        layout = null;
        layoutWidth = -1;
    }

    /**
     * MeasureSpec EXACTLY returns the given size, AT_MOST caps it at 125 (100 gives 100, 200 gives
     * 125), and UNSPECIFIED returns 125.
     */
    private int measureHeight(int measureSpec)
    {
        int mode = android.view.View.MeasureSpec.getMode(measureSpec);
        int size = android.view.View.MeasureSpec.getSize(measureSpec);
        if (mode == android.view.View.MeasureSpec.EXACTLY)
        {
            return size;
        }
        if (mode == android.view.View.MeasureSpec.AT_MOST)
        {
            return Math.min(125, size);
        } else
        {
            return 125;
        }
    }

    public final void onDraw(Canvas canvas)
    {
        // Must run first, because layout is null after any size or text change.
        ensureLayout();
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        layout.draw(canvas);
        // The baseline sits 50 px below the vertical centre, offset by the top padding through the
        // translate; at height 125 it is 112.5.
        canvas.drawText(displayText, 0.0F, 50F + (float)getHeight() / 2.0F, downPaint);
        canvas.restoreToCount(saveCount);
    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width takes the spec's size whatever its mode.
        setMeasuredDimension(android.view.View.MeasureSpec.getSize(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidateLayoutCache();
    }

    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidateLayoutCache();
    }

    /**
     * Both paints are anti-aliased.
     */
    private final TextPaint upPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint downPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StaticLayout layout;
    private String displayText = "";
    private int layoutWidth = -1;

}
