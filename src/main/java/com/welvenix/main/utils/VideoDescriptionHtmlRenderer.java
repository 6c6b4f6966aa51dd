/*
 * Shows a description written in bracket-tag markup inside a WebView sized to its content. render
 * escapes the text, turns supported tags into HTML, wraps the result in a styled page and loads
 * it. When the page finishes, two delayed calls measure the document height with JavaScript and
 * set the view's layout height. release tears the WebView down and must be the last call made on
 * it.
 */
package com.welvenix.main.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvenix.main.constant.Constant;

public final class VideoDescriptionHtmlRenderer {

    /**
     * Takes the taller of the body and root scroll heights and multiplies it by devicePixelRatio,
     * so the result is in physical pixels, the same unit as layout params.
     */
    private static final String HEIGHT_SCRIPT =
            "(function(){return Math.ceil(Math.max(document.body.scrollHeight,"
                    + "document.documentElement.scrollHeight)*window.devicePixelRatio);})()";

    private VideoDescriptionHtmlRenderer() {
    }

    private static String convertDiscuzContent(String content) {
        // Escaping comes first, so any HTML in the raw text shows as plain text and only the tags
        // produced below become markup. Attachment blocks are dropped along with their contents.
        // Colors accept only hex values, and links only http or https addresses.
        String result = content
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replaceAll("(?is)\\[attach[^\\]]*].*?\\[/attach]", "")
                .replaceAll("(?i)\\[color=(#[0-9a-f]{3,8})\\]", "<span style=\"color:$1\">")
                .replaceAll("(?i)\\[/color\\]", "</span>")
                .replaceAll("(?i)\\[b\\]", "<strong>")
                .replaceAll("(?i)\\[/b\\]", "</strong>")
                .replaceAll("(?i)\\[i\\]", "<em>")
                .replaceAll("(?i)\\[/i\\]", "</em>")
                .replaceAll("(?i)\\[u\\]", "<u>")
                .replaceAll("(?i)\\[/u\\]", "</u>")
                .replaceAll("(?is)\\[url=(https?://[^\\]]+)](.*?)\\[/url\\]", "<a href=\"$1\">$2</a>")
                .replaceAll("(?is)\\[url\\](https?://.*?)\\[/url\\]", "<a href=\"$1\">$1</a>")
                .replaceAll("(?is)\\[img\\](.*?)\\[/img\\]", "<img src=\"$1\" />");
        // Sizes 1 to 7 map to 10 + 2i px, so size=1 becomes 12px and size=7 becomes 24px; other
        // size values stay as literal text.
        for (int i = 1; i <= 7; i++) {
            result = result.replaceAll("(?i)\\[size=" + i + "\\]",
                    "<span style=\"font-size:" + (10 + i * 2) + "px\">");
        }
        return result
                .replaceAll("(?i)\\[/size\\]", "</span>")
                .replaceAll("(?i)\\[/?(font|align|quote|list|\\*)[^\\]]*\\]", "")
                .replace("\r\n", "<br>")
                .replace("\n", "<br>");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void render(WebView webView, String rawDescription) {
        // Empty or null input hides the view and loads a blank page, so earlier content does not
        // linger.
        if (TextUtils.isEmpty(rawDescription)) {
            webView.setVisibility(View.GONE);
            webView.loadUrl("about:blank");
            return;
        }

        webView.setVisibility(View.VISIBLE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The second, later measure catches height changes that come after the first, such
                // as images that finish loading.
                updateHeight(view, 80L);
                updateHeight(view, 600L);
            }
        });

        String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">"
                + "<style>"
                + "body{margin:0;color:#222;font-size:16px;line-height:1.65;"
                + "word-break:break-word;}"
                + "p{margin:0 0 12px;}"
                + "img,video,iframe,table{max-width:100%!important;height:auto!important;}"
                + "table{width:100%!important;border-collapse:collapse;}"
                + "td,th{word-break:break-word;}"
                + "pre{white-space:pre-wrap;word-break:break-word;}"
                + "a{color:#2574c9;}</style></head><body>"
                + convertDiscuzContent(rawDescription)
                + "</body></html>";
        // Relative addresses in the content resolve against Constant.baseImgUrl.
        webView.loadDataWithBaseURL(Constant.baseImgUrl, html, "text/html", "UTF-8", null);
    }

    private static void updateHeight(final WebView webView, long delayMillis) {
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips measuring if render has hidden the view in the meantime.
                if (webView.getVisibility() != View.VISIBLE) {
                    return;
                }
                webView.evaluateJavascript(HEIGHT_SCRIPT, value -> {
                    try {
                        float density = webView.getResources().getDisplayMetrics().density;
                        int padding = (int) (density * 16);
                        int height = Math.max(1,
                                (int) Math.ceil(Double.parseDouble(value.replace("\"", ""))) + padding);
                        ViewGroup.LayoutParams params = webView.getLayoutParams();
                        // Params are null before the view is attached, and the height is set only
                        // when it changes, which avoids needless layout passes.
                        if (params != null && params.height != height) {
                            params.height = height;
                            webView.setLayoutParams(params);
                        }
                    } catch (NumberFormatException ignored) {
                    }
                });
            }
        }, delayMillis);
    }

    public static void release(WebView webView) {
        webView.stopLoading();
        // Clearing the client first keeps onPageFinished from scheduling height updates for the
        // blank page.
        webView.setWebViewClient(null);
        webView.loadUrl("about:blank");
        webView.destroy();
    }
}
