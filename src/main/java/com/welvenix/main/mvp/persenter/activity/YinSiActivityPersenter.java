/*
 * A presenter bound to YinSiActivityViews that adds nothing to BasePresenter.
 */
package com.welvenix.main.mvp.persenter.activity;

import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.activity.YinSiActivityViews;

public final class YinSiActivityPersenter extends BasePresenter<YinSiActivityViews> {
}
