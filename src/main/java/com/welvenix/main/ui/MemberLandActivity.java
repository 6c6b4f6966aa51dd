/*
 * Shows a two-plan membership purchase screen, with a year plan and a permanent plan. It requests
 * the price list once and shows two of its prices. On the open button it converts the selected
 * plan's price to hundredths and asks the presenter for a payment with a fixed plan code and
 * description. When a MessageEvent reports state "0", it asks the presenter for the order's status
 * using the trade number from payData, and updatePayState reports the answer. onCreate must keep
 * its setup order, because initeData uses the presenter created in initedView.
 */
package com.welvenix.main.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.main.R;
import com.welvenix.main.bean.MessageEvent;
import com.welvenix.main.bean.PayBean;
import com.welvenix.main.bean.PriceBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.persenter.activity.MemberActivityPersenter;
import com.welvenix.main.mvp.views.activity.MemberActivityViews;
import com.welvenix.main.pay.PayUtils;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for MemberActivityPersenter and as the single click listener for the screen.
 */
public class MemberLandActivity extends BaseActivity<MemberActivityPersenter> implements MemberActivityViews, View.OnClickListener {


    @BindView(R.id.activity_member_back)
    ImageView back;

    @BindView(R.id.activity_member_open)
    TextView open;

    @BindView(R.id.activity_member_price)
    TextView price;
    @BindView(R.id.activity_member_jiao_cheng_price)
    TextView price2;

    @BindView(R.id.activity_member_year)
    LinearLayout year;

    @BindView(R.id.activity_member_jiao_cheng)
    LinearLayout jiaoCheng;
    @BindView(R.id.activity_member_vip)
    ImageView vip;

    @BindView(R.id.activity_member_service)
    TextView service;

    /**
     * Bean from updateMemberPrice; null until that callback runs.
     */
    private PriceBean priceBean;

    private MemberActivityPersenter persenter;

    private CustomProgress mDialog;

    /**
     * Set by updatePay and read by eventMessage for the trade number, so updatePay must have run
     * before a success event arrives.
     */
    private PayBean.Data payData;

    /**
     * 0 is the year plan and 1 the permanent plan; it chooses both the price that is parsed and
     * the plan code that is sent.
     */
    private int type = 0;//年会员


    @Override
    public MemberActivityPersenter buildPresenter() {
        return new MemberActivityPersenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_land;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(MemberLandActivity.this, getResources().getColor(R.color.common_white), true);

        // Must run before initeData, which calls the persenter created here.
        initedView();

        initParams();

        initeData();
    }

    //设置高度
    private void initParams() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vip.getLayoutParams();
        params.width = ScreenSizeUtils.getScreenSize()[0] * 19 / 20;
        params.height = ScreenSizeUtils.getScreenSize()[0] * 19 / 20 * 943 / 1199;
        vip.setLayoutParams(params);
    }

    private void initeData() {
        // The dialog stays up until the single price request calls back.
        showProgressDialog();
        persenter.getMemberPrice();
    }

    private void initedView() {
        BaseApplication.addActivity(this);
        EventBus.getDefault().register(this);
        persenter = new MemberActivityPersenter(this);
        back.setOnClickListener(this);
        open.setOnClickListener(this);
        service.setOnClickListener(this);
        year.setOnClickListener(this);
        jiaoCheng.setOnClickListener(this);

        updateOpenButtonVisibility();

        // The local variable shadows the field, so the field is written through this.type. An
        // extra of 2, also the default when the extra is missing, selects the permanent plan; any
        // other value selects the year plan.
        int type = getIntent().getIntExtra("type", 2);
        if (type == 2) {
            this.type = 1;
            year.setSelected(false);
            jiaoCheng.setSelected(true);
        } else {
            this.type = 0;
            year.setSelected(true);
            jiaoCheng.setSelected(false);
        }
    }

    private void updateOpenButtonVisibility() {
        int i = SharedPreferencesUtils.getIntData(MemberLandActivity.this, Constant.login_info_level, 1);
        // Reads the stored level and falls back to 1; levels 21 and 22 hide the open button.
        open.setVisibility((i == 21 || i == 22) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the level every time the screen comes back to the front.
        updateOpenButtonVisibility();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_member_back:
                finish();
                break;

            case R.id.activity_member_service:
                Intent intent = new Intent(MemberLandActivity.this, TextWebViewActivity.class);
                intent.putExtra("type", 2); //服务协议
                intent.putExtra("title", "服务协议");
                startActivity(intent);

                break;
            case R.id.activity_member_year:
                //包年
                type = 0;
                year.setSelected(true);
                jiaoCheng.setSelected(false);
                break;
            case R.id.activity_member_jiao_cheng:
                //永久
                type = 1;
                year.setSelected(false);
                jiaoCheng.setSelected(true);
                break;
            case R.id.activity_member_open:
                //开通
                getDealWithPrice();
                if (!TextUtils.isEmpty(Constant.token)) {

                    showProgressDialog();
                    // Zero means no price was ever parsed, for example when the price list never
                    // arrived. The request is abandoned and the dialog is closed again.
                    if (price_count == 0) {
                        ToastUtil.getlongToast(MemberLandActivity.this, "网络异常").show();
                        closeProgressDialog();
                        return;
                    }
                    // With type 0 and price2 "98", this sends "9800" with plan code "11"; type 1
                    // uses price3 and plan code "10".
                    if (type == 0) {
                        //包年
                        persenter.getPay("" + price_count, "11", "吉他谱-年会员充值");
                    } else if (type == 1) {
                        //永久
                        persenter.getPay("" + price_count, "10", "吉他谱-(搜索+教程)永久会员充值");
                    }

                } else {
                    ToastUtil.getlongToast(MemberLandActivity.this, "请先登录客户端，再进行购买").show();
                }
                break;
        }
    }

    /**
     * Keeps its value between clicks, so a later failed parse leaves the last good amount in
     * place.
     */
    private int price_count = 0;


    private void getDealWithPrice() {
        if (priceBean != null) {
            try {
                if (type == 0) {
                    // The year plan parses price2, the one its row shows; otherwise price3. Either is
                    // read as a whole number and multiplied by 100. A non-integer string throws
                    // NumberFormatException, which is caught and only logged.
                    price_count = (int) (Integer.parseInt(priceBean.getPrice2()) * 100);
                } else {
                    price_count = (int) (Integer.parseInt(priceBean.getPrice3()) * 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Shown when the price callback has not arrived; price_count keeps its earlier value.
            ToastUtil.getlongToast(MemberLandActivity.this, "数据错误，请检查网络").show();
        }
    }


    @Override
    public void updateMemberPrice(PriceBean mPriceBean) {
        // Stores the bean for getDealWithPrice; the two rows show price2 and price3.
        priceBean = mPriceBean;

        price.setText(mPriceBean.getPrice2());
        price2.setText(mPriceBean.getPrice3());
    }

    @Override
    public void updateMemberPriceCopy(String vipType, String name, String cost) {

    }


    @Override
    public void updatePay(PayBean.Data data) {
        payData = data;
        // The instance is requested with this activity before the static pay call.
        PayUtils.getInstance(MemberLandActivity.this);
        PayUtils.pay(1, data);
    }

    @Override
    public void updatePayNew(String json) {
    }

    @Override
    public void updatePayState(String data) {
        // Any reply other than SUCCESS, compared ignoring case, is shown as failure.
        if (data.equalsIgnoreCase("SUCCESS")) {
            ToastUtil.showDarkSquareToast(MemberLandActivity.this, "支付成功");
            Constant.updateUserInfo = true;
        } else {
            ToastUtil.getlongToast(MemberLandActivity.this, "支付失败").show();
        }
    }

    /**
     * Runs on the main thread, and only while the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent e) {
        if (e != null) {
            if (e.getState().equalsIgnoreCase("0")) {
                // A client-side "0" is not treated as final: the dialog shows and the order state
                // is queried, with the answer arriving in updatePayState.
                showProgressDialog();
                //查询结果
                mPresenter.getPayState(payData.getOut_trade_no());
            } else {
                // "-1" shows a parameter error; every other state counts as cancelled.
                ToastUtil.getlongToast(MemberLandActivity.this, e.getState().equalsIgnoreCase("-1") ? "支付参数有误" : "支付取消").show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes any open dialog when the screen goes to the background.
        closeProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
        // Unregistering stops events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
    }

    //显示进度条
    public void showProgressDialog() {
        // Closes any earlier dialog first so at most one exists.
        closeProgressDialog();
        mDialog = CustomProgress.show(MemberLandActivity.this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clears the field after a user cancel so the dialog is not dismissed twice.
                mDialog = null;
            }
        });
    }

    //关闭进度条
    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
