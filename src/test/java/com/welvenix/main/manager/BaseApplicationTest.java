/*
 * Drives the real Application under Robolectric and checks three things it does across activities:
 * window flags set per orientation when the configuration changes, a delayed finish of every
 * activity after the last stop that a later resume cancels, and a single WeChat registration with
 * a receiver for the refresh broadcast. Rotation is simulated by changing qualifiers and handing
 * the new configuration to the Application. Time moves only when the test idles the main looper,
 * so delayed work runs only inside those calls.
 */
package com.welvenix.main.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.welvenix.main.AppTest;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.ui.AboutMenuActivity;
import com.welvenix.main.ui.MainActivity;
import com.welvenix.main.ui.NormalWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The Application's work on every activity, its delayed shutdown and the WeChat registration. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest extends AppTest {

    /**
     * Cast so the configuration handler, initSdk and getApi can be called on it directly.
     */
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    @Test
    public void screensStayOnAndGoFullScreenInLandscapeClearedOnlyWhereTheAppSetIt() {
        // The qualifier is set before the activity is built because the flags are checked right
        // after setup, with no rotation yet.
        RuntimeEnvironment.setQualifiers("+land");
        Activity about = Robolectric.buildActivity(AboutMenuActivity.class).setup().get();
        assertTrue(has(about, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertTrue(has(about, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        // Going to portrait clears only the fullscreen flag; keep-screen-on stays set in both
        // orientations.
        rotate("+port");
        assertFalse(has(about, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        assertTrue(has(about, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));

        // The help page makes itself full screen: turning back to portrait leaves it so.
        Activity help = Robolectric.buildActivity(NormalWebView.class,
                new Intent(app, NormalWebView.class).putExtra("url", Constant.liveUrl)).setup().get();
        // The help screen goes through landscape and back so the portrait branch runs on a window
        // that set fullscreen itself.
        rotate("+land");
        rotate("+port");
        assertTrue(has(help, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        assertTrue(has(help, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    @Test
    public void everythingFinishesSixtySecondsAfterTheLastStopUnlessAScreenResumes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Timeline: stop at 0 s and resume at 30 s, then 61 s more passes the 60 s mark of the
        // first stop; nothing finishes, so the resume cancelled the pending finish.
        controller.pause().stop();
        idle(Duration.ofSeconds(30));
        controller.restart().resume();
        idle(Duration.ofSeconds(61));
        assertFalse(controller.get().isFinishing());

        // A screen shown over it pauses it without stopping it.
        controller.pause().resume();
        controller.pause().stop();
        // A fresh stop starts a new 60 s count: at 59 s the activity is still alive, and 2 s later
        // (61 s) it is finishing.
        idle(Duration.ofSeconds(59));
        assertFalse(controller.get().isFinishing());
        idle(Duration.ofSeconds(2));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void initSdkRegistersWeChatOnceWithItsRefreshReceiver() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertFalse(shadowOf(app).hasReceiverForIntent(refresh));
        app.initSdk();
        Object api = app.getApi();
        // A second call must reuse the same API object and must not register a second receiver.
        app.initSdk();
        assertSame(api, app.getApi());
        assertEquals(1, shadowOf(app).getReceiversForIntent(refresh).size());
        // Sending the broadcast and draining the looper checks that the registered receiver
        // handles it without throwing.
        app.sendBroadcast(refresh);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void rotate(String qualifier) {
        RuntimeEnvironment.setQualifiers(qualifier);
        // The Application is handed the new configuration directly, so its orientation handling
        // runs right away.
        app.onConfigurationChanged(app.getResources().getConfiguration());
    }

    private static boolean has(Activity activity, int flag) {
        // The window flags form a bitmask; a nonzero AND means this bit is set.
        return (activity.getWindow().getAttributes().flags & flag) != 0;
    }

    private static void idle(Duration duration) {
        // Advances the main looper's clock by the duration and runs every task posted for that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
