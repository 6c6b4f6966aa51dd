/*
 * Drives the score editor end to end against the test server. A signed-in user's first song is
 * opened through its settings screen, and the editor's fields, key and section wheels, chord strip
 * and sample button are exercised. Each change is checked both in the view and in the saved
 * preferences. The second test empties the draft and checks the preview's refusals. It then
 * renders a preview, publishes it and reads the upload back through the user's list and the read
 * endpoint. Helpers at the end reach the editor, drag the popup wheel and lay out lists so that
 * their rows exist.
 */
package com.welvenix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welvenix.main.AppTest;
import com.welvenix.main.R;
import com.welvenix.main.fragment.imp.view.ChordSpan;
import com.welvenix.main.fragment.web.MySetActivity;
import com.welvenix.main.utils.AssetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;


/** The score editor (PublicActivity), its preview (PreViewActivity) and the upload. */
@RunWith(RobolectricTestRunner.class)
public class PublicActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void editorMirrorsFieldsAndInsertsChordsSectionsAndTheSample() throws IOException {
        // Each test signs in under its own name, and the token authorises the song list and the
        // later server calls.
        String token = signIn("editor");
        JsonObject song = firstSong(token);
        PublicActivity editor = openEditor(song);
        EditText title = editor.findViewById(R.id.activity_public_singer_name);
        EditText body = editor.findViewById(R.id.activity_public_content);
        // The editor fills its fields only after loading the song, so the test waits for the title
        // to match before reading the mirrored preferences.
        waitUntil(() -> song.get("title").getAsString().equals(title.getText().toString()));
        assertEquals(song.get("title").getAsString(), pref("public_singer_name"));
        assertEquals(body.getText().toString(), pref("public_singer_content"));
        // The loaded body is expected to hold chord brackets inline with the lyric.
        assertTrue(body.getText().toString().contains("["));

        title.setText("我的新歌");
        ((EditText) editor.findViewById(R.id.activity_public_singer)).setText("我");
        // Typing writes through to preferences at once, with no save step, and each field has its
        // own key.
        assertEquals("我的新歌", pref("public_singer_name"));
        assertEquals("我", pref("public_singer_singer"));

        // The key picker: B is the last of the keys; the chord strip then offers B's chords.
        editor.findViewById(R.id.activity_public_xd).performClick();
        // Starting from the first key, eleven rows down reaches B, the last one, so the wheel
        // holds twelve keys.
        pickOnWheel(11);
        assertEquals("B", text(editor, R.id.activity_public_xd));
        assertEquals("B", pref("public_singer_xd"));
        RecyclerView chords = editor.findViewById(R.id.activity_public_recycle);
        // Picking B rebuilds the chord strip: its first chord is B itself and its seventh is F#7.
        assertEquals("B", rowText(chords, 0, R.id.adapter_hx_name));
        assertEquals("F#7", rowText(chords, 6, R.id.adapter_hx_name));

        body.setText("你好");
        body.setSelection(1);
        // With the caret after 你, chord row 1 (C#m for B) inserts [C#m] there. Section row 0 then
        // inserts ▎前奏 after it, so 你好 becomes 你[C#m]▎前奏好, and the caret moves past each insertion.
        row(chords, 1).performClick();
        row(editor.findViewById(R.id.list_duan), 0).performClick();
        assertEquals("你[C#m]▎前奏好", body.getText().toString());
        assertEquals("你[C#m]▎前奏好", pref("public_singer_content"));
        editor.findViewById(R.id.activity_public_dl).performClick();
        // Eight rows down the section wheel selects ▎副歌. Picking only records the choice in
        // preferences; nothing is inserted until the insert button is pressed.
        pickOnWheel(8);
        assertEquals("▎副歌", pref("public_singer_dl"));
        // With the caret at 0, the insert button prepends the chosen section to the body.
        body.setSelection(0);
        editor.findViewById(R.id.activity_public_dl_insert).performClick();
        assertEquals("▎副歌你[C#m]▎前奏好", body.getText().toString());

        // The sample button replaces the whole body with the bundled edit_content.txt asset and
        // saves it as the draft too.
        editor.findViewById(R.id.activity_public_sf).performClick();
        assertEquals(AssetUtil.getString("edit_content.txt", editor), body.getText().toString());
        assertEquals(body.getText().toString(), pref("public_singer_content"));
    }

    @Test
    public void previewRendersTheChordsAndUploadListsTheScoreUnderMyUploads() throws IOException {
        String token = signIn("publisher");
        PublicActivity editor = openEditor(firstSong(token));
        EditText title = editor.findViewById(R.id.activity_public_singer_name);
        EditText body = editor.findViewById(R.id.activity_public_content);
        // A non-empty title is enough to know the song has loaded, since the draft is cleared
        // next.
        waitUntil(() -> title.length() > 0);

        // Clearing asks first, then empties the draft; the preview refuses a missing title or body.
        editor.findViewById(R.id.activity_public_clear).performClick();
        // Clearing first shows a confirm popup, and only its confirm button empties the fields and
        // the saved draft.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm).performClick();
        assertEquals("", title.getText().toString());
        assertEquals("", body.getText().toString());
        assertEquals("", pref("public_singer_name"));
        editor.findViewById(R.id.activity_public_yl).performClick();
        // The preview checks the title before the body and refuses with one toast per click.
        assertEquals("歌名不能为空", lastToast());
        title.setText("上传的歌");
        editor.findViewById(R.id.activity_public_yl).performClick();
        assertEquals("内容不能为空", lastToast());
        // Neither refused click may have queued a screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Three chord markers over three lines, with a section head on the first line.
        body.setText("▎主歌\n[C]你好[G]朋友\n[Am]再见");
        editor.findViewById(R.id.activity_public_yl).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PreViewActivity.class.getName(), next.getComponent().getClassName());
        PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, next).setup().get();
        assertEquals("上传的歌", text(preview, R.id.activity_preview_name));
        Spanned rendered = (Spanned) ((TextView) preview.findViewById(R.id.textView)).getText();
        // [C], [G] and [Am] become three ChordSpans, and their brackets leave the visible text.
        assertEquals(3, rendered.getSpans(0, rendered.length(), ChordSpan.class).length);
        // Any U+2060 word joiners are removed before comparing. Every line, the last one included,
        // ends in a newline.
        assertEquals("▎主歌\n你好朋友\n再见\n", rendered.toString().replace("\u2060", ""));

        preview.findViewById(R.id.activity_preview_public).performClick();
        // Publishing ends with a popup, and once that popup shows, the upload is expected on the
        // server.
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        // The newest upload is expected first in the user's own list.
        JsonObject mine = call("/api/word/user_word_list?limit=30&page=1", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("上传的歌", mine.get("title").getAsString());
        String content = call("/api/word/read3?qupug=" + mine.get("qupug").getAsString(), token)
                .getAsJsonObject("data").get("content").getAsString();
        // The server keeps the body as one paragraph per line, with the chord brackets kept as
        // typed.
        assertEquals("<p>▎主歌</p><p>[C]你好[G]朋友</p><p>[Am]再见</p>", content);
    }

    // ------------------------------------------------------------------ helpers

    /** The score's settings screen opens the editor for that score, as the reader's menu does. */
    private PublicActivity openEditor(JsonObject song) {
        // The settings screen is given id, title and qupug, and its edit button passes qupug on as
        // the editor's aid extra.
        Intent set = new Intent(app, MySetActivity.class)
                .putExtra("id", song.get("id").getAsString())
                .putExtra("title", song.get("title").getAsString())
                .putExtra("qupug", song.get("qupug").getAsString());
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class, set).setup().get();
        settings.findViewById(R.id.tv_edit).performClick();
        // The edit intent is read from the settings activity's shadow, the activity that started
        // it.
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(song.get("qupug").getAsString(), edit.getStringExtra("aid"));
        return Robolectric.buildActivity(PublicActivity.class, edit).setup().get();
    }

    /** Drags the wheel of the open picker by the given number of rows, slowly, then confirms. */
    private void pickOnWheel(int rows) {
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        View wheel = picker.findViewById(R.id.pop_window_wheel);
        // The wheel is measured 480 px wide with free height, and the code treats that height as
        // seven rows, so one row is a seventh of it.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rowHeight = wheel.getMeasuredHeight() / 7;
        // Every event shares the down time t, and each move comes 50 ms after the one before, so
        // the gesture reads as a slow drag rather than a fling.
        long t = SystemClock.uptimeMillis();
        // Starting at y 1000 leaves room to drag upward. For example, 11 rows of 30 px end at y
        // 670.
        int y = 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= rows; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 10, y - i * rowHeight, 0));
        }
        y -= rows * rowHeight;
        // A last move and the release come 5 s later at the same spot, so no speed is left and the
        // wheel stays on the dragged row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 10, y, 0));
        picker.findViewById(R.id.pop_window_confirm).performClick();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates holders only for rows it has laid out, so without this layout
        // pass findViewHolderForAdapterPosition returns null. A 4000 px width leaves a horizontal
        // strip room for the rows the tests reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static JsonObject firstSong(String token) throws IOException {
        // The first entry of this list (cate_id 2, order 1, first page of 30) is the song that
        // both tests edit.
        return call("/api/word/wenben_paixu?cate_id=2&order=1&limit=30&page=1", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

}
