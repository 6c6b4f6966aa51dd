/*
 * Opens one fixed song page. When the app named by NETEASE_PACKAGE is installed it uses that app's
 * URI scheme; otherwise it opens the web page. A long toast is shown if no activity can handle the
 * intent.
 */
package com.welvenix.main.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class NeteaseMusicUtils {
    private static final String SONG_ID = "3455295489";

    private static final String NETEASE_PACKAGE = "com.netease.cloudmusic";
    private NeteaseMusicUtils() {
    }

    public static void openSong(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        boolean appInstalled = isAppInstalled(context, NETEASE_PACKAGE);
        if (appInstalled) {
            intent.setData(Uri.parse("orpheus://song/3455295489"));
            // Pinning the package means the custom-scheme URI goes only to that app.
            intent.setPackage(NETEASE_PACKAGE);
        } else {

            intent.setData(Uri.parse("https://music.163.com/#/song?id=3455295489"));
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            ToastUtil.getlongToast(context, "无法打开网易云歌曲页面").show();
        }
    }

    /**
     * Asks PackageManager for the package info; a NameNotFoundException means the package is not
     * installed.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
