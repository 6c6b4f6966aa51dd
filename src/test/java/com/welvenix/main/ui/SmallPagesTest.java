/*
 * Drives the app's small screens under Robolectric. Each test builds an activity and clicks its
 * views, checks the started intent with next(), then builds the target activity from that intent
 * to see what it loads. webView() reads WebView state through the shadow's last loaded url and
 * pushed history, and fragment() searches the fragment tree depth-first to reach views inside the
 * home page. Tests write static fields such as Constant.token and Constant.hs_screen, so upright()
 * resets the orientation static after every test.
 */
package com.welvenix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welvenix.main.AppTest;
import com.welvenix.main.R;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.HomeFragment;
import com.welvenix.main.manager.SvgResourceRepository;
import com.welvenix.main.ui.set.SetYueQiActivity;
import com.welvenix.main.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The small pages: about, the help page, account cancellation, instrument and six-line settings. */
@RunWith(RobolectricTestRunner.class)
public class SmallPagesTest extends AppTest {

    /**
     * The Robolectric application, used as the context for hand-built intents and for reading
     * stored preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The score viewer's rotation keeps the wanted orientation in a static; later tests start upright. */
    @After
    public void upright() {
        // Zero is the upright start the tests expect. JUnit runs @After methods after a failed
        // test as well, so a failed rotation test still resets it.
        Constant.hs_screen = 0;
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAboutPageAndThePrivacyPolicy() {
        // setup() runs create, start and resume, so the version text is already bound when it is
        // read.
        AboutMenuActivity about = Robolectric.buildActivity(AboutMenuActivity.class).setup().get();
        assertEquals("版本号：2.7.8", ((TextView) about.findViewById(R.id.activity_about_version)).getText().toString());

        about.findViewById(R.id.activity_about_us).performClick();
        // next() takes the newest started intent off the queue, so each click is checked before
        // the next click queues another.
        Intent page = next(about, MineWebViewActvivity.class);
        MineWebViewActvivity web = Robolectric.buildActivity(MineWebViewActvivity.class, page).setup().get();
        // The viewer must load exactly the url that the about page put in the intent's extra.
        assertEquals(page.getStringExtra("url"), shadowOf(webView(web, R.id.activity_mine_webview)).getLastLoadedUrl());

        about.findViewById(R.id.activity_about_privacy).performClick();
        Intent privacy = next(about, TextWebViewActivity.class);
        assertEquals(0, privacy.getIntExtra("type", -1));
        assertEquals("隐私政策", privacy.getStringExtra("title"));

        // The "+land" qualifier switches the resources to landscape, and the same click then
        // starts the landscape viewer class instead of the portrait one.
        RuntimeEnvironment.setQualifiers("+land");
        about.findViewById(R.id.activity_about_us).performClick();
        next(about, MineWebViewLandActvivity.class);
        about.findViewById(R.id.activity_about_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void theHelpPageLoadsThroughGuitarClientAndBackWalksItsHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The help button lives in the home fragment's view, so the fragment is found first. This
        // view object stays in use after the main screen is rotated further down.
        View home = fragment(main.getSupportFragmentManager(), HomeFragment.class).getView();
        home.findViewById(R.id.fragment_home_help).performClick();
        NormalWebView help = Robolectric.buildActivity(NormalWebView.class, next(main, NormalWebView.class)).setup().get();
        WebView web = webView(help, R.id.activity_normal_webview);
        assertEquals(Constant.liveUrl, shadowOf(web).getLastLoadedUrl());
        // A link in the page stays in the WebView (the client lets it load), which keeps a history.
        String link = Constant.liveUrl + "#chords";
        // A false return means the WebView loads the link itself instead of the app taking it
        // over.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The shadow WebView keeps no history of its own, so two entries are pushed by hand: the
        // page, then the link. That leaves one step to go back.
        shadowOf(web).pushEntryToHistory(Constant.liveUrl);
        shadowOf(web).pushEntryToHistory(link);
        // With one earlier entry, this back press goes back in the WebView to the page url and
        // keeps the screen open.
        help.findViewById(R.id.activity_normal_webview_back).performClick();
        assertEquals(Constant.liveUrl, web.getUrl());
        assertFalse(help.isFinishing());
        // Now there is nothing earlier in the history, so the same button finishes the screen.
        help.findViewById(R.id.activity_normal_webview_back).performClick();
        assertTrue(help.isFinishing());

        // In landscape the home page opens the landscape twin; the back key leaves it too.
        main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        home.findViewById(R.id.fragment_home_help).performClick();
        NormalLandWebView land = Robolectric.buildActivity(NormalLandWebView.class, next(main, NormalLandWebView.class)).setup().get();
        assertEquals(Constant.liveUrl, shadowOf(webView(land, R.id.activity_normal_webview)).getLastLoadedUrl());
        // The landscape screen is left through onKeyDown directly, not through its back button.
        land.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(land.isFinishing());
    }

    @Test
    public void accountCancellationOffersNoConfirmationWithoutAToken() {
        // An empty token is the no-token case. The agree control must then be hidden, while the
        // page still loads ZXUrl.
        Constant.token = "";
        Intent intent = new Intent(app, YinSiActivity.class).putExtra("url", Constant.ZXUrl).putExtra("title", "注销账号");
        YinSiActivity page = Robolectric.buildActivity(YinSiActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.activity_yin_si_agree).getVisibility());
        assertEquals(Constant.ZXUrl, shadowOf(webView(page, R.id.activity_yin_si_webview)).getLastLoadedUrl());
    }

    @Test
    public void theHelpPagesLeaveKeysOtherThanBackToTheSystem() {
        Intent help = new Intent(app, NormalWebView.class).putExtra("url", Constant.liveUrl);
        // Both help screens are built from one intent. The landscape one copies it and changes
        // only the target class.
        for (Activity page : new Activity[]{open(NormalWebView.class, help),
                open(NormalLandWebView.class, new Intent(help).setClass(app, NormalLandWebView.class))}) {
            // A false return means the key was not consumed, so the volume key still reaches the
            // system.
            assertFalse(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        }
    }

    @Test
    public void theInstrumentChoiceIsStoredAndItsChordPicturesAreLoaded() {
        SetYueQiActivity set = Robolectric.buildActivity(SetYueQiActivity.class).setup().get();
        assertEquals(View.VISIBLE, set.findViewById(R.id.img_yue_one).getVisibility());
        // Choosing the second row stores "2" under music_type and moves the visible mark from the
        // first row's image to the second's.
        set.findViewById(R.id.ll_yue_two).performClick();
        assertEquals("2", SharedPreferencesUtils.getStringData(app, "music_type", ""));
        assertEquals(View.INVISIBLE, set.findViewById(R.id.img_yue_one).getVisibility());
        assertEquals(View.VISIBLE, set.findViewById(R.id.img_yue_two).getVisibility());
        set.findViewById(R.id.activity_yin_si_back).performClick();
        assertTrue(set.isFinishing());

        // A fresh screen reads the stored choice back, which shows the value outlives the first
        // screen's finish.
        set = Robolectric.buildActivity(SetYueQiActivity.class).setup().get();
        assertEquals(View.VISIBLE, set.findViewById(R.id.img_yue_two).getVisibility());

        // The main screen preloads the chord pictures of the chosen instrument for the score screens.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The stored choice is "2", so the test waits for the type-2 ready flag after the main
        // screen starts.
        waitUntil(() -> SvgResourceRepository.type2Ready);
    }

    @Test
    public void sixLineSettingsReturnsItsChoiceToTheScoreViewer() {
        // The extras carry a url, id, type, title and category, the same values the viewer reads
        // when it opens a score.
        Intent score = new Intent(app, MineWebViewActvivity.class).putExtra("url", "http://tabs.example/article-1.html")
                .putExtra("id", "1").putExtra("type", "aid").putExtra("constTitle", "晚风").putExtra("constCate", "777");
        MineWebViewActvivity viewer = Robolectric.buildActivity(MineWebViewActvivity.class, score).setup().get();
        viewer.findViewById(R.id.activity_mine_webview_collection_touch).performClick();
        // The touch target starts settings for a result, so the request is read from the
        // for-result queue rather than the plain one.
        ShadowActivity.IntentForResult request = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(SixLineSettingsActivity.class.getName(), request.intent.getComponent().getClassName());

        SixLineSettingsActivity settings = Robolectric.buildActivity(SixLineSettingsActivity.class, request.intent).setup().get();
        // Settings starts in portrait. Pressing the orientation control finishes it with a result
        // that the viewer turns into a landscape request.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, settings.getRequestedOrientation());
        settings.findViewById(R.id.six_line_settings_orientation).performClick();
        assertTrue(settings.isFinishing());
        // Robolectric does not pass results between activities by itself, so the settings' result
        // code and intent are handed to the viewer by hand.
        shadowOf(viewer).receiveResult(request.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());

        // With an empty token, the collection choice returned to the viewer ends in a login toast
        // instead of a collect.
        Constant.token = "";
        settings = Robolectric.buildActivity(SixLineSettingsActivity.class, request.intent).setup().get();
        settings.findViewById(R.id.six_line_settings_collection).performClick();
        shadowOf(viewer).receiveResult(request.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals("请登录后收藏", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        settings = Robolectric.buildActivity(SixLineSettingsActivity.class, request.intent).setup().get();
        settings.findViewById(R.id.six_line_settings_back).performClick();
        // Leaving through the back button leaves the result code at RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
    }

    // ------------------------------------------------------------------ helpers

    private static Intent next(Activity from, Class<?> screen) {
        // If nothing was started, the next line fails with a NullPointerException, because
        // getNextStartedActivity then returns null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static WebView webView(Activity activity, int id) {
        // findViewById's generic return type lets the WebView return type decide the cast.
        return activity.findViewById(id);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Search is depth-first: a fragment of the wanted type is returned at once. Otherwise an
        // added fragment's children are searched before its next sibling.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // getChildFragmentManager throws for a fragment that is not attached, so only added
            // fragments are searched further.
            if (f.isAdded()) {
                Fragment child = fragment(f.getChildFragmentManager(), type);
                if (child != null) {
                    return type.cast(child);
                }
            }
        }
        // The result is null when nothing in the tree matches, and a caller's getView() on it
        // would then throw.
        return null;
    }
}
