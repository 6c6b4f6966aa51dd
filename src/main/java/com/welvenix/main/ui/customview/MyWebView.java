/*
 * A WebView that takes every key event and does nothing with it.
 */
package com.welvenix.main.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

public class MyWebView extends WebView {
    public MyWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public MyWebView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public MyWebView(Context context, AttributeSet attributeSet, int defStyleAttr, boolean privateBrowsing) {
        super(context, attributeSet, defStyleAttr, privateBrowsing);
    }

    public MyWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyWebView(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Returning true without calling super marks each key event as handled. Keys then never
        // reach the page, for example typing into a field. The enclosing activity's key callbacks
        // are also not called for events sent to this view while it has focus.
        return true;
    }
}
