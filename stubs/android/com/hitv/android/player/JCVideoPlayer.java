/*
 * Stand-in for the video player library's JCVideoPlayer (com.hitv.android, served by no registry).
 * A player is a renderer and a device, so this plain stand-in plays nothing: it keeps the url set
 * by setUp, and its start button moves it through the states the screens read (normal, playing,
 * paused, error for an empty url); releaseAllVideos puts the started player back to normal.
 */
package com.hitv.android.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.hitv.android.interfaces.VideoPlayerLisenter;

import java.lang.ref.WeakReference;

public class JCVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The player that was started last, as releaseAllVideos finds it. */
    private static WeakReference<JCVideoPlayer> current;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen;
    public String url;
    public final Button startButton;
    protected boolean fullScreenEnabled;
    protected VideoPlayerLisenter videoLisenter;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        startButton = new Button(context);
        startButton.setOnClickListener(v -> onStartClick());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showState();
    }

    /** Keeps the url and the screen mode; objects[0], when given, is the title. */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.currentScreen = screen;
        setState(CURRENT_STATE_NORMAL);
    }

    public void setVideoLisenter(VideoPlayerLisenter lisenter) {
        videoLisenter = lisenter;
    }

    public void canFullScreen(boolean canFullScreen) {
        fullScreenEnabled = canFullScreen;
    }

    /** Nothing is loaded, so the length is 0 ms. */
    public int getDuration() {
        return 0;
    }

    /** Starts playback over from the beginning. */
    public void startPlayLocic() {
        if (TextUtils.isEmpty(url)) {
            setState(CURRENT_STATE_ERROR);
            return;
        }
        current = new WeakReference<>(this);
        setState(CURRENT_STATE_PLAYING);
        if (videoLisenter != null) videoLisenter.onPrepared();
    }

    private void onStartClick() {
        if (currentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
        } else {
            startPlayLocic();
        }
    }

    protected void setState(int state) {
        currentState = state;
        showState();
    }

    protected void showState() {
        startButton.setText(currentState == CURRENT_STATE_PLAYING ? "Pause"
                : currentState == CURRENT_STATE_ERROR ? "Retry" : "Play");
    }

    public static void releaseAllVideos() {
        JCVideoPlayer player = current == null ? null : current.get();
        current = null;
        if (player != null) player.setState(CURRENT_STATE_NORMAL);
    }

    /** True when a full-screen player took the press; this stand-in never opens full screen. */
    public static boolean backPress() {
        return false;
    }
}
