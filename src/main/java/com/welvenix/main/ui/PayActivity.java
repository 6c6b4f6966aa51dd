/*
 * Runs either a WeChat sign-in or a membership purchase, picked by the "type" intent extra. WeChat
 * app results arrive as MessageEvent posts on EventBus, and eventMessage reads their state code
 * according to the mode. Presenter callbacks then move each flow along: updateWXLoginInfo,
 * updateUnion and updateNetToken for sign-in; updateMemberPrice, updatePay and updatePayState for
 * purchase. Each flow ends by setting Constant.isMember, returning RESULT_OK and finishing. One
 * progress dialog reference is shared by both flows.
 */
package com.welvenix.main.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.main.R;
import com.welvenix.main.bean.MessageEvent;
import com.welvenix.main.bean.PayBean;
import com.welvenix.main.bean.PriceBean;
import com.welvenix.main.bean.WXBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.MineFragment;
import com.welvenix.main.mvp.persenter.activity.PayActivityPersenter;
import com.welvenix.main.mvp.views.activity.PayActivityViews;
import com.welvenix.main.pay.PayUtils;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.utils.RandomUtils;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.ToastUtil;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录，支付页面
 */
public class PayActivity extends BaseActivity<PayActivityPersenter> implements PayActivityViews {
    //获取到的登录后Token和失效时间
    private String token, expires_in, openId;
    /**
     * Created in onCreate before initIntent runs, because loginWeiXin calls isWXAppInstalled and
     * sendReq on it.
     */
    private IWXAPI api;
    /**
     * Stays null until updateWXName fills it, and updateUnion sends whatever value it holds at
     * that moment.
     */
    private String uname;
    private CustomProgress mDialog;
    /**
     * 1 means sign-in; any other value, including the default 0 when the extra is absent, means
     * purchase. eventMessage uses it to read the same state codes two ways.
     */
    private int type;
    /**
     * Set by updatePay; a successful payment event queries the order status by this object's
     * out_trade_no.
     */
    private PayBean.Data payData;
    /**
     * Price in hundredths, that is the parsed price times 100; it stays 0 if parsing fails.
     */
    private double price_count = 0;
    private PriceBean priceBean;

    @Override
    protected PayActivityPersenter buildPresenter() {
        return new PayActivityPersenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events are delivered only while this
        // activity exists.
        EventBus.getDefault().register(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor), false);
        initWeiXin();
        initIntent();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent eventBean) {
        SystemUtil.print("#################eventMessage");
        if (eventBean != null) {
            String state = eventBean.getState();
            SystemUtil.print("#################state:" + state);
            // "0" is success: sign-in exchanges the returned code, and purchase asks for the
            // order's status. "-2" is cancel in both modes. Any other code is a refusal for
            // sign-in. For purchase, "-1" is a parameter error and any other code is shown as a
            // cancel.
            if (state.equalsIgnoreCase("0")) {
                showProgressDialog();
                if (type == 1) {
                    mPresenter.getWeiXinInfo(this, eventBean.getCode());
                } else {
                    mPresenter.getPayState(payData.getOut_trade_no());
                }
            } else if (state.equalsIgnoreCase("-2")) {
                if (type == 1) {
                    ToastUtil.getlongToast(PayActivity.this, "登录取消").show();
                } else {
                    ToastUtil.getlongToast(PayActivity.this, "支付取消").show();
                }
            } else {
                if (type == 1) {
                    ToastUtil.getlongToast(PayActivity.this, "微信授权被拒绝").show();
                } else {
                    if (state.equalsIgnoreCase("-1")){
                        ToastUtil.getlongToast(PayActivity.this, "支付参数有误").show();
                    }else {
                        ToastUtil.getlongToast(PayActivity.this, "支付取消").show();
                    }
                }
            }
        }
    }

    private void initIntent() {
        type = getIntent().getIntExtra("type", 0);//1登录，否则开通会员
        if (type == 1) {
            loginWeiXin();
        } else {
            showProgressDialog();
            // The purchase flow starts from the price fetch; updateMemberPrice continues it with
            // openMember.
            mPresenter.getMemberPrice();
        }
    }

    private void openMember() {
        getDealWithPrice();
        // The cast drops any fraction. For example, a price of "12.5" becomes 1250.0, then 1250,
        // and is sent as "1250".
        int price = (int) price_count;
        String showPrice = price + "";
        mPresenter.getPay(showPrice, "22", "免费吉他谱-会员充值");
    }


    private void initWeiXin() {
        api = WXAPIFactory.createWXAPI(this, Constant.WeiXin_APPID);
        api.registerApp(Constant.WeiXin_APPID);
    }

    private void loginWeiXin() {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
            return;
        }
        // The random id goes into the static MineFragment.uuid and is also sent as the request
        // state.
        MineFragment.uuid = UUID.randomUUID().toString();
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = MineFragment.uuid;
        System.out.println("state: " + MineFragment.uuid);
        api.sendReq(request);
    }


    @Override
    public void onLoadSuccess() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loginFailed() {
        closeProgressDialog();
        Toast.makeText(this, "QQ登录异常,请重新登录", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
        Toast.makeText(this, "网络开小差,请重新登录", Toast.LENGTH_LONG).show();
    }


    @Override
    public void updateWXLoginInfo(WXBean wxBean) {
        token = wxBean.getAccess_token();
        expires_in = wxBean.getExpires_in();
        // The OPENID preference receives the unionid. The plain openid is used only in the
        // getWeiXinUserInfo call below.
        openId = wxBean.getUnionid();
        SharedPreferencesUtils.saveStringData(this, Constant.QQTOKEN, token);
        SharedPreferencesUtils.saveStringData(this, Constant.EXPIRESIN, expires_in);
        SharedPreferencesUtils.saveStringData(this, Constant.OPENID, openId);

        mPresenter.getWeiXinUserInfo(this, wxBean.getAccess_token(), wxBean.getOpenid());
    }

    @Override
    public void updateUnion(String unionId) {
        showProgressDialog();
        mPresenter.getNetToken(unionId, uname);
    }

    @Override
    public void updateWXName(String userNameCache) {
        // The userNameCache argument is ignored; a value from RandomUtils.getRundom is stored
        // instead and later passed to getNetToken.
        uname = RandomUtils.getRundom();
    }


    @Override
    public void updateNetToken(String token, String end_time, String extra2, String extra3, String extra4) {
        closeProgressDialog();
        SharedPreferencesUtils.saveStringData(this, Constant.NETTOKEN, token);
        // Only "21" and "22" grant membership. Every other value, including "9" and "15", clears
        // it.
        if (end_time.equalsIgnoreCase("21")) {
        Constant.isMember = true;
        } else if (end_time.equalsIgnoreCase("22")) {
            Constant.isMember = true;
        } else if (end_time.equalsIgnoreCase("9")) {
            Constant.isMember = false;
        }else if (end_time.equalsIgnoreCase("15")) {
            Constant.isMember = false;
        }else{
            Constant.isMember = false;
        }
        // RESULT_OK is returned whatever the membership outcome, so the caller has to read
        // Constant.isMember.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void updatePay(PayBean.Data data) {
        payData = data;
        PayUtils.getInstance(PayActivity.this).pay(1, data);
    }


    @Override
    public void updatePayState(String state) {
        // A case-insensitive "SUCCESS" grants membership; any other status counts as a failed
        // payment. Either way the activity closes with RESULT_OK.
        if (state.equalsIgnoreCase("SUCCESS")) {
            Constant.isMember = true;
            ToastUtil.getlongToast(PayActivity.this, "支付成功").show();
        } else {
            Constant.isMember = false;
            ToastUtil.getlongToast(PayActivity.this, "支付失败").show();
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void updateMemberPrice(PriceBean priceBean) {
        this.priceBean = priceBean;
        // The order is placed only after the price arrives, because openMember reads priceBean.
        openMember();
    }

    private void getDealWithPrice() {
        try {
            // A non-numeric price3 is caught here and leaves price_count at its previous value,
            // which is 0 on the first call.
            price_count = Double.parseDouble(priceBean.getPrice3());
            price_count = price_count * 100;//价格乘以100
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 显示显示进度条
     */
    public void showProgressDialog() {
        // Any earlier dialog is dismissed first, so at most one is ever tracked in mDialog.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // When the user cancels, the reference is cleared so a later closeProgressDialog
                // does not dismiss the dialog a second time.
                mDialog = null;
            }
        });
    }

    /**
     * 关闭进度条
     */
    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
