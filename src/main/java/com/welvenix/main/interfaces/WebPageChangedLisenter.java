/*
 * Page events of a WebView, forwarded by its client: a page starts and finishes loading, and the
 * page's url changes.
 */
package com.welvenix.main.interfaces;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebPageChangedLisenter {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void webPaeChage(String url);
}
