/*
 * Turns a lyric line with bracketed chords into text in which each chord is drawn above the
 * character it precedes. parseChordLyricLine copies plain text and gives each chord one carrier
 * character with a ChordSpan. At layout, getSize reserves the wider of chord and character plus a
 * left offset, and lifts the line's ascent so the chord rows fit. draw paints the chord in red,
 * centered over the character, then the character in black, then an underline.
 */
package com.welvenix.main.fragment.imp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 歌曲——和弦跨度（别名：弹奏时结合和弦盒和歌词的文本Spannable类）
 */
public class ChordSpan extends ReplacementSpan {
    private final String chord;
    /**
     * Pixel values are fixed at construction. gap3dpPx is 3dp, used as the row gap and the
     * underline drop. underline10dpPx is the underline length for a blank carrier. leftOffsetPx is
     * the 5dp added to each span's width.
     */
    private final float chordSizePx, lyricSizePx, gap3dpPx, underline10dpPx, leftOffsetPx;
    private final int colorRed = Color.parseColor("#CD5C5C");

    public ChordSpan(String chord, float chordSize, float lyricSize, Context context) {
        this.chord = chord;
        this.chordSizePx = chordSize; // 和弦
        this.lyricSizePx = lyricSize; // 文本大小
        this.gap3dpPx = dpToPx(context, 3);
        this.underline10dpPx = dpToPx(context, 10);
        this.leftOffsetPx = dpToPx(context, 5);
    }

    // dp转化px
    public static float dpToPx(Context context, float dp) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // The 0.5 is added and the float is returned as is, so on density 2.0 a 3dp request gives
        // 6.5 px.
        return 0.5F + dp * outMetrics.density;
    }

    // 获取文本的高度
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Full glyph height, used as the step between two chord rows.
        return fm.descent - fm.ascent;
    }

    // 匹配歌词的特殊符号
    private boolean isNoLyricChar(String lyric) {
        // Empty or whitespace-only text, a word joiner, or an ideographic space counts as a
        // carrier with no visible lyric.
        return TextUtils.isEmpty(lyric.trim()) || lyric.equals("\u2060") || lyric.equals(" ") || lyric.equals("　");
    }

    /**
     * Example "[C]你好[G]": C takes '你' as carrier, and "好" is copied. G is at the end, so it gets a
     * word joiner. A final joiner follows, giving spans on '你' and on the first joiner.
     */
    public static SpannableString parseChordLyricLine(String original, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        // Both sizes are 16sp scaled by the display metrics, so chords and lyrics share one size.
        float lyricSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        float chordSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        // 匹配方括号中的和弦，如 [C]
        Pattern pattern = Pattern.compile("\\[(.+?)\\]");
        Matcher matcher = pattern.matcher(original);
        int pos = 0;
        while (matcher.find()) {
            // 从正则表达式添加非目标上的字符到SpannableStringBuilder
            if (matcher.start() > pos) {
                sb.append(original.substring(pos, matcher.start()));
            }
            String chord = matcher.group(1); // 查找和弦
            pos = matcher.end(); // 匹配结束位置
            String ch;
            // A following character that is not '[' becomes the carrier and is consumed. At line
            // end, or before another chord as in "[C][G]", a word joiner is inserted so the chord
            // still has one character.
            if (pos < original.length() && original.charAt(pos) != '[') {
                ch = String.valueOf(original.charAt(pos));
                pos += 1;
            } else {
                ch = "\u2060";
                pos = matcher.end();
            }
            int startIndex = sb.length();
            sb.append(ch); // 承载和弦的字符
            // The span covers exactly the one carrier just appended.
            sb.setSpan(new ChordSpan(chord, chordSize, lyricSize, context), startIndex, startIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (pos < original.length()) {
            sb.append(original.substring(pos));
        }
        // A trailing word joiner is appended to every line, even one with no chords.
        sb.append("\u2060");
        return SpannableString.valueOf(sb);
    }

    // 超过6个字符的和弦拆成两行
    private String[] splitChord(String chord) {
        // For example, "Cmaj7sus4" (9 chars) has mid 4, giving "Cmaj" and "7sus4"; with an odd
        // length the second row gets the extra character.
        if (chord.length() <= 6) {
            return new String[]{chord};
        } else {
            int mid = chord.length() / 2;
            return new String[]{chord.substring(0, mid), chord.substring(mid)};
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        // 绘制和弦与歌词
        String ch = text.subSequence(start, end).toString();
        boolean isNonLyricChar = isNoLyricChar(ch);
        paint.setTextSize(lyricSizePx);
        // A blank carrier is measured as one CJK character, so a chord-only slot still has lyric
        // width.
        float chWidth = paint.measureText(isNonLyricChar ? "啊" : ch);
        // 和弦盒宽度
        float chordBoxWidth = 0;
        if (!TextUtils.isEmpty(chord)) {
            paint.setTextSize(chordSizePx);
            String[] chordLines = splitChord(chord);
            for (String line : chordLines) {
                chordBoxWidth = Math.max(chordBoxWidth, paint.measureText(line));
            }
        }
        // The character starts half the left offset in, and moves right by half of any surplus so
        // chord and character share a center. For example, a 40px chord over a 16px character
        // shifts it 12px.
        float boxStartX = x + leftOffsetPx / 2 + Math.max(0, (chordBoxWidth - chWidth) / 2);
        float boxCenterX = boxStartX + chWidth / 2;
        // 和弦——超过6个字符时分两行
        if (!TextUtils.isEmpty(chord)) {
            paint.setTextSize(chordSizePx);
            paint.setColor(colorRed);
            String[] chordLines = splitChord(chord);
            float chordLineHeight = getTextHeight(paint);
            for (int i = 0; i < chordLines.length; i++) {
                String line = chordLines[i];
                float lineWidth = paint.measureText(line);
                float lineX = boxCenterX - lineWidth / 2;
                // Rows stack upward. The last row sits lyricSizePx + 2×gap3dpPx above baseline y,
                // and each earlier row sits one chord line height higher.
                float lineY = y - lyricSizePx - gap3dpPx * 2 - (chordLines.length - 1 - i) * chordLineHeight;
                canvas.drawText(line, lineX, lineY, paint);
            }
        }
        // 歌词
        paint.setTextSize(lyricSizePx);
        paint.setColor(Color.BLACK);
        // A blank carrier draws only its chord and underline.
        if (!isNonLyricChar) {
            canvas.drawText(ch, boxStartX, y, paint);
        }
        // 有和弦时在歌词下方画线
        if (!TextUtils.isEmpty(chord)) {
            paint.setStrokeWidth(2);
            float lineY = y + gap3dpPx;
            float lineStartX = boxStartX;
            // The underline is a 2px black stroke gap3dpPx below the baseline. It is as long as the
            // character, or underline10dpPx for a blank carrier.
            float lineEndX = boxStartX + (isNonLyricChar ? underline10dpPx : chWidth);
            canvas.drawLine(lineStartX, lineY, lineEndX, lineY, paint);
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        String ch = text.subSequence(start, end).toString();
        boolean isNonLyricChar = isNoLyricChar(ch);
        paint.setTextSize(lyricSizePx);
        float chWidth = paint.measureText(isNonLyricChar ? "啊" : ch);
        float chordBoxWidth = 0; // 和弦盒宽度
        if (!TextUtils.isEmpty(chord)) {
            paint.setTextSize(chordSizePx);
            String[] chordLines = splitChord(chord);
            for (String line : chordLines) {
                float w = paint.measureText(line);
                if (w > chordBoxWidth) chordBoxWidth = w;
            }
        }
        // The width matches draw's layout: the wider of the two measures plus the full
        // leftOffsetPx, rounded up.
        int totalWidth = (int) Math.ceil(Math.max(chWidth, chordBoxWidth) + leftOffsetPx);
        // fm is null when only the width is requested; then the metrics are left untouched.
        if (fm != null) {
            paint.setTextSize(chordSizePx);
            Paint.FontMetricsInt chordFm = paint.getFontMetricsInt();
            int chordHeight = chordFm.descent - chordFm.ascent;
            // This uses the same 6-character threshold as splitChord.
            int chordLines = chord.length() > 6 ? 2 : 1;

            paint.setTextSize(lyricSizePx);
            Paint.FontMetricsInt lyricFm = paint.getFontMetricsInt();
            int lyricHeight = lyricFm.descent - lyricFm.ascent;

            // For example, a chord height of 20 with two rows, gap3dpPx 6.5 truncated to 6, and a
            // lyric height of 20 gives 66.
            int totalHeight = chordHeight * chordLines + (int) gap3dpPx + lyricHeight;

            // 控制行距
            fm.ascent = -totalHeight;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return totalWidth;
    }
}
