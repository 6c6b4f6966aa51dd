/*
 * Small helpers for the wheel picker and its callers: dp to pixel conversion, and the text form
 * ("yyyy-MM-dd HH:mm:ss") in which TimeRange stores its dates.
 */
package com.welvenix.main.ui.customview.wheelview;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Common {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    // A null or unreadable text gives null.
    public static Date dateTimeFromStr(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateTimeToStr(Date date) {
        return date == null ? null : new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).format(date);
    }
}
