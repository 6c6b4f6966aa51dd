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

    public QpView(Context context, @Nullable AttributeSet attributeSet, int res)
    {
        super(context, attributeSet, res);
        init();
    }

    @RequiresApi(21)
    public QpView(Context context, @Nullable AttributeSet attributeSet, int res, int res2)
    {
        super(context, attributeSet, res, res2);
        init();
    }

    /**
     * The width is the view width minus both paddings, floored at 1; for example 300 wide with 20
     * padding on each side gives 260. The layout is rebuilt only when it is missing, the width
     * differs or the doubled text differs.
     */
    private void ensureLayout()
    {
        int i = Math.max(1, (getWidth() - getPaddingLeft()) - getPaddingRight());
        String s = String.valueOf(getText());
        // The text is joined to itself, so "ab" becomes "abab"; both drawing passes use this
        // doubled string.
        String s1 = s.concat(s);
        if (layout != null && layoutWidth == i && s1.equals(displayText))
        {
            return;
        } else
        {
            displayText = s1;
            layoutWidth = i;
            // Wraps at the padded width using upPaint, a line spacing multiplier of 1, no extra
            // spacing, and font padding included.
            layout = new StaticLayout(displayText, upPaint, i, android.text.Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            return;
        }
    }

    private void init()
    {
        float f = getResources().getDimension(R.dimen.text_size_x_mid);
        upPaint.setColor(0xff592c31);
        upPaint.setTextSize(f);
        downPaint.setColor(0xff212123);
        downPaint.setTextSize(f);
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
    private int measureHeight(int i)
    {
        int j = android.view.View.MeasureSpec.getMode(i);
        i = android.view.View.MeasureSpec.getSize(i);
        if (j == 0x40000000)
        {
            return i;
        }
        if (j == 0x80000000)
        {
            return Math.min(125, i);
        } else
        {
            return 125;
        }
    }

    public final void onDraw(Canvas canvas)
    {
        // Must run first, because layout is null after any size or text change.
        ensureLayout();
        int i = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        layout.draw(canvas);
        // The baseline sits 50 px below the vertical centre, offset by the top padding through the
        // translate; at height 125 it is 112.5.
        canvas.drawText(displayText, 0.0F, 50F + (float)getHeight() / 2.0F, downPaint);
        canvas.restoreToCount(i);
    }

    public final void onMeasure(int i, int j)
    {
        // The width takes the spec's size whatever its mode.
        setMeasuredDimension(android.view.View.MeasureSpec.getSize(i), measureHeight(j));
    }

    public final void onSizeChanged(int i, int j, int k, int l)
    {
        super.onSizeChanged(i, j, k, l);
        invalidateLayoutCache();
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        super.onTextChanged(charsequence, i, j, k);
        invalidateLayoutCache();
    }

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, used for both paints.
     */
    private final TextPaint upPaint = new TextPaint(1);
    private final Paint downPaint = new Paint(1);
    private StaticLayout layout;
    private String displayText = "";
    private int layoutWidth = -1;

}
