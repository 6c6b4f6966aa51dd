/*
 * OkHttp interceptor that points each outgoing request at a chosen server before sending it. A
 * "domain" header equal to "1" selects the collect API host, and any other value or a missing
 * header falls back to Constant.LOCAL_SERVER. Only the scheme, host and port are replaced, so the
 * path and query stay the same.
 */
package com.welvenix.main.network;

import com.welvenix.main.constant.Constant;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DomainSwitchInterceptor implements Interceptor
{
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request request = buildRequest(chain);
        return chain.proceed(request);
    }

    public Request buildRequest(Chain chain){
        Request request = chain.request();
        HttpUrl oldHttpUrl = request.url();
        String domain = request.header("domain");
        String baseUrl;
       if (domain != null && domain.equals("1")){
           baseUrl = "http://collect-api.example";

       }else {
           // Constant.LOCAL_SERVER: empty keeps every request on its own host.
           baseUrl = Constant.LOCAL_SERVER;
       }

        if (baseUrl.length() > 0) {
            HttpUrl newBaseUrl = HttpUrl.parse(baseUrl);
            HttpUrl newFullUrl = oldHttpUrl
                    .newBuilder()
                    .scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build();
            return request.newBuilder()
                    .url(newFullUrl)
                    .build();
        }
        return request;
    }
}
