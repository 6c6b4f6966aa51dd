/*
 * Presenter for the payment screen, reporting every result through the PayActivityViews passed to
 * its constructor. Two methods call HTTP endpoints through HttpUtils callbacks: they exchange a
 * login code for a WXBean and fetch a WXUserBean. The rest run NetWorks subscriptions registered
 * with addSubscribe: a signed server login, order creation, payment state lookup and member price
 * lookup. Server replies count as successful only when their code equals 1. Failures, and a
 * missing connection for the HTTP calls, go to onLoadFailed, or to loginFailed for the login.
 */
package com.welvenix.main.mvp.persenter.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.welvenix.main.bean.LoginBean;
import com.welvenix.main.bean.PayBean;
import com.welvenix.main.bean.PayStateBean;
import com.welvenix.main.bean.PriceBean;
import com.welvenix.main.bean.WXBean;
import com.welvenix.main.bean.WXUserBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.mvp.moudel.activity.PayActivityModel;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.activity.PayActivityViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;
import com.welvenix.main.utils.HttpUtils;
import com.welvenix.main.utils.Md5Utils;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.SystemUtil;

import java.util.HashMap;

public class PayActivityPersenter extends BasePresenter<PayActivityViews> {

    private Context mContext;
    /**
     * Builds the request parameter maps for each call.
     */
    private PayActivityModel model;
    /**
     * Held separately from the base presenter, and every callback below reports through this
     * reference.
     */
    private PayActivityViews views;

    public PayActivityPersenter(Context context, PayActivityViews views) {
        mContext = context;
        model = new PayActivityModel();
        this.views = views;
    }

    /**
     * Checks connectivity first, so an offline device gets onLoadFailed at once and no request is
     * sent.
     */
    public void getWeiXinInfo(Context context,String code) {
        HashMap<String, String> params = model.getWXLoginParanm(code);
        SystemUtil.print("################getWeiXinInfo11111");
        if (HttpUtils.isNetWorkConnected(context)) {
            HttpUtils.doHttpReqeust("GET", Constant.WXUrl, params, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    // The raw JSON is parsed straight into WXBean and handed to the view whole
                    // before onLoadSuccess.
                    WXBean wxBean = gson.fromJson(result, WXBean.class);
                    views.updateWXLoginInfo(wxBean);
                    views.onLoadSuccess();
                }

                @Override
                public void onFaileure(int code, Exception e) {
                    views.onLoadFailed();
                }
            });
        } else {
            views.onLoadFailed();
        }
    }

    /**
     * The access token and openid are turned into query parameters by the model for a GET on
     * Constant.WXUserUrl.
     */
    public void getWeiXinUserInfo(Context context,String access_token,String openid) {
        HashMap<String, String> params = model.getWXUserParanm(access_token,openid);
        SystemUtil.print("##########openid:"+openid);
        if (HttpUtils.isNetWorkConnected(context)) {
            HttpUtils.doHttpReqeust("GET", Constant.WXUserUrl, params, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    // The unparsed JSON is saved under Constant.WXUSERJSON before parsing, so it
                    // stays in shared preferences even if later steps fail.
                    SharedPreferencesUtils.saveStringData(context,Constant.WXUSERJSON,result);
                    Gson gson = new Gson();
                    SystemUtil.print("##########getWeiXinUserInfo:"+result);
                    WXUserBean wxUserBean = gson.fromJson(result, WXUserBean.class);
                    views.updateWXName(wxUserBean.getNickname());
                    // The openid, not a separate union field, is what the view receives through
                    // updateUnion.
                    views.updateUnion(wxUserBean.getOpenid());
                    views.onLoadSuccess();
                }

                @Override
                public void onFaileure(int code, Exception e) {
                    views.onLoadFailed();
                }
            });
        } else {
            views.onLoadFailed();
        }
    }

    /**
     * The payId is passed to NetWorks.getPayState along with the subscriber; onComplete reports
     * success separately from the state result in onNext.
     */
    public void getPayState(String payId) {
        addSubscribe(NetWorks.getPayState(new CommonSubscriber<PayStateBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PayStateBean payStateBean) {
                // A null bean or any code other than "1" (compared ignoring case) is treated as a
                // failure.
                if (payStateBean != null && payStateBean.getCode().equalsIgnoreCase("1")) {
                    views.updatePayState(payStateBean.getMessage());
                } else {
                    views.onLoadFailed();
                }
            }
        }, payId));
    }


    /**
     * Signs the login request with an MD5 of unionId, the current millisecond time and
     * Constant.key; for unionId "abc" at time 1000 the signed text is "abc1000" followed by the
     * key.
     */
    public void getNetToken(String unionId, String nickName) {
        long currentTimeMillis = System.currentTimeMillis();
        String strSign = unionId + currentTimeMillis + Constant.key;
        String sign = Md5Utils.getMd5Code(strSign);
        // The same timestamp used in the signature is sent as a string, so both sides can rebuild
        // the same signed text; the nickname is sent with "jq" in front.
        HashMap<String, String> params = model.getLoginParam("1", "login", unionId, currentTimeMillis + "", "jq" + nickName, sign);
        // This subscriber defines no onComplete, so a successful login reports only through
        // updateNetToken and never calls onLoadSuccess.
        addSubscribe(NetWorks.getLoginDetail(new CommonSubscriber<LoginBean>() {
            @Override
            public void onError(Throwable e) {
                views.loginFailed();
            }

            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean != null && loginBean.getCode().equalsIgnoreCase("1")) {
                    views.updateNetToken(loginBean.getApitoken(), loginBean.getGroupid(), loginBean.getGroupexpiry(), loginBean.getUid(), loginBean.getExtcredits3());
                } else {
                    views.loginFailed();
                }
            }
        }, params));
    }

    public void getPay(String price, String buyId, String desc) {

        SystemUtil.print("###############price" + price);
        // The order is built with the shared Constant.token, so that token must hold a value
        // before getPay is called.
        HashMap<String, String> params = model.getPayParams(Constant.token, price, buyId, desc);

        addSubscribe(NetWorks.getPay(new CommonSubscriber<PayBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PayBean payBean) {
                // Besides code "1", the order data must be non-null before it is passed to
                // updatePay.
                if (payBean != null && payBean.getCode().equalsIgnoreCase("1") & payBean.getData() != null) {
                    views.updatePay(payBean.getData());
                } else {
                    views.onLoadFailed();
                }
            }
        }, params));
    }

    public void getMemberPrice() {
        addSubscribe(NetWorks.getMemberPrice(new CommonSubscriber<PriceBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PriceBean priceBean) {
                // Unlike the other replies, PriceBean carries a numeric code, which is compared
                // with 1 directly.
                if (priceBean != null && priceBean.getCode() == 1) {
                    views.updateMemberPrice(priceBean);
                } else {
                    views.onLoadFailed();
                }
            }
        }));
    }
}
