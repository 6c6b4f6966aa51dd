/*
 * Hides system bars for an activity, either through the decor view's visibility flags or through
 * the window's layout attributes.
 */
package com.welvenix.main.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

//隐藏底部虚拟键
public final class SystemUIUtils {

    public static void hideBottomUIMenu(Activity activity) {
        //隐藏虚拟按键，并且全屏
       View decorView = activity.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN| // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public static void hideBottomUIMenu2(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the navigation bar is hidden here, in non-sticky immersive mode.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
    }
}
