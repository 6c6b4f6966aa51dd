/*
 * Loads one page of tutorial detail entries for a given fid and pushes them to the view. The
 * request's Disposable is registered through addSubscribe, so detachView cancels it. Callbacks use
 * the view reference given to the constructor, not the one set by attachView.
 */
package com.welvenix.main.mvp.persenter.activity;

import com.welvenix.main.bean.JiaoChengDetailBean;
import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.fragment.JiaoChengDetailActviityViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;

import java.util.HashMap;

public final class JiaoChengDetailActviityPersenter extends BasePresenter<JiaoChengDetailActviityViews> {

    private JiaoChengDetailActviityViews views;

    public JiaoChengDetailActviityPersenter(JiaoChengDetailActviityViews views) {
        this.views = views;
    }

    public void getUserInfo(String token) {
        addSubscribe(NetWorks.getMemberDatail(new CommonSubscriber<MemberBean>() {
            @Override
            public void onNext(MemberBean bean) {
                views.updateUserInfo(bean.getData());
            }
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }, token));
    }

    public void creatData(String fid,String page) {
        HashMap<String,String> params = new HashMap<>();
        params.clear();
        params.put("fid",fid);
        params.put("page",page);

        addSubscribe(NetWorks.getJiaoChengDetail(new CommonSubscriber<JiaoChengDetailBean>() {
            @Override
            public void onNext(JiaoChengDetailBean res) {
                // Success needs code "1" (any case) and a non-empty data list. An empty list
                // counts as failure, so updateData never receives zero items.
                if (res != null && res.getCode().equalsIgnoreCase("1")& res.getData() != null && res.getData().size() > 0) {
                    views.updateData(res.getData(), res.getAllnum());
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
                // Runs from onComplete whatever onNext decided, so for one request the view can
                // get onLoadFailed and then onLoadSuccess.
                views.onLoadSuccess();
            }
        },params));
    }
}
