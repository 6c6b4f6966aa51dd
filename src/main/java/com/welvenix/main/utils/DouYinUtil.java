/*
 * Opens a Douyin user profile in the given Douyin app package, with the same profile uri form as
 * AppUtils.jumpDy. Without that app a toast says so.
 */
package com.welvenix.main.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DouYinUtil {
    public static void openDouYin(Context context, String packageName, String uid) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://user/profile/" + uid));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.getToast(context, "请先安装抖音").show();
        }
    }
}
