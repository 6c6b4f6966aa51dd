/*
 * View callbacks through which a presenter pushes a TextWordBean.WordBean or a whole TextBean into
 * the screen and reports success or a failure message.
 */
package com.welvenix.main.mvp.views.activity;

import com.welvenix.main.bean.TextBean;
import com.welvenix.main.bean.TextWordBean;
import com.welvenix.main.mvp.views.BaseView;

public interface IPublicActivityViews extends BaseView {


    void updateBeanNew(TextWordBean.WordBean bean);

    void updateBean(TextBean textBean);

    void onSuccess();

    void onFailed(String fail);
}
