/*
 * View callbacks for loading a JtpDtetailBean with success or failure, plus three buy outcomes:
 * failed with a message, succeeded, or wrong token.
 */
package com.welvenix.main.mvp.views.activity;

import com.welvenix.main.bean.JtpDtetailBean;
import com.welvenix.main.mvp.views.BaseView;

public interface LxpDetailActivityViews extends BaseView {


    void onLoadFailed();


    void onLoadSuccess();

    void updateData(JtpDtetailBean jtpDtetailBean);

    void updateBuyFailed(String message);

    void updateBuySuccess();

    void updateBuyWrongToken();

}
