/*
 * Payment view callbacks: prices arrive as a PriceBean or as three separate strings, payment data
 * as PayBean.Data or a raw string, plus a pay-state string and the load outcome.
 */
package com.welvenix.main.mvp.views.activity;

import com.welvenix.main.bean.PayBean;
import com.welvenix.main.bean.PriceBean;
import com.welvenix.main.mvp.views.BaseView;

public interface MemberActivityViews extends BaseView {


    void onLoadFailed();

    void updatePay(PayBean.Data data);

    void updatePayState(String state);

    void updatePayNew(String data);

    void onLoadSuccess();

    void updateMemberPrice(PriceBean priceBean);

    void updateMemberPriceCopy(String vipType,String title,String money);

}
