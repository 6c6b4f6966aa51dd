/*
 * Callbacks a payment view implements to receive login failure, token data, member price, payment
 * data, pay state and WX login info, plus load success or failure, alongside the inherited Context
 * accessor.
 */
package com.welvenix.main.mvp.views.activity;

import com.welvenix.main.bean.PayBean;
import com.welvenix.main.bean.PriceBean;
import com.welvenix.main.bean.WXBean;
import com.welvenix.main.mvp.views.BaseView;

public interface PayActivityViews extends BaseView {

    void loginFailed();

    /**
     * All five arguments are strings, so callers must keep this exact order.
     */
    void updateNetToken(String token, String level, String endTime, String id, String extra);

    void updateUnion(String union);


    void updateWXName(String name);

    void updateMemberPrice(PriceBean bean);

    void updatePay(PayBean.Data payResult);


    void updatePayState(String paystate);

    void updateWXLoginInfo(WXBean wx);

    void onLoadFailed();

    void onLoadSuccess();


}
