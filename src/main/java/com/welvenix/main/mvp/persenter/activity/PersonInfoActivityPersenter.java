/*
 * Has no members of its own and relies solely on BasePresenter for view attachment and
 * subscriptions.
 */
package com.welvenix.main.mvp.persenter.activity;

import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.activity.IPersonInfoActivityViews;

public final class PersonInfoActivityPersenter extends BasePresenter<IPersonInfoActivityViews> {

}
