/*
 * Fetches an image url and decodes it into a Bitmap, blocking the calling thread, so it is called
 * from worker threads. It goes through HttpUtils' client; any failure gives null.
 */
package com.welvenix.main.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Request;
import okhttp3.Response;

public final class Util {
    public static Bitmap getbitmap(String url) {
        try (Response response = HttpUtils.client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return BitmapFactory.decodeStream(response.body().byteStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
