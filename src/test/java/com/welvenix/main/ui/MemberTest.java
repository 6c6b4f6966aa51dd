/*
 * Exercises the membership and top-up screens end to end against the test server: each test signs
 * in, opens a screen, waits for the prices to arrive, clicks through to an order and then inspects
 * the pay request the WeChat SDK would start. The helpers waitForPayRequest, payReq and order take
 * the order number out of that request's prepayId and ask the server's pay-state endpoint for the
 * fee and status, so totals are checked at the server in hundredths of the shown price (30 shown,
 * 3000 charged). weChatPayAnswers then simulates WeChat reporting success, and the tests expect
 * the app to check again with the server, which still reports the order unpaid. Sign-in state
 * passes between screens through Constant.token and shared preferences.
 */
package com.welvenix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welvenix.main.AppTest;
import com.welvenix.main.R;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.MineFragment;
import com.welvenix.main.utils.JumpUtils;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.wxapi.WXEntryActivity;
import com.welvenix.main.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Member purchase (portrait and landscape) and the pay screen: prices, orders, WeChat Pay, pay state. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends AppTest {

    /**
     * Context for the intents, and the object whose shadow records the activities the screens
     * start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void memberScreenShowsTheLevelPricesAndOpenSendsTheOrderToWeChatPay() throws IOException {
        signIn("member-buyer");
        installWeChat();
        // MineFragment opens it with no extras: the permanent row is chosen.
        MemberActivity member = open(MemberActivity.class, new Intent(app, MemberActivity.class));
        // Prices reach the screen asynchronously from the server, so the test waits for the text
        // rather than reading it once.
        waitUntil(() -> text(member, R.id.activity_member_jiao_cheng_price).equals("98"));
        waitUntil(() -> text(member, R.id.activity_member_year_price).equals("30"));
        assertEquals("年会员", text(member.findViewById(R.id.activity_member_year), R.id.tv_vip_title));

        // Selecting the year row before Open makes the order use its price: 30 on screen becomes a
        // total_fee of 3000.
        member.findViewById(R.id.activity_member_year).performClick();
        member.findViewById(R.id.activity_member_open).performClick();
        JsonObject order = order(waitForPayRequest());
        assertEquals(3000, order.get("total_fee").getAsInt());
        // A newly created order reports NOTPAY, since nothing has paid it.
        assertEquals("NOTPAY", order.get("message").getAsString());

        member.findViewById(R.id.activity_member_service).performClick();
        // next checks that the service link started the agreement screen; that same intent then
        // opens it, so the screen gets exactly the extras the member screen sent.
        Intent agreement = next(TextWebViewActivity.class);
        TextWebViewActivity page = open(TextWebViewActivity.class, agreement);
        assertEquals("服务协议", text(page, R.id.activity_text_title));
        assertFalse(text(page, R.id.activity_text_web).isEmpty());
    }

    @Test
    public void landscapeMemberScreenChargesTheShownPriceAndThePayStateAnswersUnpaid() throws IOException {
        signIn("land-buyer");
        installWeChat();
        // With type 2 the first Open, before any row is clicked, charges 5000, the fee for the 50
        // label; selecting the year row then charges 3000.
        Intent intent = new Intent(app, MemberLandActivity.class).putExtra("type", 2);
        MemberLandActivity member = open(MemberLandActivity.class, intent);
        waitUntil(() -> text(member, R.id.activity_member_price).equals("30"));
        assertEquals("50", text(member, R.id.activity_member_jiao_cheng_price));

        member.findViewById(R.id.activity_member_open).performClick();
        assertEquals(5000, order(waitForPayRequest()).get("total_fee").getAsInt());
        member.findViewById(R.id.activity_member_year).performClick();
        member.findViewById(R.id.activity_member_open).performClick();
        Intent request = waitForPayRequest();
        assertEquals(3000, order(request).get("total_fee").getAsInt());

        // WeChat reports the payment as done; the app asks the server, which has not been paid.
        weChatPayAnswers(request);
        // The success WeChat reports does not end the flow: the screen asks the server, which
        // still reports the order unpaid, so the failure toast is expected.
        waitUntil(() -> "支付失败".equals(lastToast()));
    }

    @Test
    public void aPricedArticleIsBoughtWithPointsAndTooFewPointsLeadToTheTopUpOrder() throws IOException {
        signIn("reader");
        installWeChat();
        // The article list's router: a priced article of category 10 opens its detail screen.
        Activity list = open(Activity.class, new Intent(app, Activity.class));
        JumpUtils.getInstance().goActivity("201", "10", list, "3", 0, 1);
        // The detail screen is opened with the intent the router built, so the routing is checked
        // and not a hand-made intent.
        LxpDetailActivity article = open(LxpDetailActivity.class, next(LxpDetailActivity.class));
        waitUntil(() -> text(article, R.id.activity_lxp_detail_title).equals("冬天的信"));
        assertEquals("3", text(article, R.id.activvity_lxp_detail_price));
        assertEquals("元", text(article, R.id.activvity_lxp_detail_price_unit));
        // An https article page loads no http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) article.findViewById(R.id.activity_lxp_detail_webview)).getSettings().getMixedContentMode());
        assertEquals(View.VISIBLE, article.findViewById(R.id.activity_lxp_detail_video).getVisibility());
        article.findViewById(R.id.activity_lxp_detail_video).performClick();
        // The video button's URL is the server's base URL plus the attachment path for article
        // 201.
        assertEquals(server.url() + "/data/attachment/forum/video/song_201.mp4", next(VideoUrlDeatilActivity.class).getStringExtra("url"));

        // The server counts the user's points: none, so the purchase is refused.
        article.findViewById(R.id.activity_lxp_detail_dashang).performClick();
        // A new user has no points, so the server refuses the purchase; the app shows the top-up
        // message and starts LJPayActivity.
        waitUntil(() -> "积分不足，请充值".equals(lastToast()));
        LJPayActivity topUp = open(LJPayActivity.class, next(LJPayActivity.class));
        topUp.findViewById(R.id.activity_lj_pay_open).performClick();
        Intent request = waitForPayRequest();
        // The top-up screen's default order is 3000.
        assertEquals(3000, order(request).get("total_fee").getAsInt());
        weChatPayAnswers(request);
        waitUntil(() -> "支付失败".equals(lastToast()));
    }

    @Test
    public void withoutATokenTheScreensAskForASignInInsteadOfAnOrder() {
        // An empty token is the signed-out state; it is static, so it is set directly.
        Constant.token = "";
        MemberActivity member = open(MemberActivity.class, new Intent(app, MemberActivity.class));
        member.findViewById(R.id.activity_member_open).performClick();
        assertEquals("请先登录客户端，再进行购买", lastToast());
        LJPayActivity topUp = open(LJPayActivity.class, new Intent(app, LJPayActivity.class));
        topUp.findViewById(R.id.activity_lj_pay_open).performClick();
        assertEquals("请先登录客户端，再进行购买", lastToast());
        // Neither screen started anything, so no order or pay request was made.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The article screen asks the server, which refuses the missing token: back to sign-in.
        LxpDetailActivity article = open(LxpDetailActivity.class, articleIntent());
        waitUntil(() -> text(article, R.id.activity_lxp_detail_title).equals("冬天的信"));
        article.findViewById(R.id.activity_lxp_detail_dashang).performClick();
        // When the server rejects the missing token the detail screen finishes itself and shows
        // the expiry toast.
        waitUntil(article::isFinishing);
        assertEquals("token已过期，请重新登录后购买", lastToast());
    }

    @Test
    public void membersAreNotOfferedMembershipAndReadPricedArticlesInFull() throws IOException {
        // The level is raised both at the server and in local preferences so both views of the
        // account agree it is a member.
        server.setLevel(signIn("member"), 21, 30);
        SharedPreferencesUtils.saveIntData(app, Constant.login_info_level, 21);
        MemberActivity member = open(MemberActivity.class, new Intent(app, MemberActivity.class));
        assertEquals(View.GONE, member.findViewById(R.id.activity_member_open).getVisibility());

        LxpDetailActivity article = open(LxpDetailActivity.class, articleIntent());
        // For a member the detail screen shows no price: it finishes and hands article 201 to the
        // viewer in the id extra.
        waitUntil(article::isFinishing);
        assertEquals("201", next(MineWebViewActvivity.class).getStringExtra("id"));
    }

    @Test
    public void payScreenBuysTheMemberLevelAndReportsItUnpaid() throws IOException {
        signIn("pay-buyer");
        installWeChat();
        PayActivity pay = open(PayActivity.class, new Intent(app, PayActivity.class));
        // PayActivity places its order as soon as it opens, with no click, and its default fee is
        // 5000.
        Intent request = waitForPayRequest();
        assertEquals(5000, order(request).get("total_fee").getAsInt());

        weChatPayAnswers(request);
        waitUntil(pay::isFinishing);
        assertEquals("支付失败", lastToast());
        // The server reports the order unpaid, so the member flag stays false, yet the screen
        // still finishes with RESULT_OK.
        assertFalse(Constant.isMember);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void payScreenSignsInWithWeChat() {
        installWeChat();
        // With type 1 the pay screen starts a WeChat sign-in rather than a payment.
        PayActivity pay = open(PayActivity.class, new Intent(app, PayActivity.class).putExtra("type", 1));
        Bundle request = shadowOf(app).getNextStartedActivity().getExtras();
        SendAuth.Req req = new SendAuth.Req(request);
        // The sign-in request carries MineFragment.uuid as its state, and the reply below echoes
        // it back, as WeChat does.
        assertEquals(MineFragment.uuid, req.state);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = req.state;
        // nanoTime gives each run a distinct code.
        resp.code = "code-" + System.nanoTime();
        weChatAnswers(request, resp, WXEntryActivity.class);
        waitUntil(pay::isFinishing);
        // A network token in preferences shows the code was exchanged at the server for a sign-in.
        assertFalse(SharedPreferencesUtils.getStringData(app, Constant.NETTOKEN, "").isEmpty());
        assertFalse(Constant.isMember);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    // ------------------------------------------------------------------ helpers

    /** What JumpUtils hands the article screen. */
    private Intent articleIntent() {
        // Same extras JumpUtils puts for article 201 with price 3, so tests can open the screen
        // without going through the router.
        return new Intent(app, LxpDetailActivity.class).putExtra("aid", "201").putExtra("price", "3")
                .putExtra("url", "http://www.articles.example/article-201-1.html").putExtra("type", 0);
    }

    /** What the WeChat SDK hands the WeChat app: a PayReq in the intent that starts WeChat's pay screen. */
    private Intent waitForPayRequest() {
        // A one-slot array lets the lambda keep the intent it found, since locals a lambda
        // captures must be effectively final.
        Intent[] sent = new Intent[1];
        // The order is placed asynchronously, so this polls until a started activity appears; that
        // one must be WeChat's pay screen.
        waitUntil(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WECHAT_PAY_SCREEN, sent[0].getComponent().getClassName());
        // The package value confirms the extras decode as a pay request and not some other WeChat
        // call.
        assertEquals("Sign=WXPay", payReq(sent[0]).packageValue);
        return sent[0];
    }

    private static PayReq payReq(Intent sent) {
        // fromBundle reads back the fields the SDK wrote into the intent's extras.
        PayReq req = new PayReq();
        req.fromBundle(sent.getExtras());
        return req;
    }

    /** The server's pay-state answer for the order behind a pay request, with the fee it was made for. */
    private static JsonObject order(Intent sent) throws IOException {
        // The prepayId is the server's order number behind a fixed prefix; removing the prefix
        // gives out_trade_no.
        String no = payReq(sent).prepayId.substring("stand-in-".length());
        // The pay-state endpoint is called by POST with an empty body.
        Request request = new Request.Builder().url(server.url() + "/plugin.php?id=jnpar_pay:query2&out_trade_no=" + no)
                .post(okhttp3.RequestBody.create(null, new byte[0])).build();
        // try-with-resources closes the response and its body once the JSON is read.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** WeChat reports the payment of a request as done (it cannot know whether the server was paid). */
    private void weChatPayAnswers(Intent sent) {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // Copying the prepayId ties the reply to the order the request was for.
        resp.prepayId = payReq(sent).prepayId;
        // WXPayEntryActivity must finish once it has handed the reply on.
        assertTrue(weChatAnswers(sent.getExtras(), resp, WXPayEntryActivity.class).isFinishing());
    }

}
