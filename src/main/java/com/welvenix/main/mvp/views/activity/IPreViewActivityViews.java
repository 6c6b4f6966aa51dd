/*
 * View callbacks a presenter uses to report either a bare success or a failure with a message.
 */
package com.welvenix.main.mvp.views.activity;

import com.welvenix.main.mvp.views.BaseView;

public interface IPreViewActivityViews extends BaseView {

    void onSuccess();

    void onFiled(String msg);
}
