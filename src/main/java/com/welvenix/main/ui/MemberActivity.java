/*
 * Shows the membership purchase screen with three plans. It asks the presenter for two prices,
 * fills the price and title rows from the callbacks, tracks which plan is selected, and starts a
 * payment for that plan. Payment results arrive two ways: through the presenter's updatePayState
 * callback and through MessageEvent posts on EventBus. Both show a toast and set
 * Constant.updateUserInfo on success. onCreate must run its setup steps in order, because
 * initeData uses the presenter created in initedView. Only one progress dialog is shown while a
 * request is in flight, and the load callbacks or onPause close it.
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

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for MemberActivityPersenter and as the single click listener for every
 * tappable view on the screen.
 */
public class MemberActivity extends BaseActivity<MemberActivityPersenter> implements MemberActivityViews, View.OnClickListener {


    @BindView(R.id.activity_member_back)
    ImageView back;

    @BindView(R.id.activity_member_open)
    TextView open;

    @BindView(R.id.activity_member_month_price)
    TextView monthPrice;
    @BindView(R.id.activity_member_year_price)
    TextView yearPrice;
    @BindView(R.id.activity_member_jiao_cheng_price)
    TextView jcPrice;
    @BindView(R.id.activity_member_month)
    LinearLayout mothAll;
    @BindView(R.id.activity_member_year)
    LinearLayout yearAll;

    @BindView(R.id.activity_member_jiao_cheng)
    LinearLayout jcAll;
    @BindView(R.id.activity_member_vip)
    ImageView vip;

    @BindView(R.id.activity_member_service)
    TextView service;
    @BindView(R.id.tv_vip_title_two)
    TextView tvVipTitleTwo;
    @BindView(R.id.tv_vip_title)
    TextView tvVipTitle;

    /**
     * Last bean from updateMemberPrice; null until that callback runs, which getDealWithPrice
     * checks before parsing.
     */
    private PriceBean priceBean;

    /**
     * Presenter used for every request here; it is created in initedView, so nothing may call it
     * before that runs.
     */
    private MemberActivityPersenter persenter;

    /**
     * Dialog currently on screen, or null; showProgressDialog and closeProgressDialog keep it at
     * one dialog at most.
     */
    private CustomProgress mDialog;

    /**
     * Payment data from the most recent updatePay callback.
     */
    private PayBean.Data payData;

    /**
     * 0 is the month plan, 1 the year plan, 2 the jiao cheng plan; onClick changes it and the open
     * button sends it to getPayNew.
     */
    private int type = 2;//选中的会员类型


    @Override
    public MemberActivityPersenter buildPresenter() {
        // Gives BaseActivity its own presenter instance, separate from the persenter field this
        // class uses.
        return new MemberActivityPersenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(MemberActivity.this, getResources().getColor(R.color.common_white), true);

        // Must run first: it registers with EventBus and creates persenter, which initeData below
        // calls.
        initedView();

        initParams();

        initeData();
    }

    //设置高度
    private void initParams() {
        // Sizes the banner image from the first value returned by ScreenSizeUtils.getScreenSize().
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vip.getLayoutParams();
        params.width = ScreenSizeUtils.getScreenSize()[0] * 19 / 20;
        // Integer math, left to right: a value of 1080 gives width 1080 * 19 / 20 = 1026 and
        // height 1026 * 943 / 1199 = 806.
        params.height = ScreenSizeUtils.getScreenSize()[0] * 19 / 20 * 943 / 1199;
        vip.setLayoutParams(params);
    }

    private void initeData() {
        // One dialog covers both price requests; the first onLoadSuccess or onLoadFailed closes
        // it.
        showProgressDialog();

        persenter.getMemberPriceNew("21"); //21 代表普通年会员价格 22 代表交会年会员
        persenter.getMemberPriceNew("22");
        // Raises the shared flag as soon as the screen loads, before any payment is made.
        Constant.updateUserInfo = true;
    }

    private void initedView() {
        // Added here and removed in onDestroy; the EventBus register and unregister calls are
        // paired the same way.
        BaseApplication.addActivity(this);
        EventBus.getDefault().register(this);
        persenter = new MemberActivityPersenter(this);
        back.setOnClickListener(this);
        open.setOnClickListener(this);

        yearAll.setOnClickListener(this);
        service.setOnClickListener(this);
        jcAll.setOnClickListener(this);
        mothAll.setOnClickListener(this);
        // Hides the open button at once for users already at level 21 or 22.
        updateOpenButtonVisibility();

        // Any extra other than 1, including a missing extra (default 2), preselects the jiao cheng
        // row; 1 preselects the year row. The month row is never preselected.
        type = getIntent().getIntExtra("type", 2);
        if (type != 1) {
            mothAll.setSelected(false);
            jcAll.setSelected(true);
            yearAll.setSelected(false);
        } else {
            mothAll.setSelected(false);
            jcAll.setSelected(false);
            yearAll.setSelected(true);
        }

    }

    private void updateOpenButtonVisibility() {
        // Reads the stored login level and falls back to 1 when none is saved. Levels 21 and 22
        // match the codes sent for the two price requests, and either one hides the open button.
        int i = SharedPreferencesUtils.getIntData(MemberActivity.this, Constant.login_info_level, 1);
        open.setVisibility((i == 21 || i == 22) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the level whenever the screen returns to the front, so a level stored while it
        // was hidden takes effect.
        updateOpenButtonVisibility();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_member_back:
                finish();
                break;

            case R.id.activity_member_service:
                // Opens the text web screen with type 2 and a fixed title.
                Intent intent = new Intent(MemberActivity.this, TextWebViewActivity.class);
                intent.putExtra("type", 2); //服务协议
                intent.putExtra("title", "服务协议");
                startActivity(intent);

                break;
            case R.id.activity_member_month:
                //包月
                type = 0;
                // After every plan click exactly one of the three rows is selected, and its
                // selected state always matches type.
                mothAll.setSelected(true);
                jcAll.setSelected(false);
                yearAll.setSelected(false);
                break;
            case R.id.activity_member_year:
                //包年
                type = 1;
                mothAll.setSelected(false);
                jcAll.setSelected(false);
                yearAll.setSelected(true);
                break;
            case R.id.activity_member_jiao_cheng:
                type = 2;
                mothAll.setSelected(false);
                jcAll.setSelected(true);
                yearAll.setSelected(false);
                break;
            case R.id.activity_member_open:
                //开通
                if (!TextUtils.isEmpty(Constant.token)) {

                    // The dialog stays up until the presenter reports success or failure, or until
                    // onPause closes it.
                    showProgressDialog();

                    // Every plan reaches the same getPayNew call, passing the current type value
                    // of 0, 1 or 2.
                    if (type == 0) {
                        //包月   0
                        persenter.getPayNew(type);
                    } else if (type == 1) {
                        //包年
                        persenter.getPayNew(type);
                    } else {
                        persenter.getPayNew(type);
                    }

                } else {
                    ToastUtil.getlongToast(MemberActivity.this, "请先登录客户端，再进行购买").show();
                }
                break;
        }
    }

    /**
     * Amount in hundredths, filled by getDealWithPrice; it stays 0 until a parse succeeds.
     */
    private int price_count = 0;


    private void getDealWithPrice() {
        if (priceBean != null) {
            try {
                if (type == 0) {
                    // Parses the chosen plan's price as a whole number and multiplies it by 100,
                    // so price1 "30" with type 0 gives 3000. A decimal or empty string throws
                    // NumberFormatException, which is caught, and price_count keeps its previous
                    // value.
                    price_count = (int) (Integer.parseInt(priceBean.getPrice1()) * 100);
                } else if (type == 1) {
                    price_count = (int) (Integer.parseInt(priceBean.getPrice2()) * 100);
                } else {
                    price_count = (int) (Integer.parseInt(priceBean.getPrice3()) * 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached when no price callback has arrived yet.
            ToastUtil.getlongToast(MemberActivity.this, "数据错误，请检查网络").show();
        }
    }


    @Override
    public void updateMemberPrice(PriceBean mPriceBean) {
        // Keeps the bean for getDealWithPrice and shows price1, price2 and price3 in the month,
        // year and jiao cheng rows.
        priceBean = mPriceBean;

        monthPrice.setText(mPriceBean.getPrice1());
        yearPrice.setText(mPriceBean.getPrice2());
        jcPrice.setText(mPriceBean.getPrice3());
    }

    //查询价格后的回调
    @Override
    public void updateMemberPriceCopy(String vipType, String name, String cost) {
        // Only codes 21 and 22 are handled; any other code is ignored. For 21 the returned name
        // becomes the title, while 22 always shows a fixed string resource.
        if ("21".equals(vipType)) {
            tvVipTitle.setText(name);
            yearPrice.setText(formatZeroPlain(cost));
        } else if ("22".equals(vipType)) {
            tvVipTitleTwo.setText(R.string.member_year_jiao_cheng);
            jcPrice.setText(formatZeroPlain(cost));
        }
    }

    /**
     * Returns the shortest plain form of a decimal string: "99.00" gives "99", "12.50" gives
     * "12.5", and "100.00" gives "100". toPlainString avoids the "1E+2" form that the stripped
     * value would otherwise print. A non-numeric string throws NumberFormatException.
     */
    public static String formatZeroPlain(String value) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.stripTrailingZeros();
        return bd.toPlainString();
    }


    @Override
    public void updatePay(PayBean.Data data) {
        payData = data;
        // The instance is requested with this activity before the static pay call; the returned
        // instance itself is not kept.
        PayUtils.getInstance(MemberActivity.this);
        PayUtils.pay(1, data);
    }

    @Override
    public void updatePayNew(String json) {
        // Hands the parameter string from the presenter straight to doPay.
        PayUtils.getInstance(MemberActivity.this).doPay(json);
    }

    @Override
    public void updatePayState(String data) {
        // Any reply other than SUCCESS, compared ignoring case, is reported as failure.
        if (data.equalsIgnoreCase("SUCCESS")) {
            ToastUtil.showDarkSquareToast(MemberActivity.this, "支付成功");
            Constant.updateUserInfo = true;
        } else {
            ToastUtil.getlongToast(MemberActivity.this, "支付失败").show();
        }
    }

    /**
     * Runs on the main thread so it can show toasts. It is delivered only between the register
     * call in initedView and the unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent e) {
        if (e != null) {
            // State "0" means success and "-1" shows a parameter error; any other state is
            // reported as cancelled.
            if (e.getState().equalsIgnoreCase("0")) {
                ToastUtil.showDarkSquareToast(MemberActivity.this, "支付成功");
                Constant.updateUserInfo = true;
            } else {
                ToastUtil.getlongToast(MemberActivity.this, e.getState().equalsIgnoreCase("-1") ? "支付参数有误" : "支付取消").show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open dialog so none is left showing while the screen is in the background.
        closeProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
        // EventBus holds a reference to each registered subscriber, so unregistering keeps events
        // from reaching a destroyed screen.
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
        mDialog = CustomProgress.show(MemberActivity.this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clears the field when the user cancels, so closeProgressDialog does not dismiss
                // the same dialog again.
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
