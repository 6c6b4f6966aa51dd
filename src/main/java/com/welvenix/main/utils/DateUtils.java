/*
 * Shows an expiry time as a slash date. A Unix time in seconds, as the forum API sends it, becomes
 * "yyyy/MM/dd"; a text date such as "2025-01-31 10:00:00" keeps its date part, with slashes for
 * dashes.
 */
package com.welvenix.main.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public static String timeslashData(String time) {
        if (time == null) {
            return "";
        }
        String text = time.trim();
        if (text.matches("\\d+")) {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(Long.parseLong(text) * 1000L));
        }
        int space = text.indexOf(' ');
        return (space > 0 ? text.substring(0, space) : text).replace('-', '/');
    }
}
