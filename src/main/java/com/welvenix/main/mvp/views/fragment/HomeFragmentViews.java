/*
 * Home screen view contract that adds no callbacks beyond BaseView.
 */
package com.welvenix.main.mvp.views.fragment;

import com.welvenix.main.mvp.views.BaseView;

public interface HomeFragmentViews extends BaseView
{
}
