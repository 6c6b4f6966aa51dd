package com.welvenix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Member purchase (portrait and landscape) and the pay screen: prices, orders, WeChat Pay, pay state. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends AppTest {

    /** WeChat's certificate, which the WeChat SDK checks before it talks to the WeChat app (as in MineTest). */
    private static final String WECHAT_CERT =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    private static final String WECHAT_PAY_SCREEN = "com.tencent.mm.plugin.base.stub.WXPayEntryActivity";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Test
    public void memberScreenShowsTheLevelPricesAndOpenSendsTheOrderToWeChatPay() throws IOException {
        signIn("member-buyer");
        installWeChat(app);
        // MineFragment opens it with no extras: the permanent row is chosen.
        MemberActivity member = open(MemberActivity.class, new Intent(app, MemberActivity.class));
        waitUntil(() -> text(member, R.id.activity_member_jiao_cheng_price).equals("98"));
        waitUntil(() -> text(member, R.id.activity_member_year_price).equals("30"));
        assertEquals("年会员", text(member, R.id.tv_vip_title));

        member.findViewById(R.id.activity_member_year).performClick();
        member.findViewById(R.id.activity_member_open).performClick();
        JsonObject order = order(waitForPayRequest());
        assertEquals(3000, order.get("total_fee").getAsInt());
        assertEquals("NOTPAY", order.get("message").getAsString());

        member.findViewById(R.id.activity_member_service).performClick();
        Intent agreement = next(TextWebViewActivity.class);
        TextWebViewActivity page = open(TextWebViewActivity.class, agreement);
        assertEquals("服务协议", text(page, R.id.activity_text_title));
        assertFalse(text(page, R.id.activity_text_web).isEmpty());
    }

    @Test
    public void landscapeMemberScreenChargesTheShownPriceAndThePayStateAnswersUnpaid() throws IOException {
        signIn("land-buyer");
        installWeChat(app);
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
        waitUntil(() -> "支付失败".equals(lastToast()));
    }

    @Test
    public void aPricedArticleIsBoughtWithPointsAndTooFewPointsLeadToTheTopUpOrder() throws IOException {
        signIn("reader");
        installWeChat(app);
        // The article list's router: a priced article of category 10 opens its detail screen.
        Activity list = open(Activity.class, new Intent(app, Activity.class));
        JumpUtils.getInstance().goActivity("201", "10", list, "3", 0, 1);
        LxpDetailActivity article = open(LxpDetailActivity.class, next(LxpDetailActivity.class));
        waitUntil(() -> text(article, R.id.activity_lxp_detail_title).equals("冬天的信"));
        assertEquals("3", text(article, R.id.activvity_lxp_detail_price));
        assertEquals("元", text(article, R.id.activvity_lxp_detail_price_unit));
        assertEquals(View.VISIBLE, article.findViewById(R.id.activity_lxp_detail_video).getVisibility());

        // The server counts the user's points: none, so the purchase is refused.
        article.findViewById(R.id.activity_lxp_detail_dashang).performClick();
        waitUntil(() -> "积分不足，请充值".equals(lastToast()));
        LJPayActivity topUp = open(LJPayActivity.class, next(LJPayActivity.class));
        topUp.findViewById(R.id.activity_lj_pay_open).performClick();
        Intent request = waitForPayRequest();
        assertEquals(3000, order(request).get("total_fee").getAsInt());
        weChatPayAnswers(request);
        waitUntil(() -> "支付失败".equals(lastToast()));
    }

    @Test
    public void withoutATokenTheScreensAskForASignInInsteadOfAnOrder() {
        Constant.token = "";
        MemberActivity member = open(MemberActivity.class, new Intent(app, MemberActivity.class));
        member.findViewById(R.id.activity_member_open).performClick();
        assertEquals("请先登录客户端，再进行购买", lastToast());
        LJPayActivity topUp = open(LJPayActivity.class, new Intent(app, LJPayActivity.class));
        topUp.findViewById(R.id.activity_lj_pay_open).performClick();
        assertEquals("请先登录客户端，再进行购买", lastToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The article screen asks the server, which refuses the missing token: back to sign-in.
        LxpDetailActivity article = open(LxpDetailActivity.class, articleIntent());
        waitUntil(() -> text(article, R.id.activity_lxp_detail_title).equals("冬天的信"));
        article.findViewById(R.id.activity_lxp_detail_dashang).performClick();
        waitUntil(article::isFinishing);
        assertEquals("token已过期，请重新登录后购买", lastToast());
    }

    @Test
    public void membersAreNotOfferedMembershipAndReadPricedArticlesInFull() throws IOException {
        server.setLevel(signIn("member"), 21, 30);
        SharedPreferencesUtils.saveIntData(app, Constant.login_info_level, 21);
        MemberActivity member = open(MemberActivity.class, new Intent(app, MemberActivity.class));
        assertEquals(View.GONE, member.findViewById(R.id.activity_member_open).getVisibility());

        LxpDetailActivity article = open(LxpDetailActivity.class, articleIntent());
        waitUntil(article::isFinishing);
        assertEquals("201", next(MineWebViewActvivity.class).getStringExtra("id"));
    }

    @Test
    public void payScreenBuysTheMemberLevelAndReportsItUnpaid() throws IOException {
        signIn("pay-buyer");
        installWeChat(app);
        PayActivity pay = open(PayActivity.class, new Intent(app, PayActivity.class));
        Intent request = waitForPayRequest();
        assertEquals(5000, order(request).get("total_fee").getAsInt());

        weChatPayAnswers(request);
        waitUntil(pay::isFinishing);
        assertEquals("支付失败", lastToast());
        assertFalse(Constant.isMember);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void payScreenSignsInWithWeChat() {
        installWeChat(app);
        PayActivity pay = open(PayActivity.class, new Intent(app, PayActivity.class).putExtra("type", 1));
        Bundle request = shadowOf(app).getNextStartedActivity().getExtras();
        SendAuth.Req req = new SendAuth.Req(request);
        assertEquals(MineFragment.uuid, req.state);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = req.state;
        resp.code = "code-" + System.nanoTime();
        weChatAnswers(app, request, resp, WXEntryActivity.class);
        waitUntil(pay::isFinishing);
        assertFalse(SharedPreferencesUtils.getStringData(app, Constant.NETTOKEN, "").isEmpty());
        assertFalse(Constant.isMember);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @After
    public void closeScreens() {
        // A live screen stays subscribed to EventBus; only its onDestroy lets it go.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    // ------------------------------------------------------------------ helpers

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** What JumpUtils hands the article screen. */
    private Intent articleIntent() {
        return new Intent(app, LxpDetailActivity.class).putExtra("aid", "201").putExtra("price", "3")
                .putExtra("url", "http://www.articles.example/article-201-1.html").putExtra("type", 0);
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** What the WeChat SDK hands the WeChat app: a PayReq in the intent that starts WeChat's pay screen. */
    private Intent waitForPayRequest() {
        Intent[] sent = new Intent[1];
        waitUntil(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WECHAT_PAY_SCREEN, sent[0].getComponent().getClassName());
        assertEquals("Sign=WXPay", payReq(sent[0]).packageValue);
        return sent[0];
    }

    private static PayReq payReq(Intent sent) {
        PayReq req = new PayReq();
        req.fromBundle(sent.getExtras());
        return req;
    }

    /** The server's pay-state answer for the order behind a pay request, with the fee it was made for. */
    private static JsonObject order(Intent sent) throws IOException {
        String no = payReq(sent).prepayId.substring("stand-in-".length());
        Request request = new Request.Builder().url(server.url() + "/plugin.php?id=jnpar_pay:query2&out_trade_no=" + no)
                .post(okhttp3.RequestBody.create(null, new byte[0])).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** WeChat reports the payment of a request as done (it cannot know whether the server was paid). */
    private void weChatPayAnswers(Intent sent) {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = payReq(sent).prepayId;
        assertTrue(weChatAnswers(app, sent.getExtras(), resp, WXPayEntryActivity.class).isFinishing());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Makes WeChat look installed, with the certificate that the SDK expects of it and the screen
     * it names for pay requests.
     */
    static void installWeChat(Application app) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT_PAY_SCREEN);
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** WeChat's part: it answers a request through the SDK's channel to the app's entry screen. */
    static <T extends Activity> T weChatAnswers(Application app, Bundle request, BaseResp resp, Class<T> entry) {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = request.getString("_mmessage_content");
        args.bundle = answer;
        assertTrue(MMessageActV2.send(app, args));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(entry.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(entry, started).setup().get();
    }
}
