/*
 * Drives the home tab under Robolectric against the local test server: MainActivity's home
 * fragment with its pager pages, plus the paged list fragments hosted alone in a bare
 * FragmentActivity. Expected rows and extras come from the server's own JSON, fetched through call
 * at Constant.LOCAL_SERVER, and taps are followed through the intents they start. Some tests point
 * Constant.LOCAL_SERVER, a shared static read by both the app and call, at a dead address and set
 * it back before retrying. Lists are moved by scrolling and by pullDown's touch sequence, and
 * rowText lays a list out so the holder it reads exists.
 */
package com.welvenix.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvenix.main.AppTest;
import com.welvenix.main.R;
import com.welvenix.main.adapter.HomePagerFragmentAdapter;
import com.welvenix.main.bean.ContentListBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.imp.HomeAdapter;
import com.welvenix.main.fragment.imp.HomeCopyAdapter;
import com.welvenix.main.fragment.imp.HomeListResult;
import com.welvenix.main.fragment.imp.NewHomeFragment;
import com.welvenix.main.fragment.imp.NewHomeFragmentCopy;
import com.welvenix.main.fragment.web.MyWebActivity;
import com.welvenix.main.ui.JiaoChengDetailActviity;
import com.welvenix.main.ui.JiaoChengDetailLandActviity;
import com.welvenix.main.ui.MainActivity;
import com.welvenix.main.ui.MineWebViewActvivity;
import com.welvenix.main.ui.NormalLandWebView;
import com.welvenix.main.ui.NormalWebView;
import com.welvenix.main.ui.SearchActivity;
import com.welvenix.main.ui.SearchLandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The home tab: its entries, the text tabs over the pager, and the paged score lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class HomeTest extends AppTest {
    /**
     * Intents are built against the application, and shadowOf(app) reads started intents such as
     * the music entry's view intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The two text tabs and the pager stay in step both ways: a tab tap moves the pager, and
     * moving the pager moves the selection back.
     */
    @Test
    public void homeEntriesOpenTheirScreensAndTheTextTabsFollowThePager() {
        MainActivity main = open(MainActivity.class);
        View home = fragment(main, HomeFragment.class).getView();
        ViewPager pager = home.findViewById(R.id.fragment_home_viewPager);
        assertTrue(home.findViewById(R.id.fragment_home_zx).isSelected());
        home.findViewById(R.id.fragment_home_lxp).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.fragment_home_lxp).isSelected());
        assertFalse(home.findViewById(R.id.fragment_home_zx).isSelected());
        pager.setCurrentItem(0);
        assertTrue(home.findViewById(R.id.fragment_home_zx).isSelected());
        assertFalse(home.findViewById(R.id.fragment_home_lxp).isSelected());

        // A plain search carries no searchTxt extra, which the null check tells apart from the
        // singer search further down.
        home.findViewById(R.id.fragment_home_search).performClick();
        assertNull(next(SearchActivity.class).getStringExtra("searchTxt"));
        home.findViewById(R.id.fragment_home_help).performClick();
        assertEquals(Constant.liveUrl, next(NormalWebView.class).getStringExtra("url"));
        // The solo entry opens the tutorial screen with the fixed name and fid it is wired to.
        home.findViewById(R.id.adapter_person_header_solo).performClick();
        Intent tutorial = next(JiaoChengDetailActviity.class);
        assertEquals("SOLO教程", tutorial.getStringExtra("name"));
        assertEquals("42", tutorial.getStringExtra("fid"));

        // Grid items are clicked through performItemClick with the child, position and id the grid
        // itself reports, as a real tap would deliver them.
        GridView grid = home.findViewById(R.id.adapter_person_header_grid);
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        // Grid item 2 leaves the app's screens: it starts an ACTION_VIEW intent that carries data.
        Intent music = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, music.getAction());
        assertNotNull(music.getData());
        // Item 0 opens the search screen preset with the singer's name and flagged as a home
        // search.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        Intent singer = next(SearchActivity.class);
        assertEquals("王菲", singer.getStringExtra("searchTxt"));
        assertTrue(singer.getBooleanExtra("isHomeSearch", false));
        // The search screen runs the singer's search at once.
        SearchActivity search = open(SearchActivity.class, singer);
        // The results view turning visible shows the preset search answered; the edit field then
        // holds the passed text.
        waitUntil(() -> search.findViewById(R.id.fragment_search_search_content).getVisibility() == View.VISIBLE);
        assertEquals("王菲", ((TextView) search.findViewById(R.id.fragment_search_edit)).getText().toString());

        // In landscape the same entries open the landscape twins.
        main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The same home view, not a recreated one, now picks the landscape activities, so the
        // choice is made when the tap happens.
        home.findViewById(R.id.fragment_home_search).performClick();
        next(SearchLandActivity.class);
        home.findViewById(R.id.fragment_home_help).performClick();
        next(NormalLandWebView.class);
        home.findViewById(R.id.adapter_person_header_qian_zhou).performClick();
        // In landscape the qian_zhou entry carries fid 60, as solo carries 42 in portrait.
        assertEquals("60", next(JiaoChengDetailLandActviity.class).getStringExtra("fid"));
    }

    @Test
    public void textScoresArePagedRefreshedAndOpenTheReader() throws IOException {
        // With this server the text list holds 37 scores in category 2: page one brings 30, page
        // two the other 7.
        bigServer("2", 30);
        MainActivity main = open(MainActivity.class);
        RecyclerView list = fragment(main, NewHomeFragment.class).getView().findViewById(R.id.fragment_pager_home_recycle_view);
        waitUntil(() -> rows(list) == 30);
        // Page one of category 2, 30 a page, is asked of the server directly, so the expected top
        // entry comes from its answer rather than a fixed title.
        JsonObject top = call("/api/word/wenben_paixu?cate_id=2&order=1&limit=30&page=1")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(top.get("title").getAsString(), rowText(list, 0, R.id.itemTitle));

        // Scrolling to the end loads the second and last page.
        list.scrollToPosition(29);
        waitUntil(() -> rows(list) == 37);
        // The last of the 37 rows is read from the adapter's bean, so no layout is needed for a
        // row far below the screen.
        assertEquals("练习曲30", textScore(list, 36).title);

        // Pulling down starts again at page one.
        list.scrollToPosition(0);
        // The list must be at its very top before the drag, so the drag reaches the refresh layout
        // as a pull.
        waitUntil(() -> !list.canScrollVertically(-1));
        pullDown(list);
        // Back to 30 rows shows the refresh dropped page two instead of adding page one to it.
        waitUntil(() -> rows(list) == 30);

        // Each reader extra mirrors a field of the server's top entry, with the category passed as
        // the string 2.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent reader = next(MyWebActivity.class);
        assertEquals("2", reader.getStringExtra("cate"));
        assertEquals(top.get("id").getAsString(), reader.getStringExtra("id"));
        assertEquals(top.get("title").getAsString(), reader.getStringExtra("title"));
        assertEquals(top.get("qupug").getAsString(), reader.getStringExtra("qupug"));
    }

    @Test
    public void tabScoresArePagedToTheLastPageAndOpenTheViewer() throws IOException {
        // Category 10 pages by 10: page one gives 10 rows, page two 8 more, and page three answers
        // empty.
        bigServer("10", 15);
        MainActivity main = open(MainActivity.class);
        RecyclerView list = fragment(main, HomePagerFragment.class).getView().findViewById(R.id.fragment_pager_home_recycle_view);
        waitUntil(() -> rows(list) == 10);
        list.scrollToPosition(9);
        waitUntil(() -> rows(list) == 18);
        // Past the last page the answer is empty: the spinner ends and no row is added.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        list.scrollToPosition(17);
        // A different dialog that is no longer showing means the third page's request ran and
        // ended; the count of 18 then shows nothing was appended.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(18, rows(list));

        list.scrollToPosition(0);
        waitUntil(() -> !list.canScrollVertically(-1));
        pullDown(list);
        // Pulling down returns to page one's 10 rows.
        waitUntil(() -> rows(list) == 10);

        // The expected entry comes from the server's page one for category 10, ordered by view
        // count descending as the query asks.
        JsonObject top = call("/plugin.php?id=jnpar_discuzapi&apiid=4&orderby=viewnum&ascdesc=desc&page=1&catid=10")
                .getAsJsonArray("lists").get(0).getAsJsonObject();
        assertEquals(top.get("title").getAsString(), rowText(list, 0, R.id.adapter_home_content_title));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewer = next(MineWebViewActvivity.class);
        String aid = top.get("aid").getAsString();
        // The viewer URL is built from the entry's aid, and the extras id, type, catId, constTitle
        // and constCate travel with it.
        assertTrue(viewer.getStringExtra("url").endsWith("/article-" + aid + "-1.html"));
        assertEquals(aid, viewer.getStringExtra("id"));
        assertEquals("aid", viewer.getStringExtra("type"));
        assertEquals("10", viewer.getStringExtra("catId"));
        assertEquals(top.get("title").getAsString(), viewer.getStringExtra("constTitle"));
        assertEquals("777", viewer.getStringExtra("constCate"));
    }

    @Test
    public void theListsThatNothingOpensWorkWhenStartedDirectly() throws IOException {
        // A search leaves a record that the recent-requests list shows under the tip.
        call("/api/word/word_list?cate_id=2&limit=20&order=1&page=1&keywords=%E7%BA%B8%E9%A3%9E%E6%9C%BA");
        RecyclerView offers = host(new OfferFragment());
        // More than one row means at least one record arrived after the tip row; row 1 is expected
        // to be the search made just above.
        waitUntil(() -> rows(offers) > 1);
        assertEquals(Constant.tip, rowText(offers, 0, R.id.adapter_offer_tip));
        assertEquals("纸飞机", rowText(offers, 1, R.id.adapter_offer_content));

        // NewHomeFragmentCopy is checked against the server's word_list3 page one, whose top title
        // must appear in row 0.
        RecyclerView newest = host(new NewHomeFragmentCopy());
        JsonObject first = call("/api/word/word_list3?cate_id=2&limit=30&page=1")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        waitUntil(() -> rows(newest) > 0);
        assertEquals(first.get("title").getAsString(), rowText(newest, 0, R.id.itemTitle));
    }

    @Test
    public void scrollingAtTheEndAgainBeforeThePageHasComeAsksForItOnce() throws IOException {
        // The lists come back as text, text copy, tab list and offers list, the order the added
        // counts below follow.
        RecyclerView[] lists = manyPages(35);
        // Pages of 30 rows in the text lists, of 10 in the others; a first page that fits on the
        // screen has the offers list load its second page at once.
        int[] added = {30, 30, 10, 10};
        for (int i = 0; i < lists.length; i++) {
            RecyclerView list = lists[i];
            // settle lets each list finish the loads it starts by itself before the row count is
            // taken.
            settle();
            int before = rows(list);
            // To the end, and a little back and forth there before the next page has come.
            list.scrollBy(0, 100000);
            list.scrollBy(0, -10);
            list.scrollBy(0, 10);
            settle();
            // Exactly one page more shows a single request went out: for a text list 30 becomes
            // 60, whereas a repeated page-two request would give 90.
            assertEquals(before + added[i], rows(list));
        }
    }

    @Test
    public void aPullWhoseRequestFailsEndsSoThatTheNextPullWorks() throws IOException {
        // Each list is first grown past page one, so a pull that restarts it has rows to drop.
        RecyclerView[] lists = manyPages(25);
        String live = Constant.LOCAL_SERVER;
        for (RecyclerView list : lists) {
            settle();
            int first = rows(list);
            // Scrolling to the last row loads the next page; more holds the grown count.
            list.scrollToPosition(first - 1);
            settle();
            int more = rows(list);
            assertTrue(more > first);
            list.scrollToPosition(0);
            waitUntil(() -> !list.canScrollVertically(-1));

            // Nothing answers at this address.
            Constant.LOCAL_SERVER = "http://127.0.0.1:1";
            // This pull's request fails; the count staying at more shows the list was not cleared
            // by the failed refresh.
            pullDown(list);
            settle();
            assertEquals(more, rows(list));
            // With the address restored, the second pull must refresh to page one's count, which
            // it can only do if the failed pull ended.
            Constant.LOCAL_SERVER = live;
            pullDown(list);
            waitUntil(() -> rows(list) == first);
        }
    }

    @Test
    public void rowsShowTheirOwnEntryWhateverTheRowShowedBefore() {
        // Adapters are tried here without the screens that use them, inside a bare RecyclerView
        // with a linear layout manager.
        FragmentActivity activity = open(FragmentActivity.class);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));

        // An entry with no category is labelled as another article.
        HomePagerFragmentAdapter tabs = new HomePagerFragmentAdapter(activity);
        tabs.setData(Arrays.asList(new Gson().fromJson("{\"title\":\"无分类\",\"summary\":\"简介\"}", ContentListBean.Content.class)));
        // onCreateViewHolder and onBindViewHolder are called by hand, so the row is checked
        // without any layout pass.
        HomePagerFragmentAdapter.ContentRecycleViewHolder row = tabs.onCreateViewHolder(parent, 0);
        tabs.onBindViewHolder(row, 0);
        assertEquals("其他文章", text(row.itemView, R.id.adapter_home_content_name));

        // A row that showed an entry's preview lines shows none for an entry without a description.
        List<HomeListResult.HomeListBean> songs = Arrays.asList(
                new Gson().fromJson("{\"title\":\"有简介\",\"description\":\"<p>[C]la</p>\"}", HomeListResult.HomeListBean.class),
                new Gson().fromJson("{\"title\":\"无简介\"}", HomeListResult.HomeListBean.class));
        // Both adapters get the same two entries and go through the same checks.
        for (BaseQuickAdapter<HomeListResult.HomeListBean, BaseViewHolder> adapter : Arrays.asList(new HomeAdapter(songs), new HomeCopyAdapter(songs))) {
            parent.setAdapter(adapter);
            BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
            adapter.bindViewHolder(holder, 0);
            // Entry 0's description, a paragraph with a chord mark, gives the nested preview list
            // at least one row.
            RecyclerView preview = holder.getView(R.id.adapter_home_content_recycle);
            assertTrue(rows(preview) > 0);
            // The same holder is rebound to entry 1, as recycling would do; its preview list must
            // be emptied rather than keep entry 0's lines.
            adapter.bindViewHolder(holder, 1);
            assertEquals("无简介", text(holder.itemView, R.id.itemTitle));
            assertEquals(0, rows(preview));
        }
    }

    @Test
    public void theHomeTabsPagesComeBackWithItsView() {
        FragmentActivity activity = open(FragmentActivity.class);
        HomeFragment home = new HomeFragment();
        // commitNow adds the home fragment at once, so its view and pager exist when the call
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        idle(100);
        // Its view is destroyed and made again while the fragment stays.
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        idle(100);
        // Both pages are back in the new pager.
        ViewPager pager = home.getView().findViewById(R.id.fragment_home_viewPager);
        // Two children means both pages were attached to the newly made pager.
        assertEquals(2, pager.getChildCount());
    }

    // ------------------------------------------------------------------ helpers

    private <T extends android.app.Activity> T open(Class<T> type) {
        // Builds an explicit intent for the activity type and hands it to the two-argument open.
        return open(type, new Intent(app, type));
    }

    private RecyclerView host(Fragment fragment) {
        FragmentActivity host = open(FragmentActivity.class);
        // commitNow runs the add before returning, so getView is not null here; each list fragment
        // hosted this way keeps its list under fragment_pager_home_recycle_view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.fragment_pager_home_recycle_view);
    }

    /**
     * Searches the activity's fragments and one level of their children, and returns the first
     * instance of the type; a fragment nested deeper is not found and ends the test with an
     * AssertionError.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            all.add(f);
            // The home tab's pages live in the home tab's own manager.
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        for (Fragment f : all) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static HomeListResult.HomeListBean textScore(RecyclerView list, int position) {
        // Reads the bean at a position straight from the list's adapter, which must be a
        // BaseQuickAdapter holding HomeListBean items; no holder or layout is involved.
        return (HomeListResult.HomeListBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(position);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Measuring and laying out at 480 by 1200 pixels creates holders for the rows that fit; a
        // position outside that window has no holder, and the lookup below fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1200);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * The paged lists started directly on a server whose text scores (67) and searches (the
     * offers list) run to several pages: both text lists, the tab list and the offers list.
     */
    private RecyclerView[] manyPages(int searches) throws IOException {
        bigServer("2", 60);
        // Each search uses the same encoded prefix followed by the loop number, so each leaves its
        // own record for the offers list.
        for (int i = 1; i <= searches; i++) {
            call("/api/word/word_list?cate_id=2&limit=20&order=1&page=1&keywords=%E7%BA%B8" + i);
        }
        HomePagerFragment tabs = new HomePagerFragment();
        // The tab list is given category 2 before it is hosted, the category the server was filled
        // for above.
        tabs.setCatId("2");
        return new RecyclerView[]{host(new NewHomeFragment()), host(new NewHomeFragmentCopy()), host(tabs), host(new OfferFragment())};
    }

    /** Pulls the list's refresh layout down past its threshold. */
    private static void pullDown(RecyclerView list) {
        // The list's parent is taken to be its refresh layout, and the events go to that parent
        // rather than to the list.
        View layout = (View) list.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        // A down at y 10, moves to 100, 200, 300 and 400 and an up at 400 make a 390-pixel drag
        // over 500 ms of event time, all at x 10.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 100; y <= 400; y += 100) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, 10, 400, 0));
    }

    private static JsonObject call(String pathAndQuery) throws IOException {
        // The URL is built from Constant.LOCAL_SERVER at the moment of the call, so it follows any
        // change the tests make to that field.
        Request request = new Request.Builder().url(Constant.LOCAL_SERVER + pathAndQuery).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // The body must be a JSON object; try-with-resources closes the response even when
            // parsing throws.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
