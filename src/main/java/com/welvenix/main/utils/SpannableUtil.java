/*
 * Adds spans to text in two ways. One method underlines single characters by index. The other
 * turns the text at the first and the last 《 into colored, underline-free links that report clicks
 * through a SpannerListener.
 */
package com.welvenix.main.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.welvenix.main.R;
import com.welvenix.main.interfaces.SpannerListener;

import java.util.List;

public final class SpannableUtil {

    /**
     *
     * @description 添加下划线
     */
    public static SpannableString getClickableSpan(String fullStr, List<Integer> arrays)
    {
        SpannableString spanStr = new SpannableString(fullStr);
        // Each index underlines exactly one character, from the index to the index plus one. For
        // example, indices 0 and 3 on "abcdef" underline "a" and "d". A bad index is caught and
        // logged for that entry only, so the remaining indices still get their spans.
        for (int j = 0; j < arrays.size(); j++) {
            try {
                spanStr.setSpan(new UnderlineSpan(), arrays.get(j), arrays.get(j)+1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        return spanStr;
    }

    /**
     * @description 设置可点击文本
     */
    public static SpannableStringBuilder setSpannable(Context mContext, String content, SpannerListener listener) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append(content);
        int fistpos = content.indexOf("《");
        // Each link covers six characters starting at the 《 itself; with 《 at index 4 the span
        // runs from 4 to 10. content must hold 《 and at least six characters from it, or setSpan
        // throws.
        int fistposTwo = fistpos + 6;
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Clicks do nothing when no listener was passed.
                if (listener != null) {
                    listener.onServiceClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.btn_color));
                ds.setUnderlineText(false);//该方法设置是否显示下划线
            }
        };

        spannableBuilder.setSpan(serviceSpan, fistpos, fistposTwo, 0);

        // lastIndexOf picks the final 《, so with a single 《 both spans land on the same range.
        int thirdpos = content.lastIndexOf("《");
        int fourpos = thirdpos + 6;
        ClickableSpan yinSiSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onYinSiClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.btn_color));// 文本颜色
                ds.setUnderlineText(false);//该方法设置是否显示下划线
            }
        };

        spannableBuilder.setSpan(yinSiSpan, thirdpos, fourpos, 0);

        return spannableBuilder;
    }


}
