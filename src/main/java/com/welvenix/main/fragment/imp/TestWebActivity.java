package com.welvenix.main.fragment.imp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.welvenix.main.R;

/**
 * Shows one web page in a WebView. show starts the activity with the address in the "url" extra.
 * onCreate reads the address, inflates the layout, configures the view through initWebView and
 * loads the address if there is one. The webViewClient field is attached in initWebView, so
 * followed links keep loading in this view. onDestroy removes three named JavaScript interfaces
 * and then destroys the WebView.
 */
public class TestWebActivity extends AppCompatActivity {
    private String webUrl;
    private WebView webView;
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            webView.loadUrl(webResourceRequest.getUrl().toString());
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    };

    private void initWebView() {
        WebSettings settings = this.webView.getSettings();
        // Cached content is used whenever present, even if it is stale.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBlockNetworkImage(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // The initial scale is a percentage, so 200 opens the page at twice its size.
        this.webView.setInitialScale(200);
        this.webView.setWebViewClient(this.webViewClient);
    }

    @TargetApi(11)
    private void removeJavascriptInterfaces(WebView webView) {
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void show(Activity activity, String url) {
        Intent intent = new Intent(activity, TestWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webUrl = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_test_web);
        this.webView = findViewById(R.id.web_view);
        initWebView();
        // Without a "url" extra the WebView is configured but loads nothing.
        if (this.webUrl != null) {
            this.webView.loadUrl(this.webUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal and destroy happen after super.onDestroy; an exception from either is printed,
        // not rethrown.
        try {
            removeJavascriptInterfaces(this.webView);
            this.webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
