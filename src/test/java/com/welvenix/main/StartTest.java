/*
 * Runs the app's start as Android would and checks the consent step. The manifest's Application
 * must be BaseApplication. The splash shows the privacy-policy text, and tapping agree starts
 * MainActivity and finishes the splash. MainActivity, built from that very intent, then comes up
 * with at least one fragment.
 */
package com.welvenix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.ui.MainActivity;
import com.welvenix.main.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start as Android does it: the manifest's Application, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    @Test
    public void agreeingOnTheConsentScreenOpensTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // setup takes the splash through create, start, resume and visible, so its content is laid
        // out before it is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = splash.findViewById(R.id.activity_splash_content);
        assertTrue(content.getText().toString().contains("隐私政策"));

        splash.findViewById(R.id.activity_splash_agree).performClick();
        // The intent recorded for the agree tap is reused to build MainActivity, so it starts
        // exactly as the splash asked for it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().getFragments().size() > 0);
    }
}
