/*
 * Wraps one shared OkHttp client so the app can send asynchronous GET requests with query
 * parameters and form POST requests, optionally with a "token" header. getInstance builds the
 * client once, with a 6 second connect timeout and 20 second read and write timeouts. Every
 * request method enqueues its call and forwards the outcome to a MyNetCall. Those callbacks run on
 * OkHttp worker threads, not the Android main thread, so they must hand work to the UI thread
 * before touching views. isNetworkAvailable is a static check that needs no instance.
 */
package com.welvenix.main.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welvenix.main.network.DomainSwitchInterceptor;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class NetUtils {
    private static final byte[] LOCKER = new byte[0];
    /**
     * Built once in the private constructor and reused by every request, so all calls share its
     * connection pool and timeouts.
     */
    private OkHttpClient mOkHttpClient;
    private static volatile NetUtils mInstance;

    private NetUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.connectTimeout(6, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.addInterceptor(new DomainSwitchInterceptor());
        mOkHttpClient = builder.build();
    }

      /**
       * Parameters are appended raw as key=value pairs joined by "&", with no "?" added and no URL
       * encoding. The url must therefore already end with the separator it needs, and values must
       * arrive encoded. For example, a url ending in "p?" with {a=1,b=2} becomes "...p?a=1&b=2"
       * once the trailing "&" is cut. Map iteration order decides the parameter order.
       */
      public final void getDataAsynFromNet(String url,Map<String, String> queryParams,final MyNetCall myNetCall) {
        if(queryParams!=null) {
            StringBuilder buff = new StringBuilder();
            buff.append(url);
            for(Map.Entry<String, String> p : queryParams.entrySet())
            {
                buff.append(p.getKey()).append("=").append(p.getValue())
                        .append("&");
            }
            url=buff.substring(0,buff.length()-1);
        }
        Request request = new Request.Builder().get()
                .url(url).build();
        // enqueue returns at once. onResponse fires for any HTTP status, including 4xx and 5xx,
        // and only transport failures such as timeouts reach failed.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public final void onResponse(Call call, Response response) {

                // The Response is passed on unread, so the MyNetCall owns its body and must
                // consume or close it.
                myNetCall.success(call, response);
            }
        });

    }

    /**
     * Builds the query the same way as getDataAsynFromNet and adds a "token" header. Unlike
     * postDataAsynToNet, this method does not check token for null.
     */
    public final void getDataAsynFromNetHandler(String url,
                                                         String token,
                                                         Map<String, String> queryParams,
                                                         final MyNetCall myNetCall) {
        if(queryParams!=null) {
            StringBuilder buff = new StringBuilder();
            buff.append(url);
            for(Map.Entry<String, String> p : queryParams.entrySet())
            {
                buff.append(p.getKey()).append("=").append(p.getValue())
                        .append("&");
            }
            url=buff.substring(0,buff.length()-1);
        }
        Request request = new Request.Builder().get().url(url).addHeader("token", token)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public final void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public final void onResponse(Call call, Response response) {
                myNetCall.success(call, response);
            }
        });

    }


    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from building two clients.
     */
    public static NetUtils getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new NetUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns true as soon as any network reported by ConnectivityManager is CONNECTED. A missing
     * service, a null array or no connected entry all give false. This looks at link state only,
     * not at whether a server can be reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
        } else {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }



    /**
     * A null map yields an empty form body rather than null, so the POST still carries a body.
     */
    private RequestBody setRequestBody(Map<String, String> bodyParams) {
        RequestBody body = null;
        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        if (bodyParams != null) {
            Iterator<String> iterator = bodyParams.keySet().iterator();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                formEncodingBuilder.add(key, bodyParams.get(key));
                // only the key is logged, values may hold credentials
                Log.d("post http", "post_Params===" + key);
            }
        }
        body = formEncodingBuilder.build();
        return body;
    }

    
    /**
     * Uses the platform's default key and trust managers. If getting or initialising the context
     * throws, the exception is swallowed and null is returned, so callers must check for null.
     */
    public final SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // default trust managers verify the server certificate
            sc.init(null, null,
                    new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        	
        }
        return ssfFactory;
    }

    
    public final class TrustAllCerts implements X509TrustManager {
        @Override
        @SuppressLint("TrustAllX509TrustManager")
        public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        
        @Override
        @SuppressLint("TrustAllX509TrustManager")
        public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        
        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Always sends a form POST built by setRequestBody, and adds the "token" header only when
     * token is non-null.
     */
    public final void postDataAsynToNet(String url, String token,Map<String, String> params, MyNetCall myNetCall) {
        RequestBody body=setRequestBody(params);

        Request.Builder requestBuilder = new Request.Builder();
        if (token!=null) {
            requestBuilder = requestBuilder.post(body).addHeader("token", token);
        }else {
            requestBuilder = requestBuilder.post(body);
        }
        Request request = requestBuilder.url(url).build();

         mOkHttpClient.newCall(request).enqueue(new Callback() {
             @Override
             public final void onFailure(Call call, IOException e) {
                 myNetCall.failed(call, e);
             }

             @Override
             public final void onResponse(Call call, Response response) {

                 myNetCall.success(call, response);
             }
         });
    }
    /**
     * A MyNetCall that does nothing. success can be overridden, but failed is final, so subclasses
     * cannot react to failures.
     */
    public static class MyNetCallImp implements MyNetCall{
        @Override
        public void success(Call call, Response response) {

        }

        @Override
        public final void failed(Call call, IOException e) {

        }
    }


    /**
     * Receives the result of one enqueued request; its methods are called on an OkHttp worker
     * thread.
     */
    public interface MyNetCall
    {
        public void success(Call call, Response response);

        public void failed(Call call, IOException e);

    }

}
