/*
 * Tests the consent screen and the main screen under Robolectric. The consent tests fire the spans
 * in the agreement text through clickLink and follow the started intents into the text page. They
 * also check that agreeing creates the API object and, through BaseApplication.flag, lets a later
 * launch skip consent. The main-screen tests drive the ViewPager through the bottom buttons, post
 * JumpBean events and idle the main looper, time the double-back exit with the looper clock, and
 * rotate through the activity controller. Resetting flag to -1 makes a screen start as it would in
 * a fresh process.
 */
package com.welvenix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvenix.main.AppTest;
import com.welvenix.main.R;
import com.welvenix.main.adapter.BottomPagerAdapter;
import com.welvenix.main.bean.JumpBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.CollectFragment;
import com.welvenix.main.fragment.HomeFragment;
import com.welvenix.main.fragment.JiaoChengFragment;
import com.welvenix.main.fragment.MineFragment;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.utils.AssetUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The consent screen (SplashActivity) and the main screen (MainActivity) with its tab pager. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndMainTest extends AppTest {

    /**
     * The context for hand-built intents and for reading the bundled agreement texts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAgreementLinksOpenThePrivacyPolicyAndTheUserAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView xy = splash.findViewById(R.id.activity_splash_xy);

        // Both links are clickable spans inside one TextView, so clickLink finds the span that
        // covers the named text and fires it.
        clickLink(xy, "《隐私政策》");
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        TextWebViewActivity page = Robolectric.buildActivity(TextWebViewActivity.class, privacy).setup().get();
        assertEquals("隐私政策", text(page, R.id.activity_text_title));
        // The page body must equal the asset ysxy.txt as AssetUtil reads it, so a change to either
        // side shows up here.
        assertEquals(AssetUtil.getString("ysxy.txt", app), text(page, R.id.activity_text_web));

        clickLink(xy, "《用户协议》");
        page = Robolectric.buildActivity(TextWebViewActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", text(page, R.id.activity_text_title));
        assertEquals(AssetUtil.getString("yhxy.txt", app), text(page, R.id.activity_text_web));
        page.findViewById(R.id.activity_text_back).performClick();
        assertTrue(page.isFinishing());
        // The text page's back button closes only that page; the consent screen stays open.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void decliningTwiceLeavesWithoutGoingOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView noAgree = splash.findViewById(R.id.activity_splash_no_agree);
        // The first decline only changes the button's label.
        noAgree.performClick();
        assertEquals("不同意并退出", noAgree.getText().toString());
        assertFalse(splash.isFinishing());
        // The second decline finishes the screen and starts nothing.
        noAgree.performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // After declining, getApi() is still null.
        assertNull(BaseApplication.getInstance().getApi());
    }

    @Test
    public void afterAgreeingTheNextLaunchGoesStraightToTheMainScreen() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        first.findViewById(R.id.activity_splash_agree).performClick();
        // Agreeing creates the API object.
        assertTrue(BaseApplication.getInstance().getApi() != null);
        // The intent from the first launch is taken off the queue, so it cannot be the one read
        // after the second launch.
        shadowOf(first).getNextStartedActivity();

        // Setting flag to -1 makes this launch start as a fresh process would. With consent given,
        // the splash hides its content, starts MainActivity, finishes, and sets flag to 0.
        BaseApplication.flag = -1;
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.activity_splash_all).getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
        assertEquals(0, BaseApplication.flag);
    }

    @Test
    public void theBottomTabsSwitchThePagesAndTheTipIsFetched() {
        // The tip is cleared so that the wait below can pass only once the main screen has fetched
        // and stored it.
        Constant.tip = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.activity_main_pager);
        assertEquals(0, pager.getCurrentItem());
        // There are four pages, one for each bottom button: home 0, jiao_cheng 1, conlect 2, mine
        // 3.
        assertEquals(4, pager.getAdapter().getCount());
        main.findViewById(R.id.activity_main_bottom_jiao_cheng).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.activity_main_bottom_conlect).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.activity_main_bottom_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.activity_main_bottom_home).performClick();
        assertEquals(0, pager.getCurrentItem());
        // The fetched tip ends up in Constant.tip, so the test waits for that exact text.
        waitUntil(() -> "觉得好用的话，请作者喝杯茶吧".equals(Constant.tip));
    }

    @Test
    public void newPagesGivenToThePagerReplaceTheOnesItShows() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        ViewPager pager = main.findViewById(R.id.activity_main_pager);
        List<Fragment> pages = Arrays.asList(new HomeFragment(), new JiaoChengFragment(), new CollectFragment(), new MineFragment());
        ((BottomPagerAdapter) pager.getAdapter()).setFragments(pages);
        // setFragments must swap the fragments in the fragment manager, leaving exactly these four
        // in this order.
        assertEquals(pages, main.getSupportFragmentManager().getFragments());
    }

    @Test
    public void aJumpEventSelectsTheMineTabAndMinusOneDoesNot() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.activity_main_pager);
        JumpBean ignored = new JumpBean();
        ignored.setState(-1);
        EventBus.getDefault().post(ignored);
        // The looper is idled so that work posted on the main thread has run before the check.
        // State -1 leaves the pager on page 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        JumpBean jump = new JumpBean();
        // State 3 both checks the mine radio button and moves the pager to page 3.
        jump.setState(3);
        EventBus.getDefault().post(jump);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.activity_main_bottom_mine)).isChecked());
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsMovesTheTaskBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the exit_again toast.
        pressBack(main);
        assertEquals(main.getString(R.string.exit_again), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // 2100 ms is past the two-second window, so the next press counts as a first press again
        // and does not move the task back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        pressBack(main);
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // 1500 ms is inside the window, so this press completes a pair. It moves the task back
        // without finishing the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        pressBack(main);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void keysOtherThanBackAreLeftToTheSystem() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void aRotationReweightsTheLayoutAndTheFragments() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Both views are looked up before rotating and checked afterwards. That works only because
        // the activity is not rebuilt.
        View container = main.findViewById(R.id.activity_main_contain);
        View homeBottom = main.findViewById(R.id.fragment_home_bootom_all);

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // configurationChange returns the same instance, which means MainActivity handles the
        // rotation itself instead of being recreated.
        assertTrue(main == controller.get());
        // In landscape the weights are 6 for the container and 8 for the home bottom bar, and the
        // window is full screen. Portrait sets 13 and 15 and clears the flag.
        assertEquals(6f, ((LinearLayout.LayoutParams) container.getLayoutParams()).weight, 0f);
        assertEquals(8f, ((LinearLayout.LayoutParams) homeBottom.getLayoutParams()).weight, 0f);
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(13f, ((LinearLayout.LayoutParams) container.getLayoutParams()).weight, 0f);
        assertEquals(15f, ((LinearLayout.LayoutParams) homeBottom.getLayoutParams()).weight, 0f);
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void withoutTheSplashTheScreensGoBackToTheStart() {
        Bundle saved = new Bundle();
        // The main screen's saved state goes into the bundle so it can be handed to the rebuilt
        // screen below.
        Robolectric.buildActivity(MainActivity.class).setup().pause().saveInstanceState(saved).stop();
        // A new process, in which the system rebuilds the screens without the launcher's splash.
        BaseApplication.flag = -1;
        NormalWebView help = Robolectric.buildActivity(NormalWebView.class,
                new Intent(app, NormalWebView.class).putExtra("url", Constant.liveUrl)).setup().get();
        // Rebuilt without the splash having run, the help screen starts MainActivity and finishes
        // itself.
        Intent toMain = shadowOf(help).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(help.isFinishing());

        // Created from the saved bundle, MainActivity sends the user on to SplashActivity and
        // finishes too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).create(saved).get();
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static void clickLink(TextView view, String link) {
        // The cast fails unless the TextView holds styled text.
        Spanned text = (Spanned) view.getText();
        // indexOf gives -1 when the link text is absent. No span starts there, so the method ends
        // in the AssertionError.
        int start = text.toString().indexOf(link);
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // A span must cover exactly the link text; a span that only overlaps it is skipped.
            if (text.getSpanStart(span) == start && text.getSpanEnd(span) == start + link.length()) {
                span.onClick(view);
                return;
            }
        }
        throw new AssertionError("no link " + link);
    }

    private static void pressBack(MainActivity main) {
        // Only ACTION_DOWN is sent, through dispatchKeyEvent, the same path a hardware key takes.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

}
