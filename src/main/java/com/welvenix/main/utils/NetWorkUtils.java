/*
 * Network link check for code that holds no Context (the OkHttp interceptors): the same test as
 * NetUtils.isNetworkAvailable, on the application context.
 */
package com.welvenix.main.utils;

import com.welvenix.main.manager.BaseApplication;

public final class NetWorkUtils {
    public static boolean isConnected() {
        return NetUtils.isNetworkAvailable(BaseApplication.getContext());
    }
}
