/*
 * Tells whether a text holds HTML markup: an opening, closing or self-closing tag such as <p>,
 * </div> or <br/>. A null text holds none.
 */
package com.welvenix.main.utils;

import java.util.regex.Pattern;

public final class HtmlTagChecker {
    private static final Pattern TAG = Pattern.compile("</?[a-zA-Z][a-zA-Z0-9]*(\\s[^>]*)?/?>");

    public static boolean containsHtmlTags(String text) {
        return text != null && TAG.matcher(text).find();
    }
}
