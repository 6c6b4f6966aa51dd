/*
 * Shows the detail page of one paid item, identified by the "aid" intent extra, and drives its
 * purchase. Every onResume shows a progress dialog and asks the presenter for the detail.
 * updateData then either redirects to a web page screen (when hideshow is "0") or fills the header
 * and loads the HTML body into the web view. onPageFinished grows the web view and its container
 * to the rendered height. Buying goes through the presenter. On success a popup shows and, after
 * three seconds, mHandler redirects to the same web page screen. On failure the pay screen opens,
 * and on an expired token a JumpBean is posted and the screen closes.
 */
package com.welvenix.main.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.main.R;
import com.welvenix.main.bean.JtpDtetailBean;
import com.welvenix.main.bean.JumpBean;
import com.welvenix.main.interfaces.HttpDownLoadListener;
import com.welvenix.main.interfaces.WebPageChangedLisenter;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.persenter.activity.LxpDetailActivityPersenter;
import com.welvenix.main.mvp.views.activity.LxpDetailActivityViews;
import com.welvenix.main.ui.customview.CustomPopupWindow;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.ui.customview.MyWebView;
import com.welvenix.main.utils.OrientationUtils;
import com.welvenix.main.utils.PriceUtil;
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class LxpDetailActivity extends BaseActivity<LxpDetailActivityPersenter> implements
        LxpDetailActivityViews, View.OnClickListener, WebPageChangedLisenter,HttpDownLoadListener {

    /**
     * Package-private rather than private because LxpDetailActivity_ViewBinding assigns these
     * fields directly.
     */
    @BindView(R.id.activity_lxp_detail_back)
    ImageView back;
    @BindView(R.id.activity_lxp_detail_title)
    TextView title;
    @BindView(R.id.activity_lxp_detail_username)
    TextView userName;
    @BindView(R.id.activity_lxp_detail_views)
    TextView views;
    @BindView(R.id.activity_lxp_detail_webview)
    MyWebView mWebView;
    @BindView(R.id.activity_lxp_detail_dashang)
    TextView dashang;
    @BindView(R.id.activity_lxp_detail_info)
    TextView info;
    @BindView(R.id.activity_lxp_detail_video)
    ImageView video;
    @BindView(R.id.activvity_lxp_detail_price)
    TextView price;
    /**
     * Container whose height is kept equal to the web view's height in onPageFinished.
     */
    @BindView(R.id.activity_lxp_detail_fu)
    LinearLayout fu;
    @BindView(R.id.activvity_lxp_detail_price_unit)
    TextView unit;
    /**
     * This default is replaced in initData by the "aid" extra, which is null when the extra is
     * absent.
     */
    private String aid = "158359";
    /**
     * Created in initView and used for every request. It is a separate object from the one
     * returned by buildPresenter.
     */
    private LxpDetailActivityPersenter lxpDetailActivityPersenter;
    private CustomProgress mDialog;
    private String priceTxt;
    private String url;
    /**
     * Comes from the "type" extra and defaults to 0. A value of 1 makes goToH5 add the "cancle"
     * extra.
     */
    private int type;
    private CustomPopupWindow popupWindow;
    /**
     * Stays empty unless updateData finds a video attachment. It is passed unchanged to the video
     * screen.
     */
    private String videoUrl = "";
    private String titleText = "";

    /**
     * Builds the 300×300 px toast popup once in onCreate. updateBuySuccess shows it and onPause
     * dismisses it.
     */
    private void intedPopwindow() {
        View view = LayoutInflater.from(LxpDetailActivity.this)
                .inflate(R.layout.popwindow_toast, null);
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(LxpDetailActivity.this);
        builder.view = view;
        popupWindow = builder
                .widthpx(300)
                .heightpx(300)
                .isFocusable(true)
                .isTouchable(false)
                .build();
    }

    private void setFrom(String from) {
        String fromTitle = "您好，该曲谱由艺术家：" + from + " 提供，并且免费示范视频";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fromTitle);
        // Highlight the artist name that follows the 11-character prefix
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mainRed)), 1 + 10, from.length() + 1 + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.setText(spannableStringBuilder);
    }

    /**
     * Opens the web page version of this item and then finishes this screen, so going back does
     * not return here. The Land activity is chosen when OrientationUtils reports 1.
     */
    private void goToH5(){
        Intent intent;
        if (OrientationUtils.getLandOrPortrait(this) == 1) {
            intent = new Intent(this, MineWebViewLandActvivity.class);
        } else {
            intent = new Intent(this, MineWebViewActvivity.class);
        }
        intent.putExtra("url","http://www.tabsite.example/article-"+aid+"-1.html");
        intent.putExtra("id",aid);
        intent.putExtra("type","aid");
        if(type==1){
            intent.putExtra("cancle",true);
        }
        startActivity(intent);
        finish();
    }

    /**
     * A price of 1 or more is shown as given in yuan. Anything lower is multiplied by 10 and shown
     * in jiao. For example, "0.5" becomes 0.5 * 10 + "" = "5.0", which is passed to getJPrice.
     */
    private void initData() {
        Intent intent = getIntent();
        aid = intent.getStringExtra("aid");
        priceTxt = intent.getStringExtra("price");
        url = intent.getStringExtra("url");
        type = intent.getIntExtra("type", 0);
        if (PriceUtil.getPrice(priceTxt) >= 1) {
            price.setText(priceTxt);
            unit.setText("元");
        } else {
            String jprice = PriceUtil.getJPrice(PriceUtil.getPrice(priceTxt) * 10 + "");
            price.setText(jprice);
            unit.setText("角");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        // Must run before onResume, which calls getJtpDetail on this presenter.
        lxpDetailActivityPersenter = new LxpDetailActivityPersenter(this, this);
        back.setOnClickListener(this);
        dashang.setOnClickListener(this);
        video.setOnClickListener(this);
        lxpDetailActivityPersenter.initeWebView(mWebView,this,this,this);
    }

    @Override
    public LxpDetailActivityPersenter buildPresenter() {
        return new LxpDetailActivityPersenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lxp_detail;
    }

    @Override
    public void updateData(JtpDtetailBean bean) {
        SystemUtil.print("##############updateData");
        // Content marked hidden skips all rendering and goes straight to the web page screen.
        if(bean.getData().getHideshow().equalsIgnoreCase("0")){
            goToH5();
            return;
        }
        setFrom(bean.getData().getUsername());
        title.setText(bean.getData().getTitle());
        titleText = bean.getData().getTitle();
        userName.setText(bean.getData().getUsername());
        views.setText(bean.getData().getViewnum());
        // The extracted image URL is only logged here.
        String imgurl = lxpDetailActivityPersenter.getImgUrl(bean.getData().getContent());
        SystemUtil.print("#############imgUrl:" + imgurl);
        if (bean.getData().getVideo() != null) {
            video.setVisibility(View.VISIBLE);
            videoUrl=bean.getData().getVideo().getAttachurl();
        }
        // Prefixes the host to every src attribute and caps image width at the view width. For
        // example, src="data/a.jpg" becomes the host address followed by data/a.jpg.
        String content = bean.getData().getContent_y().replaceAll("src=\"", "src=\"http://www.tabsite.example/")
                .replace("<img", "<img style=\"max-width:100%;height:auto\"");
        mWebView.loadDataWithBaseURL(null, content,
                "text/html", "UTF-8", null);
    }

    @Override
    public void updateBuySuccess() {
        // removeMessages comes first, so a repeated success leaves one pending redirect, not two.
        popupWindow.showAtLocation(mWebView, Gravity.CENTER, 0,0);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void updateBuyFailed(String msg) {
        // Always shows the same insufficient-points message, whatever msg holds, then opens the
        // pay screen.
        ToastUtil.getlongToast(BaseApplication.getContext(), "积分不足，请充值").show();
        openDaShang();
    }

    @Override
    public void updateBuyWrongToken() {
        ToastUtil.getlongToast(BaseApplication.getContext(), "token已过期，请重新登录后购买").show();
        JumpBean jumpBean = new JumpBean();
        // State 3 is posted so that some subscriber can react to the expired token before this
        // screen closes.
        jumpBean.setState(3);
        EventBus.getDefault().post(jumpBean);
        finish();
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
    }

    @Override
    public void webPaeChage(String url) {

    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.activity_lxp_detail_back:
                finish();
                break;
            case R.id.activity_lxp_detail_dashang:
                // The dialog closes when the presenter reports back through one of the updateBuy
                // callbacks or onLoadSuccess/onLoadFailed.
                showProgressDialog();
                lxpDetailActivityPersenter.buyArticle(aid, "mai");
                break;
            case R.id.activity_lxp_detail_video:
                Intent intent = new Intent(LxpDetailActivity.this, VideoUrlDeatilActivity.class);
                intent.putExtra("url", videoUrl);
                intent.putExtra("title",titleText);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Size the web view and its container to the rendered content height
        float contentHeight = mWebView.getContentHeight();
        float scale = mWebView.getScale();
        int height = (int) (contentHeight * scale);
        // This cast throws ClassCastException unless the web view's parent is a FrameLayout. The
        // same holds for fu below.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
        params.height = height;
        mWebView.setLayoutParams(params);

        FrameLayout.LayoutParams paramsf = (FrameLayout.LayoutParams) fu.getLayoutParams();
        paramsf.height = height;
        fu.setLayoutParams(paramsf);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView, then the popup, then initData. initData only fills the price views, so its
        // position among these steps is free.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.common_white),true);
        initView();
        intedPopwindow();
        initData();
    }

    /**
     * Message 0 is the delayed redirect that updateBuySuccess schedules. Any other message is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    goToH5();
                    break;
                default:
                    break;
            }
        }
    };

    // Consumes every key event; back closes the screen
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is checked, so the matching key-up does not call finish a second time.
        // Returning true keeps all keys, including those the web view would use, from reaching any
        // view.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            finish();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        closeProgressDialog();
        // Leaving the screen during the three-second window cancels the redirect, and the popup is
        // dismissed with it.
        mHandler.removeMessages(0);
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Clears every pending message so that no redirect fires after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is fetched again on every resume, for example when returning from the pay
        // screen.
        showProgressDialog();
        lxpDetailActivityPersenter.getJtpDetail(aid);
    }

    public void openDaShang() {
        Intent intent;
        if (OrientationUtils.getLandOrPortrait(this) == 1) {
            intent = new Intent(this, LJPayLandActivity.class);
        } else {
            intent = new Intent(this, LJPayActivity.class);
        }
        startActivity(intent);
    }

    /**
     * The reference is nulled after dismiss, so repeated calls are harmless.
     */
    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void showProgressDialog() {
        // Any existing dialog is closed first, so at most one is ever tracked. The cancel listener
        // drops the reference when the user cancels it.
        closeProgressDialog();
        mDialog = CustomProgress.show(LxpDetailActivity.this, getResources().getString(R.string.progress_content),
                true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        mDialog = null;
                    }
                });

    }
}
