/*
 * Turns an incoming callback intent into a dispatched action. The public a() only wraps b() so
 * that nothing thrown escapes to the caller. b() reads the intent's data URI and parses the text
 * after the first '#' into a Bundle with p.a. It takes the bundle's "action" value and passes it
 * to b.a. If that returns a handler, the handler gets both the original intent and the parsed
 * bundle. Any missing piece along the way ends processing silently after a log line.
 */
package com.tencent.tauth.a;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.open.log.SLog;
import com.tencent.open.utils.p;

public class d {
    public static void a(Intent intent) {
        try {
            b(intent);
        } catch (Exception e) {
            SLog.e("CallbackDataHandler", "handleCallbackData exception: ", e);
        }
    }

    private static void b(Intent intent) {
        SLog.i("CallbackDataHandler", "doHandleIntentData--start");
        if (intent == null) {
            SLog.w("CallbackDataHandler", "doHandleIntentData intent null");
            return;
        }

        Uri uri = null;
        try {
            uri = intent.getData();
        } catch (Exception e) {
            SLog.e("CallbackDataHandler", "onCreate exception: ", e);
        }
        SLog.v("CallbackDataHandler", "doHandleIntentData uri: " + uri);
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            SLog.w("CallbackDataHandler", "doHandleIntentData uri invalid");
            return;
        }
        String url = uri.toString();
        // When the URI has no '#', indexOf returns -1, so the substring starts at 0 and the whole
        // URI string is parsed.
        Bundle bundle = p.a(url.substring(url.indexOf("#") + 1));
        if (bundle == null) {
            SLog.w("CallbackDataHandler", "doHandleIntentData bundle is null");
            return;
        }
        String action = bundle.getString("action");
        SLog.i("CallbackDataHandler", "doHandleIntentData action: " + action);
        if (action == null) {
            return;
        }
        // Only a non-null a_2 receives the call; an action with no registered handler is dropped
        // without an error.
        a_2 handler = b.a(action);
        if (handler != null) {
            SLog.v("CallbackDataHandler", "doHandleIntentData: " + handler);
            handler.handleAction(intent, bundle);
        }
    }
}
