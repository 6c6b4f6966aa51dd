package com.welvenix.main.network;

import android.util.Log;

import com.welvenix.main.constant.Constant;
import com.welvenix.main.manager.BaseApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds one shared OkHttpClient, built on first request with timeouts from Constant, a 10 MB disk
 * cache, and the logging, offline-cache and cache-time interceptors; callers can also cancel all
 * its calls.
 */
public final class OkHttp3Utils {
    private static OkHttpClient mOkHttpClient;
    /**
     * Resolved when the class loads, so BaseApplication's context must already exist when this
     * class is first used.
     */
    private static File cacheDirectory = new File(BaseApplication.getContext().getCacheDir().getAbsolutePath(), "MyCache");
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
     */
    private static Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);

    // Log信息拦截器
    static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        //打印retrofit日志
        @Override
        public void log(String message) {
            // NONE level keeps tokens, query parameters and bodies out of the device log.
            Log.i("RetrofitLog", "retrofitBack ================================= " + message);
        }
    });

    /**
     * @return {@link OkHttpClient}
     */
    public static OkHttpClient getOkHttpClient() {

        // Built once and then reused. Application interceptors (logging, NoNetInterceptor) run for
        // every call, while NetInterceptor runs only when a request actually reaches the network,
        // so answers served from the cache are not rewritten.
        if (mOkHttpClient == null) {
            // 设置Log拦截器的级别，在NONE级别
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            // 创建okHttpClient对象
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(Constant.CONNECT_TIME, TimeUnit.SECONDS)//设置连接超时时间
                    .writeTimeout(Constant.WRITE_TIME, TimeUnit.SECONDS)//设置写数据超时时间
                    .readTimeout(Constant.READ_TIME, TimeUnit.SECONDS)//设置读数据超时时间
                    .retryOnConnectionFailure(true)
                    .cache(cache)
                    .addInterceptor(new DomainSwitchInterceptor())
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new NoNetInterceptor())
                    .addNetworkInterceptor(new NetInterceptor());

            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }

    /**
     * 取消所有请求
     */
    public static void cancleRequest() {
        // There is nothing to cancel before the first getOkHttpClient call; after it, all queued
        // and running calls are cancelled.
        if (mOkHttpClient != null)
            mOkHttpClient.dispatcher().cancelAll();
    }
}
