/*
 * A WebViewClient that passes page events to a WebPageChangedLisenter: a new url the page navigates
 * to (webPaeChage, after which the WebView loads it itself), page start and page finish.
 */
package com.welvenix.main.ui.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvenix.main.interfaces.WebPageChangedLisenter;

public class GuitarClient extends WebViewClient {
    private WebPageChangedLisenter webPageChangedLisenter;

    public void setOnWebPageChangedLisenter(WebPageChangedLisenter webPageChangedLisenter) {
        this.webPageChangedLisenter = webPageChangedLisenter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webPageChangedLisenter != null) {
            webPageChangedLisenter.webPaeChage(url);
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webPageChangedLisenter != null) {
            webPageChangedLisenter.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webPageChangedLisenter != null) {
            webPageChangedLisenter.onPageFinished(view, url);
        }
    }
}
