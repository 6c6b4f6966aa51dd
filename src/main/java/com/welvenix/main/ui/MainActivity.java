/*
 * Hosts the app's main screen, where a bottom RadioGroup of tabs drives a pager of four fragments
 * that cannot be swiped. When the orientation changes, it resizes the content area, toggles
 * fullscreen and passes the change down to each fragment. onCreate runs a fixed order: view setup
 * and EventBus registration, then the fragments and pager (which selects the first tab), then the
 * login popup, then background fetches for a tip text, a stored play type and the user's city,
 * which write into shared static fields. A JumpBean event, including the one posted by the popup's
 * confirm button, becomes a handler message that selects the fourth tab. Back presses go through a
 * two-press exit that uses a static flag, which a delayed handler message resets.
 */
package com.welvenix.main.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.main.R;
import com.welvenix.main.adapter.BottomPagerAdapter;
import com.welvenix.main.bean.JumpBean;
import com.welvenix.main.bean.TipBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.CollectFragment;
import com.welvenix.main.fragment.HomeFragment;
import com.welvenix.main.fragment.JiaoChengFragment;
import com.welvenix.main.fragment.MineFragment;
import com.welvenix.main.fragment.SearchFragment;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.manager.SvgResourceRepository;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;
import com.welvenix.main.ui.customview.CustomPopupWindow;
import com.welvenix.main.ui.customview.NoScrollViewPager;
import com.welvenix.main.utils.NetUtils;
import com.welvenix.main.utils.NeteaseMusicUtils;
import com.welvenix.main.utils.OrientationUtils;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the tab buttons, the permission button and the popup
 * buttons, and as the RadioGroup listener that maps tab ids to pager pages.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.activity_main_bottom_all)
    RadioGroup all;

    @BindView(R.id.activity_main_bottom_home)
    RadioButton home;

    @BindView(R.id.activity_main_bottom_jiao_cheng)
    RadioButton jiao_cheng;

    @BindView(R.id.activity_main_bottom_search)
    RadioButton search;

    @BindView(R.id.activity_main_bottom_conlect)
    RadioButton conlect;

    @BindView(R.id.activity_main_bottom_mine)
    RadioButton mine;

    @BindView(R.id.activity_main_contain)
    LinearLayout container;

    @BindView(R.id.activity_main_pager)
    NoScrollViewPager mPager;

    @BindView(R.id.activity_main_bottom_public)
    LinearLayout publicQp;

    @BindView(R.id.activity_main_permission_all)
    LinearLayout permission_all;

    @BindView(R.id.activity_main_permission_start)
    TextView start;

    private List<Fragment> fragments;//放置fragment

    private BottomPagerAdapter mAdapter;//适配器

    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    private HomeFragment homeFragment;//首页

    private JiaoChengFragment jiaoChengFragment;//教程

    private CollectFragment collectFragment;//收藏

    private MineFragment mineFragment;//我的

    private SearchFragment searchFragment;//搜索

    private CustomPopupWindow popupWindow;//登录弹出框

    /**
     * Static, so every instance of this activity shares it; true means a first back press happened
     * less than 2000 ms ago.
     */
    private static boolean isExit = false; // 定义一个变量，来标识是否退出

    /**
     * Public and static so other code can read it; keeps its preset value until getIpCity replaces
     * it with the city from a successful response.
     */
    public static String main_city = "合肥";

    /**
     * Created during construction on the main thread, so its messages run there and may touch
     * views; what 0 closes the double-back window, and what 1 checks the mine tab, which through
     * onCheckedChanged shows pager page 3.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isExit = false;
                    break;
                case 1:
                    mine.setChecked(true);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final BasePresenter buildPresenter() {
        return null;
    }


    /**
     * 初始化登录弹出框
     */
    private void intedPopwindow() {
        // Inflated with no parent; the builder then sizes the popup to the full screen width and
        // height.
        View layout = LayoutInflater.from(this)
                .inflate(R.layout.popwindow_cancle, null);
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        String title = getResources().getString(R.string.fragment_search_login);
        builder.view = layout;
        // Both popup buttons route to this activity's onClick, and the content view shows the
        // login prompt string.
        popupWindow = builder.widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm,this)
                .setContent(R.id.pop_content, title)
                .isFocusable(true)
                .build();
    }

    /**
     * 获取当前用户的城市
     */
    private void getIpCity() {
        //访问网络
        NetUtils.getInstance().getDataAsynFromNet("https://my.ip.cn/json/", null, new NetUtils.MyNetCallImp() {
            @Override
            public void success(Call call, Response response) {
                try {
                    // Expects a JSON body with an integer code and a data object; only code 0
                    // updates main_city, so any other code, a read failure or a JSON parse
                    // failure leaves the previous value in place.
                    JSONObject result = new JSONObject(response.body().string());
                    int code = result.getInt("code");
                    if (code == 0) {
                        JSONObject dataObject = result.getJSONObject("data");
                        main_city = dataObject.optString("city");
                    }
                } catch (JSONException | IOException e) {

                }
            }
        });
    }

    private void initedView() {
        EventBus.getDefault().register(this);
        BaseApplication.addActivity(this);
        // Scales each button's top drawable to two thirds of its minimum size, e.g. a 48x48 icon
        // gets bounds 0,0,32,32. setCompoundDrawables keeps those bounds as given and drops any
        // left, right or bottom drawable. Each button must have a top drawable, or this loop
        // throws.
        RadioButton[] radioButtons = {home, conlect, jiao_cheng, search, mine};
        for (int i = 0; i < radioButtons.length; i++) {
            Drawable[] drawables = radioButtons[i].getCompoundDrawables();
            Rect r = new Rect(0, 0, drawables[1].getMinimumWidth() * 2 / 3, drawables[1].getMinimumHeight() * 2 / 3);
            drawables[1].setBounds(r);
            radioButtons[i].setCompoundDrawables(null, drawables[1], null, null);
        }
        // Must be attached before initFragment checks the first tab, or that first selection would
        // never reach onCheckedChanged.
        all.setOnCheckedChangeListener(this);

        start.setOnClickListener(this);
        // These buttons also sit in the RadioGroup, so one click both switches the page and, in
        // onClick, refreshes that fragment's data.
        mine.setOnClickListener(this);
        conlect.setOnClickListener(this);
        publicQp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //关闭登录弹出框
            case R.id.pop_cancle:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_confirm:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // This activity's own eventMessage subscriber receives the state-3 event and
                // switches to the mine tab.
                JumpBean jumpBean = new JumpBean();
                jumpBean.setState(3);
                EventBus.getDefault().post(jumpBean);
                break;

            //刷新我的页面数据
            case R.id.activity_main_bottom_mine:
                // mineFragment is created in initFragment, which onCreate runs before any click
                // can arrive.
                mineFragment.updateData();
                break;

            //刷新收藏页面数据
            case R.id.activity_main_bottom_conlect:
                collectFragment.updateData();
                break;

            //打开网易云音乐
            case R.id.activity_main_bottom_public:
                NeteaseMusicUtils.openSong(this);
                break;

            case R.id.activity_main_permission_start:
                intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens the system app-details screen for this package, where the user can grant
                // permissions.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                break;
        }
    }

    @Override
    public final void protectApp() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    public final boolean getWriteStorage() {
        return true;
    }

    public final boolean clearFragmentsTag() {
        return true;

    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 加载fragment
     */
    private void initFragment() {

        fragments = new ArrayList<>();

        mAdapter = new BottomPagerAdapter(getSupportFragmentManager());

        //禁止手动滑动
        mPager.setScanScroll(false);

        mPager.setAdapter(mAdapter);

        // A limit of 10 exceeds the four pages, so every page stays alive once created and keeps
        // its state across tab switches.
        mPager.setOffscreenPageLimit(10);

        // Each fragment is created only while its field is null, so a second call reuses the
        // existing instances.
        if (homeFragment == null) {

            homeFragment = new HomeFragment();

        }
        if (jiaoChengFragment == null) {

            jiaoChengFragment = new JiaoChengFragment();

        }
        if (searchFragment == null) {

            searchFragment = new SearchFragment();

        }
        if (collectFragment == null) {

            collectFragment = new CollectFragment();

        }
        if (mineFragment == null) {

            mineFragment = new MineFragment();

        }

        // List order sets the page indices: home 0, jiao cheng 1, collect 2, mine 3, matching the
        // cases in onCheckedChanged.
        fragments.add(homeFragment);
        fragments.add(jiaoChengFragment);
        fragments.add(collectFragment);
        fragments.add(mineFragment);
        // The adapter gets its pages first; then checking the group's first child fires
        // onCheckedChanged and shows page 0.
        mAdapter.setFragments(fragments);
        ((RadioButton) all.getChildAt(0)).setChecked(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to all fragments in the support manager, so each fragment must
        // check the request code itself; with no fragments it returns early.
        if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().size() <= 0) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取打赏提示信息
     */
    private void initData() {
        NetWorks.getTip(new CommonSubscriber<TipBean>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(TipBean tipBean) {
                // Only code 1 stores the tip text in Constant.tip; errors, a null bean and other
                // codes leave it unchanged.
                if (tipBean == null) {
                    return;
                }
                if (tipBean.getCode() == 1) {
                    Constant.tip = tipBean.getDashang();
                }
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.print("#############onCreate21212121");
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        // Order matters: initedView registers for EventBus and attaches the tab listener that
        // initFragment's first-tab selection relies on.
        initedView();
        initFragment();
        intedPopwindow();
        initData();
        //读取本地存储的播放类型
        SvgResourceRepository.startLoad(SharedPreferencesUtils.getStringData(MainActivity.this, "music_type", "1"));
        getIpCity();//尝试获取IP城市


    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        // Reads the orientation from the current resources rather than from newConfig; landscape
        // shrinks the content weight and hides the status bar, portrait restores both, and any
        // other value changes nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            SystemUtil.print("#############LANDSCAPE");
            setBoomWeight(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            SystemUtil.print("#############ORIENTATION_PORTRAIT");
            setBoomWeight(false);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onDestroy() {
        // Drops pending exit-timer and tab messages so none reach this activity after destruction;
        // unregistering balances the register call in initedView.
        handler.removeCallbacksAndMessages(null);
        isExit = false;
        super.onDestroy();
        BaseApplication.removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(JumpBean messageEvent) {
        SystemUtil.print("############messageEvent：" + messageEvent.getState());
        // Any state except -1 switches tabs; posting through the handler defers the switch to a
        // later main-loop pass instead of running it inside event delivery.
        if (messageEvent.getState() != -1) {
            //主动切换到我的模块
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 设置底部导航的权重
     *
     * @param state true 横屏
     */
    public final void setBoomWeight(boolean state) {
        //横屏/竖屏设置状态栏
        updateStatusBarVisibility(state);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        // The content container's layout weight is 6 in landscape and 13 in portrait, which
        // changes its share relative to its siblings.
        params.weight = state ? 6 : 13;
        container.setLayoutParams(params);
        //为对应模块设置横屏还是竖屏
        if (this.homeFragment != null && homeFragment.isAdded()) {
            homeFragment.setBoomWeight(state);
        }
        if (this.jiaoChengFragment != null && jiaoChengFragment.isAdded()) {
            jiaoChengFragment.setBoomWeight(state);
        }
        if (this.collectFragment != null && collectFragment.isAdded()) {
            collectFragment.setBoomWeight(state);
        }
        if (this.mineFragment != null && mineFragment.isAdded()) {
            mineFragment.setBoomWeight(state);
        }
    }

    /**
     * hide--隐藏状态栏，
     * 加了一个 Flags ，即WindowManager.LayoutParams.FLAG_FULLSCREEN ，
     * 意思就是设置 Activity 全屏，也就是会隐藏状态栏
     */
    private void updateStatusBarVisibility(final boolean hide) {
        if (hide) {
            // Adding FLAG_FULLSCREEN hides the status bar, and clearing it shows the bar again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activity_main_bottom_home:
                // Passing false turns off the scroll animation, so the page changes at once.
                mPager.setCurrentItem(0, false);
                break;
            case R.id.activity_main_bottom_jiao_cheng:
                mPager.setCurrentItem(1, false);
                break;
            case R.id.activity_main_bottom_conlect:
                mPager.setCurrentItem(2, false);
                break;
            case R.id.activity_main_bottom_mine:
                mPager.setCurrentItem(3, false);
                break;
        }
    }

    /**
     * 重写监听返回事件
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so it never finishes the activity by default; every other key
            // goes on to the system.
            twiceExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismissed here so the popup does not stay showing while the activity is paused.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        //读取本地保存的token
        Constant.token = SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN,
                "");
        //隐藏权限提示
        permission_all.setVisibility(View.GONE);
        SystemUtil.print("#############onResume");
        OrientationUtils.autoHsScreen(this);//尝试利用系统方法控制屏幕的横竖屏
    }

    private void openPublishPage() {
        String token = SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, "");
        if (!TextUtils.isEmpty(token)) {
            startActivity(new Intent(MainActivity.this, PublicActivity.class));
        } else {
            popupWindow.showAtLocation(publicQp, Gravity.CENTER,
                    0, 0);
        }
    }

    /**
     * 实现连续点击两次返回退出应用
     */
    public final void twiceExit() {
        // When getLandOrPortrait returns 1, back switches the screen to portrait and does not
        // count toward the exit gesture.
        int result = OrientationUtils.getLandOrPortrait(this);
        if (result == 1) {
            //切换回竖屏
            OrientationUtils.setPortrait(this);
        } else {
            // Example: a press at t=0 sets the flag and queues message 0 for t=2000 ms. A second
            // press at t=1500 finds the flag set and moves the task back. A press at t=2500 finds
            // it cleared and starts over.
            if (!isExit) {
                isExit = true;
                ToastUtils.getInstance().showToast(getResources().getString(R.string.exit_again));
                // 利用handler延迟发送更改状态信息
                handler.sendEmptyMessageDelayed(0, 2000);
            } else {
                // moveTaskToBack leaves the activity alive in the background instead of finishing
                // it.
                moveTaskToBack(true);
            }
        }

    }
}
