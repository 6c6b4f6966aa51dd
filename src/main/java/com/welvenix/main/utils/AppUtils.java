/*
 * Reports which of three fixed apps is installed and opens a profile page in the one found. isExit
 * checks the package names in a set order and returns a code. jumpDy takes that code as position
 * and picks a deep-link URI from it. The two methods share no state, so the caller passes the code
 * from one to the other.
 */
package com.welvenix.main.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public class AppUtils {
    //检测已安装的应用：com.ss.android.ugc.aweme返回0，com.ss.android.article.video返回1，com.ss.android.ugc.live返回2，都没有返回-1
    public static int isExit(Context context) {
        // The order sets priority: if several apps are installed, the first match wins, so 0 beats
        // 1 and 1 beats 2.
        if (checkAppInstalled(context, "com.ss.android.ugc.aweme")) {
            return 0;
        } else if (checkAppInstalled(context, "com.ss.android.article.video")) {
            return 1;
        } else if (checkAppInstalled(context, "com.ss.android.ugc.live")) {
            return 2;
        } else {
            return -1;
        }
    }

    private static boolean checkAppInstalled(Context mContext, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        final PackageManager packageManager = mContext.getPackageManager();
        // Fetches the whole installed-package list with flags 0 and scans it linearly, so isExit
        // may fetch the list up to three times.
        List<PackageInfo> info = packageManager.getInstalledPackages(0);
        if (info == null || info.isEmpty()) {
            return false;
        }
        for (int i = 0; i < info.size(); i++) {
            if (pkgName.equals(info.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void jumpDy(Context mContext, int position, String url) {
        SystemUtil.print("#################jumpDy:" + position);
        SystemUtil.print("#################url:" + url);
        Intent intent = new Intent();
        //按isExit的返回值打开对应应用中的固定用户主页
        if (position == 0) {
            intent.setData(Uri.parse("snssdk1128://user/profile/" + "1000000000000001"));
        } else if (position == 1) {
            intent.setData(Uri.parse("snssdk1112://user/profile/" + "1000000000000001"));
        } else if (position == 2) {
            intent.setData(Uri.parse("snssdk1112://profile?id=" + "1000000000000001"));
        }
        // NEW_TASK lets the call succeed when mContext is not an Activity, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws ActivityNotFoundException if no installed app handles the intent.
        mContext.startActivity(intent);
    }
}
