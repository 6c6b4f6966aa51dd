/*
 * Full-screen activity that loads the page named by the intent's "url" extra, using the same
 * layout, presenter type and WebView settings as NormalLandWebView. onCreate hides the title bar
 * and sets full screen before the base setup, then reads the extra and attaches the back listener
 * before any setting is applied and the page is loaded. The back arrow and the hardware back key
 * share exit. exit steps back through page history and finishes the activity only when the history
 * is empty.
 */
package com.welvenix.main.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.welvenix.main.R;
import com.welvenix.main.interfaces.WebPageChangedLisenter;
import com.welvenix.main.mvp.persenter.activity.NormalWebViewPresenter;
import com.welvenix.main.mvp.views.activity.NormalWebViewViews;
import com.welvenix.main.ui.web.GuitarClient;
import com.welvenix.main.utils.SystemUIUtils;

public class NormalWebView extends BaseActivity<NormalWebViewPresenter> implements
        NormalWebViewViews, WebPageChangedLisenter, View.OnClickListener {

    private String webUrl;

    @BindView(R.id.activity_normal_webview)
    WebView webView;
    @BindView(R.id.activity_normal_webview_back)
    ImageView back;

    @Override
    public final NormalWebViewPresenter buildPresenter() {
        // The presenter receives this activity as its view.
        return new NormalWebViewPresenter(this);
    }

    @Override
    public final int getLayoutId() {
        // The layout must hold both the WebView and the back image ids bound above.
        return R.layout.activity_normal_webview;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate installs the content, so these
        // two calls cannot move below it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        SystemUIUtils.hideBottomUIMenu2(this);
        // Reading the extra first matters because initView loads webUrl. If the extra is missing,
        // webUrl is null at that point.
        getIntentData();
        initView();
    }

    /**
     * Sets up the WebView completely and loads the page as its last step.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initView() {
        WebSettings webSettings = webView.getSettings();

        // Insecure subresources are refused on secure pages.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // The page is laid out at its own viewport width and initially zoomed out to the screen
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom works, and the zoom buttons are not drawn.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(RenderPriority.HIGH);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // This activity is registered as the client's page listener, and its callbacks below are
        // empty.
        GuitarClient mWebViewClient = new GuitarClient();
        mWebViewClient.setOnWebPageChangedLisenter(this);
        // File pages may load, but their scripts cannot read other files or cross origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webView.setWebViewClient(mWebViewClient);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/com.welvenix.main/databases/");
        webSettings.setDomStorageEnabled(true);
        // Opens the page at 200 percent zoom.
        webView.setInitialScale(200);
        webView.loadUrl(webUrl);
    }

    /**
     * Registers the back-arrow click as well, which relies on the views already being bound.
     */
    private void getIntentData() {
        webUrl = getIntent().getStringExtra("url");
        back.setOnClickListener(this);
    }

    /**
     * Page change notifications are accepted and ignored.
     */
    @Override
    public final void webPaeChage(String url) {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    /**
     * Back is consumed in every case, and exit decides between history navigation and finishing.
     * Other keys keep their default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // The back image is the only view that uses this listener.
        switch (view.getId()) {
            case R.id.activity_normal_webview_back:
                exit();
                break;
        }
    }

    /**
     * For example, with history A then B, the first call shows A and the next call finishes the
     * activity.
     */
    private void exit() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

    }
}
