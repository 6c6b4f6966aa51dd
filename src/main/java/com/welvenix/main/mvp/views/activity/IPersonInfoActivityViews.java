/*
 * Adds no methods to BaseView, so any BaseView implementation satisfies it.
 */
package com.welvenix.main.mvp.views.activity;

import com.welvenix.main.mvp.views.BaseView;

public interface IPersonInfoActivityViews extends BaseView {

}
