/*
 * Measures how wide a text is drawn at a text size in pixels, in the given typeface or, when it
 * is null, the default one. The chord/lyric line splitters use it to fit lines to the screen.
 */
package com.welvenix.main.utils;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class StringUtils {
    public static float getStringWidthPx(String text, float textSizePx, Typeface typeface) {
        if (text == null || text.isEmpty()) {
            return 0F;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        return paint.measureText(text);
    }
}
