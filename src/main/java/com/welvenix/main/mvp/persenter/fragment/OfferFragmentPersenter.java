/*
 * Loads paged offer lists through NetWorks.getOffer and passes each page's items and total count
 * to IOfferFragmentViews.
 */
package com.welvenix.main.mvp.persenter.fragment;

import com.welvenix.main.bean.OfferBean;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.fragment.IOfferFragmentViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;

public final class OfferFragmentPersenter extends BasePresenter<IOfferFragmentViews> {

    private IOfferFragmentViews views;

    public OfferFragmentPersenter(IOfferFragmentViews views){
        this.views = views;
    }

    /**
     * The request receives type before pages, the reverse of this method's parameter order.
     */
    public final void creatData(final String pages, String type){
        addSubscribe(NetWorks.getOffer(new CommonSubscriber<OfferBean>() {
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(OfferBean offerBean) {
                // Success is the integer code 1. The lists and total are read from the data
                // object, and anything else goes to onLoadFailed.
                if (offerBean != null && offerBean.getCode() == 1) {
                    views.updateData(offerBean.getData().getLists(),offerBean.getData().getTotal());
                } else {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        },type,pages));
    }
}
