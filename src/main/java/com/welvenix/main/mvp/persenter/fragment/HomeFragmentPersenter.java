/*
 * Keeps the HomeFragmentViews it is given and adds no requests beyond what BasePresenter provides.
 */
package com.welvenix.main.mvp.persenter.fragment;

import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.fragment.HomeFragmentViews;

public final class HomeFragmentPersenter extends BasePresenter<HomeFragmentViews> {

    private HomeFragmentViews views;

    public HomeFragmentPersenter(HomeFragmentViews views){
        this.views = views;
    }

}
