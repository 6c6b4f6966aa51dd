/*
 * Builds a vertical stack of a chord label, a thin black divider and a lyric label, all centered
 * horizontally and created in code by init. Both constructors run the same init, so views made in
 * code and views inflated from XML get the same children, with the divider hidden at first.
 */
package com.welvenix.main.adapter.im;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义 View：在一个竖排 LinearLayout 中依次显示
 * 和弦（上方）、分割线（中间）、歌词（下方）。
 */
public class ChordLyricView extends LinearLayout {
    private TextView chordView;
    private View lineView;
    private TextView lyricView;

    public ChordLyricView(Context context) {
        super(context);
        init(context);
    }

    public ChordLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest value: at density 2.75, 1dp gives 2.75
     * + 0.5 = 3.25, which is cast to 3.
     */
    private int dp2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(android.view.Gravity.CENTER_HORIZONTAL);

        // 和弦 TextView
        chordView = new TextView(context);
        chordView.setTextSize(14);
        chordView.setGravity(android.view.Gravity.CENTER);

        // 分割线 View，默认隐藏
        lineView = new View(context);
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                dp2px(context, 1f)
        );
        lineView.setLayoutParams(lineLp);
        lineView.setBackgroundColor(Color.BLACK);
        lineView.setVisibility(GONE);

        // 歌词 TextView
        lyricView = new TextView(context);
        lyricView.setTextSize(16);
        lyricView.setGravity(android.view.Gravity.CENTER);

        // The order of these calls sets the top-to-bottom order: chord, then divider, then lyric.
        addView(chordView);
        addView(lineView);
        addView(lyricView);
    }
}
