/*
 * Binds and unbinds the back button, player, title and description WebView of
 * VideoUrlDeatilActivity by id, writing straight into its package-private fields. The one-argument
 * constructor searches the window's decor view, so it must run after the content view is set.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hitv.android.player.JCVideoPlayerStandard;
import com.welvenix.main.R;

public class VideoUrlDeatilActivity_ViewBinding implements Unbinder {
    private VideoUrlDeatilActivity target;

    @UiThread
    public VideoUrlDeatilActivity_ViewBinding(VideoUrlDeatilActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoUrlDeatilActivity_ViewBinding(VideoUrlDeatilActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, and the quoted field name
        // goes into that error.
        target.back = Utils.findRequiredViewAsType(source, R.id.activity_video_deitail_back, "field 'back'", ImageView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.activity_video_deitail_video, "field 'videoPlayer'", JCVideoPlayerStandard.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.activity_video_deitail_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.activity_video_deitail_content, "field 'content'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoUrlDeatilActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
        this.target = null;

        target.back = null;
        target.videoPlayer = null;
        target.title = null;
        target.content = null;
    }
}
