/*
 * Base of NetWorks: one Retrofit instance over OkHttp3Utils' client, with the forum host as base
 * url, Gson for the replies and RxJava2 for the Flowable results. Absolute urls in UrlManager keep
 * their own hosts.
 */
package com.welvenix.main.network;

import com.welvenix.main.constant.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    private static Retrofit mRetrofit;

    /**
     * Built on first use; the base url ends with "/" so the relative paths resolve under it.
     */
    protected static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(Constant.API_SERVER + "/")
                    .client(OkHttp3Utils.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
