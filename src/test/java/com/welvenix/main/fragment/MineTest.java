/*
 * Drives MainActivity's mine and collections tabs against the local test server, signing in by QQ
 * or by a WeChat answer the tests send themselves. openTab builds a fresh MainActivity, keeps its
 * controller and activity in mainController and main, and returns the chosen tab's view. Tests
 * then read prefs, Constant.token, toasts, popups and started intents to check each step. Sign-in
 * needs the agreement box ticked; until then the agreement dialog holds it back. Some tests point
 * Constant.LOCAL_SERVER elsewhere to make requests fail, while upload posts to server.url()
 * regardless.
 */
package com.welvenix.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welvenix.main.AppTest;
import com.welvenix.main.R;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.web.MyWebActivity;
import com.welvenix.main.fragment.web.limit.MyLimitActivity;
import com.welvenix.main.ui.AboutMenuActivity;
import com.welvenix.main.ui.MainActivity;
import com.welvenix.main.ui.MemberActivity;
import com.welvenix.main.ui.MineWebViewActvivity;
import com.welvenix.main.ui.PersonInfoActivity;
import com.welvenix.main.ui.TextWebViewActivity;
import com.welvenix.main.ui.YinSiActivity;
import com.welvenix.main.ui.set.SetYueQiActivity;
import com.welvenix.main.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The mine tab: sign-in by QQ and WeChat, its entries, collections and my uploads. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {

    /**
     * Intents are built against the application, and shadowOf(app) gives started intents and the
     * latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced by each openTab call; tests that destroy, pause or resume the screen go through it.
     */
    private ActivityController<MainActivity> mainController;
    /**
     * The activity from the latest openTab, whose window holds the agreement dialog and whose
     * fragment manager the detach test uses.
     */
    private MainActivity main;

    @Test
    public void qqSignInShowsLevelAndExpiryAndSignOutClearsIt() {
        View mine = openTab(R.id.activity_main_bottom_mine);
        TextView vip = mine.findViewById(R.id.fragment_mine_header_vip);
        // Signed out, the QQ button shows; ticking the agreement box first lets the tap go
        // straight to sign-in.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fragment_mine_login_qq).getVisibility());
        mine.findViewById(R.id.fragment_mine_check).performClick();
        mine.findViewById(R.id.fragment_mine_login_qq).performClick();
        // The account text has two lines, level and then ID after a line break; ordinary level is
        // expected right after sign-in.
        waitUntil(() -> vip.getText().toString().startsWith("账号等级:普通用户\n账号ID:"));
        assertEquals("登录成功", lastToast());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fragment_mine_exit).getVisibility());
        assertTrue(text(mine, R.id.fragment_mine_header_name).startsWith("QQ_"));
        // The network token is held both in Constant.token and in the prefs, and login type 1
        // marks a QQ sign-in.
        assertEquals(Constant.token, pref(Constant.NETTOKEN));
        assertEquals("1", pref(Constant.LOGINTYPE));
        // The server's answers, the token among them, stay out of the device log.
        assertTrue(ShadowLog.getLogsForTag("RetrofitLog").stream().noneMatch(item -> item.msg.contains(Constant.token)));

        // The server makes the user a member; tapping the tab again shows level and expiry.
        assertTrue(server.setLevel(pref(Constant.NETTOKEN), 21, 30));
        main.findViewById(R.id.activity_main_bottom_mine).performClick();
        waitUntil(() -> vip.getText().toString().startsWith("账号等级:会员用户"));
        // (?s) lets .* run across line breaks, so the expiry line must come last, with its date in
        // yyyy-MM-dd form.
        assertTrue(vip.getText().toString().matches("(?s).*\n到期时间:\\d{4}-\\d{2}-\\d{2}"));

        // Signing out sets the in-memory token and both stored tokens to empty strings.
        mine.findViewById(R.id.fragment_mine_exit).performClick();
        assertEquals("未登录", text(mine, R.id.fragment_mine_header_name));
        assertEquals("", Constant.token);
        assertEquals("", pref(Constant.NETTOKEN));
        assertEquals("", pref(Constant.QQTOKEN));
    }

    @Test
    public void aQqSessionIsRestoredWhenTheAppStartsAgain() {
        View mine = openTab(R.id.activity_main_bottom_mine);
        mine.findViewById(R.id.fragment_mine_check).performClick();
        mine.findViewById(R.id.fragment_mine_login_qq).performClick();
        waitUntil(() -> text(mine, R.id.fragment_mine_header_vip).contains("账号ID:"));
        String shown = text(mine, R.id.fragment_mine_header_vip);
        // The first token is kept so the wait below can see the server issue a different one.
        String firstToken = Constant.token;

        // The controller is taken out of opened before this test destroys it by hand.
        opened.remove(mainController);
        mainController.pause().stop().destroy();
        View again = openTab(R.id.activity_main_bottom_mine);
        // The restored session signs in at the server again, which issues a new token.
        waitUntil(() -> !Constant.token.equals(firstToken));
        // The restored account text must match what the first session showed, character for
        // character.
        waitUntil(() -> text(again, R.id.fragment_mine_header_vip).equals(shown));
        assertEquals(View.VISIBLE, again.findViewById(R.id.fragment_mine_exit).getVisibility());
    }

    @Test
    public void aQqSignInWhoseUnionIdAnswerIsAnErrorTextFails() throws IOException {
        View mine = openTab(R.id.activity_main_bottom_mine);
        mine.findViewById(R.id.fragment_mine_check).performClick();
        // QQ's /oauth2.0/me answers a plain error text instead of its callback(...) form.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", ex -> {
            // The length 4 matches the four bytes written, so the answer is a complete HTTP 200
            // whose body is just not in the expected form.
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("busy".getBytes());
            ex.close();
        });
        busy.start();
        Constant.LOCAL_SERVER = "http://127.0.0.1:" + busy.getAddress().getPort();
        try {
            mine.findViewById(R.id.fragment_mine_login_qq).performClick();
            // The sign-in gives up with the network toast, and the user stays signed out.
            waitUntil(() -> "网络开小差,请重新登录".equals(lastToast()));
            assertEquals("未登录", text(mine, R.id.fragment_mine_header_name));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            busy.stop(0);
        }
    }

    @Test
    public void weChatSignInSendsTheStateAndSignsInWithTheCodeWeChatReturns() throws IOException {
        installWeChat();
        View mine = openTab(R.id.activity_main_bottom_mine);
        mine.findViewById(R.id.fragment_mine_check).performClick();
        mine.findViewById(R.id.fragment_mine_login_weixin).performClick();
        // The SDK's request travels as the extras of a started intent; SendAuth.Req rebuilt from
        // them shows what was asked.
        Bundle request = shadowOf(app).getNextStartedActivity().getExtras();
        SendAuth.Req req = new SendAuth.Req(request);
        assertEquals("snsapi_userinfo", req.scope);
        // The state sent is MineFragment.uuid, which an answer must carry back to be accepted.
        assertEquals(MineFragment.uuid, req.state);

        // An OK answer with the same state makes WXEntryActivity finish, and the sign-in goes on
        // with its code.
        WXEntryActivity entry = weChatAnswers(request, BaseResp.ErrCode.ERR_OK, req.state);
        assertTrue(entry.isFinishing());
        waitUntil(() -> text(mine, R.id.fragment_mine_header_vip).startsWith("账号等级:普通用户\n账号ID:"));
        assertTrue(text(mine, R.id.fragment_mine_header_name).startsWith("微信用户"));
        // A user_info call with the stored token answering code 0 shows the server accepted this
        // sign-in; login type 2 marks WeChat.
        assertEquals(0, call("/api/user/user_info", pref(Constant.NETTOKEN)).get("code").getAsInt());
        assertEquals("2", pref(Constant.LOGINTYPE));
    }

    @Test
    public void weChatAnswersOtherThanAFreshGrantSignNobodyIn() {
        View mine = openTab(R.id.activity_main_bottom_mine);
        mine.findViewById(R.id.fragment_mine_check).performClick();
        mine.findViewById(R.id.fragment_mine_login_weixin).performClick();
        // Without WeChat installed the tap only toasts and starts nothing.
        assertEquals("未安装微信客户端，请先下载", lastToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        installWeChat();
        mine.findViewById(R.id.fragment_mine_login_weixin).performClick();
        Bundle request = shadowOf(app).getNextStartedActivity().getExtras();
        // One request is answered three times, each by a new WXEntryActivity: a cancel, a denial,
        // then an OK carrying a different state.
        weChatAnswers(request, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("登录取消", lastToast());
        weChatAnswers(request, BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("微信授权被拒绝", lastToast());
        // A grant for an older request is dropped.
        weChatAnswers(request, BaseResp.ErrCode.ERR_OK, "an-older-request");
        // The OK with a foreign state leaves the user signed out and no token stored.
        assertEquals("未登录", text(mine, R.id.fragment_mine_header_name));
        assertEquals("", pref(Constant.NETTOKEN));
    }

    @Test
    public void signInWaitsForTheAgreementAndGoesOnOnceItIsAccepted() {
        View mine = openTab(R.id.activity_main_bottom_mine);
        // This QQ tap is made with the agreement box left unticked.
        mine.findViewById(R.id.fragment_mine_login_qq).performClick();
        // The agreement dialog is found in the activity's window, where its confirm button tvSure
        // appears.
        waitUntil(() -> main.getWindow().getDecorView().findViewById(R.id.tvSure) != null);
        assertEquals("未登录", text(mine, R.id.fragment_mine_header_name));
        main.getWindow().getDecorView().findViewById(R.id.tvSure).performClick();
        // Confirming ticks the box and carries the held sign-in on without a second tap.
        assertTrue(mine.findViewById(R.id.fragment_mine_check).isSelected());
        waitUntil(() -> text(mine, R.id.fragment_mine_header_vip).startsWith("账号等级"));
    }

    @Test
    public void theMinePageEntriesOpenTheirScreens() {
        View mine = openTab(R.id.activity_main_bottom_mine);
        // Signed out, the header's long press and the uploads entry only toast.
        mine.findViewById(R.id.fragment_mine_header).performLongClick();
        assertEquals("请登录后复制", lastToast());
        mine.findViewById(R.id.fragment_mine_limit).performClick();
        assertEquals("登录后展示内容", lastToast());
        mine.findViewById(R.id.fragment_mine_check).performClick();
        mine.findViewById(R.id.fragment_mine_login_qq).performClick();
        waitUntil(() -> text(mine, R.id.fragment_mine_header_vip).contains("账号ID:"));
        // The ID is whatever follows the ID label; (?s) lets the removed part include the level
        // line and its break.
        String userId = text(mine, R.id.fragment_mine_header_vip).replaceAll("(?s).*账号ID:", "");

        mine.findViewById(R.id.fragment_mine_header).performLongClick();
        assertEquals("用户ID复制成功", lastToast());
        // The long press copies exactly that ID to the system clipboard.
        assertEquals(userId, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        String nick = text(mine, R.id.fragment_mine_header_name);
        mine.findViewById(R.id.fragment_mine_header_all).performClick();
        // The person screen, built from the recorded intent, shows the same nickname as the mine
        // header.
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class, next(PersonInfoActivity.class)).setup().get();
        assertEquals(nick, ((TextView) person.findViewById(R.id.activity_person_info_nickname)).getText().toString());
        person.findViewById(R.id.activity_person_info_nickname_all).performClick();
        // The nickname editor is a popup window; confirming it writes the new text to the person
        // screen at once.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.pop_modify_content)).setText("新的昵称");
        popup.findViewById(R.id.pop_modify_confirm).performClick();
        assertEquals("新的昵称", ((TextView) person.findViewById(R.id.activity_person_info_nickname)).getText().toString());

        mine.findViewById(R.id.fragment_mine_chek_yhxy).performClick();
        Intent terms = next(TextWebViewActivity.class);
        // Terms and privacy share TextWebViewActivity, told apart by type 1 and 0 and by their
        // titles.
        assertEquals(1, terms.getIntExtra("type", -1));
        assertEquals("用户协议", terms.getStringExtra("title"));
        mine.findViewById(R.id.fragment_mine_chek_ysxy).performClick();
        Intent privacy = next(TextWebViewActivity.class);
        assertEquals(0, privacy.getIntExtra("type", -1));
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        mine.findViewById(R.id.fragment_mine_about).performClick();
        next(AboutMenuActivity.class);
        mine.findViewById(R.id.fragment_mine_yueqi).performClick();
        next(SetYueQiActivity.class);
        mine.findViewById(R.id.fragment_mine_header_open).performClick();
        // The member screen is started for a result, so it is read from the activity's result
        // requests, not the plain started list.
        assertEquals(MemberActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        mine.findViewById(R.id.fragment_mine_limit).performClick();
        next(MyLimitActivity.class);

        // Account cancellation: the page shows its title, and back on the mine tab the user is out.
        mine.findViewById(R.id.fragment_mine_zhu_xiao).performClick();
        Intent cancel = next(YinSiActivity.class);
        assertEquals(Constant.ZXUrl, cancel.getStringExtra("url"));
        YinSiActivity yinSi = Robolectric.buildActivity(YinSiActivity.class, cancel).setup().get();
        assertEquals("注销账号", ((TextView) yinSi.findViewById(R.id.activity_yin_si_title)).getText().toString());
        yinSi.findViewById(R.id.activity_yin_si_agree).performClick();
        // After agreeing, main goes through pause and resume, and the mine tab then shows the user
        // signed out with no stored token.
        mainController.pause().resume();
        assertEquals("未登录", text(mine, R.id.fragment_mine_header_name));
        assertEquals("", pref(Constant.NETTOKEN));
    }

    @Test
    public void collectionsListOpenAndDeleteAfterConfirming() throws IOException {
        // signIn gives a server token for the named user, and the two collections are made
        // directly at the server with it.
        String token = signIn("collector");
        call("/api/word/collect1?word_id=101&title=%E6%99%9A%E9%A3%8E%E5%B0%8F%E7%AB%99&cate=2", token);
        call("/api/word/collect1?word_id=103&title=%E7%BA%B8%E9%A3%9E%E6%9C%BA&cate=777", token);
        View page = openTab(R.id.activity_main_bottom_conlect);
        RecyclerView list = page.findViewById(R.id.fragment_collect_recycle_view);
        waitUntil(() -> rows(list) == 2);
        // The later collect, id 103 with category 777, is on top; category 777 shows as 六线谱 and
        // category 2 as 文本谱 after the title.
        assertEquals("纸飞机(六线谱)", rowText(list, 0, R.id.adapter_collection_title));
        assertEquals("晚风小站(文本谱)", rowText(list, 1, R.id.adapter_collection_title));

        // Row 1 is entry 101 and opens the viewer with cancle set and its URL built from that id.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = next(MineWebViewActvivity.class);
        assertEquals("101", open.getStringExtra("id"));
        assertEquals("aid", open.getStringExtra("type"));
        assertTrue(open.getBooleanExtra("cancle", false));
        assertTrue(open.getStringExtra("url").endsWith("/article-101-1.html"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_collection_cancle).performClick();
        View confirm = shadowOf(app).getLatestPopupWindow().getContentView();
        // Cancel in the confirm popup keeps both rows.
        confirm.findViewById(R.id.pop_cancle).performClick();
        assertEquals(2, rows(list));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_collection_cancle).performClick();
        // Confirm deletes: the list drops to the remaining entry, and the server's own list holds
        // one.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm).performClick();
        waitUntil(() -> rows(list) == 1);
        assertEquals("取消收藏成功", lastToast());
        assertEquals("晚风小站(文本谱)", rowText(list, 0, R.id.adapter_collection_title));
        assertEquals(1, call("/api/word/collect_list", token).getAsJsonArray("data").size());
    }

    @Test
    public void collectionsWithoutSignInAskForIt() {
        View page = openTab(R.id.activity_main_bottom_conlect);
        // Signed out, the collections tab toasts and shows no rows.
        assertEquals("登录后展示内容", lastToast());
        assertEquals(0, rows(page.findViewById(R.id.fragment_collect_recycle_view)));
    }

    @Test
    public void myUploadsArePagedRefreshedAndOpenTheScore() throws IOException {
        String token = signIn("uploader");
        // 31 uploads make a full page of 30 and a second page of one.
        for (int i = 1; i <= 31; i++) {
            upload(token, "练习曲" + i);
        }
        View mine = openTab(R.id.activity_main_bottom_mine);
        mine.findViewById(R.id.fragment_mine_limit).performClick();
        MyLimitActivity uploads = Robolectric.buildActivity(MyLimitActivity.class, next(MyLimitActivity.class)).setup().get();
        RecyclerView list = uploads.findViewById(R.id.fragment_pager_home_recycle_view);
        waitUntil(() -> rows(list) == 30);
        // Uploads are listed newest first, so the 31st is on top.
        assertEquals("练习曲31", rowText(list, 0, R.id.adapter_collection_title));

        // Scrolling to the end loads the second and last page.
        list.scrollToPosition(29);
        waitUntil(() -> rows(list) == 31);
        // Row 30, the only row of page two, is read from the adapter; it is the oldest upload.
        assertEquals("练习曲1", ((com.welvenix.main.fragment.imp.HomeListResult.HomeListBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(30)).title);

        // Pulling down starts again at the first page, with the newest upload on top.
        upload(token, "新歌");
        list.scrollToPosition(0);
        waitUntil(() -> !list.canScrollVertically(-1));
        View refresh = uploads.findViewById(R.id.fragment_pager_home_refreshLayout);
        pullDown(refresh);
        // Both the count and the new top row are waited for together, since the refresh replaces
        // the 31 rows with page one's 30.
        waitUntil(() -> rows(list) == 30 && "新歌".equals(rowText(list, 0, R.id.adapter_collection_title)));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap is recorded on the uploads activity, and its extras must match the server's
        // newest entry for this token.
        Intent score = shadowOf(uploads).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("2", score.getStringExtra("cate"));
        assertEquals("新歌", score.getStringExtra("title"));
        JsonObject newest = call("/api/word/user_word_list?limit=30&page=1", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(newest.get("id").getAsString(), score.getStringExtra("id"));
        assertEquals(newest.get("qupug").getAsString(), score.getStringExtra("qupug"));
    }

    @Test
    public void theMinePageMadeAgainStillHearsWeChat() {
        installWeChat();
        // FragmentManager.findFragment returns the fragment that owns the tab's view.
        MineFragment fragment = FragmentManager.findFragment(openTab(R.id.activity_main_bottom_mine));
        // Its view is destroyed and made again while the fragment stays.
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        View mine = fragment.getView();
        mine.findViewById(R.id.fragment_mine_check).performClick();
        mine.findViewById(R.id.fragment_mine_login_weixin).performClick();
        // The cancel toast after detach and attach shows the fragment with its remade view still
        // receives WeChat's answer.
        weChatAnswers(shadowOf(app).getNextStartedActivity().getExtras(), BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("登录取消", lastToast());
    }

    @Test
    public void myUploadsAskForAPageOnceAndAFailedPullEnds() throws IOException {
        String token = signIn("busy-uploader");
        // 61 uploads: page one 30, page two 30, page three 1.
        for (int i = 1; i <= 61; i++) {
            upload(token, "练习曲" + i);
        }
        // The uploads screen is opened directly here, without the mine tab.
        MyLimitActivity uploads = open(MyLimitActivity.class, new Intent(app, MyLimitActivity.class));
        RecyclerView list = uploads.findViewById(R.id.fragment_pager_home_recycle_view);
        waitUntil(() -> rows(list) == 30);
        idle(100);
        // Scrolling at the end again before the second page has come asks for it once.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        settle();
        // Exactly 60 rows: a repeated page-two request would give 90, and an added page-three
        // request would give 61.
        assertEquals(60, rows(list));

        list.scrollToPosition(0);
        waitUntil(() -> !list.canScrollVertically(-1));
        String live = Constant.LOCAL_SERVER;
        // Nothing answers at this address.
        Constant.LOCAL_SERVER = "http://127.0.0.1:1";
        // This pull's request fails at the dead address; settle lets it end before the address is
        // restored.
        pullDown(uploads.findViewById(R.id.fragment_pager_home_refreshLayout));
        settle();
        Constant.LOCAL_SERVER = live;
        pullDown(uploads.findViewById(R.id.fragment_pager_home_refreshLayout));
        // The second pull must refresh to page one's 30 rows, which it can only do if the failed
        // pull ended.
        waitUntil(() -> rows(list) == 30);
    }

    // ------------------------------------------------------------------ helpers

    private View openTab(int tab) {
        // setup takes MainActivity through create, start and resume to visible before the tab is
        // clicked.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(mainController);
        main = mainController.get();
        main.findViewById(tab).performClick();
        // The mine tab id looks for MineFragment; any other id is taken to mean the collections
        // tab.
        Class<?> type = tab == R.id.activity_main_bottom_mine ? MineFragment.class : CollectFragment.class;
        // Only the activity's top-level fragments are searched, and the first of the type gives
        // the view returned.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // A 480 by 800 layout creates holders for the rows in view; rows further down have no
        // holder to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /**
     * Takes the refresh layout itself and drags it from y 10 to 400 over 500 ms of event time.
     */
    private static void pullDown(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 100; y <= 400; y += 100) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /** WeChat's part: it answers the sign-in request through the SDK's channel to WXEntryActivity. */
    private WXEntryActivity weChatAnswers(Bundle request, int errCode, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = state;
        // The nanosecond time gives each answer a code unlike the ones before.
        resp.code = "code-" + System.nanoTime();
        return weChatAnswers(request, resp, WXEntryActivity.class);
    }

    private static void upload(String token, String title) throws IOException {
        // Posts an empty body with the token header to server.url(), so uploads do not depend on
        // Constant.LOCAL_SERVER.
        Request request = new Request.Builder()
                .url(server.url() + "/api/word/add?cate_id=2&title=" + title + "&content=%3Cp%3E[C]la%3C/p%3E")
                .header("token", token).post(RequestBody.create(null, new byte[0])).build();
        // The answer is closed without being read or checked.
        new OkHttpClient().newCall(request).execute().close();
    }
}
