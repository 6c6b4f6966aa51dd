/*
 * Shows a score article's detail in a landscape layout and sends the user elsewhere when the
 * article is hidden or has just been bought. In onCreate the presenter and web view are set up,
 * the buy popup is built and the launch extras (aid, price, url, type) are read. Every onResume
 * then asks the presenter for the article by aid, and updateData fills the views or redirects
 * through goToH5. The buy button calls buyArticle, and the presenter answers through
 * updateBuySuccess, updateBuyFailed or updateBuyWrongToken. A Handler message 0, posted three
 * seconds after a successful buy, triggers the redirect and is dropped in onPause and onDestroy.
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

public class LxpDetailLandActivity extends BaseActivity<LxpDetailActivityPersenter> implements LxpDetailActivityViews, View.OnClickListener, WebPageChangedLisenter, HttpDownLoadListener {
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
    @BindView(R.id.activvity_lxp_detail_price)
    TextView price;
    @BindView(R.id.activvity_lxp_detail_price_unit)
    TextView unit;

    @BindView(R.id.activity_lxp_detail_video)
    ImageView video;
    @BindView(R.id.activity_lxp_detail_fu)
    LinearLayout fu;
    /**
     * The initial value never reaches a request: initData overwrites it from the "aid" extra in
     * onCreate, before the first onResume fetch.
     */
    private String aid = "158359";
    private String priceTxt;
    private String url;
    /**
     * Both stay empty until updateData fills them, so the video screen gets empty extras if it
     * opens earlier.
     */
    private String videoUrl = "";
    private String titleText = "";
    private   LxpDetailActivityPersenter lxpDetailActivityPersenter;
   private CustomPopupWindow popupWindow;
    /**
     * Read from the int "type" extra (default 0); a value of 1 makes goToH5 add the boolean
     * "cancle" extra.
     */
    private int type;
    private CustomProgress mDialog;
    /**
     * The only message handled is what == 0, which updateBuySuccess posts with a 3000 ms delay to
     * leave this screen after the buy popup has shown.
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

    @Override
    public LxpDetailActivityPersenter buildPresenter() {
        return new LxpDetailActivityPersenter(this, this);
    }

    /**
     * Built once in onCreate as a 300x300 px focusable, non-touchable popup; updateBuySuccess
     * shows it centred over the web view.
     */
    private void intedPopwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_toast, null);
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.view = view;
        popupWindow = builder.widthpx(300).heightpx(300).isFocusable(true).isTouchable(false).build();
    }

    private void setFrom(String from) {
        String fromTitle = "您好，该曲谱由艺术家：" + from + " 提供，并且免费示范视频";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fromTitle);
        // The fixed prefix before the name is 11 characters long, so the span starts at 11; for a
        // five-character name it covers characters 11 to 16, colouring only the name.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mainRed)), 11, 11 + from.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.setText(spannableStringBuilder);

    }

    private void goToH5() {
        // A result of 1 picks the landscape web screen and any other value the portrait one. Both
        // get the same article address built from aid.
        if (OrientationUtils.getLandOrPortrait(this) == 1) {
            Intent intent = new Intent(this, MineWebViewLandActvivity.class);
            intent.putExtra("url", "http://www.score-site.example/article-" + aid + "-1.html");
            intent.putExtra("id", aid);
            intent.putExtra("type", "aid");
            if (type == 1) {
                intent.putExtra("cancle", true);
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(LxpDetailLandActivity.this, MineWebViewActvivity.class);
            intent.putExtra("url", "http://www.score-site.example/article-" + aid + "-1.html");
            intent.putExtra("id", aid);
            intent.putExtra("type", "aid");
            if (type == 1) {
                intent.putExtra("cancle", true);
            }
            startActivity(intent);
        }

        // Closes this screen after the web page starts, so going back does not return to the
        // detail view.
        finish();
    }

    private void initData() {
        Intent intent = getIntent();
        aid = intent.getStringExtra("aid");
        priceTxt = intent.getStringExtra("price");
        url = intent.getStringExtra("url");
        type = intent.getIntExtra("type", 0);
        // Prices of 1 or more are shown as given with the 元 unit. Smaller prices are multiplied by
        // 10 and shown in 角, so a value of 0.5 becomes 5 角, formatted by getJPrice.
        if (PriceUtil.getPrice(priceTxt) >= 1) {
            price.setText(priceTxt);
            unit.setText("元");
        } else {
            String jiaoTxt = PriceUtil.getJPrice(PriceUtil.getPrice(priceTxt) * 10 + "");
            price.setText(jiaoTxt);
            unit.setText("角");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        // This instance is kept separately and used for every request and web view call here.
        lxpDetailActivityPersenter= new LxpDetailActivityPersenter(this, this);
        back.setOnClickListener(this);
        dashang.setOnClickListener(this);

        video.setOnClickListener(this);
        // Passes this activity in as the listeners, so page start and finish, load results and
        // page changes arrive in the callbacks below.
        lxpDetailActivityPersenter.initeWebView(mWebView, this, this, this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lxp_detail_land;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The detail is fetched again on every resume, so it refreshes after returning from the
        // pay or video screens; the dialog is closed by onLoadSuccess, onLoadFailed or onPause.
        showProgressDialog();
        lxpDetailActivityPersenter.getJtpDetail(aid);
    }

    @Override
    public void onPause() {
        super.onPause();
        closeProgressDialog();
        // Drops a pending redirect so that goToH5 does not start another screen and finish while
        // this one is paused.
        mHandler.removeMessages(0);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // 消费所有按键事件，按下返回键时关闭页面
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returning true consumes every key event, including the back key's ACTION_UP, so no key
        // reaches the views or the default back handling.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_lxp_detail_back:
                finish();
                break;
            case R.id.activity_lxp_detail_dashang:
                // The dialog stays up until a load callback or onPause closes it.
                showProgressDialog();
                lxpDetailActivityPersenter.buyArticle(aid, "mai");
                break;

            case R.id.activity_lxp_detail_video:
                Intent intent = new Intent(LxpDetailLandActivity.this, VideoUrlDeatilActivity.class);
                intent.putExtra("url", videoUrl);
                intent.putExtra("title", titleText);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the views are initialised.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        intedPopwindow();
        initData();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending message and callback, so no delayed redirect runs
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void updateData(JtpDtetailBean bean) {
        SystemUtil.print("##############updateData");
        // A hideshow value of "0" skips filling the views and goes straight to the web page, which
        // also finishes this screen.
        if (bean.getData().getHideshow().equalsIgnoreCase("0")) {
            goToH5();
        } else {
            setFrom(bean.getData().getUsername());
            title.setText(bean.getData().getTitle());
            titleText = bean.getData().getTitle();
            userName.setText(bean.getData().getUsername());
            views.setText(bean.getData().getViewnum());
            SystemUtil.print("#############imgUrl:" + lxpDetailActivityPersenter.getImgUrl(bean.getData().getContent()));
            // The video button is shown only when the article has a video, and its attachment URL
            // is stored for the click handler.
            if (bean.getData().getVideo()!=null)
            {
                video.setVisibility(View.VISIBLE);
                videoUrl = bean.getData().getVideo().getAttachurl();
            }

            // Every src attribute gets the site's base address put in front, because the HTML is
            // loaded with a null base URL and relative paths would not resolve.
            String mContent = bean.getData().getContent_y().replaceAll("src=\"", "src=\"http://www.score-site.example/");
            // Images are limited to the web view's width and keep their aspect ratio.
            String finalContent = mContent.replace("<img", "<img style=\"max-width:100%;height:auto\"");
            mWebView.loadDataWithBaseURL(null, finalContent, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void updateBuyWrongToken() {
        ToastUtil.getlongToast(BaseApplication.getContext(), "token已过期，请重新登录后购买").show();
        JumpBean jumpBean = new JumpBean();
        jumpBean.setState(3);
        EventBus.getDefault().post(jumpBean);
        finish();

    }

    @Override
    public void updateBuySuccess() {

        // The success popup is shown first; any earlier pending redirect is removed so exactly one
        // goToH5 runs, three seconds later.
        popupWindow.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void updateBuyFailed(String result) {
        ToastUtil.getlongToast(BaseApplication.getContext(), "积分不足，请充值").show();
        // After the short-credit toast, the pay screen for the current orientation is opened, and
        // this screen stays open underneath.
        openDaShang();
    }

    @Override
    public void webPaeChage(String url) {

    }

    @Override
    public void onFailed() {

    }


    public void showProgressDialog() {
        // Any existing dialog is closed first, so repeated calls from onResume and the buy click
        // never leave more than one dialog open.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the reference on cancel stops closeProgressDialog from dismissing a
                // dialog that is already gone.
                mDialog = null;

            }
        });
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
    }



    public void openDaShang() {
        // Uses the same orientation test as goToH5: a result of 1 opens the landscape pay screen,
        // any other the portrait one.
        if (OrientationUtils.getLandOrPortrait(this) == 1) {
            Intent intent = new Intent(LxpDetailLandActivity.this, LJPayLandActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(LxpDetailLandActivity.this, LJPayActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
        public void onPageFinished(WebView view, String url) {
            // 按网页内容高度调整 WebView 及其容器的高度
            float webviewcontentHeight = mWebView.getContentHeight();
            // getContentHeight is in unscaled CSS pixels, so it is multiplied by the zoom scale;
            // content 800 high at scale 2.0 gives 1600 px for both the web view and the fu
            // container. The casts need both views' parents to use FrameLayout params.
            float webviewHeight = webviewcontentHeight * mWebView.getScale();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
            lp.height = (int) webviewHeight;
            mWebView.setLayoutParams(lp);
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) fu.getLayoutParams();
            ly.height = (int) webviewHeight;
            fu.setLayoutParams(ly);
    }
}
