/*
 * Plays a video given directly by URL. onCreate hides the title and status bars; initedView wires
 * the back button and player listener and sizes the player to 90% of screen height; initData reads
 * the "url" and "title" extras and starts playback. It shares the layout, presenter type and view
 * interface of VideoDeatilActivity, so updateData can also fill the title and WebView description
 * from a post. onPause releases all players and onDestroy frees the WebView.
 */
package com.welvenix.main.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hitv.android.interfaces.VideoPlayerLisenter;
import com.hitv.android.player.JCVideoPlayer;
import com.hitv.android.player.JCVideoPlayerStandard;
import com.welvenix.main.R;
import com.welvenix.main.bean.VideoDetailBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.persenter.activity.VideoDeatilActivityPersenter;
import com.welvenix.main.mvp.views.activity.VideoDeatilActivityViews;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.utils.ScreenUtil;
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.VideoDescriptionHtmlRenderer;

import java.util.List;

public class VideoUrlDeatilActivity extends BaseActivity<VideoDeatilActivityPersenter> implements
        View.OnClickListener, VideoPlayerLisenter, VideoDeatilActivityViews {
    @BindView(R.id.activity_video_deitail_back)
    ImageView back;
    @BindView(R.id.activity_video_deitail_video)
    JCVideoPlayerStandard videoPlayer;
    @BindView(R.id.activity_video_deitail_title)
    TextView title;
    @BindView(R.id.activity_video_deitail_content)
    WebView content;

    /**
     * Loading dialog reference, null when none is shown; only showProgressDialog in this class
     * opens it.
     */
    private CustomProgress mDialog;

    /**
     * Comes from the intent's "url" extra, or from baseVideoUrl plus an attachment path in
     * updateData.
     */
    private String videoUrl;


    /**
     * Only what 0 is handled: obj must be a Bitmap, shown as the player thumbnail without memory
     * or disk caching. Any other what is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    Glide.with(VideoUrlDeatilActivity.this)
                            .load(bitmap)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(videoPlayer.thumbImageView);
                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate because window features must be set before content is
        // added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        SystemUtil.print("##############VideoUrlDeatilActivity");
        // initedView runs before initData so the listeners and player size are in place before
        // setUp and autoplay.
        initedView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves videoUrl null, which setVideoPlayer treats as empty and calls
            // finish.
            videoUrl = intent.getStringExtra("url");
            String titleValue = intent.getStringExtra("title");
            title.setText(titleValue);
            setVideoPlayer();
        } else {
            finish();
        }

    }

    private void initedView() {
        BaseApplication.addActivity(this);
        back.setOnClickListener(this);
        videoPlayer.setVideoLisenter(this);
        initedVideo();
    }


    public void initedVideo() {
        // The cast requires the player's parent to be a LinearLayout; for example, a screen 2340
        // px high gives 2340*9/10 = 2106 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        layoutParams.height = ScreenUtil.getScreenPxl(this)[1] * 9 / 10;
        videoPlayer.setLayoutParams(layoutParams);
    }

    @Override
    public void updateData(VideoDetailBean.Data bean) {
        List<VideoDetailBean.Data.Attachments> attachments = bean.getAttachments();
        if (attachments.size() > 0) {
            String attachment = attachments.get(0).getAttachment();
            if (!TextUtils.isEmpty(attachment)) {
                videoPlayer.setVisibility(View.VISIBLE);
                videoUrl = Constant.baseVideoUrl + attachment;
            } else {
                videoPlayer.setVisibility(View.GONE);
            }
        } else {
            videoPlayer.setVisibility(View.GONE);
        }
        title.setText(bean.getSubject());
        VideoDescriptionHtmlRenderer.render(content, bean.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    public void autoPlay() {
        // start playback when the player is idle or in the error state
        if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
            videoPlayer.startButton.performClick();
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    /**
     * Progress is ignored here, unlike the delayed release in VideoDeatilActivity.
     */
    @Override
    public void onProgressChanged(int percent) {

    }

    /**
     * The dialog is closed whether loading succeeded or failed.
     */
    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
    }

    @Override
    public void onAutoCompletion() {
        // Runs when playback reaches the end on its own and calls the player's startPlayLocic.
        videoPlayer.startPlayLocic();
    }

    /**
     * Enables full screen, passes videoUrl, 0 and an empty string to setUp, then autoPlay presses
     * the start button if the player is idle or in error.
     */
    public void setVideoPlayer() {
        System.out.println("#############videoUrl:" + videoUrl);
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }

        videoPlayer.canFullScreen(true);
        videoPlayer.setUp(
                videoUrl, 0,
                "");
        autoPlay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_video_deitail_back:
                finish();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }
    }

    public void showProgressDialog() {
        // Any earlier dialog is dismissed so only one is showing; a user cancel nulls mDialog so
        // closeProgressDialog skips it.
        closeProgressDialog();
        mDialog = CustomProgress.show(
                this, getResources().getString(R.string.progress_content),
                true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mDialog = null;
                    }
                });
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Because all players are released on pause and onResume adds nothing, returning to the
        // screen does not resume playback.
        JCVideoPlayer.releaseAllVideos();
        closeProgressDialog();
        handler.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed before the WebView is released and the activity leaves the
        // BaseApplication list.
        handler.removeCallbacksAndMessages(null);
        VideoDescriptionHtmlRenderer.release(content);
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

    @Override
    public VideoDeatilActivityPersenter buildPresenter() {
        return new VideoDeatilActivityPersenter(this);
    }
}
