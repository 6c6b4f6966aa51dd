/*
 * Base contract for views, exposing the Android Context they run in.
 */
package com.welvenix.main.mvp.views;

import android.content.Context;

public interface BaseView {
    Context getViewContext();
}
