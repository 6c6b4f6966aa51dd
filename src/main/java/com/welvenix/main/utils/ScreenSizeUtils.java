/*
 * The display size in pixels as {width, height}, read through the application context so callers
 * need none (ScreenUtil.getScreenPxl does the reading).
 */
package com.welvenix.main.utils;

import com.welvenix.main.manager.BaseApplication;

public final class ScreenSizeUtils {
    public static int[] getScreenSize() {
        return ScreenUtil.getScreenPxl(BaseApplication.getContext());
    }
}
