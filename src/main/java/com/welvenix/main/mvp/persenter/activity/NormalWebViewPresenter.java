/*
 * Backs a plain web view screen, only storing the view passed to its constructor; BasePresenter
 * supplies view attachment and subscription handling.
 */
package com.welvenix.main.mvp.persenter.activity;

import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.activity.NormalWebViewViews;

public final class NormalWebViewPresenter extends BasePresenter<NormalWebViewViews> {

    private NormalWebViewViews views;

    public NormalWebViewPresenter(NormalWebViewViews views) {
        this.views = views;
    }

}
