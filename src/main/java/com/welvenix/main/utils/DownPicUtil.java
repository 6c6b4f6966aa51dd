/*
 * Downloads an image url into the "pic" folder under SDCardUtils.getSDPath and hands the file's
 * path to the listener. The download runs on an OkHttp worker thread and so does the callback;
 * a failed download only logs and calls nothing.
 */
package com.welvenix.main.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownPicUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public static void downPic(String url, final DownFinishListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            Log.e("DownPicUtil", "bad image url", e);
            return;
        }
        String last = Uri.parse(url).getLastPathSegment();
        final String name = TextUtils.isEmpty(last) || !last.contains(".") ? System.currentTimeMillis() + ".jpg" : last;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("DownPicUtil", "download failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful() && response.body() != null
                            && SDCardUtils.saveFileIntoSDCard(response.body().bytes(), "pic", name)) {
                        listener.getDownPath(SDCardUtils.getSDPath() + File.separator + "pic" + File.separator + name);
                    } else {
                        Log.e("DownPicUtil", "download failed: " + response.code());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    public interface DownFinishListener {
        void getDownPath(String path);
    }
}
