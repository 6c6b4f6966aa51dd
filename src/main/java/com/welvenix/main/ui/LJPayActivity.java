/*
 * Shows two purchase options and starts a payment for the one selected. The presenter delivers
 * prices through updateMemberPrice, which writes them into two text views. A tap on the open
 * button reads the chosen text back, turns it into an amount times 100, and asks the presenter for
 * a payment order. updatePay passes that order to PayUtils. The payment outcome arrives as a
 * MessageEvent on the main thread, which triggers a state query whose answer returns through
 * updatePayState. One progress dialog is shared by all these steps and is closed on load results
 * and on pause.
 */
package com.welvenix.main.ui;

import android.content.DialogInterface;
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
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LJPayActivity extends BaseActivity<MemberActivityPersenter> implements MemberActivityViews, View.OnClickListener {

    @BindView(R.id.activity_lj_pay_back)
    ImageView back;
    @BindView(R.id.activity_lj_pay_open)
    TextView open;
    @BindView(R.id.activity_lj_pay_price)
    TextView price;
    @BindView(R.id.activity_lj_pay_jiao_cheng_price)
    TextView price2;

    @BindView(R.id.activity_lj_pay_year)
    LinearLayout year;
    @BindView(R.id.activity_lj_pay_jiao_cheng)
    LinearLayout jiaoCheng;
    @BindView(R.id.activity_lj_pay_vip)
    ImageView vip;

    /**
     * Selected option: 0 reads price (the year row), 1 reads price2. It is set in initedView and
     * onClick.
     */
    private int type = 0;
    /**
     * Amount passed to getLjPay. It keeps its last value when parsing fails, and 0 means no usable
     * price has been read yet.
     */
    private int price_count = 0;

    /**
     * The one tracked progress dialog. It is null whenever none is showing, so closeProgressDialog
     * can be called at any time.
     */
    private CustomProgress mDialog;
    private PriceBean priceBean;
    /**
     * Last order received in updatePay; eventMessage reads its trade number when a success event
     * arrives.
     */
    private PayBean.Data payData;
    /**
     * Presenter created in initedView and used for getLjPay. It is a separate instance from the
     * one buildPresenter returns.
     */
    private MemberActivityPersenter persenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lj_pay;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.windowBackground), false);
        // Runs after super.onCreate because both helpers dereference the @BindView fields.
        initedView();
        initParams();
    }

    private void initeData() {

    }

    private void initedView() {
        BaseApplication.addActivity(this);
        // Paired with unregister in onDestroy; without it eventMessage never receives payment
        // outcomes.
        EventBus.getDefault().register(this);
        persenter = new MemberActivityPersenter(this);
        back.setOnClickListener(this);
        open.setOnClickListener(this);
        year.setOnClickListener(this);
        jiaoCheng.setOnClickListener(this);
        type = 0;
        year.setSelected(true);
        jiaoCheng.setSelected(false);
    }

    @Override
    public MemberActivityPersenter buildPresenter() {
        return new MemberActivityPersenter(this);
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
    }

    private void initParams() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vip.getLayoutParams();
        // Width is 19/20 of screen width and height scales that width by 637/1198, using integer
        // division from left to right. For a width of 1080: 1080*19/20 = 1026, and 1026*637/1198 =
        // 545.
        params.width = ScreenSizeUtils.getScreenSize()[0]*19/20;
        params.height = ScreenSizeUtils.getScreenSize()[0]*19/20*637/1198;
        vip.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        closeProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_lj_pay_back:
                finish();
                break;
            case R.id.activity_lj_pay_year:
                type = 0;
                year.setSelected(true);
                jiaoCheng.setSelected(false);
                break;
            case R.id.activity_lj_pay_jiao_cheng:
                type = 1;
                year.setSelected(false);
                jiaoCheng.setSelected(true);
                break;

            case R.id.activity_lj_pay_open:
                // The amount is refreshed from the view that matches type before the login check
                // runs.
                getDealWithPrice();
                if(TextUtils.isEmpty(Constant.token)){
                    ToastUtil.getlongToast(LJPayActivity.this, "请先登录客户端，再进行购买").show();
                }else {
                    //支付一次
                    showProgressDialog();
                    SystemUtil.print("############price_count:" + price_count);
                    // 0 means the price text has never parsed, for example it was empty or not a
                    // whole number. The dialog just shown is closed again and no order is
                    // requested.
                    if (price_count == 0) {
                        ToastUtil.getlongToast(LJPayActivity.this, "网络异常").show();
                        closeProgressDialog();
                        return;
                    }
                    // Both options send the same description; only price_count differs between
                    // them.
                    switch (type) {
                        case 0:
                            persenter.getLjPay(price_count + "", "吉他谱-鹿角充值");
                            break;
                        case 1:
                            persenter.getLjPay(price_count + "", "吉他谱-鹿角充值");
                            break;
                    }
                }
                break;
        }
    }

    public void closeProgressDialog() {
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void showProgressDialog() {
        // Dismisses any earlier dialog so only one is tracked. The cancel listener clears the
        // field so a later close does not touch a dismissed dialog.
        closeProgressDialog();
        mDialog = CustomProgress.show(LJPayActivity.this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mDialog = null;
            }
        });
    }

    private void getDealWithPrice() {
        try{
            switch (type) {
                case 0:
                    // Text "30" gives 3000. Text such as "30.00" makes parseInt throw.
                    price_count = Integer.parseInt(price.getText().toString()) * 100;
                    break;
                case 1:
                    price_count = Integer.parseInt(price2.getText().toString())*100;
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent messageEvent) {
        if(messageEvent != null) {
            String state = messageEvent.getState();
            // State "0" starts a status query for the stored order. "-1" shows a parameter-error
            // toast, and any other value shows a cancelled toast.
            if(state.equalsIgnoreCase("0")) {
                showProgressDialog();
                mPresenter.getPayState(payData.getOut_trade_no());
            }else {
                ToastUtil.getlongToast(LJPayActivity.this, state.equalsIgnoreCase("-1") ? "支付参数有误":"支付取消").show();
            }
        }

    }

    @Override
    public void updateMemberPrice(PriceBean priceBean) {
        this.priceBean = priceBean;
        // getDealWithPrice later parses these texts as integers, so only whole-number prices lead
        // to an order.
        price.setText(priceBean.getPrice1());
        price2.setText(priceBean.getPrice2());
    }

    @Override
    public void updateMemberPriceCopy(String vipType, String name, String cost) {

    }

    @Override
    public void updatePay(PayBean.Data data) {
        payData = data;
        // getInstance is called with this activity before the static pay call.
        PayUtils.getInstance(LJPayActivity.this);
        PayUtils.pay(1, data);
    }

    @Override
    public void updatePayState(String state) {
        // Only a case-insensitive "SUCCESS" counts. It raises the shared Constant.updateUserInfo
        // flag.
        if(state.equalsIgnoreCase("SUCCESS")){
            ToastUtil.showDarkSquareToast(LJPayActivity.this, "支付成功");
            Constant.updateUserInfo = true;
        }else {
            ToastUtil.getlongToast(LJPayActivity.this, "支付失败").show();
        }
    }

    @Override
    public void updatePayNew(String json) {

    }

}
