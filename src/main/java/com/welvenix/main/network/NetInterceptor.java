/*
 * Network-level OkHttp interceptor that, while connected, stamps each response with a
 * Cache-Control max-age taken from the request's "cache" header, so OkHttp's cache keeps the
 * response that many seconds.
 */
package com.welvenix.main.network;

import android.util.Log;

import com.welvenix.main.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述:有网络时按请求头 cache 设置响应的缓存时间<br>
 */

public final class NetInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Log.i("","###########NetInterceptor");
        Request request = chain.request();
        if (NetWorkUtils.isConnected()) {
            String cacheTime = request.header("cache");
            Log.i("","#######cacheTime:"+cacheTime);
            // With no "cache" header the response gets max-age=0.
            if (cacheTime == null) {
                cacheTime = "0";
            }
            int time = 0;
            try {
                // A non-numeric value such as "abc" is only logged and leaves time at 0.
                time =  Integer.parseInt(cacheTime);
            } catch (Exception e) {
                Log.i("","#######cacheTime 时间设置不对");
            }
            //设置缓存时间
            Response response = chain.proceed(request);
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" +time)

                    .build();
        } else {
            // While offline, the request and response pass through untouched.
            return chain.proceed(request);
        }
    }
}
