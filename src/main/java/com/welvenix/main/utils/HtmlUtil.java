/*
 * Turns an HTML fragment into plain text: tags are dropped, the common entities become their
 * characters, and the result is trimmed. "<p>A&amp;B&nbsp;</p>" gives "A&B".
 */
package com.welvenix.main.utils;

public final class HtmlUtil {
    public static String geContent(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&")
                .trim();
    }
}
