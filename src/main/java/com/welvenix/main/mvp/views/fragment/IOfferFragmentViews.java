/*
 * Fragment callbacks for the load outcome and a list of OfferBean.Data.Lst items delivered
 * together with the total count.
 */
package com.welvenix.main.mvp.views.fragment;

import com.welvenix.main.bean.OfferBean;
import com.welvenix.main.mvp.views.BaseView;

import java.util.ArrayList;

public interface IOfferFragmentViews extends BaseView {

    void onLoadSuccess();

    void onLoadFailed();

    void updateData(ArrayList<OfferBean.Data.Lst> data,String total);

}
