/*
 * Callbacks a collect-list screen implements so a presenter can report load results, show or hide
 * a progress dialog, pass list items and confirm a cancelled collect.
 */
package com.welvenix.main.mvp.views.fragment;

import com.welvenix.main.bean.CollectListBean;
import com.welvenix.main.mvp.views.BaseView;

import java.util.ArrayList;

public interface CollectFragmentViews extends BaseView
{
    public void onLoadSuccess();
    public void onLoadFailed();
    public void showProgressDialog();
    public void closeProgressDialog();
    public void updateData(ArrayList<CollectListBean.Data> list);
    public void collectCancleSuccess();

}
