/*
 * Sends WeChat Pay requests through the WeChat SDK: a PayReq filled from an order's fields, handed
 * to the WeChat app with IWXAPI.sendReq. WeChat reports the result to the app's
 * wxapi.WXPayEntryActivity, not here.
 */
package com.welvenix.main.pay;

import android.app.Activity;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.main.bean.PayBean;
import com.welvenix.main.constant.Constant;

public final class PayUtils {
    private static PayUtils instance;
    private final IWXAPI api;

    private PayUtils(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), Constant.WeiXin_APPID);
        api.registerApp(Constant.WeiXin_APPID);
    }

    /**
     * Must be called before pay, which uses the instance made here.
     */
    public static PayUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new PayUtils(activity);
        }
        return instance;
    }

    /**
     * @param type 1: WeChat Pay, the only kind there is
     */
    public static void pay(int type, PayBean.Data data) {
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        instance.api.sendReq(req);
    }

    /**
     * @param json an order of the songbook's order/add, in the same fields as PayBean.Data
     */
    public void doPay(String json) {
        pay(1, new Gson().fromJson(json, PayBean.Data.class));
    }
}
