/*
 * Application-level OkHttp interceptor that, when offline, forces the request to be answered from
 * the cache and relaxes the response's staleness limit; online requests pass through unchanged.
 */
package com.welvenix.main.network;

import android.util.Log;

import com.welvenix.main.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述:拦截网络状态,提供无网络时的缓存<br>
 */

public final class NoNetInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Log.i("","###########NoNetInterceptor");
        Request request = chain.request();
        if (!NetWorkUtils.isConnected()) {
            // FORCE_CACHE makes OkHttp skip the network; if nothing is cached, the call gets a 504
            // response instead.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            Log.i("","###########无网络设置_common");
            Response response = chain.proceed(request);
            // 3600 * 1 = 3600 seconds, so cached copies up to one hour stale are accepted.
            return response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 3600 * 1)
                    .removeHeader("Pragma")
                    .build();
        }
        return chain.proceed(request);
    }
}
