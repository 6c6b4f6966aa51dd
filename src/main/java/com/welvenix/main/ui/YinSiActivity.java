/*
 * Shows a web page in a WebView, taking the page title and URL from the launching intent's "title"
 * and "url" extras. In onCreate, getIntentData fills the title and webUrl, initData decides
 * whether the agree view is shown, and initView sets up the WebView and loads webUrl. That order
 * is required, because initView reads the webUrl that getIntentData stores. The back key and the
 * back view both go through exit, which steps back through WebView history before closing. Tapping
 * agree shows a toast, stores true under Constant.ZXZH in shared preferences and closes the
 * screen.
 */
package com.welvenix.main.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.main.R;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.interfaces.WebPageChangedLisenter;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.persenter.activity.YinSiActivityPersenter;
import com.welvenix.main.ui.web.GuitarClient;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.ToastUtil;

public class YinSiActivity extends BaseActivity<YinSiActivityPersenter> implements WebPageChangedLisenter, View.OnClickListener {

    @BindView(R.id.activity_yin_si_webview)
    WebView webView;
    @BindView(R.id.activity_yin_si_agree)
    TextView agree;
    @BindView(R.id.activity_yin_si_back)
    View back;
    @BindView(R.id.activity_yin_si_title)
    TextView title;

    /**
     * Comes from the intent's "url" extra and is null when that extra is absent; initView loads it
     * once.
     */
    private String webUrl;

    /**
     * Goes back one page when the WebView has history, and otherwise finishes the activity, so
     * several back presses may be needed to leave.
     */
    private void exit() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void getIntentData() {
        // getIntentData uses the bound title view at once, so the @BindView fields must already be
        // set when super.onCreate returns.
        String titleText = getIntent().getStringExtra("title");
        title.setText(titleText);
        webUrl = getIntent().getStringExtra("url");
        // Only the back listener is registered here; the agree listener is set in initView.
        back.setOnClickListener(this);
    }

    private void initData() {
        // Logs only whether a token exists, never the token itself.
        SystemUtil.print("###########token:" + (TextUtils.isEmpty(Constant.token) ? "empty" : "set"));
        // A null or empty token hides agree completely; any other value shows it.
        if (TextUtils.isEmpty(Constant.token)){
            agree.setVisibility(View.GONE);
        }else{
            agree.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        agree.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/com.welvenix.main/databases/");
        webSettings.setDomStorageEnabled(true);

        // The client reports page events back to this activity, but onPageStarted, onPageFinished
        // and webPaeChage below are empty, so those events change nothing here.
        GuitarClient guitarClient = new GuitarClient();
        guitarClient.setOnWebPageChangedLisenter(this);
        webView.setWebViewClient(guitarClient);
        // The value is a percentage, so pages open at double scale.
        webView.setInitialScale(200);
        // Loading comes last so that the first request already uses the settings and the client
        // above.
        webView.loadUrl(webUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yin_si;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        getIntentData();
        initData();
        initView();
    }

    @Override
    public YinSiActivityPersenter buildPresenter() {
        // Returns no presenter, so this screen works without one.
        return null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void webPaeChage(String url) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes on to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.activity_yin_si_back:
               exit();
               break;
           // Closes the screen directly instead of through exit, so pages in the WebView history
           // are not visited.
           case R.id.activity_yin_si_agree:
               ToastUtil.getlongToast(BaseApplication.getContext(),"注销成功").show();
               // The flag is saved before finish, so it is stored even though the screen closes
               // right after.
               SharedPreferencesUtils.saveBooleanData(BaseApplication.getContext(), Constant.ZXZH,true);
               finish();
               break;
       }
    }
}
