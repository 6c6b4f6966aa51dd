/*
 * Interceptor that copies the current Constant.acess_token into an access_token header on every
 * request before passing it on.
 */
package com.welvenix.main.network;

import com.welvenix.main.constant.Constant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TokenInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The constant is read on each request, so a changed token applies to later calls;
        // addHeader appends, so any access_token header already on the request is kept as well.
        Request newRequest = request.newBuilder()
                .addHeader("access_token", Constant.acess_token)
                .build();
        return chain.proceed(newRequest);
    }
}
