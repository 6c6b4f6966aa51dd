/*
 * View callbacks for load success or failure, a JtpDtetailBean to display, and a string-to-string
 * map delivered through updateYD.
 */
package com.welvenix.main.mvp.views.activity;

import com.welvenix.main.bean.JtpDtetailBean;
import com.welvenix.main.mvp.views.BaseView;

import java.util.HashMap;

public interface JtpDetailActivityViews extends BaseView {


    void onLoadFailed();


    void onLoadSuccess();

    void updateData(JtpDtetailBean jtpDtetailBean);


    void updateYD(HashMap<String,String> data );

}
