/*
 * Runs the membership purchase screen: it fetches prices, creates payment orders and checks order
 * status, each as one request registered through addSubscribe. Two sets of endpoints coexist.
 * getPay, getLjPay, getMemberPrice and getPayState treat code "1" or 1 as success, while
 * getMemberPriceNew and getPayNew treat 0 as success. Every authenticated call reads the static
 * Constant.token rather than SharedPreferences.
 */
package com.welvenix.main.mvp.persenter.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.welvenix.main.bean.PayBean;
import com.welvenix.main.bean.PayBeanNew;
import com.welvenix.main.bean.PayStateBean;
import com.welvenix.main.bean.PriceBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.mvp.moudel.activity.MemberActivityModel;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.activity.MemberActivityViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;

import java.util.HashMap;

public final class MemberActivityPersenter extends BasePresenter<MemberActivityViews> {

    private MemberActivityViews views;
    private MemberActivityModel model;

    public MemberActivityPersenter(MemberActivityViews views) {
        this.views = views;
        this.model = new MemberActivityModel();
    }

    public void getPay(String totalFee,String buyId,String desc) {
        // The model combines token, total fee, buy id and description into the request
        // parameters.
        HashMap<String, String> payParams = model.getPayParams(Constant.token, totalFee, buyId,desc);
        addSubscribe(NetWorks.getPay(new CommonSubscriber<PayBean>() {
            @Override
            public void onNext(PayBean res) {
                if (res != null && res.getCode().equalsIgnoreCase("1") & res.getData() != null) {
                    views.updatePay(res.getData());
                }else{
                    views.onLoadFailed();
                }
            }
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        },payParams));
    }

    public void getMemberPrice() {
        addSubscribe(NetWorks.getMemberPrice(new CommonSubscriber<PriceBean>() {
            @Override
            public void onNext(PriceBean res) {
                // Here the code is numeric, so success is == 1 rather than a string comparison,
                // and the whole bean goes to updateMemberPrice.
                if (res != null && res.getCode() == 1) {
                    views.updateMemberPrice(res);
                }else{
                    views.onLoadFailed();
                }
            }
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }));
    }

    public void getMemberPriceNew(String vipType) {
        addSubscribe(NetWorks.getMemberPriceNew(new CommonSubscriber<PriceBean>() {
            @Override
            public void onNext(PriceBean res) {
                // vipType is captured by the callback and passed back with the title and money.
                // That tells the view which tier the price belongs to, even with several requests
                // in flight.
                if (res != null && res.getCode() == 0 && res.getData() != null) {
                    views.updateMemberPriceCopy(vipType, res.getData().getTitle(), res.getData().getMoney());
                }else{
                    views.onLoadFailed();
                }
            }
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }, Constant.token, vipType));
    }

    public void getPayNew(int vipType) {
        // Only the tier number becomes params; the token travels as a separate argument to
        // getPayNew.
        HashMap<String, String> payParams = model.getPayParamCopy(vipType);
        addSubscribe(NetWorks.getPayNew(new CommonSubscriber<PayBeanNew>() {
            @Override
            public void onNext(PayBeanNew res) {
                Log.e("jiejie",res.getCode()+"11111111");
                if (res.getCode() == 0 && res.getData() != null) {
                    Gson gson = new Gson();
                    // The payment data is re-serialized to a JSON string with Gson, so the view
                    // receives text rather than the bean.
                    views.updatePayNew(gson.toJson(res.getData()));
                }else{
                    views.onLoadFailed();
                }
            }
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
                Log.e("jiejie",e.toString()+"222222222");
            }
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }, Constant.token, payParams));
    }

    public void getPayState(String ordersn) {
        addSubscribe(NetWorks.getPayState(new CommonSubscriber<PayStateBean>() {
            @Override
            public void onNext(PayStateBean res) {
                // Only the server message is forwarded, so the view gets the payment state as
                // text.
                if (res != null && res.getCode().equalsIgnoreCase("1")) {
                    views.updatePayState(res.getMessage());
                }else{
                    views.onLoadFailed();
                }
            }
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        },ordersn));
    }

    public void getLjPay(String payCount,String desc) {
        // Uses the same endpoint and response handling as getPay, but the model builds the params
        // without a buy id.
        HashMap<String, String> payParams = model.getPayLJParams(Constant.token, payCount, desc);
        addSubscribe(NetWorks.getPay(new CommonSubscriber<PayBean>() {
            @Override
            public void onNext(PayBean res) {
                if (res != null && res.getCode().equalsIgnoreCase("1") & res.getData() != null) {
                    views.updatePay(res.getData());
                }else{
                    views.onLoadFailed();
                }
            }
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        },payParams));
    }
}
