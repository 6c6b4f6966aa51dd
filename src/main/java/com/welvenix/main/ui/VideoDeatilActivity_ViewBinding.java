/*
 * Looks up the four views of VideoDeatilActivity in a given root view and assigns them to its
 * package-private fields, then clears them again on unbind. The one-argument constructor searches
 * the window's decor view, so the content view must already be set.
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

public class VideoDeatilActivity_ViewBinding implements Unbinder {
  private VideoDeatilActivity target;

  @UiThread
  public VideoDeatilActivity_ViewBinding(VideoDeatilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDeatilActivity_ViewBinding(VideoDeatilActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_video_deitail_back, "field 'back'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.activity_video_deitail_video, "field 'videoPlayer'", JCVideoPlayerStandard.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_video_deitail_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.activity_video_deitail_content, "field 'content'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDeatilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws.
    this.target = null;

    target.back = null;
    target.videoPlayer = null;
    target.title = null;
    target.content = null;
  }
}
