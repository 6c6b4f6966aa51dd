/*
 * Returns the current display size in pixels, as {width, height}.
 */
package com.welvenix.main.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtil {
    public static int[] getScreenPxl(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        return new int[]{screenWidth,screenHeight};
    }
}
