/*
 * Checks the video screens under Robolectric. Each test builds a screen from the intent another
 * screen would send, then reads the player view's url and currentState fields. The tutorial screen
 * fetches the post for its tid, so the test waits for the title before checking the HTML body and
 * the autoplay; pausing the activity must return the player to its normal state. The url screens
 * play the url they are given, and they finish at once when it is empty.
 */
package com.welvenix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hitv.android.player.JCVideoPlayer;
import com.hitv.android.player.JCVideoPlayerStandard;
import com.welvenix.main.AppTest;
import com.welvenix.main.R;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.web.video.MyVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The video screens: a tutorial post by its tid, and the two that play a url they are given. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTest {

    /**
     * The context for the intents built by hand.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTutorialPostShowsItsTextAndPlaysItsAttachmentUntilPaused() {
        // As the tutorial grid opens it.
        ActivityController<VideoDeatilActivity> c = Robolectric.buildActivity(VideoDeatilActivity.class,
                new Intent(app, VideoDeatilActivity.class).putExtra("tid", "302")).setup();
        VideoDeatilActivity screen = c.get();
        TextView title = screen.findViewById(R.id.activity_video_deitail_title);
        // The title appears only after the post for tid 302 has loaded, so the test waits on it
        // before reading the rest.
        waitUntil(() -> title.getText().toString().equals("第2课 调音与空弦"));
        WebView message = screen.findViewById(R.id.activity_video_deitail_content);
        // Markup in the post stays HTML: the strong and br tags must reach the WebView unchanged.
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data
                .contains("<strong>本课内容</strong><br>用调音器把六根弦调准"));
        // The text is escaped: its "<" stays text and starts no tag.
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("空弦音高：E &lt; A &lt; D"));
        JCVideoPlayerStandard player = screen.findViewById(R.id.activity_video_deitail_video);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The attachment url is baseVideoUrl plus video/302.mp4, built from the same tid.
        assertEquals(Constant.baseVideoUrl + "video/302.mp4", player.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);

        // Pausing the activity must stop playback and leave the player in its normal state.
        c.pause();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        // stop and destroy run the rest of the lifecycle, so this screen leaves nothing running
        // for later tests.
        c.stop().destroy();
    }

    @Test
    public void theUrlScreensPlayTheUrlTheyAreGiven() {
        // As the paid article's video button opens it.
        String url = Constant.baseVideoUrl + "video/401.mp4";
        VideoUrlDeatilActivity byUrl = Robolectric.buildActivity(VideoUrlDeatilActivity.class,
                new Intent(app, VideoUrlDeatilActivity.class).putExtra("url", url).putExtra("title", "横按")).setup().get();
        assertEquals("横按", ((TextView) byUrl.findViewById(R.id.activity_video_deitail_title)).getText().toString());
        JCVideoPlayerStandard player = byUrl.findViewById(R.id.activity_video_deitail_video);
        assertEquals(url, player.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertFalse(byUrl.isFinishing());

        // As the score reader's video icon opens it.
        MyVideoActivity.show(byUrl, url);
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity full = Robolectric.buildActivity(MyVideoActivity.class, next).setup().get();
        JCVideoPlayerStandard fullPlayer = full.findViewById(R.id.activity_video_deitail_video);
        assertEquals(url, fullPlayer.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, fullPlayer.currentState);
        // Its back button finishes the full-screen screen.
        full.findViewById(R.id.activity_video_deitail_back).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void anEmptyUrlEndsTheScreen() {
        // An empty url extra, or an empty video extra, makes each screen finish during setup.
        assertTrue(Robolectric.buildActivity(VideoUrlDeatilActivity.class,
                new Intent(app, VideoUrlDeatilActivity.class).putExtra("url", "").putExtra("title", "")).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(MyVideoActivity.class,
                new Intent(app, MyVideoActivity.class).putExtra("video", "")).setup().get().isFinishing());
    }
}
