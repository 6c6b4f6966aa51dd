package com.welvenix.main;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import com.welvenix.main.constant.Constant;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.network.OkHttp3Utils;
import com.welvenix.server.SongbookServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvenix.main.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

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

    /** A server of a test's own, stopped after the test. */
    private SongbookServer big;

    /** The screens a test opened; each is destroyed after the test. */
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void pointAppAtServer() throws IOException, ReflectiveOperationException {
        // Screens that earlier tests left alive stay subscribed to EventBus; a new bus, as in a new
        // process, keeps them from acting on this test's events after it has ended.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        if (server == null) {
            server = new SongbookServer();
            server.start(0);
        }
        Constant.LOCAL_SERVER = server.url();
        BaseApplication.flag = 0;
    }

    @After
    public void closeScreens() {
        // The answers to the app's calls still under way run now: one that came after the test
        // could run in the next test's start, before Robolectric has set up its application.
        waitUntil(() -> OkHttp3Utils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // A live screen stays subscribed to EventBus; only its onDestroy lets it go.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        if (big != null) {
            big.stop();
        }
    }

    /** Points the app at a stand-in server of the test's own whose category lists run to several pages. */
    protected void bigServer(String catid, int extraSongs) throws IOException {
        big = new SongbookServer();
        big.start(0);
        big.addSongs(catid, "练习曲", extraSongs);
        Constant.LOCAL_SERVER = big.url();
    }

    /** Starts a screen with the intent its caller builds; it is destroyed after the test. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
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

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (ToastUtil's toasts are custom views), or null. */
    public static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** WeChat's certificate, which the WeChat SDK checks before it talks to the WeChat app. */
    private static final String WECHAT_CERT =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    /** The screen of the WeChat app that the SDK hands pay requests to. */
    public static final String WECHAT_PAY_SCREEN = "com.tencent.mm.plugin.base.stub.WXPayEntryActivity";

    /**
     * Makes WeChat look installed, with the certificate that the SDK expects of it and the screen
     * it names for pay requests.
     */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                WECHAT_PAY_SCREEN);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's part: it answers a request through the SDK's channel to the app's entry screen. */
    public static <T extends Activity> T weChatAnswers(Bundle request, BaseResp resp, Class<T> entry) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = request.getString("_mmessage_content");
        args.bundle = answer;
        assertTrue(MMessageActV2.send(app, args));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(entry.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(entry, started).setup().get();
    }

    /** A GET at the server, with the token where the app sends it. */
    public static JsonObject call(String pathAndQuery, String token) throws IOException {
        Request request = new Request.Builder().url(server.url() + pathAndQuery).header("token", token).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The next screen started, which must be the given one. */
    public static Intent next(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static String pref(String key) {
        return SharedPreferencesUtils.getStringData(RuntimeEnvironment.getApplication(), key, "");
    }

    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets every answer to the app's calls under way arrive. */
    public static void settle() {
        waitUntil(() -> OkHttp3Utils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
