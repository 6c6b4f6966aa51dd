/*
 * Runs the same two-option purchase flow as the layout activity_lj_pay_land screen. Presenter
 * prices go into two text views. The open button parses the selected one into an amount times 100
 * and requests an order. updatePay hands that order to PayUtils. A MessageEvent delivered on the
 * main thread reports the outcome and can trigger a state query answered through updatePayState. A
 * single progress dialog field spans these steps and is closed on load results and on pause.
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

public class LJPayLandActivity extends BaseActivity<MemberActivityPersenter> implements MemberActivityViews, View.OnClickListener {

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
     * 0 selects price (year row) and 1 selects price2. It changes only in initedView and onClick.
     */
    private int type = 0;
    /**
     * Amount sent with getLjPay; 0 means nothing has parsed yet, and a failed parse leaves the
     * previous value.
     */
    private int price_count = 0;

    /**
     * Null whenever no dialog is showing, which lets close be called repeatedly.
     */
    private CustomProgress mDialog;
    private PriceBean priceBean;
    /**
     * Stored by updatePay and read by eventMessage for the trade number.
     */
    private PayBean.Data payData;
    /**
     * Instance used for getLjPay. It is separate from the presenter buildPresenter returns.
     */
    private MemberActivityPersenter persenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lj_pay_land;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.windowBackground), false);
        // Placed after super.onCreate because both helpers use the @BindView fields.
        initedView();
        initParams();
    }

    private void initeData() {

    }

    private void initedView() {
        BaseApplication.addActivity(this);
        // Balanced by unregister in onDestroy; it is needed for eventMessage to be called.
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
        // Integer arithmetic from left to right. A 720-wide screen gives 720*19/20 = 684 wide and
        // 684*637/1198 = 363 high.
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
                // Refreshes price_count from the view matching type before the token check.
                getDealWithPrice();
                if(TextUtils.isEmpty(Constant.token)){
                    ToastUtil.getlongToast(LJPayLandActivity.this, "请先登录客户端，再进行购买").show();
                }else {
                    //支付一次
                    showProgressDialog();
                    SystemUtil.print("############price_count:" + price_count);
                    // Guards against a price that never parsed. It undoes the dialog shown above
                    // and sends no request.
                    if (price_count == 0) {
                        ToastUtil.getlongToast(LJPayLandActivity.this, "网络异常").show();
                        closeProgressDialog();
                        return;
                    }
                    // Both branches send the same description; only the amount from price_count
                    // varies.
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
        // Keeps a single tracked dialog. The cancel listener clears the field when the user
        // cancels it.
        closeProgressDialog();
        mDialog = CustomProgress.show(LJPayLandActivity.this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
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
                    // For example, "12" becomes 1200. Non-integer text throws
                    // NumberFormatException, which is caught below.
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
            // "0" queries the stored order's state. "-1" toasts a parameter error, and any other
            // value toasts a cancellation.
            if(state.equalsIgnoreCase("0")) {
                showProgressDialog();
                mPresenter.getPayState(payData.getOut_trade_no());
            }else {
                ToastUtil.getlongToast(LJPayLandActivity.this, state.equalsIgnoreCase("-1") ? "支付参数有误":"支付取消").show();
            }
        }

    }

    @Override
    public void updateMemberPrice(PriceBean priceBean) {
        this.priceBean = priceBean;
        // These texts are parsed as integers later, so decimal prices never reach an order.
        price.setText(priceBean.getPrice1());
        price2.setText(priceBean.getPrice2());
    }

    @Override
    public void updateMemberPriceCopy(String vipType, String name, String cost) {

    }

    @Override
    public void updatePay(PayBean.Data data) {
        payData = data;
        // getInstance with this activity is called before the static pay call.
        PayUtils.getInstance(LJPayLandActivity.this);
        PayUtils.pay(1, data);
    }

    @Override
    public void updatePayState(String state) {
        // Matches "SUCCESS" regardless of case and sets Constant.updateUserInfo. Any other state
        // toasts a failure.
        if(state.equalsIgnoreCase("SUCCESS")){
            ToastUtil.showDarkSquareToast(LJPayLandActivity.this, "支付成功");
            Constant.updateUserInfo = true;
        }else {
            ToastUtil.getlongToast(LJPayLandActivity.this, "支付失败").show();
        }
    }

    @Override
    public void updatePayNew(String json) {
    }

}
