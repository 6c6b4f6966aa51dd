/*
 * Drives a detail screen. It reads a key/value map from the svg.txt asset for the view and fetches
 * detail data over the network, with the model turning the article id into request parameters.
 * Subscriptions go through addSubscribe, so detaching the view cancels them.
 */
package com.welvenix.main.mvp.persenter.activity;

import android.content.Context;

import com.welvenix.main.bean.JtpDtetailBean;
import com.welvenix.main.mvp.moudel.activity.JtpDetailActivityModel;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.activity.JtpDetailActivityViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;
import com.welvenix.main.utils.AssetUtil;

import java.util.HashMap;

public final class JtpDetailActivityPersenter extends BasePresenter<JtpDetailActivityViews> {

    private JtpDetailActivityViews views;
    private JtpDetailActivityModel model;
    private Context mContext;

    public JtpDetailActivityPersenter(JtpDetailActivityViews views, Context mContext) {
        this.views = views;
        this.mContext = mContext;
        this.model = new JtpDetailActivityModel();
    }

    public void getAssetContent() {
        // The asset is read synchronously on the calling thread, and the map goes to updateYD as
        // returned, with no null check here.
        HashMap<String, String> map = AssetUtil.getMap("svg.txt", mContext);
        views.updateYD(map);
    }

    public void getJtpDetail(String aid) {
        HashMap<String, String> params = model.getParams(aid);
        addSubscribe(NetWorks.getJtpDetail(new CommonSubscriber<JtpDtetailBean>() {
            @Override
            public void onNext(JtpDtetailBean res) {
                // Only a non-null data field is required, not a non-empty list, and the whole bean
                // rather than just its data goes to updateData.
                if (res != null && res.getCode().equalsIgnoreCase("1") & res.getData() != null) {
                    views.updateData(res);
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
        },params));
    }


}
