/*
 * Shows a web page in a WebView and wraps it with a toolbar for going back, collecting the page,
 * auto-scrolling, scroll speed, volume and screen orientation, plus an optional rhythm player
 * driven by parsed note data. Intent extras chosen in onCreate decide the mode: a constCate of
 * "777" switches to a native pixel-by-pixel auto-scroll and turns the collection button into a
 * settings button, "2" drives scrolling through JavaScript functions in the page, and other values
 * call sub(), plus() and initialize() in the page. The presenter loads the page, sends collection
 * requests and reports back through the view callbacks, which open and close one shared progress
 * dialog. Long-pressing an image downloads it and posts its path to a handler that adds it to the
 * gallery. When a type extra is present, the rhythm controls appear; playback repeatedly posts one
 * runnable, and a token counter makes callbacks from an earlier run stop on their own.
 */
package com.welvenix.main.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.welvenix.main.R;
import com.welvenix.main.bean.JumpBean;
import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.ClickRouter;
import com.welvenix.main.fragment.web.WebItemClickListener;
import com.welvenix.main.interfaces.HttpDownLoadListener;
import com.welvenix.main.interfaces.PopClickLisenter;
import com.welvenix.main.interfaces.WebPageChangedLisenter;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.persenter.activity.MineWebViewActvivityPersenter;
import com.welvenix.main.mvp.views.activity.MineWebViewActvivityViews;
import com.welvenix.main.ui.customview.CustomPopupWindow;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.ui.customview.wheelview.Common;
import com.welvenix.main.ui.guji.AudioPlayerManager;
import com.welvenix.main.ui.guji.BeginnerBeanCopy;
import com.welvenix.main.ui.guji.JpAdapterCopy;
import com.welvenix.main.ui.guji.ModelBean;
import com.welvenix.main.ui.guji.SoundPoolManager;
import com.welvenix.main.utils.DownPicUtil;
import com.welvenix.main.utils.FolkAdDialog;
import com.welvenix.main.utils.OrientationUtils;
import com.welvenix.main.utils.PermissionUtils;
import com.welvenix.main.utils.PopwindowUtil;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.SystemUIUtils;
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.ToastUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view for MineWebViewActvivityPersenter and as its own click, long-click,
 * page-change and download listener, so most toolbar and popup buttons end up in onClick.
 */
public class MineWebViewActvivity extends BaseActivity<MineWebViewActvivityPersenter> implements MineWebViewActvivityViews,View.OnLongClickListener, WebPageChangedLisenter, HttpDownLoadListener,View.OnClickListener {

    @BindView(R.id.activity_mine_webview)
    WebView webView;
    @BindView(R.id.activity_mine_webview_back)
    ImageView back;
    @BindView(R.id.activity_mine_webview_collection)
    TextView collection;
    @BindView(R.id.activity_mine_webview_edit)
    TextView edit;
    @BindView(R.id.activity_mine_webview_set)
    TextView edit_set;
    @BindView(R.id.activity_mine_webview_up)
    ImageView up;
    @BindView(R.id.activity_mine_webview_down)
    ImageView down;
    @BindView(R.id.activity_mine_webview_play)
    ImageView playOrPause;
    @BindView(R.id.activity_mine_webview_title_contain)
    RelativeLayout title_contain;

    @BindView(R.id.activity_mine_webview_guji)
    ImageView guji;



    /**
     * Created in initedView and used for every request; getIntentData calls creatData on it, so
     * initedView must run first.
     */
    private MineWebViewActvivityPersenter persenter;
    @BindView(R.id.activity_mine_webview_orientation)
    Button orientation;
    private CustomProgress mDialog;
    @BindView(R.id.activity_mine_webview_back_touch)
    FrameLayout backTouch;
    @BindView(R.id.activity_mine_webview_collection_touch)
    FrameLayout collectionTouch;
    @BindView(R.id.activity_mine_webview_down_touch)
    FrameLayout downTouch;
    @BindView(R.id.activity_mine_webview_up_touch)
    FrameLayout upTouch;
    @BindView(R.id.activity_mine_webview_play_touch)
    FrameLayout playTouch;
    /**
     * Popup text size stored when the first confirm popup is built and reused for every later one;
     * 0 means not stored yet.
     */
    private float textSize = 0;
    /**
     * Width and height of the popup's pop_contain layout, stored on the first build and reused
     * later; size[0] == 0 means not stored yet.
     */
    private int[] size = new int[2];

    private PopupWindow popup_one;
    private CustomPopupWindow popupWindow;
    private CustomPopupWindow permissionPop;
    //传过来的网址
    private String webUrl;
    private String id;
    private String type;
    /**
     * Whether the page is already collected; starts from the "cancle" extra and flips on collect
     * or cancel success, so toggleCollection can choose between collecting and asking to cancel.
     */
    private boolean iSCanle = false;
    private AudioManager audioManager;
    //是否正在自动滚动
    private boolean isScroll = false;

    /**
     * Pixels added per 16 ms tick in "777" mode, between 0.2 and 2.0 in steps of 0.2; the default
     * 0.4 shows as 2X because showSixLineScrollSpeed multiplies by 5.
     */
    private float sixLineScrollSpeed = 0.4f;
    /**
     * Keeps the fraction of a pixel left over between ticks, so speeds below one pixel per tick
     * still move the page.
     */
    private float sixLineScrollAccumulated = 0f;

    private static final int REQUEST_SIX_LINE_SETTINGS = 1006;
    private static final float SIX_LINE_SCROLL_MIN_SPEED = 0.2f;
    private static final float SIX_LINE_SCROLL_MAX_SPEED = 2.0f;
    private static final float SIX_LINE_SCROLL_SPEED_STEP = 0.2f;
    private static final int SIX_LINE_SCROLL_INTERVAL_MS = 16;
    /**
     * Bounds of the 40 to 240 tempo range built in initGidePopWindow.
     */
    private static final int MAX_TEMPO = 240;
    private static final int MIN_TEMPO = 40;
    /**
     * Bound to the main looper because the runnable reads and scrolls the WebView, which has to be
     * touched on the UI thread.
     */
    private final Handler sixLineScrollHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs one auto-scroll step and posts itself again every 16 ms until it reaches the bottom or
     * until isScroll or the "777" mode is turned off.
     */
    private final Runnable sixLineScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked on every tick, so clearing isScroll or leaving "777" mode ends the loop even
            // if a post is still queued.
            if (!isScroll || !isSixLineScore()) {
                return;
            }
            float contentHeight = webView.getContentHeight();
            // Content height is in CSS pixels, so it is scaled by the zoom and reduced by the
            // visible height; for example content 2000 at scale 1.5 in an 800 px view gives a
            // limit of 3000 - 800 = 2200, and it is clamped to 0 for pages shorter than the view.
            int maxScroll = Math.max(0, Math.round(contentHeight * webView.getScale()) - webView.getHeight());
            // At the bottom, scrolling stops and the icon goes back to play, so the next tap
            // starts a new run.
            if (webView.getScrollY() >= maxScroll) {
                stopSixLineAutoScroll();
                playOrPause.setImageResource(R.mipmap.play_black);
                return;
            }
            sixLineScrollAccumulated += sixLineScrollSpeed;
            // Only whole pixels are scrolled; at speed 0.4 the total goes 0.4, 0.8, 1.2, so the
            // third tick scrolls 1 px and keeps 0.2 for the next tick.
            int scrollY = (int) sixLineScrollAccumulated;
            if (scrollY != 0) {
                webView.scrollBy(0, scrollY);
                sixLineScrollAccumulated -= scrollY;
            }
            sixLineScrollHandler.postDelayed(this, SIX_LINE_SCROLL_INTERVAL_MS);
        }
    };


    @BindView(R.id.activity_mine_webview_permission_all)
    LinearLayout permissionAll;
    @BindView(R.id.activity_mine_webview_permission_start)
    TextView permissionStart;
    /**
     * Read again from shared preferences in every onResume.
     */
    private String netToken;//网络验证token
    private String groupId = "";//用户组id
    /**
     * Read from the "catId" extra.
     */
    private String catId="";
    /**
     * Category from the "constCate" extra; it picks the scroll mode and the settings menu, and the
     * default "2" is replaced by the extra, which may be null.
     */
    private String constCate="2";
    /**
     * Title sent along with collect and cancel requests.
     */
    private String constTitle="";
    private PopupWindow popupWindowGide;
    private CustomPopupWindow loginPop;
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread; the download callback posts here to add the saved file to the gallery.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only kind handled, and obj holds the local path of the downloaded
            // image.
            if(msg.what == 1){
                String pic = (String)msg.obj;
                String [] split = pic.split("/");
                // The gallery title is the last path segment, so "/a/b/c.jpg" becomes "c.jpg".
                String fileName = split[split.length-1];
                Log.i("","######fileName:"+fileName);
                try {
                    MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), pic, fileName, null);
                }  catch (FileNotFoundException e) {
                    Log.i("","################eee:"+e);
                    e.printStackTrace();
                    return;
                }
                // A media scan is requested for the file URI and a success toast is shown, only
                // once insertImage has not thrown.
                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + pic)));
                ToastUtil.getlongToast(MineWebViewActvivity.this,"图片保存图库成功").show();
            }
        }
    };


    /**
     * 初始化请求权限的弹窗
     */
    private void initPermissionPop() {
        // The popup fills the whole screen, and both buttons go to onClick, which requests
        // permission 200 on confirm or only closes the popup on cancel.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_permission, null);
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.view = inflate;
        permissionPop = builder
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle_pm, this)
                .addViewOnclick(R.id.pop_confirm_pm, this)
                .isFocusable(true)
                .build();
    }
    //popwindow
    private void intedLoginPopwindow() {
        // Builds the login prompt shown when editing is tapped without a token; confirm posts a
        // JumpBean with state 3 on EventBus and then closes this screen.
        View inflate = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        String content =getResources().getString(R.string.fragment_search_login);

        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.view = inflate;
        loginPop = builder
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginPop.dismiss();
                    }
                })
                .addViewOnclick(R.id.pop_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginPop.dismiss();
                        JumpBean state=new JumpBean();
                        state.setState(3);
                        EventBus.getDefault().post(state);
                        finish();
                    }
                })
                .setContent(R.id.pop_content,content)
                .isFocusable(true)
                .build();
    }
    //type==2 会员提示，type==1 取消收藏确认
    private int popupType;
    /**
     * Rebuilds popupWindow every time it is called, because the text and the meaning of confirm
     * depend on the type; both buttons are handled in onClick.
     */
    private void intedPopwindow(int type){
        View inflate = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        popupType = type;
        String content =getResources().getString(type==2?R.string.video_memeber_tip:R.string.pop_content);
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.view = inflate;
        popupWindow = builder
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content,content)
                .isFocusable(true)
                .build();

        TextView pop_content= inflate.findViewById(R.id.pop_content);
        TextView pop_confirm= inflate.findViewById(R.id.pop_confirm);
        TextView pop_cancle= inflate.findViewById(R.id.pop_cancle);
        LinearLayout pop_contain= inflate.findViewById(R.id.pop_contain);

        pop_confirm.setText(type==2?"前去看看":"确定");

        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)pop_contain.getLayoutParams();

        // The popup layout is new on every call, so the size of the first build is saved and
        // applied to later builds, keeping every rebuild the same size after orientation changes.
        if(this.size[0]==0){
            this.size[0]=layoutParams.width;
            this.size[1]=layoutParams.height;
        }else{
            layoutParams.width=this.size[0];
            layoutParams.height=this.size[1];
            pop_contain.setLayoutParams(layoutParams);
        }

        if(this.textSize==0){
            float pixelSize = pop_content.getTextSize();
            // Always gives 16 for any nonzero text size, because pixelSize / (pixelSize / 16)
            // cancels out; later builds set all three texts to 16 sp.
            this.textSize=pixelSize/(pixelSize/16f);
        }else{
            pop_content.setTextSize(this.textSize);
            pop_confirm.setTextSize(this.textSize);
            pop_cancle.setTextSize(this.textSize);
        }


    }





    /**
     * 获取到intent数据
     */
    private void getIntentData() {
        // Has to run after initedView and the popup setup, because it uses the presenter and sets
        // up the collection button before loading the page.
        Intent intent = getIntent();
        if (intent != null) {
            webUrl = intent.getStringExtra("url");
            id = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
            catId=intent.getStringExtra("catId");
            // The result of this read is discarded, and guji is hidden further down in every case.
            intent.getBooleanExtra("guji",true);
            iSCanle = intent.getBooleanExtra("cancle",false);
            constTitle=intent.getStringExtra("constTitle");
            constCate =intent.getStringExtra("constCate");
            // With no type and no "777" mode there is nothing to collect, so the button is hidden;
            // "777" always shows it because it is used as the settings button.
            if (TextUtils.isEmpty(type) && !isSixLineScore()) {
                //不会有收藏
                collection.setVisibility(View.INVISIBLE);
            } else {
                collection.setVisibility(View.VISIBLE);
            }
            // An already collected page shows the cancel icon, but in "777" mode
            // applyTextScoreSettingsButtonStyle below replaces that background.
            if (iSCanle){
                //已经收藏了
                collection.setVisibility(View.VISIBLE);
                collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
            }
            guji.setVisibility(View.GONE);
            if(isSixLineScore()){
                applyTextScoreSettingsButtonStyle();
            }
            // Loading begins here, after all fields from the intent are set.
            persenter.creatData(webView, webUrl);
        }
        SystemUtil.print("##############webUrl:" + webUrl);
    }

    /**
     * Compares with the constant first, so a missing constCate extra (null) gives false instead of
     * throwing.
     */
    private boolean isSixLineScore() {
        return "777".equals(constCate);
    }

    /**
     * Makes the collection button a 28 dp centered text button with white text on the tab
     * background; collectSuccess and collectCancleSuccess leave its background alone in this mode.
     */
    private void applyTextScoreSettingsButtonStyle() {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) collection.getLayoutParams();
        layoutParams.width = Common.dip2px(this, 28);
        layoutParams.height = Common.dip2px(this, 28);
        layoutParams.gravity = Gravity.CENTER;
        collection.setLayoutParams(layoutParams);
        collection.setVisibility(View.VISIBLE);
        collection.setText("设置");
        collection.setTextSize(10);
        collection.setGravity(Gravity.CENTER);
        collection.setTextColor(Color.WHITE);
        collection.setBackgroundResource(R.drawable.sel_tab_3);
    }

    private void expandSixLineTouchTargets() {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initedView() {
        BaseApplication.addActivity(this);
        persenter = new MineWebViewActvivityPersenter(this);

        webView.setOnLongClickListener(this);
        backTouch.setOnClickListener(this);
        title_contain.setOnClickListener(this);
        collectionTouch.setOnClickListener(this);
        orientation.setOnClickListener(this);
        upTouch.setOnClickListener(this);
        downTouch.setOnClickListener(this);
        guji.setOnClickListener(this);
        edit.setOnClickListener(this);
        edit_set.setOnClickListener(this);
        permissionStart.setOnClickListener(this);
        playTouch.setOnClickListener(this);
        webView.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webPaeChage(url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                // Forwarding to the activity's own onPageStarted resets the scroll state whenever
                // a new page starts loading.
                MineWebViewActvivity.this.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MineWebViewActvivity.this.onPageFinished(view, url);
                // Runs after every finished load, because each new document needs its own
                // listeners.
                blockSixLineImagePreview(view);
            }
        });

        // The activity is passed as the long-click, page-change and download listener.
        persenter.initeWebView(webView, this, this, this);
        initPlayWork();
    }
    /**
     * Only in "777" mode, stops taps, middle clicks and context menus on images from reaching the
     * page, so images do not open a preview, while image links that look like video entries still
     * work.
     */
    private void blockSixLineImagePreview(WebView view) {
        if (!isSixLineScore()) {
            return;
        }
        // The window flag keeps the listeners from being added twice in one document; the
        // listeners use the capture phase so they run before the page's own handlers; isVideoEntry
        // joins id, class, href, title, alt and aria-label of the target and its ancestors and
        // lets the event through if any keyword matches.
        view.evaluateJavascript(
                "(function(){" +
                        "if(window.__sixLineImagePreviewBlocked){return;}" +
                        "window.__sixLineImagePreviewBlocked=true;" +
                        "function findImage(node){while(node&&node!==document){if(node.tagName==='IMG'){return node;}node=node.parentNode;}return null;}" +
                        "function isVideoEntry(node){var value='';while(node&&node!==document){value+=' '+(node.id||'')+' '+(node.className||'')+' '+(node.getAttribute&&node.getAttribute('href')||'')+' '+(node.getAttribute&&node.getAttribute('title')||'')+' '+(node.getAttribute&&node.getAttribute('alt')||'')+' '+(node.getAttribute&&node.getAttribute('aria-label')||'');node=node.parentNode;}return /(video|shipin|视频|播放|play|bilibili|youku|v\\.qq|douyin|kuaishou|mp4|chuanshipin)/i.test(value);}" +
                        "function block(event){var image=findImage(event.target);if(!image||isVideoEntry(event.target)){return;}event.preventDefault();event.stopPropagation();if(event.stopImmediatePropagation){event.stopImmediatePropagation();}return false;}" +
                        "document.addEventListener('click',block,true);" +
                        "document.addEventListener('auxclick',block,true);" +
                        "document.addEventListener('contextmenu',block,true);" +
                        "})();",
                null);
    }

    /**
     * Sets the title bar weight to 5 when OrientationUtils reports 1 (landscape) and to 2.5 when
     * it reports 0, and changes nothing for any other value.
     */
    private void initedTop() {
        //下面修改titile位置
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)title_contain.getLayoutParams(); //取标题栏当前的布局参数
        Button button = new Button(this);
        button.setLayoutParams(linearParams);

        // The orientation is read twice; when it reports neither 0 nor 1, the layout params are
        // applied again without a change.
        if (OrientationUtils.getLandOrPortrait(this)==1){
            linearParams.weight = 5;// 横屏时标题栏权重设为5

        }else if (OrientationUtils.getLandOrPortrait(this)==0){
            linearParams.weight = 2.5f;// 竖屏时标题栏权重设为2.5

        }
        title_contain.setLayoutParams(linearParams); //使设置好的布局参数应用到标题栏
    }


    @Override
    public MineWebViewActvivityPersenter buildPresenter() {
        return new MineWebViewActvivityPersenter(this);
    }

    /**
     * 关闭加载进度条
     */
    @Override
    public void closeProgressDialog() {
        //关闭dialog
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 收藏成功
     */
    @Override
    public void collectSuccess() {
        if (!isSixLineScore()) {
            collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
        }
        iSCanle = true;
        ToastUtil.getlongToast(this,"收藏成功").show();
    }

    /**
     * 取消收藏成功
     */
    @Override
    public void collectCancleSuccess() {
        if (!isSixLineScore()) {
            collection.setBackground(getResources().getDrawable(R.drawable.collect_selector));
        }
        iSCanle = false;
        ToastUtil.getlongToast(this,"取消收藏成功").show();
    }

    /**
     * 显示加载进度条
     */
    @Override
    public void showProgressDialog() {
        // Any open dialog is closed first, so the field refers to one dialog at most; cancelling
        // with back clears the field through the listener.
        closeProgressDialog();
        //显示dialog
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }

    @Override
    public int getLayoutId() {


        return R.layout.activity_mine_webview;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation at start is locked before super.onCreate so the screen does not rotate
        // while this page is open; toggleOrientation is the only way it changes later.
        boolean isLandscape=getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE;
        // 根据当前方向锁定屏幕方向
        if (isLandscape==true){
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // In landscape the window is made fullscreen with no title; window features have to be
            // requested before content is added, which is why this runs ahead of super.onCreate.
            hideWindowFlags();
            // 关闭切换动画
            overridePendingTransition(0, 0);

        }else {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        super.onCreate(savedInstanceState);
        SystemUIUtils.hideBottomUIMenu2(this);
        SystemUtil.print("#############MineWebViewActvivity");

        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.common_white),true);
        // The order matters: initedView creates the presenter and listeners, the two popup builds
        // make sure popupWindow and loginPop exist (onPause and onClick use them), and only then
        // does getIntentData start loading.
        initedView();
        intedPopwindow(2);
        intedLoginPopwindow();
        getIntentData();
        // The ad dialog is offered only on a fresh start in "777" mode, not after a restore such
        // as a rotation.
        if (savedInstanceState == null && isSixLineScore()) {
            FolkAdDialog.maybeShow(this);
        }
        // Runs after getIntentData so constCate is known when choosing fullscreen.
        updateSixLineStatusBar(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Any type extra turns on the rhythm controls, and the settings button stays hidden in
        // "777" mode, which has its own settings screen.
        if(!TextUtils.isEmpty(type)){
            guInitView();
            edit_set.setVisibility(isSixLineScore() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape "777" pages are fullscreen, everything else gets the white status bar back.
        updateSixLineStatusBar(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void hideWindowFlags() {
        //隐藏底部虚拟按键栏
        SystemUIUtils.hideBottomUIMenu2(this);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 从网址中截取帖子id
     * @param url
     * @return
     */
    public String dealWithUrl(String url){
        String tid = "";
        try{
            tid = url.split("-")[1];
        }catch (Exception e){
            e.printStackTrace();
        }
        return tid;
    }

    /**
     * 当前页面网址发生改变
     *
     * @param url
     */
    @Override
    public void webPaeChage(String url) {

        System.out.println("############webPaeChage.url:"+url);
        // A URL containing "thread" is checked first, so it always opens the detail screen with
        // the id taken from the URL, even if it also contains "chuanshipin".
        if (url.contains("thread")){
            //详情界面网址
            String tid = dealWithUrl(url);
            Intent intent = new Intent(MineWebViewActvivity.this,VideoDeatilActivity.class);
            System.out.println("############webPaeChage.tid:"+tid);
            intent.putExtra("tid",tid);
            startActivity(intent);
            return;
        }
        // "chuanshipin" URLs are loaded in this same WebView; any other URL is ignored here.
        if (url.contains("chuanshipin")){
            webView.loadUrl(url);

        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // popupWindow is built in onCreate, so this check is run on an existing popup.
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }


    /**
     * The menu is built once and reused; the edit entry shows only for constCate "2", and the
     * settings button that opens it is hidden in "777" mode.
     */
    public void showSetPup() {
        if(popup_one == null){
            View popup = View.inflate(this, R.layout.popup_mine_set, null);
            TextView tvEdit = popup.findViewById(R.id.tv_pup_edit);
            tvEdit.setOnClickListener(this);
            if (TextUtils.isEmpty(constCate)||!constCate.equals("2")){
                tvEdit.setVisibility(View.GONE);
            }else {
                tvEdit.setVisibility(View.VISIBLE);
            }
            popup.findViewById(R.id.tv_pup_change).setOnClickListener(this);
            // 108 dp wide and focusable, so a tap outside closes it together with the transparent
            // background set below.
            popup_one = new PopupWindow(popup, Common.dip2px(this,108), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popup_one.setFocusable(true);
        popup_one.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup_one.setOutsideTouchable(true);

        popup_one.showAsDropDown(edit_set);
    }

    /**
     * 竖屏与横屏切换按钮
     */
    private void toggleOrientation() {
        // 1 is read as landscape, as in initedTop, so every call switches to the other
        // orientation.
        if (OrientationUtils.getLandOrPortrait(MineWebViewActvivity.this) == 1) {

            OrientationUtils.setPortrait( MineWebViewActvivity.this);
        } else {
            OrientationUtils.setLandSpace( MineWebViewActvivity.this);
        }
        initedTop();
        // Rebuilding with type 1 sets popupType to 1, so a confirm tap in the shared popup
        // afterwards cancels the collection.
        intedPopwindow(1);
        if (popup_one != null && popup_one.isShowing()) {
            popup_one.dismiss();
        }
    }

    /**
     * Also started from the "777" settings screen through onActivityResult.
     */
    private void toggleCollection() {
        if (!iSCanle) {//判断是否已收藏
            // A missing token only shows a toast; nothing is sent to the server.
            if (TextUtils.isEmpty(Constant.token)) {
                ToastUtil.getlongToast(this, "请登录后收藏").show();
            } else {
                // "1" asks the presenter to collect; the result arrives in collectSuccess, and the
                // dialog is closed by the load callbacks.
                persenter.collectUrl("1", id, constTitle, constCate);//收藏
                showProgressDialog();
            }
        } else {//已收藏，弹出取消收藏确认
            // Rebuilt with type 1 right before showing, so confirm means cancel even after the
            // membership prompt was the last one built.
            intedPopwindow(1);
            popupWindow.showAtLocation(collection, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_mine_webview_back_touch:
                exit();
                break;
            case R.id.activity_mine_webview_collection_touch:
                // In "777" mode this button opens the settings screen, whose choices come back
                // through onActivityResult.
                if (isSixLineScore()) {
                    openSixLineSettings();
                } else {
                    toggleCollection();
                }
                break;
            case R.id.tv_pup_change:
            case R.id.activity_mine_webview_orientation:
                toggleOrientation();
                break;
            case R.id.activity_mine_webview_down_touch:
                // "777" only changes the local speed; the other modes call a page function and
                // show a separate counter from subSpeed that does not read the page's real speed.
                if (isSixLineScore()) {
                    speedDownSixLineScroll();
                    showSixLineScrollSpeed();
                    break;
                }
                // Category "2" uses evaluateJavascript and named functions, other categories load
                // a javascript: URL.
                if("2".equals(constCate)){
                    webView.evaluateJavascript("javascript:playScoreSubFun()",null);
                    ToastUtil.getToast(this,"滚屏速度 "+subSpeed()).show();
                }else{
                    webView.loadUrl("javascript:sub()");
                    ToastUtil.getToast(this,"滚屏速度 "+subSpeed()).show();
                }
                break;
            case R.id.activity_mine_webview_up_touch:
                if (isSixLineScore()) {
                    speedUpSixLineScroll();
                    showSixLineScrollSpeed();
                    break;
                }
                if("2".equals(constCate)){
                    webView.evaluateJavascript("javascript:playScoreAddFun()",null);
                    ToastUtil.getToast(this,"滚屏速度 "+addSpeed()).show();
                }else{
                    webView.loadUrl("javascript:plus()");
                    ToastUtil.getToast(this,"滚屏速度 "+addSpeed()).show();
                }

                break;
            //播放
            case R.id.activity_mine_webview_play_touch:
                Log.e("jiejie", "========"+constCate);
                // The native scroller is started or stopped, and the icon shows the action the
                // next tap will do.
                if (isSixLineScore()) {
                    if (isScroll) {
                        stopSixLineAutoScroll();
                        playOrPause.setImageResource(R.mipmap.play_black);
                    } else {
                        startSixLineAutoScroll();
                        playOrPause.setImageResource(R.mipmap.pause);
                    }
                    break;
                }
                // For category "2" stopping calls stopAutoScroll; in other categories initialize()
                // is called for both starting and stopping.
                if (isScroll){

                    isScroll = false;
                    if("2".equals(constCate)){
                        webView.evaluateJavascript("javascript:stopAutoScroll()",null);
                    }else{
                        webView.loadUrl("javascript:initialize()");
                    }
                    playOrPause.setImageResource(R.mipmap.play_black);
                    break;
                }
                isScroll = true;
                // The first start in this activity sets the page's speed to 10 for category "2";
                // isSpeedFirst is never cleared, so later starts keep what the user set.
                if (!isSpeedFirst){
                    isSpeedFirst=true;

                    if("2".equals(constCate)){
                        webView.evaluateJavascript("javascript:setScrollSpeed(10)",null);
                    }

                }

                if("2".equals(constCate)){
                    //简谱开始滚动
                    webView.evaluateJavascript("javascript:startScroll()",null);
                }else{
                    webView.loadUrl("javascript:initialize()");
                }
                playOrPause.setImageResource(R.mipmap.pause);
                break;
            case R.id.activity_mine_webview_guji:
                // The URL is reopened in the landscape or portrait activity to match the current
                // orientation, with "guji" false.
                if (OrientationUtils.getLandOrPortrait(this)==1){
                    intent = new Intent(this, MineWebViewLandActvivity.class);
                }else {
                    intent = new Intent(this, MineWebViewActvivity.class);
                }
                intent.putExtra("url", Constant.guji);
                intent.putExtra("guji", false);
                startActivity(intent);
                break;
            case R.id.tv_pup_edit:
            case R.id.activity_mine_webview_edit:
                // Without a token the login popup opens; with a token the editor opens for this
                // id; in both cases the settings menu is closed.
                if (TextUtils.isEmpty(Constant.token)) {
                    loginPop.showAtLocation(collection, Gravity.CENTER, 0, 0);

                } else {
                    Intent publicIntent = new Intent(this,PublicActivity.class);
                    publicIntent.putExtra("aid",id);
                    startActivity(publicIntent);
                }
                if (popup_one!=null&&popup_one.isShowing()){
                    popup_one.dismiss();
                }

                break;
            case R.id.pop_confirm:
                // popupType 1 sends "0" to cancel the collection; any other value opens the
                // membership page for the current orientation and closes this one.
                if (popupType==1) {
                    if(popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                    persenter.collectUrl("0", id, constTitle, constCate);//取消收藏
                    showProgressDialog();
                } else {
                    Intent memberIntent;
                    if (OrientationUtils.getLandOrPortrait(this)==1){
                        memberIntent = new Intent(MineWebViewActvivity.this, MemberLandActivity.class);
                    }else {
                        memberIntent = new Intent(MineWebViewActvivity.this, MemberActivity.class);
                    }
                    startActivity(memberIntent);
                    finish();
                }
                 break;
            case R.id.activity_mine_webview_permission_start:
                //启动应用设置页面
                Intent settingsIntent = new Intent();
                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(settingsIntent);
                break;
            case R.id.pop_confirm_pm:
                if (permissionPop.isShowing())
                    permissionPop.dismiss();
                // Asks for permission with request code 200, which onRequestPermissionsResult
                // handles.
                PermissionUtils utils = new PermissionUtils(this);
                utils.needPermission(200);
                break;
            case R.id.pop_cancle_pm:
                if (permissionPop.isShowing())
                    permissionPop.dismiss();
                break;
            case R.id.pop_cancle:
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                break;
            case R.id.activity_mine_webview_set:
                if (!isSixLineScore()) {
                    showSetPup();
                }
                break;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP :
                    upAudio();
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN :
                    downAudio();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);

    }

    //按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:        //处理返回键
                exit();
                break;
        }
        return true;
    }

    /**
     * 降低音量
     */
    private void downAudio() {

        // audioManager is set in initPlayWork during initedView, before any key can arrive.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 提高音量
     */
    private void upAudio() {
        // 调整媒体音量并显示系统音量条
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
    }
    //网页能后退则后退，否则关闭页面
    private void exit() {
        // Back moves through the WebView history first and closes the activity only when no
        // history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 页面开始加载时停止自动滚动并重置播放按钮
     *
     * @param view
     * @param url
     * @param favicon
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        SystemUtil.print("############onPageStarted");
        if (isSixLineScore()) {
            stopSixLineAutoScroll();
        } else {
            isScroll = false;
        }
        playOrPause.setImageResource(R.mipmap.play_black);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    /**
     * 请求数据加载失败，关闭进度框
     */
    @Override
    public void onLoadFailed() {
        closeProgressDialog();
    }
    @Override
    public void onNewIntent(Intent intent) {//重新给webview里面添加URL

        // A null intent data or scheme throws inside the try and is only logged; only http and
        // https URIs are loaded.
        super.onNewIntent(intent);
        try {
            Uri data = intent.getData();
            String scheme = data.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                webView.loadUrl(data.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 开始加载数据
     */
    @Override
    public void onStartLoad() {
        //显示加载进度
        showProgressDialog();
    }

    /**
     * 加载数据结束
     *
     * @param data
     */
    @Override
    public void onSuccess(String data) {
        //加载成功执行该方法
        closeProgressDialog();
    }

    /**
     * 加载数据失败
     */
    @Override
    public void onFailed() {
        //加载失败执行该方法
        closeProgressDialog();
        ToastUtil.getlongToast(this,getResources().getString(R.string.connect_error)).show();
    }

    /**
     * 更新用户组id
     *
     * @param detailInfo
     */
    @Override
    public void updateUserInfo(MemberBean.Data detailInfo) {

        groupId = detailInfo.getGroupid();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                //是否有存储权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   // The grant is the only path that saves the pending image; a denial shows the
                   // panel that opens app settings.
                   downloadPic();
                    permissionAll.setVisibility(View.GONE);
                } else {
                    permissionAll.setVisibility(View.VISIBLE);
                    ToastUtil.getlongToast(this, "无存储权限，无法下载图片").show();
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        SystemUtil.print("#############onLongClick");
        // getWriteStorage always returns true, so a long press goes straight to downloadPic, and
        // returning true consumes the event.
        if (getWriteStorage()){
            downloadPic();
        }else {
            initPermissionPop();
            permissionPop.showAtLocation(collection, Gravity.CENTER, 0, 0);
        }
        return true;
    }

    /**
     * 下载图片
     * 判断长按图片的类型并弹出对话框
     */

    private void downloadPic() {
        SystemUtil.print("#############downloadPic");
        // The hit test shows what was last touched; only plain images and image links open the
        // save popup, and getExtra then gives the image URL.
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        SystemUtil.print("#############getType"+hitTestResult.getType());
        //如果是图片类型或者是带有图片链接的类型
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            //弹出保存图片的对话框

            PopupWindow pop = PopwindowUtil.getInstance().makePopupWindow(this, new PopClickLisenter() {
                @Override
                public void cancle() {

                }

                @Override
                public void confirm() {
                    DownPicUtil.downPic(hitTestResult.getExtra(), new DownPicUtil.DownFinishListener() {
                        @Override
                        public void getDownPath(String path) {//下载完成后交给handler写入图库，结果为文件路径
                            Log.i("","######pic:"+path);
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = path;
                            // The callback may not run on the UI thread, so the path goes through
                            // handler message 1 for gallery insertion and the toast.
                            handler.sendMessage(msg);

                        }
                    });

                }
            });
            pop.showAtLocation(webView, Gravity.CENTER,0,0);

        }
    }



    /**
     * Always returns true, so the permission popup and the panel checks in onResume never find
     * storage missing.
     */
    public boolean getWriteStorage() {
        return true;
    }
/**
 * 初始化音量控制
 */
    private void initPlayWork() {

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * 保存状态
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView state is saved together with the activity state so its history survives
        // being recreated.
        webView.saveState(outState);
    }

    /**
     * 恢复状态
     *
     * @param inState
     */
    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        webView.restoreState(inState);
    }

    @Override
    public void onDestroy() {
        // The scroll runnable and pending image messages are removed before teardown, so no
        // callback reaches a destroyed WebView.
        stopSixLineAutoScroll();
        sixLineScrollHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        closeProgressDialog();
        // Stops rhythm playback and bumps the token, so an unfinished beat or a loop from an
        // earlier run ends; the executor only exists when guInitView ran.
        stopRhythmPlayback();
        if(executorService != null){
            executorService.shutdownNow();
        }
        //移除栈内Activity
        BaseApplication.removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        netToken = SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, "");
        //权限申请页面显示
        if (permissionAll.getVisibility() == View.VISIBLE && getWriteStorage()) {
            permissionAll.setVisibility(View.GONE);
        }
    }

    private void showSixLineScrollSpeed() {
        // The speed times 5 is rounded, so the steps from 0.2 to 2.0 show as 1X to 10X, and
        // rounding also hides float drift such as 0.6000001.
        ToastUtil.getToast(this, "滚屏速度 " + Math.round(sixLineScrollSpeed * 5.0f) + "X").show();
    }

    private void openSixLineSettings() {
        Intent intent = new Intent(this, SixLineSettingsActivity.class);
        intent.putExtra(SixLineSettingsActivity.EXTRA_IS_LANDSCAPE, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // The current orientation is passed so the settings screen can match it; only results with
        // RESULT_OK and data are acted on.
        startActivityForResult(intent, REQUEST_SIX_LINE_SETTINGS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIX_LINE_SETTINGS && resultCode == RESULT_OK && data != null) {
            String action = data.getStringExtra(SixLineSettingsActivity.EXTRA_ACTION);
            // The returned action runs the same code as the toolbar buttons, so collecting and
            // rotating behave the same from either place.
            if (SixLineSettingsActivity.ACTION_COLLECTION.equals(action)) {
                toggleCollection();
            } else if (SixLineSettingsActivity.ACTION_ORIENTATION.equals(action)) {
                toggleOrientation();
            }
        }
    }

    private void speedDownSixLineScroll() {
        // Clamped at 0.2, so from 0.4 two taps give 0.2 and then it stays there.
        sixLineScrollSpeed = Math.max(sixLineScrollSpeed - SIX_LINE_SCROLL_SPEED_STEP, SIX_LINE_SCROLL_MIN_SPEED);
    }

    private void speedUpSixLineScroll() {
        // Clamped at 2.0, ten steps above the minimum.
        sixLineScrollSpeed = Math.min(sixLineScrollSpeed + SIX_LINE_SCROLL_SPEED_STEP, SIX_LINE_SCROLL_MAX_SPEED);
    }

    private void startSixLineAutoScroll() {
        // A second start while running is ignored, so only one chain of posts exists.
        if (isScroll) {
            return;
        }
        isScroll = true;
        // Any queued tick is removed before posting again, so two loops never run together.
        sixLineScrollHandler.removeCallbacks(sixLineScrollRunnable);
        sixLineScrollHandler.post(sixLineScrollRunnable);
    }

    private void stopSixLineAutoScroll() {
        isScroll = false;
        // The leftover fraction is cleared so a new run begins from zero.
        sixLineScrollAccumulated = 0f;
        sixLineScrollHandler.removeCallbacks(sixLineScrollRunnable);
    }

    private void updateSixLineStatusBar(boolean isLandscape) {
        // Fullscreen only for "777" in landscape; all other cases clear it and bring back the
        // white status bar.
        if ("777".equals(constCate) && isLandscape) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        }
    }

    /**
     * 增加速度
     *
     * @return
     */
    int defSpeed=30;
    public int addSpeed(){
        // Taps from 30 give 35, 40, and so on up to 80, which then stays 80.
        defSpeed=defSpeed+5;
        if(defSpeed>80){
            defSpeed=80;
        }
        return defSpeed;
    }

    /**
     * 减少速度
     *
     * @return
     */
    public int subSpeed(){
        // Taps from 30 give 25, 20, and so on down to 5, which then stays 5.
        defSpeed=defSpeed-5;
        if(defSpeed<5){
            defSpeed=5;
        }
        return defSpeed;
    }

    //首次开始滚动时设置简谱滚动速度
    private boolean isSpeedFirst=false;

    /**
     * 设置添加背景透明底
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {

        // Sets the alpha of this window's attributes and turns on dimming of what is behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    //吉他
    private int currentTabID = 1;
    /**
     * Factor applied to every note time when not in listen mode; it is 1 until a tempo is chosen.
     */
    private float currentMultiple=1f;
    private BeginnerBeanCopy currentMusicBean;
    /**
     * Index of the next note to play in currentMusicBean, reset to 0 on a rest beat or at the end
     * of the list.
     */
    int currentTimePos=0;
    /**
     * In listen mode note times are used as stored, ignoring currentMultiple.
     */
    private boolean isShiTing=false;
    private volatile boolean isRunning = false;
    /**
     * Generation counter that grows on every start and stop; a beat or loop compares the value it
     * started with and ends once they differ.
     */
    private volatile int rhythmPlaybackToken = 0;
    private final Handler rhythmHandler = new Handler(Looper.getMainLooper());
    /**
     * Runnable posted by playScheduledBeat for the next beat; stopRhythmPlayback and
     * startMusicLesson remove it.
     */
    private final Runnable rhythmRunnable = new MineWebViewRunnable(this, 0);
    private SoundPoolManager soundPoolManager;
    private long timeDisposable=0;
    /**
     * Parsed data of the last loaded rhythm, kept so replaying the same name skips parsing.
     */
    private BeginnerBeanCopy currentOldBean;
    View.OnClickListener guOnClick =new ClickRouter(this,4);
    private TextView tvGuA;
    private TextView tvGuB;
    private TextView tvGuSuDu;
    /**
     * Name of the asset that currentOldBean was parsed from; empty until the first load.
     */
    private String currentTab="";
    private ExecutorService executorService;
    /**
     * Last note passed to setPlayTimeMusic; playFirstRhythmBeat and musicWhileLock read 0 as the
     * end of the sequence.
     */
    private int lastNote=1;

    /**
     * Shows the two section buttons and the tempo button, sends their clicks through guOnClick,
     * and starts a background thread with MineWebViewRunnable type 1.
     */
    private void guInitView() {
        tvGuA = findViewById(R.id.tv_gu_a);
        tvGuB = findViewById(R.id.tv_gu_b);
        tvGuSuDu = findViewById(R.id.tv_gu_sudu);

        tvGuA.setVisibility(View.VISIBLE);
        tvGuB.setVisibility(View.VISIBLE);
        tvGuSuDu.setVisibility(View.VISIBLE);


        // Only created here, which is why onDestroy checks it for null before shutdown.
        executorService = Executors.newSingleThreadExecutor();
        soundPoolManager = SoundPoolManager.getInstance();

        tvGuA.setOnClickListener(guOnClick);
        tvGuB.setOnClickListener(guOnClick);
        tvGuSuDu.setOnClickListener(guOnClick);




        // Shows the default tempo of 100 before anything is chosen.
        tvGuSuDu.setText(String.valueOf(currentTempo));
        new Thread(new MineWebViewRunnable(this, 1)).start();
    }


    /**
     * Static entry point that loads all rhythm samples for the given activity.
     */
    public static void loadRhythmSamples(MineWebViewActvivity activity) {
        activity.loadSoundSamples();
    }

    /**
     * Binds sound ids 1 to 13 to the raw samples; setPlayTimeMusic then turns note numbers into
     * these ids.
     */
    private void loadSoundSamples() {
        soundPoolManager.loadSound(1, R.raw.kick);
        soundPoolManager.loadSound(2, R.raw.bell);
        soundPoolManager.loadSound(3, R.raw.snare);
        soundPoolManager.loadSound(4, R.raw.tom2);
        soundPoolManager.loadSound(5, R.raw.tom1);
        soundPoolManager.loadSound(6, R.raw.tom3);
        soundPoolManager.loadSound(7, R.raw.floor);
        soundPoolManager.loadSound(8, R.raw.openhh);
        soundPoolManager.loadSound(9, R.raw.closehh);
        soundPoolManager.loadSound(10, R.raw.ride);
        soundPoolManager.loadSound(11, R.raw.crashr);
        soundPoolManager.loadSound(12, R.raw.crashm);
        soundPoolManager.loadSound(13, R.raw.crashl);
    }

    /**
     * Chosen tempo in the tempo grid, 100 by default.
     */
    private int currentTempo = 100;

    /**
     * Parses the named asset only when it differs from the last one, then starts it from its first
     * note; any parse error or missing name is caught and ignored, so nothing plays.
     */
    private void againSetCurrentMusic(String assetName, boolean isShiTing){
        try {

            if (!assetName.equals(currentTab)){
                String json = AudioPlayerManager.getJsonDexToStr(assetName);
                Gson gson=new Gson();
                currentOldBean = gson.fromJson(json, BeginnerBeanCopy.class);
            }

            // The name is stored even when parsing failed, so a failed name keeps the previous
            // bean, and that bean plays again.
            currentTab=assetName;
            if (currentOldBean!=null){
                startMusicLesson(isShiTing,currentOldBean);
            }
        }catch (Exception e){

        }
    }

    /**
     * Builds a new bottom popup with one 3-column grid cell per tempo from 40 to 240 inclusive,
     * 201 cells in all, marking the one equal to currentTempo as selected.
     */
    private void initGidePopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_gide, null);
        popupWindowGide = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowGide.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowGide.setOutsideTouchable(true);
        popupWindowGide.setTouchable(true);
        popupWindowGide.setFocusable(true);
        popupWindowGide.setClippingEnabled(true);
        GridView gv = view.findViewById(R.id.grid_view);
        JpAdapterCopy jpAdapter = new JpAdapterCopy(this);
        gv.setNumColumns(3);
        gv.setAdapter(jpAdapter);
        List<ModelBean> items = new ArrayList<>();
        for (int i = MIN_TEMPO; i <= MAX_TEMPO; i++) {
            items.add(new ModelBean(currentTempo == i, i));
        }

        jpAdapter.setData(items);
        // Item clicks go through WebItemClickListener, which gets the list and adapter so the
        // selection can be shown.
        gv.setOnItemClickListener(new WebItemClickListener(this,items,jpAdapter,1));
        if(!popupWindowGide.isShowing()){
            popupWindowGide.showAtLocation(tvGuB, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Static entry point that forwards a tempo grid click to this activity.
     */
    public static void onGideItemSelected(MineWebViewActvivity activity, List items, JpAdapterCopy jpAdapter, AdapterView parent, View view, int position, long id) {
        activity.onTempoItemSelected(items, jpAdapter, parent, view, position, id);
    }

    /**
     * Marks only the clicked tempo as selected, redraws the grid, stores the value, recomputes the
     * time factor and closes the popup; a running pattern uses the new factor from its next beat
     * on.
     */
    private void onTempoItemSelected(List items, JpAdapterCopy jpAdapter, AdapterView parent, View view, int position, long id) {
        ModelBean item = (ModelBean) items.get(position);
        for (Object obj : items) {
            ((ModelBean) obj).setSelected(obj.equals(item));
        }
        jpAdapter.notifyDataSetChanged();
        currentTempo = item.getCount();
        resectCurrentBpm(false);
        popupWindowGide.dismiss();
    }

    private void resectCurrentBpm(boolean isInit) {
        tvGuSuDu.setText(String.valueOf(currentTempo));
        // With isInit the factor is 1; otherwise it comes from AudioPlayerManager.round with the
        // bean's bpm (100 when no bean is loaded) and the chosen tempo.
        currentMultiple=isInit? 1f : AudioPlayerManager.round(currentMusicBean != null ? currentMusicBean.getBpm() : 100, currentTempo);
    }

    /**
     * Static entry point for the posted runnable that plays the beat due now.
     */
    public static void runScheduledBeat(MineWebViewActvivity activity) {
        activity.playScheduledBeat();
    }

    /**
     * Plays every sound of the current note group, picks the next index and posts itself again
     * after that group's time, so the handler loop keeps going until isRunning is false.
     */
    private void playScheduledBeat() {
        if (!isRunning || currentMusicBean == null || currentMusicBean.getNotes() == null || currentMusicBean.getNotes().isEmpty()) {
            return;
        }
        // Keeps the index in range after the bean is replaced by a shorter one.
        if (currentTimePos >= currentMusicBean.getNotes().size()) {
            currentTimePos = 0;
        }
        BeginnerBeanCopy.DataNotes dataNotes = currentMusicBean.getNotes().get(currentTimePos);
        // Outside listen mode the time is scaled, so 500 ms with a factor of 0.8 waits 400 ms; a
        // null group waits 1 ms.
        long nextDelay = dataNotes == null ? 1 : (isShiTing ?
                dataNotes.getTime() :
                Double.valueOf(dataNotes.getTime() * currentMultiple).longValue());
        boolean hasRestBeat = false;
        if (dataNotes != null && dataNotes.getNote() != null) {
            for (int note : dataNotes.getNote()) {
                // A 0 in the group marks a rest: it is not played, and the index goes back to 0
                // after this beat.
                if (note == 0) {
                    hasRestBeat = true;
                } else {
                    setPlayTimeMusic(note, rhythmPlaybackToken);
                }
            }
        }
        currentTimePos++;
        // Wraps to the start at the end of the list or after a rest, so the pattern repeats.
        if (hasRestBeat || currentTimePos >= currentMusicBean.getNotes().size()) {
            currentTimePos = 0;
        }
        if (isRunning) {
            // At least 1 ms, so a zero or negative time never posts at once in a tight loop.
            rhythmHandler.postDelayed(rhythmRunnable, Math.max(1, nextDelay));
        }
    }

    /**
     * Static entry point that forwards rhythm control clicks from the click router.
     */
    public static void onRhythmControlClick(MineWebViewActvivity activity, View view) {
        activity.handleRhythmClick(view);
    }

    private void handleRhythmClick(View view) {
        if (view.getId() == R.id.tv_gu_a) {
            toggleRhythmSection(1);
        } else if (view.getId() == R.id.tv_gu_b) {
            toggleRhythmSection(2);
        } else if (view.getId() == R.id.img_gu_play) {
            // Play restarts the current section from the start, in normal mode.
            againSetCurrentMusic(currentTabID == 1 ? "吉他谱默认A" : "曾经的你_b", false);
        } else if (view.getId() == R.id.tv_gu_sudu) {
            initGidePopWindow();
        }
    }

    /**
     * Tapping the section that is playing stops it and clears both buttons; tapping any other
     * section, or one that is not playing, selects it and restarts with its asset.
     */
    private void toggleRhythmSection(int section) {
        boolean sameSectionRunning = isRunning
                && currentTabID == section
                && (section == 1 ? tvGuA.isSelected() : tvGuB.isSelected());
        if (sameSectionRunning) {
            stopRhythmPlayback();
            tvGuA.setSelected(false);
            tvGuB.setSelected(false);
            return;
        }
        currentTabID = section;
        tvGuA.setSelected(section == 1);
        tvGuB.setSelected(section == 2);
        // The earlier run is stopped before the new one loads, so its posted beat cannot play
        // notes from the new bean.
        stopRhythmPlayback();
        againSetCurrentMusic(section == 1 ? "吉他谱默认A" : "曾经的你_b", false);
    }

    /**
     * Clears timing and position, starts a new token so stale beats are ignored, drops a queued
     * beat, and plays the first beat right away.
     */
    private void startMusicLesson(boolean isShiTing, BeginnerBeanCopy bean) {
        this.currentMusicBean = bean;
        this.isShiTing = isShiTing;
        timeDisposable = 0;
        currentTimePos = 0;
        rhythmPlaybackToken++;
        rhythmHandler.removeCallbacks(rhythmRunnable);
        isRunning = true;
        playScheduledBeat();
    }

    /**
     * Plays group 0 at once; if its last note is 0 the next index is 0, otherwise 1; without notes
     * playback is stopped.
     */
    private void playFirstRhythmBeat() {
        if (currentMusicBean != null && currentMusicBean.getNotes() != null && !currentMusicBean.getNotes().isEmpty()) {
            lastNote = 1;
            setTimeDisposable(0);
            currentTimePos = lastNote == 0 ? 0 : 1;
            return;
        }
        stopRhythmPlayback();
    }

    /**
     * Restarts the current section from its first note.
     */
    private void playOverMusic() {
        //再次播放
        againSetCurrentMusic(currentTabID==2?"曾经的你_b":"吉他谱默认A", false);
    }

    private void setTimeDisposable(int groupIndex) {
        setTimeDisposable(groupIndex, rhythmPlaybackToken);
    }

    /**
     * Plays the group at groupIndex only while the run that called it is still current, and sets
     * timeDisposable to its time (scaled unless in listen mode); an index out of range does
     * nothing.
     */
    private void setTimeDisposable(int groupIndex, int playbackToken) {
        if (!isRunning || playbackToken != rhythmPlaybackToken) {
            return;
        }
        if (currentMusicBean == null || currentMusicBean.getNotes() == null || groupIndex < 0 || groupIndex >= currentMusicBean.getNotes().size()) {
            return;
        }
        BeginnerBeanCopy.DataNotes dataNotes = currentMusicBean.getNotes().get(groupIndex);
        if (dataNotes != null) {
            timeDisposable = isShiTing ? currentMusicBean.getNotes().get(groupIndex).getTime() : Double.valueOf(currentMusicBean.getNotes().get(groupIndex).getTime()*currentMultiple).longValue();
            int[] notes = dataNotes.getNote();
            for (int note : notes) {
                // A 0 note stops playback and bumps the token inside setPlayTimeMusic, so this
                // check ends the loop before any later notes in the group.
                if (!isRunning || playbackToken != rhythmPlaybackToken) {
                    return;
                }
                setPlayTimeMusic(note, playbackToken);
            }
        }

    }

    /**
     * Busy-waits until timeDisposable ms have passed, plays the group at currentTimePos, and moves
     * on unless the last note was 0; it ends when playback stops or a newer run begins.
     */
    private void musicWhileLock(int playbackToken) {
        long startTime = System.currentTimeMillis();
        while (isRunning && playbackToken == rhythmPlaybackToken) {
            try {
                long now = System.currentTimeMillis();
                if (now - startTime < timeDisposable) {
                    continue;
                }
                startTime = now;
                setTimeDisposable(currentTimePos, playbackToken);
                if (!isRunning || playbackToken != rhythmPlaybackToken) {
                    break;
                }
                if (lastNote != 0) {
                    // The index does not move after a 0, because setPlayTimeMusic has already
                    // restarted the sequence.
                    currentTimePos++;
                }
            } catch (Exception e) {
                Thread.currentThread().interrupt();
                break;
            }

        }
    }

    /**
     * 播放音符对应的声音，音符0表示播放结束并重新开始
     *
     * @param note
     */
    private void setPlayTimeMusic(int note, int playbackToken) {
        // Stored before the switch so callers can see whether the group ended with 0, even for
        // notes that are not mapped.
        lastNote = note;
        int soundId;
        switch (note) {
            // Only the current run may restart: it stops playback and reloads the current section
            // from its first note.
            case 0:
                if (isRunning && playbackToken == rhythmPlaybackToken) {
                    stopRhythmPlayback();
                    playOverMusic();
                }
                return;
            // Note numbers are mapped to the ids bound in loadSoundSamples, for example note 2
            // plays id 3 (snare) and note 7 plays id 2 (bell); 13 and any unlisted value play
            // nothing.
            case 1:
                soundId = 1;
                break;
            case 2:
                soundId = 3;
                break;
            case 3:
                soundId = 5;
                break;
            case 4:
                soundId = 4;
                break;
            case 5:
                soundId = 6;
                break;
            case 6:
                soundId = 7;
                break;
            case 7:
                soundId = 2;
                break;
            case 8:
                soundId = 11;
                break;
            case 9:
                soundId = 12;
                break;
            case 10:
                soundId = 10;
                break;
            case 11:
                soundId = 8;
                break;
            case 12:
                soundId = 9;
                break;
            case 14:
                soundId = 1;
                break;
            default:
                return;
        }
        playSoundPools(null, soundId);
    }

    private void playSoundPools(View view, int sound){

        soundPoolManager.playSound(sound);

    }

    /**
     * Clears the running flag, bumps the token so pending beats and loops from this run end,
     * removes the queued beat and silences the pool; the null check covers screens where
     * guInitView never ran.
     */
    private void stopRhythmPlayback() {
        isRunning = false;
        rhythmPlaybackToken++;
        rhythmHandler.removeCallbacks(rhythmRunnable);
        if (soundPoolManager != null) {
            soundPoolManager.stopAllSounds();
        }
    }

}
