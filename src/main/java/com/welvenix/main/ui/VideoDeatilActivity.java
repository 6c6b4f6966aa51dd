/*
 * Full-screen detail page for one video post: it takes a "tid" from the intent, asks the presenter
 * to load the post, then fills the title, an HTML description in a WebView and a player sized to
 * 90% of the screen height. The presenter answers through updateData, which builds the stream URL
 * from the first attachment and starts playback. The loading dialog opened in initData closes on
 * the player's load success or failure callbacks. A main-thread Handler carries a delayed release
 * of all players once progress reaches 99%, and onPause and onDestroy cancel its pending messages
 * and release players.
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

public class VideoDeatilActivity extends BaseActivity<VideoDeatilActivityPersenter>
        implements VideoDeatilActivityViews, View.OnClickListener ,VideoPlayerLisenter{

    @BindView(R.id.activity_video_deitail_back)
    ImageView back;
    @BindView(R.id.activity_video_deitail_video)
    JCVideoPlayerStandard videoPlayer;
    @BindView(R.id.activity_video_deitail_title)
    TextView title;
    @BindView(R.id.activity_video_deitail_content)
    WebView content;

    /**
     * Loading dialog; null whenever none is showing, including after the user cancels it.
     */
    private CustomProgress mDialog;

    /**
     * Stream URL: Constant.baseVideoUrl followed by the first attachment's path.
     */
    private String videoUrl;

    private VideoDeatilActivityPersenter persenter;

    /**
     * Message what 0 carries a Bitmap in obj to show as the player thumbnail, bypassing Glide's
     * memory and disk caches; what 1 releases every JCVideoPlayer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    Glide.with(VideoDeatilActivity.this)
                            .load(bitmap)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(videoPlayer.thumbImageView);
                    break;
                case 1:
                    JCVideoPlayer.releaseAllVideos();
                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate because window features must be set before any content
        // view is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        SystemUtil.print("##############VideoDeatilActivity");
        // initedView must run first: it creates the presenter that initData calls.
        initedView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String tid = intent.getStringExtra("tid");
            persenter.creatVideoData(tid);
            // The dialog is closed by the player's onLoadSuccess or onLoadFailed, by onPause, or
            // by the user cancelling it.
            showProgressDialog();
        }

    }

    private void initedView() {
        BaseApplication.addActivity(this);
        persenter = new VideoDeatilActivityPersenter(this);
        back.setOnClickListener(this);
        videoPlayer.setVideoLisenter(this);
        initedVideo();
    }


    public void initedVideo() {
        LinearLayout.LayoutParams layoutParams
                = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        // Height is 9/10 of the second value from getScreenPxl, with integer division rounding
        // down; for 1920 that gives 1920*9/10 = 1728 px.
        layoutParams.height = ScreenUtil.getScreenPxl(this)[1] * 9 / 10;
        videoPlayer.setLayoutParams(layoutParams);
    }

    @Override
    public VideoDeatilActivityPersenter buildPresenter() {
        return new VideoDeatilActivityPersenter(this);
    }

    @Override
    public void updateData(VideoDetailBean.Data bean) {
        // The player is shown only when the first attachment has a non-empty path; for example, a
        // path "a/b.mp4" becomes baseVideoUrl + "a/b.mp4" and then autoplays. The title and
        // description are filled in every case.
        List<VideoDetailBean.Data.Attachments> attachments = bean.getAttachments();
        if (attachments.size() > 0) {
            SystemUtil.print("##############111111");
            String attachment = attachments.get(0).getAttachment();
            SystemUtil.print("##############2222222");
            if (!TextUtils.isEmpty(attachment)) {
                SystemUtil.print("##############333333:" + attachment);
                videoPlayer.setVisibility(View.VISIBLE);
                videoUrl = Constant.baseVideoUrl + attachment;
                setVideoPlayer();
            } else {
                SystemUtil.print("##############4444444");
                videoPlayer.setVisibility(View.GONE);
            }

        } else {
            videoPlayer.setVisibility(View.GONE);
        }
        SystemUtil.print("##############5555555");
        title.setText(bean.getSubject());
        VideoDescriptionHtmlRenderer.render(content, bean.getMessage());
        SystemUtil.print("##############66666666");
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

    @Override
    public void onProgressChanged(int percent) {
        // Each progress report cancels the pending release, so the release fires only if no newer
        // report arrives before its delay ends.
        handler.removeMessages(1);
        if (percent >= 99) {
            int duration = videoPlayer.getDuration();
            SystemUtil.print("################duration:" + duration);
            // The delay is 1% of getDuration(); for example, a duration of 180000 gives
            // (long)(1800.0) = 1800.
            handler.sendEmptyMessageDelayed(1,(long)(duration*0.01));
        }
    }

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
    }

    /**
     * Called from updateData after videoUrl is set; it enables full screen, hands the URL to
     * setUp, then autoPlay starts the player if it is idle or in error.
     */
    public void setVideoPlayer() {
        System.out.println("#############videoUrl:" + videoUrl);
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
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

    /**
     * Android calls this only when the manifest declares that this activity handles orientation
     * changes; otherwise the activity is recreated instead.
     */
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
        // Any open dialog is closed first so only one exists; the cancel listener clears mDialog
        // so closeProgressDialog won't dismiss it again.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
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
        // Leaving the screen stops playback and drops pending thumbnail messages; a pending
        // release (what 1) stays queued until onDestroy.
        super.onPause();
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
        // All queued messages are cleared before the WebView is released, so none runs against
        // torn-down views.
        handler.removeCallbacksAndMessages(null);
        VideoDescriptionHtmlRenderer.release(content);
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }
}
