/*
 * Builds styled copies of a string in which given character ranges are drawn in a fixed red tone
 * without an underline. Both methods behave the same way. Each copies the whole text into a
 * builder and lays one ClickableSpan per range, using the span only for its drawing hook, since
 * its click handler does nothing.
 */
package com.welvenix.main.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.welvenix.main.bean.LrcBean;

import java.util.List;

public final class SpanUtils {

    /*
     * 设置文字color样式
     * @param fullStr 全部文字
     * @param arrays 设置样式的位置
     * */
    public static SpannableStringBuilder setFont(String fullStr, List<LrcBean.Lag> arrays) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(fullStr);
        // There is one span per Lag, and an empty list returns the text unstyled. A range outside
        // the text makes setSpan throw, so start and end must lie within fullStr, with start not
        // after end.
        for (int j = 0; j < arrays.size(); j++) {
            spannableStringBuilder.setSpan(new ClickableSpan() {

                                               @Override
                                               public void onClick(@NonNull View view) {

                                               }

                                               @Override
                                               public void updateDrawState(@NonNull TextPaint ds) {
                                                   // The base call applies the default link color and
                                                   // underline, so the two settings below must come
                                                   // after it to take effect.
                                                   super.updateDrawState(ds);
                                                   // Example: on "hello world" a Lag from 6 to 11
                                                   // colors "world", since the end index is exclusive.
                                                   ds.setColor(Color.parseColor("#CD5C5C"));
                                                   ds.setUnderlineText(false);
                                               }
                                           }, arrays.get(j).getStart(),
                    arrays.get(j).getEnd(), 0);
        }
        return spannableStringBuilder;
    }

    /*
     * 设置文字color色，不显示下划线
     * @params fullStr 全部文字
     * @params arrays 设置样式的位置(起止索引)
     * */
    public static SpannableStringBuilder setUnderList(String fullStr, List<LrcBean.Lag> arrays) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(fullStr);
        // Range handling is the same as in setFont.
        for (int j = 0; j < arrays.size(); j++) {
            spannableStringBuilder.setSpan(new ClickableSpan() {

                                               @Override
                                               public void onClick(@NonNull View view) {

                                               }

                                               @Override
                                               public void updateDrawState(@NonNull TextPaint ds) {
                                                   super.updateDrawState(ds);
                                                   ds.setColor(Color.parseColor("#CD5C5C"));
                                                   ds.setUnderlineText(false);
                                               }
                                           }, arrays.get(j).getStart(),
                    arrays.get(j).getEnd(), 0);
        }
        return spannableStringBuilder;
    }

}
