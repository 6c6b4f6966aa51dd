/*
 * Routes scroll-to-bottom, degree-mode and key-selection callbacks to the handlers of
 * MyWebActivity, passing the activity it was built with. This lets one object be registered with
 * both AutoScrollNestedScrollView and SelectKeyDialog.
 */
package com.welvenix.main.fragment.web;

import com.welvenix.main.fragment.web.dia.SelectKeyDialog;

public final class MyWebCallbacks
        implements AutoScrollNestedScrollView.OnScrollToBottomListener,
        SelectKeyDialog.OnDegreeModeChangedListener,
        SelectKeyDialog.OnKeySelectedListener {
    public final MyWebActivity activity;

    public MyWebCallbacks(MyWebActivity myWebActivity) {
        this.activity = myWebActivity;
    }

    @Override
    public final void onDegreeModeChanged(boolean enabled) {
        this.activity.applyDegreeModeChange(enabled);
    }

    @Override
    public final void onKeySelected(String key) {
        this.activity.applyKeyChange(key);
    }

    @Override
    public final void onScrollToBottom() {
        this.activity.showPlayIcon();
    }
}
