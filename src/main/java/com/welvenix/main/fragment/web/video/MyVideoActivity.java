/*
 * Plays one video full screen from the URL passed in the "video" extra, which show puts into the
 * launching intent. onCreate applies the window flags, finds the player, starts playback at once,
 * or finishes if no URL arrived. Full-screen flags are reapplied on every configuration change.
 * Back presses go to the player first, and all videos are released whenever the activity pauses.
 */
package com.welvenix.main.fragment.web.video;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.hitv.android.player.JCVideoPlayer;
import com.hitv.android.player.JCVideoPlayerStandard;
import com.welvenix.main.R;
import com.welvenix.main.fragment.ClickRouter;
import com.welvenix.main.utils.SystemUIUtils;

public class MyVideoActivity extends AppCompatActivity {

	public static final int startupMode = 0;

	JCVideoPlayerStandard videoPlayer;

	/**
	 * The no-title request goes through supportRequestWindowFeature, which has to happen before
	 * setContentView, so onCreate calls this before inflating the layout.
	 */
	private void hideWindowFlags() {
		SystemUIUtils.hideBottomUIMenu2(this);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void onBackClicked(View view) {
		finish();
	}

	@Override
	public void onBackPressed() {
		// When the player's static backPress reports that it consumed the press, the activity
		// stays open; otherwise default back handling finishes it.
		if (JCVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		hideWindowFlags();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String url = intent.getStringExtra("video");

		hideWindowFlags();
		setContentView(R.layout.activity_my_video);
        videoPlayer = findViewById(R.id.activity_video_deitail_video);

		// A null or empty URL ends the activity before the player is set up, so the back-button
		// listener is never attached in that case.
		if (TextUtils.isEmpty(url)) {
			finish();
		} else {
			videoPlayer.canFullScreen(true);
			videoPlayer.setUp(url, 0, "");
			// Playback is started by clicking the player's own start button, and only when
			// currentState is normal or error right after setUp.
			if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
				videoPlayer.startButton.performClick();
			}
			findViewById(R.id.activity_video_deitail_back).setOnClickListener(new ClickRouter(this, 3));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Because playback is released here and only onCreate starts it, coming back to this
		// screen after a pause does not resume the video.
		JCVideoPlayer.releaseAllVideos();
	}

	public static void show(Activity context, String url) {
		Intent intent = new Intent(context, MyVideoActivity.class);
		intent.putExtra("video", url);
		context.startActivity(intent);
	}
}
