/*
 * Fetches the tutorial list in a single unpaged request, registered with addSubscribe, and
 * forwards it to JiaoChengFragmentViews.
 */
package com.welvenix.main.mvp.persenter.fragment;

import com.welvenix.main.bean.JiaoChengBean;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.fragment.JiaoChengFragmentViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;

public final class JiaoChengFragmentPersenter extends BasePresenter<JiaoChengFragmentViews> {

    private JiaoChengFragmentViews views;

    public JiaoChengFragmentPersenter(JiaoChengFragmentViews views){
        this.views = views;
    }

    /**
     * Takes no arguments, so every call reloads the whole list.
     */
    public final void creatData(){
        addSubscribe(NetWorks.getJiaoChengList(new CommonSubscriber<JiaoChengBean>() {
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(JiaoChengBean chengBean) {
                // Data reaches the view only for code "1" with a non-empty data list. A null bean,
                // another code or an empty list all end in onLoadFailed.
                if (chengBean != null && chengBean.getCode().equalsIgnoreCase("1") & chengBean.getData() != null && chengBean.getData().size() > 0){
                    views.updateData(chengBean.getData());
                }else {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }));
    }

}
