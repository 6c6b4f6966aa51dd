/*
 * Marker view adding no methods beyond the inherited Context accessor.
 */
package com.welvenix.main.mvp.views.activity;

import com.welvenix.main.mvp.views.BaseView;

public interface YinSiActivityViews extends BaseView{
}
