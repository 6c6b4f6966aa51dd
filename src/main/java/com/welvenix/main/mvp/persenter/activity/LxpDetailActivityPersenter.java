/*
 * Drives a purchasable article screen. It fetches detail data and submits purchases using the
 * login token stored in SharedPreferences, pulls an image url out of an HTML fragment, and
 * configures the WebView that shows the content. Network calls are registered with addSubscribe,
 * so detachView cancels them. Callbacks go to the view given to the constructor.
 */
package com.welvenix.main.mvp.persenter.activity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.welvenix.main.bean.BuyBean;
import com.welvenix.main.bean.JtpDtetailBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.interfaces.HttpDownLoadListener;
import com.welvenix.main.interfaces.WebPageChangedLisenter;
import com.welvenix.main.mvp.moudel.activity.LxpDetailActivityModel;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.activity.LxpDetailActivityViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;
import com.welvenix.main.ui.web.GuitarClient;
import com.welvenix.main.utils.HtmlUtil;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.SystemUtil;

import java.util.HashMap;

public final class LxpDetailActivityPersenter extends BasePresenter<LxpDetailActivityViews> {

    private LxpDetailActivityViews views;
    private LxpDetailActivityModel model;
    private Context mContext;

    public LxpDetailActivityPersenter(LxpDetailActivityViews views, Context mContext) {
        this.views = views;
        this.mContext = mContext;
        this.model = new LxpDetailActivityModel();
    }

    public void buyArticle(String aid,String desc){
        // A missing token becomes "", so the request is still sent and the server's reply decides
        // the outcome, e.g. code "3".
        String token = SharedPreferencesUtils.getStringData(mContext, Constant.NETTOKEN, "");
        HashMap<String, String> buyParams = model.getBuyParams(aid, token, desc);
        addSubscribe(NetWorks.buyArticle(new CommonSubscriber<BuyBean>() {
            @Override
            public void onNext(BuyBean res) {
                // Code "1" is success and "3" means the token was rejected. Any other code passes
                // the server's message to updateBuyFailed.
                if(res.getCode().equalsIgnoreCase("1")){
                    views.updateBuySuccess();
                }else if(res.getCode().equalsIgnoreCase("3")){
                    views.updateBuyWrongToken();
                }else{
                    views.updateBuyFailed(res.getMessage());
                }
            }
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }, buyParams));
    }

    /**
     * Returns the first src attribute value in html after HtmlUtil.geContent, or "" when html is
     * null, empty or has no src. For <img src="a.png" alt="x">, the first split gives [<img ,
     * a.png" alt="x">], and splitting element 1 on a quote yields a.png.
     */
    public String getImgUrl(String html) {
        String imgurlhtml = "";
        if (!TextUtils.isEmpty(html)) {
            try {
                // With no src=" in html, index 1 throws ArrayIndexOutOfBoundsException, which is
                // caught and leaves "". If geContent itself throws, the raw quoted value from the
                // line before is returned instead.
                String afterSrc = html.split("src=\"")[1];
                imgurlhtml = afterSrc.split("\"")[0];
                imgurlhtml = HtmlUtil.geContent(imgurlhtml);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imgurlhtml;
    }

    public void getJtpDetail(String aid) {
        // Same token lookup as buyArticle; the model puts it into the request params together with
        // the article id.
        String token = SharedPreferencesUtils.getStringData(mContext, Constant.NETTOKEN, "");
        HashMap<String, String> params = model.getParams(aid,token);
        addSubscribe(NetWorks.getJtpDetail(new CommonSubscriber<JtpDtetailBean>() {
            @Override
            public void onNext(JtpDtetailBean res) {
                if (res != null && res.getCode().equalsIgnoreCase("1") & res.getData() != null) {
                    views.updateData(res);
                }else{
                    views.onLoadFailed();
                }
            }
            @Override
            public void onError(Throwable e) {
                SystemUtil.print("############onError:" + e);
                views.onLoadFailed();
            }
            @Override
            public void onComplete() {
                SystemUtil.print("############onComplete");
                views.onLoadSuccess();
            }
        },params));
    }

    /**
     * API 21 is required because setMixedContentMode exists only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initeWebView(WebView webView, Context context, HttpDownLoadListener httpDownLoadListener, WebPageChangedLisenter webPageChangedLisenter){
        WebSettings webSettings = webView.getSettings();
        // An https page loads no http resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Wide viewport with overview mode fits the page to the screen width, and the next three
        // calls switch zoom off entirely.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Content is always fetched from the network, never from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/com.welvenix.main/databases/");
        webSettings.setDomStorageEnabled(true);
        // GuitarClient forwards page changes to the supplied listener. A new client is made on
        // each call, so every WebView gets its own.
        GuitarClient client = new GuitarClient();
        client.setOnWebPageChangedLisenter(webPageChangedLisenter);
        webView.setWebViewClient(client);
        // Starts the page at 100 percent scale.
        webView.setInitialScale(100);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }
}
