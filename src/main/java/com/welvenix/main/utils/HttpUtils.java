/*
 * Plain HTTP calls outside Retrofit (the WeChat and QQ OAuth urls): a GET carries the params as an
 * encoded query, a POST as a form body. The reply text or the failure is handed to the
 * StringCallback on the main thread, since the callers update views from it. A reply that is not
 * 2xx counts as a failure with its status code; a network failure has code -1.
 */
package com.welvenix.main.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvenix.main.network.DomainSwitchInterceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * doHttpReqeust builds the request on the calling thread and queues it on the shared client. Every
 * path through the method ends in a single call posted through mainHandler: onSuccess with the
 * body, or fail with a code. Because even a bad url is reported by a post, the callback never runs
 * before doHttpReqeust returns.
 */
public final class HttpUtils {
    /**
     * Util.getbitmap sends its requests through this client too.
     */
    static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new DomainSwitchInterceptor())
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isNetWorkConnected(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }

    public static void doHttpReqeust(String method, String url, Map<String, String> params, final StringCallback callback) {
        Request request;
        try {
            // Any method other than POST, in any case, and also null, is sent as a GET.
            if ("POST".equalsIgnoreCase(method)) {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // The form builder takes no null value, so a null value is sent as an
                        // empty field.
                        form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                    }
                }
                request = new Request.Builder().url(url).post(form.build()).build();
            } else {
                // HttpUrl.get and Request.Builder.url both throw IllegalArgumentException on a
                // malformed url; the catch below turns it into code -1.
                HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                request = new Request.Builder().url(urlBuilder.build()).get().build();
            }
        } catch (IllegalArgumentException e) {
            fail(callback, -1, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, -1, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final int code = response.code();
                    // The body is read on OkHttp's worker thread, before the status check and
                    // inside the try, so a failed read is reported with the real status code.
                    final String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        fail(callback, code, new IOException("HTTP " + code));
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    fail(callback, response.code(), e);
                } finally {
                    // Closing on every path frees the connection; the body text is already held in
                    // a string by then.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts instead of calling directly, so onFaileure runs on the main thread even when the
     * failure comes from the worker thread.
     */
    private static void fail(final StringCallback callback, final int code, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFaileure(code, e);
            }
        });
    }

    public interface StringCallback {
        void onSuccess(String result);

        void onFaileure(int code, Exception e);
    }
}
