/*
 * Switches an activity between landscape and portrait and keeps the wanted mode in the shared
 * static Constant.hs_screen, with 1 for landscape and 0 for portrait. setLandSpace and setPortrait
 * also persist the mode under Constant.SCREENOR through SharedPreferencesUtils. The NoSp variants
 * and autoHsScreen only change the activity.
 */
package com.welvenix.main.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.welvenix.main.constant.Constant;

public final class OrientationUtils {

    /**
     * Returns 1 only for exactly SCREEN_ORIENTATION_LANDSCAPE; sensor, reverse or unspecified
     * orientations all count as 0.
     */
    public static int getLandOrPortrait(Activity activity) {
        int screenOr = 0;
        int orientation = activity.getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            screenOr = 1;
        }
        return screenOr;
    }

    
    public static void setLandSpace(Activity activity) {
        Constant. hs_screen = 1;
        if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // The mode is saved only when the orientation actually changes, so a repeat call
            // leaves the stored value as it is.
            SharedPreferencesUtils.saveIntData(activity,Constant. SCREENOR,1);
        }
    }
    
    public static void setLandSpaceNoSp(Activity activity) {
        Constant. hs_screen = 1;
        if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public static void setPortraitNoSp(Activity activity) {
        Constant. hs_screen = 0;
        // Only a landscape request is switched, so an unspecified orientation stays unspecified
        // even though hs_screen becomes 0.
        if(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void setPortrait(Activity activity) {
        Constant. hs_screen = 0;
        if(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SharedPreferencesUtils.saveIntData(activity,Constant.SCREENOR,0);
        }
    }

    /**
     * Reapplies the wanted mode without saving it. For example, if hs_screen is 1 and the activity
     * reports 0, the activity is switched to landscape.
     */
    public static void autoHsScreen(Activity activity) {
        if (getLandOrPortrait(activity)== Constant. hs_screen ) {
            return;
        }
        if( Constant.hs_screen ==1  ) {
            setLandSpaceNoSp(activity);
        } else {
            setPortraitNoSp(activity);
        }
    }
}
