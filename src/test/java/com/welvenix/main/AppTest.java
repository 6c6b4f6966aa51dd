package com.welvenix.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvenix.main.constant.Constant;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.server.SongbookServer;

import org.junit.Before;

import com.google.gson.JsonParser;
import com.welvenix.main.utils.SharedPreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: one stand-in server on a free loopback port for the whole run, the
 * app's setting pointed at it, and the splash's flag set as if the app had started through it.
 */
public abstract class AppTest {
    protected static SongbookServer server;

    @Before
    public void pointAppAtServer() throws IOException {
        if (server == null) {
            server = new SongbookServer();
            server.start(0);
        }
        Constant.LOCAL_SERVER = server.url();
        BaseApplication.flag = 0;
    }

    /**
     * Signs a user in at the server directly (the sign-in screens have their own tests) and leaves
     * the token where the app keeps it. Returns the token.
     */
    public static String signIn(String openId) throws IOException {
        Request request = new Request.Builder()
                .url(server.url() + "/api/login/index?open_id=" + openId + "&nickname=" + openId)
                .post(RequestBody.create(null, new byte[0])).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            String token = JsonParser.parseString(response.body().string()).getAsJsonObject().get("token").getAsString();
            Constant.token = token;
            SharedPreferencesUtils.saveStringData(RuntimeEnvironment.getApplication(), Constant.NETTOKEN, token);
            return token;
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
