/*
 * Tests of the chord score reader MyWebActivity: its score rows, key dialog and degree mode,
 * auto-scroll, rhythm pattern, collect and edit, plus the ChordAdapter and ChordLineView used to
 * show the rows. open() fetches the song list from the test server through call, finds the song's
 * id and qupug, builds the reader intent with MyWebActivity.showWeb from a bare activity, starts
 * it and waits until the adapter has rows. Shown rows are compared by writing each ChordRow back
 * as [chord]lyric text. Constant.token and Constant.hs_screen are static, so signOut resets them
 * after every test.
 */
package com.welvenix.main.fragment.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvenix.main.AppTest;
import com.welvenix.main.R;
import com.welvenix.main.adapter.ChordAdapter;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.web.dia.SelectKeyDialog;
import com.welvenix.main.ui.MainActivity;
import com.welvenix.main.ui.PublicActivity;
import com.welvenix.main.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The chord score reader: score, transposition and degree mode, auto-scroll, rhythm, collect and edit. */
@RunWith(RobolectricTestRunner.class)
public class ScoreReaderTest extends AppTest {
    /**
     * The application whose shadow holds popups and preferences read below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theReaderShowsTheScoreFetchedByItsQupugAsChordRows() throws IOException {
        MyWebActivity reader = open("纸飞机");
        assertEquals("纸飞机", text(reader, R.id.web_title));
        assertEquals("歌手：陈一帆    制谱：木棉", text(reader, R.id.web_zhipu));
        // The four key and rhythm labels, each ending in ">".
        assertEquals(Arrays.asList("C调>", "2>", "3/4>", "88>"), Arrays.asList(text(reader, R.id.web_diao_1),
                text(reader, R.id.web_diao_2), text(reader, R.id.web_diao_3), text(reader, R.id.web_diao_4)));
        // The content is not encrypted here, so decryption fails and the received text is parsed.
        assertEquals(Arrays.asList("[C]折一只[F]纸飞[C]机", "[Am]写上你的[G]名字", "[F]飞过教[C]室的窗", "[G]落在春天[C]里"),
                rows(reader));
    }

    @Test
    public void aPickedKeyRewritesEveryChordAndDegreeModeIsRemembered() throws IOException {
        MyWebActivity reader = open("纸飞机");
        SelectKeyDialog dialog = keyDialog(reader);
        RecyclerView keys = dialog.getDialog().findViewById(R.id.rvKeys);
        // The dialog's list is not laid out by any window here, so it is measured and laid out by
        // hand at 480 by 800 before its view holders exist.
        layout(keys);
        assertEquals(12, keys.getAdapter().getItemCount());
        // Position 2 is the key D, as the label check shows; every chord moves up two semitones,
        // so C becomes D and F becomes G.
        keys.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Idling runs the dialog dismissal and the adapter refresh queued by the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("D调>", text(reader, R.id.web_diao_1));
        assertEquals("[D]折一只[G]纸飞[D]机", rows(reader).get(0));
        assertFalse(dialog.isAdded());

        // Degree mode shows scale degrees of the key on show, and the choice outlives the screen.
        keyDialog(reader).getDialog().findViewById(R.id.switchDegreeMode).performClick();
        // Degrees count from the picked key D over the shifted chords: D is 1, G is 4, Bm is 6m
        // and A is 5.
        assertEquals(Arrays.asList("[1]折一只[4]纸飞[1]机", "[6m]写上你的[5]名字"), rows(reader).subList(0, 2));
        // A default of false means a true result proves the choice was written under this key.
        assertTrue(SharedPreferencesUtils.getBooleanData(app, "text_score_degree_mode", false));
        // The new reader starts in C with degree mode read from preferences; Am in C is 6m and G
        // is 5, the same text as Bm and A in D.
        MyWebActivity again = open("纸飞机");
        assertEquals("[6m]写上你的[5]名字", rows(again).get(1));
        assertTrue(((CompoundButton) keyDialog(again).getDialog().findViewById(R.id.switchDegreeMode)).isChecked());
        // Switching off on the first reader returns letters in its own key D, Bm and A.
        keyDialog(reader).getDialog().findViewById(R.id.switchDegreeMode).performClick();
        assertEquals("[Bm]写上你的[A]名字", rows(reader).get(1));
        // The default here is true, so false proves the off state was stored.
        assertFalse(SharedPreferencesUtils.getBooleanData(app, "text_score_degree_mode", true));
    }

    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void autoScrollStartsSpeedsUpAndStops() throws IOException {
        MyWebActivity reader = open("晚风小站");
        AutoScrollNestedScrollView scroll = reader.findViewById(R.id.scrollView);
        reader.findViewById(R.id.text_web_play_touch).performClick();
        assertTrue(scroll.isScrolling());
        // scrolledIn measures the pixels moved while the main looper's clock runs forward 1000 ms.
        int slow = scrolledIn(scroll, 1000);
        assertTrue(slow > 0);
        reader.findViewById(R.id.text_web_up_touch).performClick();
        // After two taps the toast names the speed reached, and the next second moves further than
        // the first.
        reader.findViewById(R.id.text_web_up_touch).performClick();
        assertEquals("滚屏速度 4X", lastToast());
        assertTrue(scrolledIn(scroll, 1000) > slow);

        reader.findViewById(R.id.text_web_play_touch).performClick();
        assertFalse(scroll.isScrolling());
        // Once stopped, the view does not move at all in a second.
        assertEquals(0, scrolledIn(scroll, 1000));
    }

    @Test
    public void theRhythmPlaysAtThePickedTempoUntilItsTabIsTappedAgain() throws IOException {
        MyWebActivity reader = open("纸飞机");
        TextView a = reader.findViewById(R.id.tv_gu_a);
        a.performClick();
        assertTrue(a.isSelected());
        // Pattern A: beats of 300 ms at its own 100 bpm; the first beat plays at once.
        assertEquals(1, reader.currentTimePos);
        idle(300);
        assertEquals(2, reader.currentTimePos);

        // Tempo 200 halves the beat once the beat already queued has played.
        reader.findViewById(R.id.tv_gu_sudu).performClick();
        GridView grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.grid_view);
        // Position 160, 200 minus 40, is the entry for tempo 200, as the label check after the
        // click confirms.
        grid.performItemClick(null, 200 - 40, 0);
        assertEquals("200", text(reader, R.id.tv_gu_sudu));
        // The beat queued at the old tempo still takes 300 ms; beats last 30000 divided by bpm, so
        // 300 ms at 100 and 150 ms at 200.
        idle(300);
        assertEquals(3, reader.currentTimePos);
        idle(150);
        assertEquals(4, reader.currentTimePos);

        a.performClick();
        assertFalse(a.isSelected());
        // With the tab off, a full second adds no beat.
        idle(1000);
        assertEquals(4, reader.currentTimePos);
    }

    @Test
    public void collectAndEditNeedASignInAndOtherwiseGoToTheMineTab() throws IOException {
        // Clearing the token leaves nobody signed in; a MainActivity is built so its mine tab can
        // be checked after the popup's confirm.
        Constant.token = "";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MySetActivity set = settings(open("纸飞机"));
            set.findViewById(R.id.tv_collect).performClick();
            // The confirm on the sign-in popup shown instead of collecting.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((android.widget.RadioButton) main.get().findViewById(R.id.activity_main_bottom_mine)).isChecked());
            assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
            assertTrue(set.isFinishing());
        } finally {
            // Destroyed in finally so the main screen is closed even when an assertion fails.
            main.pause().stop().destroy();
        }

        // The returned token is used for the collect_list call below.
        String token = signIn("reader");
        MyWebActivity reader = open("纸飞机");
        MySetActivity set = settings(reader);
        set.findViewById(R.id.tv_collect).performClick();
        // Collecting goes through the server, so the test polls for the success toast.
        waitUntil(() -> "收藏成功".equals(lastToast()));
        // The first entry of the collect list is the song just saved; its cate "2" matches the
        // first argument open passes to showWeb.
        JsonObject saved = call("/api/word/collect_list", token).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("纸飞机", saved.get("title").getAsString());
        assertEquals("2", saved.get("cate").getAsString());
        assertEquals(qupug("纸飞机"), saved.get("qupug").getAsString());

        set.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(set).getNextStartedActivity();
        assertEquals(PublicActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the song's qupug under the extra name "aid".
        assertEquals(qupug("纸飞机"), edit.getStringExtra("aid"));
    }

    @Test
    public void degreeModeNeedsAKeyAndAlwaysStartsFromTheRowsAsWritten() {
        ChordAdapter adapter = new ChordAdapter(app);
        adapter.rows = ChordUtils.parseLines(Arrays.asList("[G]a[Em]b"));
        adapter.degreeMode = true;
        // With an empty key degree mode has nothing to count from, so the chords stay as written.
        adapter.displayKey = "";
        adapter.refresh();
        assertEquals(Arrays.asList("[G]a[Em]b"), rows(adapter.shownItems));
        adapter.displayKey = "G";
        adapter.refresh();
        // In G, G is 1 and Em, nine semitones up, is 6m.
        assertEquals(Arrays.asList("[1]a[6m]b"), rows(adapter.shownItems));
        adapter.displayKey = "D";
        adapter.refresh();
        // In D, G is five semitones up, giving 4, and Em two up, giving 2m.
        assertEquals(Arrays.asList("[4]a[2m]b"), rows(adapter.shownItems));
        adapter.degreeMode = false;
        adapter.refresh();
        // Letters come back after D degrees, so each refresh starts from rows and not from the
        // last shown items.
        assertEquals(Arrays.asList("[G]a[Em]b"), rows(adapter.shownItems));
    }

    @Test
    public void chordLineViewWrapsCellsThatDoNotFitIntoRowsOfOneHeight() {
        ChordLineView view = new ChordLineView(app);
        view.setData(units("[C]a"), false);
        // One cell at a wide exact width gives the height of a single row.
        int row = measure(view, View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        assertTrue(row > 0);

        view.setData(units("[C]a[Am]bc"), true);
        // An unspecified width lets the view report the width of all its cells on one line.
        measure(view, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int natural = view.getMeasuredWidth();
        assertEquals(row, measure(view, View.MeasureSpec.makeMeasureSpec(natural, View.MeasureSpec.EXACTLY)));
        // One pixel less than that width pushes the last cell to a second row.
        assertEquals(2 * row, measure(view, View.MeasureSpec.makeMeasureSpec(natural - 1, View.MeasureSpec.AT_MOST)));
        // Cells wider than the view each take a row of their own, with no empty row before the first.
        assertEquals(3 * row, measure(view, View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY)));
        view.setPadding(0, 5, 0, 7);
        // Top padding 5 plus bottom padding 7 adds 12 to the one-row height.
        assertEquals(row + 12, measure(view, View.MeasureSpec.makeMeasureSpec(natural, View.MeasureSpec.EXACTLY)));

        view.setData(new ArrayList<>(), false);
        // With no cells only the 12 pixels of padding remain, with no row.
        assertEquals(12, measure(view, View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chordLineViewDrawsInsideItsPadding() {
        ChordLineView view = new ChordLineView(app);
        view.setData(units("[C]a[Am]bc"), false);
        view.setPadding(100, 50, 0, 0);
        int height = measure(view, View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, height);
        // A new ARGB bitmap is fully transparent, so any pixel that is not 0 was drawn by the
        // view.
        Bitmap drawn = Bitmap.createBitmap(400, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int inked = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < height; y++) {
                if (drawn.getPixel(x, y) != 0) {
                    // Every drawn pixel must lie right of the 100-pixel left padding and below the
                    // 50-pixel top padding.
                    assertTrue(x >= 100 && y >= 50);
                    inked++;
                }
            }
        }
        assertTrue(inked > 0);
    }

    @After
    public void signOut() {
        // The token and the screen mode are static; later tests start without them.
        Constant.token = "";
        Constant.hs_screen = 0;
    }

    // ------------------------------------------------------------------ helpers

    private static List<ChordLine> units(String line) {
        // The units of the single parsed row.
        return ((ChordRow) ChordUtils.parseLines(Arrays.asList(line)).get(0)).lines;
    }

    private static int measure(View view, int widthSpec) {
        // An unspecified height lets the view report the height its rows need.
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /** Opens the reader with the intent showWeb builds, as the lists do, and waits for the score. */
    private MyWebActivity open(String title) throws IOException {
        // A bare activity launches the reader so the intent built by showWeb is captured on its
        // shadow.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        String q = qupug(title);
        String id = null;
        // The loop does not stop at a match, so the last song with that title supplies the id.
        for (JsonElement e : songs()) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                id = e.getAsJsonObject().get("id").getAsString();
            }
        }
        MyWebActivity.showWeb(list, "2", id, title, q);
        MyWebActivity reader = Robolectric.buildActivity(MyWebActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView recycler = reader.findViewById(R.id.recycler);
        // The score arrives after a fetch, so the test polls until the adapter has rows.
        waitUntil(() -> recycler.getAdapter().getItemCount() > 0);
        return reader;
    }

    private MySetActivity settings(MyWebActivity reader) {
        reader.findViewById(R.id.activity_mine_webview_set).performClick();
        // The settings screen is built from the intent the reader's settings button started.
        return Robolectric.buildActivity(MySetActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
    }

    private static SelectKeyDialog keyDialog(MyWebActivity reader) {
        reader.findViewById(R.id.web_diao_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SelectKeyDialog) reader.getSupportFragmentManager().findFragmentByTag("SelectKeyDialog");
    }

    /** Each shown row written back as [chord]lyric. */
    private static List<String> rows(MyWebActivity reader) {
        return rows(((ChordAdapter) ((RecyclerView) reader.findViewById(R.id.recycler)).getAdapter()).shownItems);
    }

    private static List<String> rows(List<ChordRow> shown) {
        List<String> rows = new ArrayList<>();
        for (ChordRow row : shown) {
            StringBuilder b = new StringBuilder();
            for (ChordLine unit : row.lines) {
                // An empty chord is written with no brackets, so a lyric without a chord reads as
                // plain text.
                b.append(unit.chord.isEmpty() ? "" : "[" + unit.chord + "]").append(unit.lyric);
            }
            rows.add(b.toString());
        }
        return rows;
    }

    private static int scrolledIn(AutoScrollNestedScrollView scroll, long ms) {
        int before = scroll.getScrollY();
        idle(ms);
        return scroll.getScrollY() - before;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static Iterable<JsonElement> songs() throws IOException {
        // Only the first 30 songs of cate_id 2, fetched with no token, are searched, so every
        // title used must be among them.
        return call("/api/word/word_list3?cate_id=2&limit=30", "").getAsJsonObject("data").getAsJsonArray("list");
    }

    private static String qupug(String title) throws IOException {
        for (JsonElement e : songs()) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                return e.getAsJsonObject().get("qupug").getAsString();
            }
        }
        // Fails the test when the title is not in that list.
        throw new AssertionError("no song " + title);
    }

}
