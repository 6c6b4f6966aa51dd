/*
 * Exercises the search screen and its landscape twin against the test server. The tests cover
 * typed and history searches, the hot list, text results opened in the reader, tab-score results
 * opened in the web viewer, paging and refusals. Most tests submit a query and wait for the
 * loading dialog to close or for the row count that the server's own answer predicts. They then
 * compare rows, or the next started intent, with that answer. EventBus catches the jump the screen
 * posts when a user who is not signed in opens a result. Helpers at the end submit a query, lay
 * out a list to read a row, and call the server without a token.
 */
package com.welvenix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvenix.main.AppTest;
import com.welvenix.main.R;
import com.welvenix.main.bean.JumpBean;
import com.welvenix.main.fragment.web.MyWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The search screen: history, hot list, the two kinds of results, paging and refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class SearchTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theIdlePanelShowsTheLastFourSearchesAndTheHotList() throws IOException {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Five searches, each followed by going back. Only the last four are shown, newest first,
        // so 晚风 drops out.
        for (String query : new String[]{"晚风", "操场", "纸飞机", "星星", "老街"}) {
            type(search, query);
            // Each search shows a loading dialog, and waiting for it to close keeps the next
            // search from starting before this one has finished.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            search.findViewById(R.id.fragment_search_back).performClick();
        }
        // A fresh activity reads the history back, so the history has to outlive the screen.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = again.findViewById(R.id.fragment_search_pai_hang_recycle_view);
        // The hot list's expected row count and top title come straight from the server's type=3
        // first page.
        JsonArray ranking = call("/api/word/search_paixu?type=3&page=1").getAsJsonObject("data").getAsJsonArray("list");
        waitUntil(() -> rows(hot) == ranking.size());
        String top = ranking.get(0).getAsJsonObject().get("title").getAsString();
        assertEquals(top, rowText(hot, 0, R.id.adapter_search_pai_hang));
        assertEquals("老街", text(again, R.id.fragment_search_history_one));
        assertEquals("星星", text(again, R.id.fragment_search_history_two));
        assertEquals("纸飞机", text(again, R.id.fragment_search_history_three));
        assertEquals("操场", text(again, R.id.fragment_search_history_four));
        // A slot searches its query again once signed in, and the order stays.
        signIn("historian");
        // Searching an existing query again does not move it to the top: 老街 stays in slot one
        // afterwards.
        again.findViewById(R.id.fragment_search_history_two).performClick();
        assertEquals("星星", text(again, R.id.fragment_search_edit));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        again.findViewById(R.id.fragment_search_back).performClick();
        assertEquals("老街", text(again, R.id.fragment_search_history_one));

        // A hot-list tap searches that title.
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(top, text(again, R.id.fragment_search_edit));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Text results come from word_list with cate_id 2 and 20 per page. The title is
        // URL-encoded as UTF-8, so the server receives the same text.
        int hits = call("/api/word/word_list?cate_id=2&limit=20&order=1&page=1&keywords=" + java.net.URLEncoder.encode(top, "UTF-8"))
                .getAsJsonObject("data").getAsJsonArray("data").size();
        // Text results live in the _copy list, which is separate from the tab-score list.
        assertEquals(hits, rows(again.findViewById(R.id.fragment_search_content_recycle_view_copy)));
    }

    @Test
    public void aTypedSearchOfEitherKindOpensItsScore() throws IOException {
        signIn("searcher");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(search, "林小舟吉他谱");
        // The screen strips the trailing 吉他谱, so the box shows and searches 林小舟 alone.
        assertEquals("林小舟", text(search, R.id.fragment_search_edit));
        RecyclerView texts = search.findViewById(R.id.fragment_search_content_recycle_view_copy);
        // The same first page is fetched directly to learn how many hits the list should hold.
        JsonArray hits = call("/api/word/word_list?cate_id=2&limit=20&order=1&page=1&keywords=%E6%9E%97%E5%B0%8F%E8%88%9F")
                .getAsJsonObject("data").getAsJsonArray("data");
        waitUntil(() -> rows(texts) == hits.size());
        // The result line quotes the query and the hit count. With 3 hits it reads 结果: 找到 “林小舟”
        // 相关内容 3 个.
        assertEquals("结果: 找到 “林小舟” 相关内容 " + hits.size() + " 个", text(search, R.id.fragment_search_result));
        JsonObject first = hits.get(0).getAsJsonObject();
        assertEquals(first.get("title").getAsString(), rowText(texts, 0, R.id.itemTitle));
        texts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent reader = next(MyWebActivity.class);
        // The reader gets cate 2, along with the hit's id, title and qupug taken from the server's
        // row.
        assertEquals("2", reader.getStringExtra("cate"));
        assertEquals(first.get("id").getAsString(), reader.getStringExtra("id"));
        assertEquals(first.get("title").getAsString(), reader.getStringExtra("title"));
        assertEquals(first.get("qupug").getAsString(), reader.getStringExtra("qupug"));

        // The other kind: tab scores from the forum search.
        search.findViewById(R.id.fragment_search_liu).performClick();
        // The liu button switches to tab scores and searches the box's current text, and only
        // article 202 is expected to match.
        RecyclerView tabs = search.findViewById(R.id.fragment_search_content_recycle_view);
        waitUntil(() -> rows(tabs) == 1);
        assertEquals("回家的路", rowText(tabs, 0, R.id.adapter_search_title));
        tabs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tab scores open in the web viewer keyed by article: type aid says the id extra is an
        // article id, and the url points at that article's page.
        Intent viewer = next(MineWebViewActvivity.class);
        assertEquals("202", viewer.getStringExtra("id"));
        assertEquals("aid", viewer.getStringExtra("type"));
        assertEquals("10", viewer.getStringExtra("catId"));
        assertEquals("回家的路", viewer.getStringExtra("constTitle"));
        assertEquals("777", viewer.getStringExtra("constCate"));
        assertTrue(viewer.getStringExtra("url").endsWith("/article-202-1.html"));
    }

    @Test
    public void theLandscapeTwinSearchesAndOpensTheSameWay() throws IOException {
        signIn("lander");
        // The landscape screen uses the same view ids, so the same lookups and the same viewer
        // extras apply.
        SearchLandActivity search = Robolectric.buildActivity(SearchLandActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.fragment_search_edit)).setText("回家的路");
        search.findViewById(R.id.fragment_search_liu).performClick();
        RecyclerView tabs = search.findViewById(R.id.fragment_search_content_recycle_view);
        waitUntil(() -> rows(tabs) == 1);
        tabs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewer = next(MineWebViewActvivity.class);
        assertEquals("202", viewer.getStringExtra("id"));
        assertEquals("777", viewer.getStringExtra("constCate"));
    }

    @Test
    public void tabScoreResultsArePagedToTheLastPage() throws IOException {
        // With the large data set the test expects 15 tab hits: 10 on the first page and 5 on the
        // second.
        bigServer("10", 15);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.fragment_search_liu).performClick();
        type(search, "练习曲");
        RecyclerView tabs = search.findViewById(R.id.fragment_search_content_recycle_view);
        waitUntil(() -> rows(tabs) == 10);
        // Reaching loaded row 9 brings in page 2 and raises the total to 15.
        tabs.scrollToPosition(9);
        waitUntil(() -> rows(tabs) == 15);
        // At the end nothing more is added; the refused page still ends the spinner.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // Reaching row 14 asks for a page that adds nothing. The wait compares dialog identity, so
        // it needs a new loading dialog that has also closed.
        tabs.scrollToPosition(14);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(15, rows(tabs));
        // Fifteen distinct titles show that page 2 was appended and page 1 was not repeated.
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 15; i++) {
            titles.add(rowText(tabs, i, R.id.adapter_search_title));
        }
        assertEquals(15, titles.size());
    }

    @Test
    public void theHotListAndTabScoreResultsAskForTheNextPageOnlyOnceTheUserReachesTheirEnd() throws IOException {
        bigServer("10", 15);
        SearchActivity search = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        RecyclerView hot = search.findViewById(R.id.fragment_search_pai_hang_recycle_view);
        // Hot-list pages hold 10 rows, and settle lets pending work finish, so no early load is
        // mistaken for the user's.
        waitUntil(() -> rows(hot) == 10);
        settle();
        // The end is reached, left a little and reached again while page 2 is on its way.
        hot.scrollBy(0, 10000);
        hot.scrollBy(0, -5);
        hot.scrollBy(0, 5);
        // Reaching the end twice while page 2 is on its way must still give 20 rows, not 30, since
        // only one request is made.
        waitUntil(() -> rows(hot) == 20);
        settle();
        assertEquals(20, rows(hot));
        hot.scrollBy(0, 10000);
        // The next page adds 5 more, so the hot list ends with 25 entries.
        waitUntil(() -> rows(hot) == 25);

        // A second search empties the list first; only its first page is loaded.
        search.findViewById(R.id.fragment_search_liu).performClick();
        // The search button is pressed again below with the same query, and that repeat must
        // replace the 10 rows, not append another 10.
        type(search, "练习曲");
        RecyclerView tabs = search.findViewById(R.id.fragment_search_content_recycle_view);
        waitUntil(() -> rows(tabs) == 10);
        settle();
        search.findViewById(R.id.fragment_search_search).performClick();
        // The wait accepts 10 or more rows, and settle then lets any extra load land before the
        // exact count is checked.
        waitUntil(() -> rows(tabs) >= 10);
        settle();
        assertEquals(10, rows(tabs));
        tabs.scrollToPosition(9);
        waitUntil(() -> rows(tabs) == 15);
    }

    @Test
    public void emptyQueriesAndMissesAreAnsweredTheWayTheCodeDoes() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // An empty box is refused with a toast, the no-search panel stays visible and nothing is
        // added to the history.
        search.findViewById(R.id.fragment_search_search).performClick();
        // The toast uses a custom view, so its text is read from that view.
        assertEquals("搜索不能为空", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.fragment_search_no_search).getVisibility());
        assertEquals("", text(search, R.id.fragment_search_history_one));

        // A tab-score search without hits ends the spinner and shows the no-content hint.
        ((TextView) search.findViewById(R.id.fragment_search_edit)).setText("没有这首歌");
        // The liu click searches the text already in the box, without the search button.
        search.findViewById(R.id.fragment_search_liu).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, search.findViewById(R.id.fragment_search_no_content).getVisibility());
        assertEquals(0, rows(search.findViewById(R.id.fragment_search_content_recycle_view)));
    }

    @Test
    public void openingAResultWithoutSignInLeadsToTheMineTab() {
        // A one-slot array lets the subscriber hand the posted event back to the test.
        JumpBean[] posted = new JumpBean[1];
        Object subscriber = new JumpCatcher(posted);
        // The subscriber is unregistered in finally, so later tests never receive its events.
        EventBus.getDefault().register(subscriber);
        try {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            type(search, "纸飞机");
            RecyclerView texts = search.findViewById(R.id.fragment_search_content_recycle_view_copy);
            waitUntil(() -> rows(texts) == 1);
            // No one is signed in here, so opening a result shows a sign-in popup instead of
            // starting the reader.
            texts.findViewHolderForAdapterPosition(0).itemView.performClick();
            View popup = shadowOf(app).getLatestPopupWindow().getContentView();
            assertEquals(app.getString(R.string.fragment_search_login), ((TextView) popup.findViewById(R.id.pop_content)).getText().toString());
            popup.findViewById(R.id.pop_confirm).performClick();
            // Confirming posts a JumpBean with state 3, closes the search screen and starts no
            // activity.
            assertEquals(3, posted[0].getState());
            assertTrue(search.isFinishing());
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    // ------------------------------------------------------------------ helpers

    public static class JumpCatcher {
        private final JumpBean[] posted;

        JumpCatcher(JumpBean[] posted) {
            this.posted = posted;
        }

        @Subscribe
        public void on(JumpBean bean) {
            posted[0] = bean;
        }
    }

    /**
     * The search runs when the button is pressed, not when the text is typed.
     */
    private static void type(SearchActivity search, String query) {
        ((TextView) search.findViewById(R.id.fragment_search_edit)).setText(query);
        search.findViewById(R.id.fragment_search_search).performClick();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // The list scrolls first so the row falls inside the 480 by 800 layout; a row outside it
        // would have no holder.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static JsonObject call(String pathAndQuery) throws IOException {
        // Unlike the token form of call used by the other tests, this call sends no token.
        // try-with-resources closes the response after the body is parsed as a JSON object.
        Request request = new Request.Builder().url(server.url() + pathAndQuery).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
