/*
 * Drives the score viewers with intents like those their callers build and checks how they work
 * with the test server, the settings screen, the WebView and the rhythm player. Collection state
 * is read back through the server's collect list, so each collect or cancel is checked where it is
 * stored and not only by its toast. The portrait viewer hands its six-line options to
 * SixLineSettingsActivity and acts on the result it gets back; the settings helper replays that
 * round trip by hand. Constant.token and Constant.hs_screen are static and are reset after each
 * test so one test's sign-in or mode cannot leak into the next.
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
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.welvenix.main.AppTest;
import com.welvenix.main.R;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.CollectFragment;
import com.welvenix.main.utils.SDCardUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;


/** The web score viewer, portrait and landscape: page, collect, settings, scroll, rotation, images, rhythm, edit. */
@RunWith(RobolectricTestRunner.class)
public class MineWebViewTest extends AppTest {
    /**
     * Context for intents and the object whose shadow records started activities and popups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCollectedSixLineScoreOpensInSixLineModeAndIsCollectedAgainUnderItsOwnTitleAndCategory() throws IOException {
        String token = signIn("viewer");
        // Seeds one collection at the server, with category 777, before the main screen loads, so
        // the collections tab has exactly one row.
        call("/api/word/collect1?word_id=201&title=%E5%86%AC%E5%A4%A9%E7%9A%84%E4%BF%A1%EF%BC%88%E5%85%AD%E7%BA%BF%EF%BC%89&cate=777", token);
        // The main screen is torn down in finally, even when an assertion fails, before the viewer
        // is built on its own.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent open;
        try {
            main.get().findViewById(R.id.activity_main_bottom_conlect).performClick();
            RecyclerView list = collections(main.get()).findViewById(R.id.fragment_collect_recycle_view);
            // The list fills asynchronously from the server; the test waits for its single item.
            waitUntil(() -> list.getAdapter().getItemCount() == 1);
            // Views are not laid out here on their own; without measure and layout the
            // RecyclerView has no view holders and findViewHolderForAdapterPosition returns null.
            layout(list);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            open = shadowOf(app).getNextStartedActivity();
        } finally {
            main.pause().stop().destroy();
        }
        // The viewer is built with exactly the intent the row started.
        MineWebViewActvivity viewer = Robolectric.buildActivity(MineWebViewActvivity.class, open).setup().get();
        // The viewer loads the url extra into its WebView.
        assertEquals(open.getStringExtra("url"), shadowOf((WebView) viewer.findViewById(R.id.activity_mine_webview)).getLastLoadedUrl());
        // The label "设置" marks six-line mode.
        assertEquals("设置", text(viewer, R.id.activity_mine_webview_collection));

        // The score is already collected, so the first tap asks to cancel and needs the popup's
        // confirm.
        settings(viewer, R.id.six_line_settings_collection);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm).performClick();
        waitUntil(() -> "取消收藏成功".equals(lastToast()));
        assertEquals(0, collected(token).size());
        // The second tap collects again with no popup, using the seeded entry's title and
        // category.
        settings(viewer, R.id.six_line_settings_collection);
        waitUntil(() -> "收藏成功".equals(lastToast()));
        JsonObject saved = collected(token).get(0).getAsJsonObject();
        assertEquals("冬天的信（六线）", saved.get("title").getAsString());
        assertEquals("777", saved.get("cate").getAsString());
    }

    @Test
    public void theSixLineSettingsCollectAndRotateAndTheSpeedStaysInItsRange() throws IOException {
        Constant.token = "";
        // Opens signed out with category 777, so the six-line settings are available.
        MineWebViewActvivity viewer = openViewer(MineWebViewActvivity.class, "777");
        assertEquals("设置", ((TextView) viewer.findViewById(R.id.activity_mine_webview_collection)).getText().toString());
        settings(viewer, R.id.six_line_settings_collection);
        assertEquals("请登录后收藏", lastToast());

        // The sign-in happens after the screen is open; the collect below still succeeds, so the
        // token is read when the option is tapped.
        String token = signIn("six-line");
        settings(viewer, R.id.six_line_settings_collection);
        waitUntil(() -> "收藏成功".equals(lastToast()));
        JsonObject saved = collected(token).get(0).getAsJsonObject();
        // word_id comes from the id extra, title and cate from constTitle and constCate.
        assertEquals("103", saved.get("word_id").getAsString());
        assertEquals("纸飞机", saved.get("title").getAsString());
        assertEquals("777", saved.get("cate").getAsString());

        settings(viewer, R.id.six_line_settings_orientation);
        // The orientation option requests landscape; the viewer's own button switches back to
        // portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());
        viewer.findViewById(R.id.activity_mine_webview_orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, viewer.getRequestedOrientation());

        // The speed steps by 0.2 between 0.2 and 2.0 pixels a tick, shown five times over.
        viewer.findViewById(R.id.activity_mine_webview_up_touch).performClick();
        assertEquals("滚屏速度 3X", lastToast());
        // Worked example: one up gives 0.6, shown as 3X; downs give 0.4 (2X), 0.2 (1X), and the
        // third stays at the 0.2 floor, still 1X.
        for (int i = 0; i < 3; i++) {
            viewer.findViewById(R.id.activity_mine_webview_down_touch).performClick();
        }
        assertEquals("滚屏速度 1X", lastToast());
    }

    @Test
    public void anArticlePageScrollsThroughItsScriptAndEditsOnlyWithASignIn() throws IOException {
        Constant.token = "";
        // No category: article mode, without the six-line extras.
        MineWebViewActvivity viewer = openViewer(MineWebViewActvivity.class, null);
        ShadowWebView web = shadowOf((WebView) viewer.findViewById(R.id.activity_mine_webview));
        viewer.findViewById(R.id.activity_mine_webview_play_touch).performClick();
        // Play starts scrolling by running the page's initialize script through loadUrl.
        assertEquals("javascript:initialize()", web.getLastLoadedUrl());
        viewer.findViewById(R.id.activity_mine_webview_up_touch).performClick();
        assertEquals("javascript:plus()", web.getLastLoadedUrl());
        // Article mode shows steps of 5: one plus from 30 shows 35, two subs then show 25.
        assertEquals("滚屏速度 35", lastToast());
        viewer.findViewById(R.id.activity_mine_webview_down_touch).performClick();
        viewer.findViewById(R.id.activity_mine_webview_down_touch).performClick();
        assertEquals("javascript:sub()", web.getLastLoadedUrl());
        assertEquals("滚屏速度 25", lastToast());

        // Editing while signed out asks first; confirming finishes the viewer.
        viewer.findViewById(R.id.activity_mine_webview_edit).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm).performClick();
        assertTrue(viewer.isFinishing());

        signIn("editor");
        // A new viewer, since the previous one finished.
        viewer = openViewer(MineWebViewActvivity.class, null);
        viewer.findViewById(R.id.activity_mine_webview_edit).performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(PublicActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("103", edit.getStringExtra("aid"));
        PublicActivity editor = open(PublicActivity.class, edit);
        // The editor loads song 103's data for the aid it was given and fills its fields.
        waitUntil(() -> "纸飞机".equals(text(editor, R.id.activity_public_singer_name)));
    }

    @Test
    public void bothViewersRunThePageScriptOpenThreadLinksAndLoadVideoLinksInPlace() {
        // Both viewers must handle links the same way.
        for (Class<? extends Activity> screen : List.of(MineWebViewActvivity.class, MineWebViewLandActvivity.class)) {
            WebView web = openViewer(screen, null).findViewById(R.id.activity_mine_webview);
            assertTrue(web.getSettings().getJavaScriptEnabled());
            WebViewClient client = shadowOf(web).getWebViewClient();
            // Thread links are taken over: the thread id 5001 is parsed from the URL and passed as
            // tid to the video detail screen.
            client.shouldOverrideUrlLoading(web, "http://localhost/thread-5001-1-1.html");
            assertEquals("5001", next(VideoDeatilActivity.class).getStringExtra("tid"));
            // Other links are not intercepted and load in the WebView itself.
            client.shouldOverrideUrlLoading(web, "http://localhost/chuanshipin.html");
            assertEquals("http://localhost/chuanshipin.html", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void aLongPressOnAnImageDownloadsItAfterConfirming() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG; its byte count is the size the saved file must reach.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free loopback port, read back below for the image URL.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/pic/chord-c.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        images.start();
        try {
            MineWebViewActvivity viewer = openViewer(MineWebViewActvivity.class, "777");
            WebView web = viewer.findViewById(R.id.activity_mine_webview);
            shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                    "http://localhost:" + images.getAddress().getPort() + "/pic/chord-c.png"));
            // WebView's own long press goes to its engine, which Robolectric lacks; its listener is the app's.
            shadowOf(web).getOnLongClickListener().onLongClick(web);
            // Confirming the popup starts the download.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_window_yes).performClick();
            // The download saves the file off the main thread. The main looper is not run here: its
            // next step hands the file to MediaStore, whose image decoder Robolectric's legacy
            // graphics lacks for files.
            File saved = new File(SDCardUtils.getSDPath(), "pic/chord-c.png");
            // The download runs on another thread, so the file size is polled against a 10 s
            // deadline until it reaches the PNG's size.
            long end = System.currentTimeMillis() + 10_000;
            while (saved.length() < png.size()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                Thread.sleep(10);
            }
        } finally {
            // Stops the local server in finally so it does not outlive a failing test.
            images.stop(0);
        }
    }

    @Test
    public void theRhythmPlayerStartsOnATabAndStopsWhenItIsTappedAgain() throws IOException {
        // Category 777 gives six-line mode, where the rhythm tabs are shown.
        MineWebViewActvivity viewer = openViewer(MineWebViewActvivity.class, "777");
        TextView b = viewer.findViewById(R.id.tv_gu_b);
        assertEquals(View.VISIBLE, b.getVisibility());
        b.performClick();
        assertTrue(b.isSelected());
        // Pattern B: six beats of 333 ms, then its end mark starts it again.
        assertEquals(1, viewer.currentTimePos);
        // Five beats of 333 ms move from 1 to 6; one more beat plus 1 ms reaches the end mark and
        // wraps back to 1.
        idle(333 * 5);
        assertEquals(6, viewer.currentTimePos);
        idle(333 + 1);
        assertEquals(1, viewer.currentTimePos);
        b.performClick();
        assertFalse(b.isSelected());
        // After the second tap stops it, a further 1000 ms, three beats' worth, leaves the
        // position at 1.
        idle(1000);
        assertEquals(1, viewer.currentTimePos);
    }

    @Test
    public void theLandscapeViewerCollectsAndCancelsAtTheServer() throws IOException {
        String token = signIn("landscape");
        // The landscape viewer collects from its own button, with no settings screen.
        MineWebViewLandActvivity viewer = openViewer(MineWebViewLandActvivity.class, null);
        viewer.findViewById(R.id.activity_mine_webview_collection).performClick();
        // Waits for both the server's count and the toast, since the toast alone does not show the
        // entry was stored.
        waitUntil(() -> collected(token).size() == 1 && "收藏成功".equals(lastToast()));
        assertEquals("103", collected(token).get(0).getAsJsonObject().get("word_id").getAsString());

        viewer.findViewById(R.id.activity_mine_webview_collection).performClick();
        // Cancelling needs the popup's confirm.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm).performClick();
        waitUntil(() -> "取消收藏成功".equals(lastToast()));
        assertEquals(0, collected(token).size());
    }

    @After
    public void signOut() {
        // The token and the screen mode are static; later tests start without them.
        Constant.token = "";
        Constant.hs_screen = 0;
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The viewer with the extras its callers put for song 103: the home tabs' article page
     * ("777"), or the article page the detail screens open (no category).
     */
    private static <T extends Activity> T openViewer(Class<T> screen, String cate) {
        // Fixed extras for song 103: url, id and the type "aid".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("url", "http://www.jita666.com/article-103-1.html");
        intent.putExtra("id", "103");
        intent.putExtra("type", "aid");
        // The six-line extras are added only with a category; null gives the plain article page.
        if (cate != null) {
            intent.putExtra("catId", "2");
            intent.putExtra("constTitle", "纸飞机");
            intent.putExtra("constCate", cate);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the six-line settings from the viewer, taps an option and hands its result back. */
    private static void settings(MineWebViewActvivity viewer, int option) {
        viewer.findViewById(R.id.activity_mine_webview_collection_touch).performClick();
        // The viewer starts the settings screen for a result; the helper builds that screen from
        // the same intent.
        ShadowActivity.IntentForResult request = shadowOf(viewer).getNextStartedActivityForResult();
        SixLineSettingsActivity settings = Robolectric.buildActivity(SixLineSettingsActivity.class, request.intent).setup().get();
        settings.findViewById(option).performClick();
        assertTrue(settings.isFinishing());
        // receiveResult delivers the settings screen's code and data back to the viewer as the
        // system would after it finished.
        shadowOf(viewer).receiveResult(request.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
    }

    private static View collections(MainActivity main) {
        // The collections tab's fragment is found by type among those the main screen has
        // attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no collections tab");
    }

    private static JsonArray collected(String token) {
        try {
            // The IOException is wrapped so this can be called inside waitUntil's lambdas, which
            // cannot throw checked exceptions.
            return call("/api/word/collect_list", token).getAsJsonArray("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void layout(View view) {
        // Exact 480x800 specs give the list a fixed size so it lays out its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

}
