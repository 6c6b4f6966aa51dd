/*
 * Runs an in-app web page screen. It loads urls into a WebView, configures that WebView, and adds
 * the page to or removes it from a collection through network requests registered with
 * addSubscribe. Both collection requests send the static Constant.token. Results come back through
 * collectSuccess, collectCancleSuccess or onLoadFailed.
 */
package com.welvenix.main.mvp.persenter.activity;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.welvenix.main.bean.CollectBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.interfaces.HttpDownLoadListener;
import com.welvenix.main.interfaces.WebPageChangedLisenter;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.moudel.activity.MineWebViewActvivityModel;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.activity.MineWebViewActvivityViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;
import com.welvenix.main.utils.NetWorkUtils;
import com.welvenix.main.utils.ToastUtil;

public final class MineWebViewActvivityPersenter extends BasePresenter<MineWebViewActvivityViews> {

    private MineWebViewActvivityViews views;
    private MineWebViewActvivityModel model;

    public MineWebViewActvivityPersenter(MineWebViewActvivityViews views) {
        this.views = views;
        this.model = new MineWebViewActvivityModel();
    }

    public void getUserInfo(String token) {
    }

    public void creatData(WebView webView, String url) {
        // replaceAll alters only the logged copy; the unchanged url is what gets loaded.
        Log.e("jiejie","url==="+url.replaceAll("http","00"));
        webView.loadUrl(url);
    }

    public void collectUrl(String type,String url,String title,String pic){
        Log.e("jiejie","收藏==="+url+"  "+type+"   "+title+"  "+pic);
        // Type "1" saves url, title and pic with "" as the last argument. Any other value,
        // including null, deletes by url alone.
        if("1".equals(type)){
            addSubscribe(NetWorks.saveCollectionNew(new CommonSubscriber<CollectBean>() {
                @Override
                public void onNext(CollectBean res) {
                    // Success here is code "0", compared with equals, so a null code counts as
                    // failure.
                    if (res != null && "0".equals(res.getCode())) {
                        Log.e("jiejie","收藏"+res.getCode()+"   "+res.getMessage());
                        views.collectSuccess();
                    }else{
                        if (res!=null){
                            Log.e("jiejie","收藏"+res.getCode()+"   "+res.getMessage());
                            // The toast uses the application instance as its context, so it does
                            // not depend on the screen's Context. A null response skips the toast
                            // and goes straight to onLoadFailed.
                            ToastUtil.getToast(BaseApplication.getInstance(),res.getMessage()).show();
                        }
                        views.onLoadFailed();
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
            },Constant.token,url,title,pic,""));
        }else{
            addSubscribe(NetWorks.deleteCollectionNew(new CommonSubscriber<CollectBean>() {
                @Override
                public void onNext(CollectBean res) {
                    // A failed removal shows no toast, only onLoadFailed.
                    if (res != null && "0".equals(res.getCode())) {
                        views.collectCancleSuccess();
                    }else{
                        views.onLoadFailed();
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
            },Constant.token,url));
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initeWebView(WebView webView, Context context, HttpDownLoadListener httpDownLoadListener, WebPageChangedLisenter webPageChangedLisenter){
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Unlike the article WebView, pinch zoom is enabled here while the on-screen zoom buttons
        // stay hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // When offline, cached pages are used even if stale, and the network is tried only when no
        // cached copy exists.
        webSettings.setCacheMode(NetWorkUtils.isConnected()?WebSettings.LOAD_DEFAULT:WebSettings.LOAD_CACHE_ELSE_NETWORK);//根据cache-control决定是否从网络上取数据。
        webSettings.setAppCacheEnabled(true);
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
        // Starts the page at 200 percent scale.
        webView.setInitialScale(200);
    }
}
