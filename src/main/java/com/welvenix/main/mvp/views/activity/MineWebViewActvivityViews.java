/*
 * Web-view screen callbacks for load outcome, member data as MemberBean.Data, collect and
 * cancel-collect success, and showing or closing a progress dialog.
 */
package com.welvenix.main.mvp.views.activity;

import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.mvp.views.BaseView;

public interface MineWebViewActvivityViews extends BaseView {

    void onLoadFailed();

    void onLoadSuccess();

    void updateUserInfo(MemberBean.Data data);

    void collectSuccess();

    void collectCancleSuccess();

    void showProgressDialog();

    void closeProgressDialog();
}
