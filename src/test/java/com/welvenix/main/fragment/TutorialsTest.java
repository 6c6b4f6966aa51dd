/*
 * Robolectric tests drive the main screen's tutorials tab and the forum screens it opens, checking
 * list rows, started intents, popups and paging against data served by the test server from
 * AppTest. Every test builds MainActivity through openTutorials, then starts any captured intent
 * itself with start, because Robolectric records started activities rather than launching them.
 * next() pops the application's queue of started intents, so each call uses up one intent and a
 * null means nothing was started. The member tests sign in, change the level on the server and
 * reopen the forum so the mine tab stores the new level before the grid is tapped. A JumpBeans
 * subscriber sits on the default EventBus and is unregistered after each test.
 */
package com.welvenix.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvenix.main.AppTest;
import com.welvenix.main.R;
import com.welvenix.main.bean.JumpBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.ui.JiaoChengDetailActviity;
import com.welvenix.main.ui.JiaoChengDetailLandActviity;
import com.welvenix.main.ui.MainActivity;
import com.welvenix.main.ui.MemberActivity;
import com.welvenix.main.ui.SearchActivity;
import com.welvenix.main.ui.VideoDeatilActivity;
import com.welvenix.main.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The tutorials tab: the forum list, a forum's video grid with its paging and member check. */
@RunWith(RobolectricTestRunner.class)
public class TutorialsTest extends AppTest {

    /**
     * The application whose shadow records started activities and popups for every check below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each openTutorials call; openForum requests a new orientation on it, and the first
     * test finds the search button through it.
     */
    private MainActivity main;
    /**
     * Created only in the membership test; it stays null elsewhere, so unregisterJumps has nothing
     * to remove.
     */
    private JumpBeans jumps;

    @Test
    public void theTabListsTheForumsAndOpensAForumOrTheSearch() {
        RecyclerView list = openTutorials().findViewById(R.id.fragment_jiao_cheng_recycle);
        // The rows arrive after a fetch, so the test polls until all three forums are bound
        // instead of checking at once.
        waitUntil(() -> rows(list) == 3);
        assertEquals("入门教程", rowText(list, 0, R.id.adapter_jiao_cheng_title));
        assertEquals("主题4", rowText(list, 0, R.id.adapter_jiao_cheng_style));

        main.findViewById(R.id.fragment_jiao_cheng_search).performClick();
        // The search click comes before the row click, so the first intent popped from the queue
        // is the one for SearchActivity.
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());

        row(list, 0).performClick();
        Intent intent = next();
        assertEquals(JiaoChengDetailActviity.class.getName(), intent.getComponent().getClassName());
        // The detail screen is built from the captured intent so the extras set by the forum row
        // reach it.
        Activity detail = start(intent);
        RecyclerView grid = detail.findViewById(R.id.actvitiy_jiao_cheng_detail_recycle);
        waitUntil(() -> rows(grid) == 4);
        assertEquals("入门教程", text(detail, R.id.actvitiy_jiao_cheng_detail_title));
        assertEquals("教程 4", text(detail, R.id.actvitiy_jiao_cheng_detail_focus));
        assertEquals("从认识吉他到弹第一首歌", text(detail, R.id.actvitiy_jiao_cheng_detail_content));
        assertEquals("第1课 认识吉他和持琴姿势", rowText(grid, 0, R.id.adapter_jiao_cheng_detail_title));
        assertEquals("免费", rowText(grid, 1, R.id.adapter_jiao_cheng_detail_pay));
        assertEquals("视频会员", rowText(grid, 2, R.id.adapter_jiao_cheng_detail_pay));

        // The first two are free: no sign-in needed.
        row(grid, 1).performClick();
        Intent video = next();
        assertEquals(VideoDeatilActivity.class.getName(), video.getComponent().getClassName());
        // Row 1 carries tid 302; the later tests see 303 for row 2 and 304 for row 3, so in this
        // forum the ids follow the positions.
        assertEquals("302", video.getStringExtra("tid"));
    }

    @Test
    public void theGridLoadsTheNextPageWhenScrolledToItsEnd() {
        RecyclerView list = openTutorials().findViewById(R.id.fragment_jiao_cheng_recycle);
        waitUntil(() -> rows(list) == 3);
        row(list, 2).performClick();
        Activity detail = start(next());
        RecyclerView grid = detail.findViewById(R.id.actvitiy_jiao_cheng_detail_recycle);
        // The third forum's label reports 12 videos but only 10 rows are bound at first, which is
        // one page.
        waitUntil(() -> rows(grid) == 10);
        assertEquals("教程 12", text(detail, R.id.actvitiy_jiao_cheng_detail_focus));

        // Scrolling to the last bound position, 9, makes the grid fetch the next page, which
        // brings the remaining 2 rows for 12 in all.
        grid.scrollToPosition(9);
        waitUntil(() -> rows(grid) == 12);
        assertEquals("前奏教学《后来》", rowText(grid, 11, R.id.adapter_jiao_cheng_detail_title));
    }

    @Test
    public void fromTheThirdItemTheLoginThenTheMembershipPopupUntilTheUserIsAMember() throws IOException {
        // Registered before any click so the JumpBean posted by the popup's confirm is recorded.
        jumps = new JumpBeans();
        // Level 0 makes openForum skip its wait on the stored level, since nobody is signed in.
        Activity detail = openForum(false, 0);
        RecyclerView grid = detail.findViewById(R.id.actvitiy_jiao_cheng_detail_recycle);

        // Not signed in: the login popup; its confirm sends the user to the mine tab.
        row(grid, 2).performClick();
        assertEquals(app.getString(R.string.fragment_search_login), popupText());
        // The popup replaces navigation: the queue holds no intent.
        assertNull(next());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm).performClick();
        assertEquals(1, jumps.states.size());
        assertEquals(3, jumps.states.get(0).intValue());
        // After the confirm the detail screen finishes itself as well as posting the event.
        assertTrue(detail.isFinishing());

        // Signed in, level read on the mine tab: a plain user gets the membership popup.
        String token = signIn("tutorial-viewer");
        // Passing 1 makes openForum wait until the mine tab has written level 1 to preferences, so
        // the grid sees a plain user.
        detail = openForum(false, 1);
        grid = detail.findViewById(R.id.actvitiy_jiao_cheng_detail_recycle);
        row(grid, 2).performClick();
        assertEquals(app.getString(R.string.fragment_search_member_video), popupText());
        // Cancel only closes the popup; the screen stays open and nothing is started, as the next
        // two checks show.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_cancle).performClick();
        assertFalse(detail.isFinishing());
        assertNull(next());

        // A member of level 21 opens the video.
        assertTrue(server.setLevel(token, 21, 30));
        detail = openForum(false, 21);
        grid = detail.findViewById(R.id.actvitiy_jiao_cheng_detail_recycle);
        row(grid, 3).performClick();
        assertEquals("304", next().getStringExtra("tid"));
    }

    @Test
    public void inLandscapeTheThirdItemAsksTheServerForTheMemberDetail() throws IOException {
        // Signing in first lets the mine tab, tapped inside openTutorials, fetch and store level
        // 1.
        String token = signIn("landscape-viewer");
        Activity detail = openForum(true, 1);
        // With landscape requested on the main screen, the forum row's intent names the landscape
        // class, which start builds by name.
        assertTrue(detail instanceof JiaoChengDetailLandActviity);
        RecyclerView grid = detail.findViewById(R.id.actvitiy_jiao_cheng_detail_recycle);

        // A plain user: the membership popup, whose confirm opens the membership screen.
        row(grid, 2).performClick();
        // The popup appears only after the server answers, so the test waits until it is shown.
        waitUntil(() -> popup() != null && popup().isShowing());
        assertEquals(app.getString(R.string.fragment_search_member_video), popupText());
        popup().getContentView().findViewById(R.id.pop_confirm).performClick();
        Intent member = next();
        assertEquals(MemberActivity.class.getName(), member.getComponent().getClassName());
        // The membership screen receives type 2 from this popup.
        assertEquals(2, member.getIntExtra("type", 0));

        // A video member (level 22) opens the video.
        assertTrue(server.setLevel(token, 22, 30));
        row(grid, 2).performClick();
        // peekNextStartedActivity leaves the intent queued, so polling does not use up the intent
        // that next() then pops.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent video = next();
        assertEquals(VideoDeatilActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("303", video.getStringExtra("tid"));
    }

    /** Records the JumpBeans the app posts. */
    public static class JumpBeans {
        /**
         * The states of posted JumpBeans in arrival order; the membership test expects exactly
         * one.
         */
        final List<Integer> states = new ArrayList<>();

        JumpBeans() {
            // Registering on the default bus means the instance must be unregistered after the
            // test, or it would keep receiving events in later tests.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(JumpBean bean) {
            states.add(bean.getState());
        }
    }

    @After
    public void unregisterJumps() {
        // Only one test creates jumps, so the others reach here with null.
        if (jumps != null) {
            EventBus.getDefault().unregister(jumps);
        }
    }

    /** Opens the main screen (taps the mine tab first, which reads the user's level) on tutorials. */
    private View openTutorials() {
        // setup drives the activity to resumed; the controller goes into the base class's opened
        // list.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        main = c.get();
        // The mine tab is tapped before the tutorials tab so that the tab left selected is
        // tutorials.
        main.findViewById(R.id.activity_main_bottom_mine).performClick();
        main.findViewById(R.id.activity_main_bottom_jiao_cheng).performClick();
        // Fragments are matched by type because the manager can hold the mine tab's fragment as
        // well.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof JiaoChengFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no JiaoChengFragment");
    }

    /**
     * The first forum's grid, opened from the tutorials tab in either orientation, once the mine
     * tab has stored the signed-in user's level (0: not signed in).
     */
    private Activity openForum(boolean landscape, int level) {
        View tab = openTutorials();
        if (landscape) {
            main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (level > 0) {
            // The default -1 separates "not yet written" from any real level, and the wait ends
            // only when the stored value equals the level asked for.
            waitUntil(() -> SharedPreferencesUtils.getIntData(app, Constant.login_info_level, -1) == level);
        }
        RecyclerView list = tab.findViewById(R.id.fragment_jiao_cheng_recycle);
        waitUntil(() -> rows(list) == 3);
        row(list, 0).performClick();
        Activity detail = start(next());
        RecyclerView grid = detail.findViewById(R.id.actvitiy_jiao_cheng_detail_recycle);
        waitUntil(() -> rows(grid) == 4);
        return detail;
    }

    private Activity start(Intent intent) {
        ActivityController<? extends Activity> c;
        try {
            // Resolving the class named in the intent lets one helper start either the portrait or
            // the landscape detail screen, with the intent's extras.
            c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        opened.add(c.setup());
        return c.get();
    }

    private Intent next() {
        // Removes the returned intent from the queue; returns null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private PopupWindow popup() {
        // The latest popup the shadow has seen, which can be left over from an earlier tap; the
        // landscape test therefore also checks isShowing.
        return shadowOf(app).getLatestPopupWindow();
    }

    private String popupText() {
        return ((TextView) popup().getContentView().findViewById(R.id.pop_content)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling the main looper makes the list bind the row, so the view
        // holder exists when looked up.
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Reads a child text view of the row at that position, after the same scroll-and-idle
        // step.
        return text(row(list, position), id);
    }

}
