/*
 * Drives the "mine" profile page. It logs the user in through QQ (the Tencent SDK) or WeChat
 * (IWXAPI), then shows the account level, ID and expiry, and opens settings and web pages. The QQ
 * path runs mTencent.login, then loginListener, initOpenidAndToken, persenter.updateUserInfo,
 * updateName, updateUnion and finally updateCopyNewLogin. The WeChat path sends a SendAuth
 * request, gets the reply back as an EventBus MessageEvent, then calls getWeiXinInfo,
 * updateWXLoginInfo and updateWXName. Login state is shared through SharedPreferences keys and the
 * static Constant.token. updateLoginButton switches the layout between logged in (0) and logged
 * out, and clears the stored credentials on logout.
 */
package com.welvenix.main.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.welvenix.main.R;
import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.bean.MessageEvent;
import com.welvenix.main.bean.WXBean;
import com.welvenix.main.bean.imp.LoginCopyResult;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.imp.dialog.MyTitleDialog;
import com.welvenix.main.fragment.web.limit.MyLimitActivity;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.persenter.fragment.MineFragmentPersenter;
import com.welvenix.main.mvp.views.fragment.MineFragmentViews;
import com.welvenix.main.ui.AboutMenuActivity;
import com.welvenix.main.ui.MemberActivity;
import com.welvenix.main.ui.MineWebViewActvivity;
import com.welvenix.main.ui.MineWebViewLandActvivity;
import com.welvenix.main.ui.PersonInfoActivity;
import com.welvenix.main.ui.TextWebViewActivity;
import com.welvenix.main.ui.YinSiActivity;
import com.welvenix.main.ui.customview.CircleImageView;
import com.welvenix.main.ui.customview.CustomPopupWindow;
import com.welvenix.main.ui.set.SetYueQiActivity;
import com.welvenix.main.utils.DateUtils;
import com.welvenix.main.utils.DouYinUtil;
import com.welvenix.main.utils.OrientationUtils;
import com.welvenix.main.utils.RandomUtils;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.ToastUtil;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every bound view and both popup buttons, and as the view
 * that MineFragmentPersenter calls back into.
 */
public class MineFragment extends BaseFragment<MineFragmentPersenter> implements MineFragmentViews, View.OnClickListener {
    @BindView(R.id.fragment_mine_publish)
    RelativeLayout publish;
    @BindView(R.id.fragment_mine_login_qq)
    ImageView qq_login;
    @BindView(R.id.fragment_mine_header)
    CircleImageView header;
    @BindView(R.id.fragment_mine_header_open)
    TextView open;
    @BindView(R.id.fragment_mine_header_open_all)
    LinearLayout openAll;
    @BindView(R.id.fragment_mine_all)
    LinearLayout mineAll;
    @BindView(R.id.fragment_mine_bottom_all)
    ScrollView bottomWeight;
    @BindView(R.id.fragment_mine_vertical_mode)
    RelativeLayout verticalMode;
    @BindView(R.id.fragment_mine_zhu_xiao)
    RelativeLayout zhuXiao;
    @BindView(R.id.fragment_mine_help)
    RelativeLayout help;
    @BindView(R.id.fragment_mine_exit)
    TextView exit;
    @BindView(R.id.fragment_mine_header_name)
    TextView headerName;
    @BindView(R.id.fragment_mine_chek_yhxy)
    TextView checkYhxy;
    @BindView(R.id.fragment_mine_chek_ysxy)
    TextView checkYsxy;
    @BindView(R.id.fragment_mine_about)
    RelativeLayout aboutAll;
    @BindView(R.id.fragment_mine_login_weixin)
    ImageView weixin_login;
    @BindView(R.id.fragment_mine_check)
    ImageView check;
    @BindView(R.id.fragment_mine_quick_login)
    LinearLayout quick_login_all;
    @BindView(R.id.fragment_mine_header_all)
    RelativeLayout headerAll;
    @BindView(R.id.fragment_mine_header_vip)
    TextView headerVip;
    @BindView(R.id.fragment_mine_limit)
    RelativeLayout fragment_mine_limit;
    @BindView(R.id.fragment_mine_yueqi)
    RelativeLayout rl_yueqi;
    /**
     * Rebuilt by intedPopwindow on every orientation-menu click, so it always refers to the latest
     * popup.
     */
    private CustomPopupWindow popupWindow;
    /**
     * Becomes true at the first onPause and stays true, so updateUserInfo() only refreshes once
     * the page has been left at least once.
     */
    private boolean isOpen = false;
    private IWXAPI api;

    /**
     * Static, so one SDK instance is shared by every instance of this fragment and survives
     * recreation; initeData creates it only while it is null.
     */
    public static Tencent mTencent;
    /**
     * Hold the current login credentials for either provider; on the WeChat path openId receives
     * the unionid, not the openid.
     */
    private String token, expires_in, openId;
    /**
     * A second presenter, separate from the inherited mPresenter that buildPresenter creates; the
     * QQ path calls this one, while the WeChat and getLoginInfo calls go through mPresenter.
     */
    private MineFragmentPersenter persenter;
    /**
     * Random value from RandomUtils, regenerated on each name callback and passed to
     * getNetTokenIndex by updateUnion.
     */
    private String uname = "";
    /**
     * Read from prefs in initeData: "1" restores a QQ session; any other value that comes with
     * stored credentials (updateWXLoginInfo writes "2") takes the WeChat cache path.
     */
    private String loginType = "0";
    /**
     * True while the logged-in layout is shown; set only by updateLoginButton and checked by
     * updateData.
     */
    private boolean isLoggedIn = false;
    private boolean isVisibleToUser = false;
    /**
     * Filled by updateNetToken; read by updateUserInfo(MemberBean.Data) and by the end-time
     * refresh requests.
     */
    private String uid;
    private String time;
    /**
     * Set by updateCopyNewLogin, so updateCopyNewLoginInfo shows a null ID unless that callback
     * ran first; the header's long press copies it.
     */
    private String userId;
    /**
     * Decides whether updateCopyNewLogin shows the success toast: false when a stored QQ session
     * is restored at startup, true after a fresh login through updateUnion.
     */
    private boolean isLoginInfo = true;
    /**
     * State string of the last WeChat auth request, kept static and public so it outlives this
     * instance.
     */
    public static String uuid;


    /**
     * Builds a full-screen popup sized from ScreenSizeUtils; its two buttons route back into
     * onClick with the pop_screen ids.
     */
    private void intedPopwindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_screen, null);
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(getActivity());
        builder.view = view;
        popupWindow = builder
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_screen_hp, this)//横屏
                .addViewOnclick(R.id.pop_screen_sp, this)//竖屏
                .isFocusable(true)
                .build();
    }

    /**
     * 执行更新netToken
     *
     * @param netToken
     * @param level
     * @param openid
     * @param end_time
     * @param score
     * @param id
     */
    @Override
    public void updateNetToken(String netToken, String level, String openid, String end_time, String score, String id) {
        // Saves the server token to prefs and to Constant.token, and clears the cached MEMBER
        // entry, before the level is checked.
        this.time = end_time;
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.MEMBER, "");
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, netToken);
        Constant.token = netToken;
        uid = id;
        //level==9表示为注册用户,15表示普通用户,,20是普通会员,22是视频会员
        boolean showVip = false;
        String vip;
        if (!TextUtils.isEmpty(level)) {
            if (level.equalsIgnoreCase("22")) {
                showVip = true;
                vip = "视频会员(" + id + ")";
            } else if (level.equalsIgnoreCase("20")) {
                showVip = true;
                vip = "会员用户(" + id + ")";
            } else if (level.equalsIgnoreCase("9")) {
                vip = "注册用户(" + id + ")";
            } else if (level.equalsIgnoreCase("15")) {
                vip = "普通用户(" + id + ")";
            } else
                vip = "其他用户(" + id + ")";
        } else {
            // An empty level stops here with the logged-out layout, which also wipes the NETTOKEN
            // that was saved above.
            ToastUtil.getlongToast(getActivity(), "登录失败").show();
            updateLoginButton(1);
            return;
        }
        setVip(showVip);
        // If the date conversion throws, the label keeps only the level and ID line but is still
        // shown.
        try {
            String end = DateUtils.timeslashData(end_time);
            vip += "  \n时间:" + end + "  \n鹿角:" + score;
            System.out.println("##############vip:" + vip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headerVip.setText(vip);
    }

    /**
     * 更新用户信息
     *
     * @param data
     */
    @Override
    public void updateUserInfo(MemberBean.Data data) {
        // Maps groupid to a label the same way updateNetToken does, using the uid stored by that
        // earlier callback.
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.MEMBER, "");
        String vip = "";
        boolean showVip = false;
        if (data.getGroupid().equalsIgnoreCase("22")) {
            showVip = true;
            vip = "视频会员(" + uid + ")";
        } else if (data.getGroupid().equalsIgnoreCase("20")) {
            showVip = true;
            vip = "会员用户(" + uid + ")";
        } else if (data.getGroupid().equalsIgnoreCase("9")) {
            vip = "注册用户(" + uid + ")";
        } else if (data.getGroupid().equalsIgnoreCase("15")) {
            vip = "普通用户(" + uid + ")";
        } else
            vip = "其他用户(" + uid + ")";
        setVip(showVip);
        // Stores the expiry so later updateEndtimeTV calls send the fresh value.
        time = data.getGroupexpiry();
        String lj = "0";
        // The getter chain sits in a try block, so a failure anywhere in it leaves the score at
        // "0"; an empty count is also turned into "0" below.
        try {
            lj = data.getExtcredit().getExtcredits3().getCount();
            System.out.println("==============lj:" + lj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(lj)) {
            lj = "0";
        }
        try {
            String end = DateUtils.timeslashData(data.getGroupexpiry());
            vip += "  \n时间:" + end + "  \n鹿角:" + lj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("##############vip:" + vip);
        headerVip.setText(vip);
    }

    /**
     * 已登录且页面可见时执行更新
     */
    public void updateData() {
        // Refreshes the end time only when the logged-in layout is showing and the fragment is
        // visible; otherwise it does nothing.
        if (isLoggedIn) {
            if (isVisibleToUser)
                persenter.updateEndtimeTV(getActivity(), time, uid);
        }
    }

    /**
     * Request code under which MemberActivity is started and which onActivityResult matches.
     */
    private int memberRequestCode = 1001;  //会员详情请求

    private void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Leading and trailing whitespace is trimmed before the text goes to the clipboard.
        clipboard.setText(content.trim());
    }

    private void initWeiXin() {
        // Must run before loginWeiXin, which uses api without a null check; onViewCreated calls it
        // first.
        api = WXAPIFactory.createWXAPI(getActivity(), Constant.WeiXin_APPID);
        api.registerApp(Constant.WeiXin_APPID);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initedView registers EventBus and the listeners, initeData may start
        // presenter calls that write to the views, and intedPopwindow must run because onPause
        // dereferences popupWindow without a null check.
        initWeiXin();
        initedView();
        initeData();
        intedPopwindow();
        rl_yueqi.setOnClickListener(this::showYueQiSettings);
    }


    private void initeData() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(Constant.appId, getActivity());
        }
        persenter = new MineFragmentPersenter(this);
        token = SharedPreferencesUtils.getStringData(getActivity(), Constant.QQTOKEN, "");
        expires_in = SharedPreferencesUtils.getStringData(getActivity(), Constant.EXPIRESIN, "");
        openId = SharedPreferencesUtils.getStringData(getActivity(), Constant.OPENID, "");
        loginType = SharedPreferencesUtils.getStringData(getActivity(), Constant.LOGINTYPE, "0"); //0未登录
        // If any of the three stored credentials is empty, the user counts as logged out, whatever
        // LOGINTYPE holds.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(expires_in) || TextUtils.isEmpty(openId)) {
            headerName.setText("未登录");
        } else {
            // Restoring a QQ session loads the saved token into the SDK, reloads the profile and
            // asks for a server token with the stored LOGIN_OPEN_ID and type 1; isLoginInfo is set
            // to false so no success toast appears.
            if (loginType.equals("1")) {  //qq登录
                mTencent.setAccessToken(token, expires_in);
                mTencent.setOpenId(openId);
                //更新qq登录信息
                persenter.updateUserInfo(mTencent, getActivity());
                String nettoken = SharedPreferencesUtils.getStringData(getActivity(), Constant.LOGIN_OPEN_ID, "");
                isLoginInfo = false;
                persenter.getNetTokenIndex(nettoken, Constant.token, 1);
            } else {
                mPresenter.getWeiXinUserInfoFromCache(getActivity(), token, openId);
            }
        }
        // Restores the agreement checkbox from the "mine_agree" flag that both login buttons
        // check.
        boolean agreed = SharedPreferencesUtils.getBooleanData(getActivity(), "mine_agree", false);
        check.setSelected(agreed);
    }

    //初始化点击事件
    private void initedView() {
        // Paired with the unregister in onDestroyView; from here on, eventMessage receives WeChat
        // auth results on the main thread.
        EventBus.getDefault().register(this);
        publish.setOnClickListener(this);
        help.setOnClickListener(this);
        fragment_mine_limit.setOnClickListener(this);
        qq_login.setOnClickListener(this);
        weixin_login.setOnClickListener(this);
        zhuXiao.setOnClickListener(this);
        exit.setOnClickListener(this);
        verticalMode.setOnClickListener(this);
        open.setOnClickListener(this);
        check.setOnClickListener(this);
        checkYhxy.setOnClickListener(this);
        checkYsxy.setOnClickListener(this);
        aboutAll.setOnClickListener(this);
        headerAll.setOnClickListener(this);
        header.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String tips;
                // The user id only exists after updateCopyNewLogin has run, so before that the long
                // press only shows a prompt to log in.
                if (TextUtils.isEmpty(userId)) {
                    tips = "请登录后复制";
                } else {
                    copy(userId, getActivity());
                    tips = "用户ID复制成功";
                }
                ToastUtil.getlongToast(getActivity(), tips).show();
                return true;
            }
        });
    }

    public void setChanged() {
        // Landscape gets weight 8 and portrait weight 15; any other orientation leaves the weight
        // unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            setBoomWeight(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            setBoomWeight(false);
        }
    }

    /**
     * 设置底部的权重
     *
     * @param landscape
     */
    public void setBoomWeight(boolean landscape) {
        // Assumes the ScrollView's parent is a LinearLayout, since the cast fails on any other
        // type of layout params.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomWeight.getLayoutParams();
        float weight;
        if (landscape) {
            weight = 8;
        } else
            weight = 15;
        lp.weight = weight;
        bottomWeight.setLayoutParams(lp);
    }

    void showYueQiSettings(View view) {
        SetYueQiActivity.show(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_mine_zhu_xiao:
                Intent zhuXiaoIntent = new Intent(getActivity(), YinSiActivity.class);
                zhuXiaoIntent.putExtra("url", Constant.ZXUrl);
                zhuXiaoIntent.putExtra("title", "注销账号");
                getActivity().startActivity(zhuXiaoIntent);
                break;
            case R.id.fragment_mine_help:
                DouYinUtil.openDouYin(getActivity(), "com.ss.android.ugc.aweme", "10000000001");
                break;
            // Switches only when getLandOrPortrait returns 0; any other value only shows the
            // "already landscape" toast. The popup is dismissed first in both cases.
            case R.id.pop_screen_hp:  //横屏
                popupWindow.dismiss();
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 0) {
                    String title = "设置成功";
                    OrientationUtils.setLandSpaceNoSp(getActivity());
                    ToastUtil.getlongToast(getActivity(), title).show();
                } else {
                    String title = "已是横屏模式";
                    ToastUtil.getlongToast(getActivity(), title).show();
                }
                break;
            // Mirrors the landscape case: it applies portrait only when getLandOrPortrait returns
            // 1.
            case R.id.pop_screen_sp: //竖屏
                popupWindow.dismiss();
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    String title = "设置成功";
                    OrientationUtils.setPortraitNoSp(getActivity());
                    ToastUtil.getlongToast(getActivity(), title).show();
                } else {
                    String title = "已是竖屏模式";
                    ToastUtil.getlongToast(getActivity(), title).show();
                }
                break;
            case R.id.fragment_mine_login_qq:
                // Login is blocked until the agreement flag is set; showTitleDialog(1) asks for it
                // and resumes the QQ login if the user accepts.
                boolean qqAgreed = SharedPreferencesUtils.getBooleanData(getActivity(), "mine_agree", false);
                if (!qqAgreed) {
                    showTitleDialog(1);
                    return;
                } else
                    mTencent.login(getActivity(), "all", loginListener);
                break;
            case R.id.fragment_mine_login_weixin:
                boolean weiXinAgreed = SharedPreferencesUtils.getBooleanData(getActivity(), "mine_agree", false);
                if (!weiXinAgreed) {
                    showTitleDialog(2);
                    return;
                } else {
                    loginWeiXin();
                }
                break;
            case R.id.fragment_mine_exit:
                // Logs out of the Tencent SDK and then resets the layout and stored credentials; a
                // WeChat session is cleared the same way.
                mTencent.logout(getActivity());
                updateLoginButton(1);
                break;
            case R.id.fragment_mine_publish:
                Intent intent;
                // A value of 1 from getLandOrPortrait opens the landscape web activity, and any
                // other value opens the default one.
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    intent = new Intent(getActivity(), MineWebViewLandActvivity.class);
                } else
                    intent = new Intent(getActivity(), MineWebViewActvivity.class);
                intent.putExtra("url", Constant.publishUrl);
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_mine_check:
                // Toggles the checkbox and persists its new state in one step, so the login
                // buttons see the same value.
                check.setSelected(!check.isSelected());
                SharedPreferencesUtils.saveBooleanData(getActivity(), "mine_agree", check.isSelected());
                break;
            case R.id.fragment_mine_header_open:
                Intent memberIntent = new Intent(getActivity(), MemberActivity.class);
                getActivity().startActivityForResult(memberIntent, memberRequestCode);
                break;
            case R.id.fragment_mine_vertical_mode:
                // The popup is rebuilt before every show, so popupWindow always points at the
                // newest instance.
                intedPopwindow();
                if (!popupWindow.isShowing())
                    popupWindow.showAtLocation(verticalMode, Gravity.CENTER, 0, 0);
                break;
            case R.id.fragment_mine_chek_yhxy:
                Intent serviceIntent = new Intent(getActivity(), TextWebViewActivity.class);
                serviceIntent.putExtra("url", Constant.serviceUrl);
                serviceIntent.putExtra("type", 1);
                serviceIntent.putExtra("title", "用户协议");
                startActivity(serviceIntent);
                break;
            case R.id.fragment_mine_chek_ysxy:
                Intent yinSiIntent = new Intent(getActivity(), TextWebViewActivity.class);
                yinSiIntent.putExtra("url", Constant.yinSiUrl);
                yinSiIntent.putExtra("type", 0);
                yinSiIntent.putExtra("title", "隐私政策");
                startActivity(yinSiIntent);
                break;
            case R.id.fragment_mine_about:
                Intent aboutIntent = new Intent(getActivity(), AboutMenuActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.fragment_mine_header_all:
                // The header opens the profile screen only when a server token is stored, and
                // passes along the nickname currently shown.
                String nettoken = SharedPreferencesUtils.getStringData(getActivity(), Constant.NETTOKEN, "");
                if (TextUtils.isEmpty(nettoken)) {
                    return;
                } else {
                    Intent personInfoIntent = new Intent(getActivity(), PersonInfoActivity.class);
                    personInfoIntent.putExtra("nickName", headerName.getText().toString());
                    startActivity(personInfoIntent);
                }
                break;
            case R.id.fragment_mine_limit:
                // The limit page needs a token in memory; without one the click only shows a
                // toast.
                if (!TextUtils.isEmpty(Constant.token)) {
                    MyLimitActivity.show(getActivity());
                } else {
                    Toast toast = ToastUtil.getToast(getActivity(), "登录后展示内容");
                    toast.show();
                }
                break;
        }
    }

    //切换登录成功
    public void updateLoginButton(int isexit) {
        // 0 shows the logged-in layout; any other value shows the logged-out layout and empties
        // Constant.token plus the stored QQTOKEN, EXPIRESIN, OPENID and NETTOKEN, so the next
        // initeData reports "未登录" even though LOGINTYPE is kept.
        if (isexit == 0) {
            //设置登录成功
            isLoggedIn = true;
            mineAll.setVisibility(View.GONE);
            qq_login.setVisibility(View.INVISIBLE);
            weixin_login.setVisibility(View.INVISIBLE);
            quick_login_all.setVisibility(View.INVISIBLE);
            exit.setVisibility(View.VISIBLE);
            openAll.setVisibility(View.VISIBLE);
        } else {
            isLoggedIn = false;
            mineAll.setVisibility(View.VISIBLE);
            qq_login.setVisibility(View.GONE);
            weixin_login.setVisibility(View.VISIBLE);
            quick_login_all.setVisibility(View.VISIBLE);
            exit.setVisibility(View.INVISIBLE);
            header.setImageResource(R.mipmap.header_default);
            headerName.setText("未登录");
            openAll.setVisibility(View.INVISIBLE);
            setVip(false);
            headerVip.setText("");
            Constant.token="";
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.token, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, "");
        }
    }

    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            SystemUtil.print("###########jsonObject received");
            // getString throws if a key is missing; the catch then leaves the fields partly
            // overwritten and nothing saved.
            token = jsonObject.getString("access_token");
            expires_in = jsonObject.getString("expires_in");
            openId = jsonObject.getString("openid");
            // Only a complete set of three values is persisted, tagged with LOGINTYPE "1" and
            // pushed into the SDK.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openId)) {
                SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, token);
                SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, expires_in);
                SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, openId);
                SharedPreferencesUtils.saveStringData(getActivity(), Constant.LOGINTYPE, "1");
                mTencent.setAccessToken(token, expires_in);
                mTencent.setOpenId(openId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断什么时候可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page becomes visible while resumed and holding a token, login info is reloaded;
        // the onResume path covers the case where it resumes later.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (isResumed() && !TextUtils.isEmpty(Constant.token)) {
                mPresenter.getLoginInfo();
            }
        }

    }

    IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The result is cast to JSONObject, and the logged-in layout is shown at once, before
            // the profile callbacks arrive.
            JSONObject jsonObject = (JSONObject) response;
            initOpenidAndToken(jsonObject);
            //更新qq登录信息
            persenter.updateUserInfo(mTencent, getActivity());
            updateLoginButton(0);
        }

        @Override
        public void onError(UiError uiError) {
            // Errors and cancels are only logged, so the layout stays logged out.
            System.out.println("############onError:" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            System.out.println("############onCancel");
        }

        @Override
        public void onWarning(int code) {

        }
    };

    /**
     * 更新头像
     *
     * @param bitmap
     */
    @Override
    public void updateHeaderImg(Bitmap bitmap) {
        header.setImageBitmap(bitmap);
    }

    /**
     * 更新昵称
     *
     * @param nickName
     */
    @Override
    public void updateName(String nickName) {
        // Called when the QQ profile arrives; it stores the nickname, picks a new random uname and
        // shows the logged-in layout.
        SharedPreferencesUtils.saveStringData(requireActivity(), "user_nick", nickName);
        headerName.setText(nickName);
        //切换登录成功
        uname = RandomUtils.getRundom();
        System.out.println("##########uname:" + uname);
        updateLoginButton(0);
        String nettoken = SharedPreferencesUtils.getStringData(getActivity(), Constant.NETTOKEN, "");
        // Without a stored server token, getUnionId is requested, which leads to updateUnion and
        // then getNetTokenIndex; otherwise the stored token is reused.
        if (TextUtils.isEmpty(nettoken)) {
            //没有netToken,先获取unionId
            persenter.getUnionId(getActivity(), token);
        } else {
            Constant.token = nettoken;
        }
    }

    /**
     * 登录失败
     */
    @Override
    public void loginFailed() {
        // Any QQ profile failure falls back to the logged-out layout, which clears all stored
        // credentials.
        ToastUtil.getlongToast(getActivity(), "QQ登录异常,请重新登录").show();
        updateLoginButton(1);
    }

    /**
     * 获得unionId
     *
     * @param uniioid
     */
    @Override
    public void updateUnion(String uniioid, int type) {
        // Marks this as a fresh login so updateCopyNewLogin shows the success toast, then
        // exchanges the unionId and random uname for a server token.
        isLoginInfo = true;
        persenter.getNetTokenIndex(uniioid, uname, type);
    }

    /**
     * 页面打开过且需要刷新用户信息时更新
     */
    public void updateUserInfo() {
        // Needs the page to have been paused once, the global refresh flag to be set and a token
        // to exist; otherwise nothing is requested.
        if (isOpen && Constant.updateUserInfo) {
            if (!TextUtils.isEmpty(Constant.token)) {
                persenter.updateEndtimeTV(getActivity(), time, uid);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ZXZH flag is consumed before acting on it, so the forced logout happens only once
        // per flag.
        if (SharedPreferencesUtils.getBooleanData(BaseApplication.getContext(), Constant.ZXZH, false)) {
            SharedPreferencesUtils.saveBooleanData(BaseApplication.getContext(), Constant.ZXZH, false);
            if (mTencent != null) {
                mTencent.logout(getActivity());
                updateLoginButton(1);
            }
        }
        // Reapplies the bottom weight on every resume, so the layout follows the current
        // orientation.
        setChanged();
        // The global refresh flag is reset before the request, so each raised flag triggers a
        // single reload.
        if (Constant.updateUserInfo && !TextUtils.isEmpty(Constant.token)) {
            Constant.updateUserInfo = false;
            mPresenter.getLoginInfo();
        }
        SystemUtil.print("###############onResume");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Dismissing the popup here keeps it from staying open over another screen after the page
        // is left.
        isOpen = true;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SystemUtil.print("###############onActivityResult");
        // QQ登录回调的请求码
        if (requestCode == 11101 || requestCode == 10102) {
            // Results for the QQ login request codes are handed to the Tencent SDK, which reports
            // back through loginListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        if (requestCode == memberRequestCode) {
            SystemUtil.print("###############result_code:" + memberRequestCode);
            if (!TextUtils.isEmpty(Constant.token)) {
                if (Constant.updateUserInfo) {
                    SystemUtil.print("###############result_code");
                    Log.e("jiejie", "====" + "###############result_code");
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public MineFragmentPersenter buildPresenter() {
        return new MineFragmentPersenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus接受微信登录信息
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent messageEvent) {
        // State "0" passes the code on for exchange only when the login type is 2; "-2" means the
        // user cancelled, and any other state is treated as a refusal.
        if (messageEvent != null) {
            String state = messageEvent.getState();
            if (state.equalsIgnoreCase("0")) {
                if (messageEvent.getLoginType() == 2) {
                    SystemUtil.print("################eventMessage");
                    mPresenter.getWeiXinInfo(getActivity(), messageEvent.getCode());
                }
            } else if (state.equalsIgnoreCase("-2")) {
                ToastUtil.getlongToast(getActivity(), "登录取消").show();
            } else {
                ToastUtil.getlongToast(getActivity(), "微信授权被拒绝").show();
            }
        }
    }

    /**
     * 显示协议确认弹窗，同意后继续登录
     *
     * @param loginType 1表示qq，其他表示微信
     */
    public void showTitleDialog(int loginType) {
        // Only a dialog result of 1 counts as acceptance; it ticks the box, persists the flag and
        // continues the login that was requested, and any other result changes nothing.
        MyTitleDialog
                .createTitle(new ActionRouter(this, loginType)).show(getActivity());
    }

    static void onTitleDialogResult(MineFragment fragment, int loginType, int index) {
        if (index == 1) {
            fragment.check.setSelected(true);
            SharedPreferencesUtils.saveBooleanData(fragment.getActivity(), "mine_agree", true);
            if (loginType == 1) {
                mTencent.login(fragment.getActivity(), "all", fragment.loginListener);
            } else {
                fragment.loginWeiXin();
            }
        }
    }

    /**
     * 登录微信操作
     */
    private void loginWeiXin() {
        //检测是否已安装客户端
        if (!api.isWXAppInstalled()) {
            // Without the client installed, no request is sent; otherwise a new random UUID
            // becomes the request state and stays readable through the static field.
            ToastUtil.getlongToast(getActivity(), "未安装微信客户端，请先下载").show();
        } else {
            uuid = UUID.randomUUID().toString();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";//应用授权作用域
            req.state = uuid;
            System.out.println("state: "+uuid);
            api.sendReq(req);
        }
    }


    /**
     * 保存微信登录信息并获取用户信息
     */
    @Override
    public void updateWXLoginInfo(WXBean wxBean) {
        // The unionid is stored as openId while the profile request below uses the openid;
        // LOGINTYPE "2" makes initeData take the WeChat cache path next time.
        token = wxBean.getAccess_token();
        expires_in = wxBean.getExpires_in();
        openId = wxBean.getUnionid();
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, token);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, expires_in);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, openId);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.LOGINTYPE, "2");
        mPresenter.getWeiXinUserInfo(getActivity(), wxBean.getAccess_token(), wxBean.getOpenid());
    }

    /**
     * 设置用户昵称
     *
     * @param nickName
     */
    @Override
    public void updateWXName(String nickName) {
        // Unlike updateName, this neither requests a union id nor reads NETTOKEN; it only shows
        // the logged-in layout and makes a new uname.
        SharedPreferencesUtils.saveStringData(requireActivity(), "user_nick", nickName);
        headerName.setText(nickName);
        //切换登录成功
        updateLoginButton(0);

        uname = RandomUtils.getRundom();
        System.out.println("##########uname1111:" + uname);

    }

    @Override
    public void onLoadFailed() {
        // A failed load returns the page to the logged-out layout, which also clears the stored
        // credentials.
        ToastUtil.getlongToast(getActivity(), "网络开小差,请重新登录").show();
        updateLoginButton(1);
    }

    @Override
    public void onLoadSuccess() {

    }

    /**
     * 设置vip状态
     *
     * @param isVip
     */
    private void setVip(boolean isVip) {
        // Both branches hide the open-membership button; VIP adds the member badge to the right of
        // the name, and setBounds is required because setCompoundDrawables draws using the
        // drawable's own bounds.
        if (isVip) {
            open.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.mipmap.member_bg);
            drawable.setBounds(0, 0, 50, 50);
            headerName.setCompoundDrawables(null, null, drawable, null);
            headerName.setCompoundDrawablePadding(10);
        } else {
            open.setVisibility(View.GONE);
            open.setText("开通会员");
            headerName.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * top层级的回调
     *
     * @param netToken
     * @param nickName
     */
    @Override
    public void updateCopyNewLogin(String netToken, LoginCopyResult.LoginBeanDto nickName) {
        // The server token is stored as NETTOKEN and Constant.token, and the DTO provides the
        // numeric level, ID and open id.
        Log.e("jiejie", "登录成功==========" + nickName.getEnd_time());
        // Clearing the refresh flag keeps onResume from reloading the info this callback has just
        // applied.
        Constant.updateUserInfo = false;
        String vip = "";
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, netToken);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.LOGIN_OPEN_ID, nickName.getOpen_id());
        SharedPreferencesUtils.saveIntData(getActivity(), Constant.login_info_level, nickName.getLevel());
        boolean isVip = false;
        // Levels 21 and 22 count as VIP. For example, level 22, ID "88" and a real end time give
        // three lines ending in the converted date, while an end time of one character or less
        // leaves the date empty.
        if (nickName.getLevel() == 21 || nickName.getLevel() == 22) {
            isVip = true;
        }
        setVip(isVip);
        Constant.token = netToken;
        userId = nickName.getId();
        if (nickName.getLevel() == 21 | nickName.getLevel() == 22) {
            if (nickName.getEnd_time() != null && nickName.getEnd_time().length() > 1) {
                vip = "账号等级:会员用户" +
                        "\n账号ID:" + nickName.getId() + "\n到期时间:" + DateUtils.timeslashData(nickName.getEnd_time());
            } else {
                vip = "账号等级:会员用户" +
                        "\n账号ID:" + nickName.getId() + "\n到期时间:";
            }
        } else {
            vip = "账号等级:普通用户" +
                    "\n账号ID:" + nickName.getId();
        }
        headerVip.setText(vip);
        // The toast appears only for fresh logins, because startup restores set isLoginInfo to
        // false.
        if (isLoginInfo) {
            String tips = "登录成功";
            ToastUtil.getlongToast(getActivity(), tips).show();
        }
    }

    /**
     * 子回调
     *
     * @param level
     * @param end_time
     */
    @Override
    public void updateCopyNewLoginInfo(int level, String end_time) {
        //设置请求
        SharedPreferencesUtils.saveIntData(getActivity(), Constant.login_info_level, level);
        boolean isVip = false;
        // Uses the userId saved by updateCopyNewLogin and shows end_time exactly as received; 21
        // shows as 会员用户, 22 as 视频用户, and any other level shows no expiry line.
        if (level == 21 || level == 22) {
            isVip = true;
        }
        setVip(isVip);
        String vip = "";
        if (level == 21) {
            vip = "账号等级:会员用户" +
                    "\n账号ID:" + userId + "\n到期时间:" + end_time;
        } else if (level == 22) {
            vip = "账号等级:视频用户" +
                    "\n账号ID:" + userId + "\n到期时间:" + end_time;
        } else
            vip = "账号等级:普通用户" +
                    "\n账号ID:" + userId;
        headerVip.setText(vip);
    }
}
