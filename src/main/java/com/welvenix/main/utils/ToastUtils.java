/*
 * Singleton that shows long toasts through ToastUtil. It uses the context stored by setContext,
 * which must run before showToast.
 */
package com.welvenix.main.utils;

import android.content.Context;

public final class ToastUtils {

    private static ToastUtils toastUtils;
    private Context mContext;

    public static ToastUtils getInstance() {
        if (toastUtils == null) {
            toastUtils = new ToastUtils();
        }
        return toastUtils;
    }

    public void setContext(Context context) {
        // Keeping only the application context stops the singleton from holding on to an activity.
        mContext = context == null ? null : context.getApplicationContext();
    }

    public void showToast(String msg) {
        ToastUtil.getlongToast(mContext, msg).show();
    }
}
