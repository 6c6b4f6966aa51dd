/*
 * Starts, one at a time, screens and a service that no other screen launches, and checks what each
 * one shows or launches against the test server's data. Each test builds its target with the base
 * class's open helper or with Robolectric's service controller. It then drives the target by
 * clicks and reads the outcome from Robolectric shadows: the next started activity, the latest
 * dialog, or the WebView's last loaded URL. The shared Application builds every Intent and holds
 * the queue of started activities that the checks read.
 */
package com.welvenix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welvenix.main.AppTest;
import com.welvenix.main.R;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.imp.TestWebActivity;
import com.welvenix.main.services.PopService;
import com.welvenix.main.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Screens and a service that nothing in the app opens, started directly. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest extends AppTest {
    /**
     * The application's shadow keeps the queue of started activities, and each
     * getNextStartedActivity call takes one entry off it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tabDetailShowsTheArticleItsChordsAndAVideoButtonOnlyWithAVideo() {
        JtpDetailActivity withVideo = open(JtpDetailActivity.class, new Intent(app, JtpDetailActivity.class).putExtra("aid", "201"));
        // The title is filled only after the article has loaded, so the test waits for it before
        // reading any other view.
        waitUntil(() -> text(withVideo, R.id.activity_jtp_detail_title).equals("冬天的信"));
        assertEquals("吉他小站", text(withVideo, R.id.activity_jtp_detail_username));
        AdapterView<?> grid = withVideo.findViewById(R.id.activity_jtp_detail_grid);
        // Article 201 is expected to give four chord cells in the grid.
        assertEquals(4, grid.getAdapter().getCount());
        // Each cell shows its chord's image.
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.adapter_yuan_diao_img)).getDrawable());
        assertTrue(((AdapterView<?>) withVideo.findViewById(R.id.activity_jtp_detail_list)).getAdapter().getCount() > 0);
        // A visible video button is expected only for an article that carries a video; 201 does.
        assertEquals(View.VISIBLE, withVideo.findViewById(R.id.activity_jtp_detail_video).getVisibility());

        // Article 202 is the case without a video, so the same button must be GONE and not merely
        // INVISIBLE.
        JtpDetailActivity without = open(JtpDetailActivity.class, new Intent(app, JtpDetailActivity.class).putExtra("aid", "202"));
        waitUntil(() -> text(without, R.id.activity_jtp_detail_title).equals("回家的路"));
        assertEquals(View.GONE, without.findViewById(R.id.activity_jtp_detail_video).getVisibility());
    }

    @Test
    public void testScreenOpensTheMemberScreen() {
        TestActivity test = open(TestActivity.class, new Intent(app, TestActivity.class));
        test.findViewById(R.id.activity_test_start).performClick();
        // The click only queues the intent for MemberActivity, and the test reads the target class
        // from that intent.
        assertEquals(MemberActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatScreenSignInIsAcceptedWhenWeChatAnswers() {
        // WeChat is made to look installed before the screen opens, so the login click is expected
        // to start WeChat's auth activity.
        installWeChat();
        WetChatActivity weChat = open(WetChatActivity.class, new Intent(app, WetChatActivity.class));
        weChat.findViewById(R.id.activity_wetchat_login).performClick();
        // The started intent's extras hold the serialized auth request, so SendAuth.Req's Bundle
        // constructor rebuilds it to check the scope.
        Bundle request = shadowOf(app).getNextStartedActivity().getExtras();
        SendAuth.Req req = new SendAuth.Req(request);
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The reply echoes the request's state and carries a code unique to this run, so the
        // answer matches this request and never repeats an earlier code.
        resp.state = req.state;
        resp.code = "code-" + System.nanoTime();
        // WXEntryActivity finishes only after it has passed the answer on.
        assertTrue(weChatAnswers(request, resp, WXEntryActivity.class).isFinishing());
    }

    @Test
    public void testWebScreenLoadsTheAddressItIsGiven() {
        // A plain Activity is the context that the static show call starts from.
        Activity host = open(Activity.class, new Intent(app, Activity.class));
        String url = server.url() + "/privacy.html";
        TestWebActivity.show(host, url);
        // show only queues an intent, so the test builds TestWebActivity from that intent itself.
        TestWebActivity web = open(TestWebActivity.class, shadowOf(app).getNextStartedActivity());
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void popServiceShowsItsPromptAndOpensTheDouyinPage() {
        ServiceController<PopService> service = Robolectric.buildService(PopService.class).create().startCommand(0, 1);
        // The main looper is advanced three seconds, so a prompt that the service posts with a
        // delay of up to three seconds gets shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The click goes to the first child of the dialog's content view. It must open Constant.DY
        // with ACTION_VIEW and make the service stop itself.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Constant.DY, page.getDataString());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

}
