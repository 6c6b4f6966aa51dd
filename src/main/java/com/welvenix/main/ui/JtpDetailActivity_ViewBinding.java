/*
 * Looks up the views of a JtpDetailActivity inside a root view, stores each one in the matching
 * activity field, and later clears those fields again. The constructor fills fields by id. unbind
 * drops the activity reference and nulls every field so the views can be released. A binding can
 * be unbound only once.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;
import com.welvenix.main.ui.customview.MyGridView;
import com.welvenix.main.ui.customview.MyListView;

public class JtpDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private JtpDetailActivity target;

  @UiThread
  public JtpDetailActivity_ViewBinding(JtpDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JtpDetailActivity_ViewBinding(JtpDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class; the quoted field name only labels that error. A failure part-way leaves the earlier
    // fields already assigned.
    target.userName = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_username, "field 'userName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_title, "field 'title'", TextView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_views, "field 'views'", TextView.class);
    target.yuandiao = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_yuandiao, "field 'yuandiao'", TextView.class);
    target.capo = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_capo, "field 'capo'", TextView.class);
    target.jiezou = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_jiezou, "field 'jiezou'", TextView.class);
    target.singer = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_singer, "field 'singer'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_video, "field 'video'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_grid, "field 'gridView'", MyGridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_list, "field 'listView'", MyListView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_video_name, "field 'videoName'", TextView.class);
    target.finger = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_finger, "field 'finger'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_end, "field 'end'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local before clearing the field, so the nulling below still has a
    // target.
    JtpDetailActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.title = null;
    target.views = null;
    target.yuandiao = null;
    target.capo = null;
    target.jiezou = null;
    target.singer = null;
    target.video = null;
    target.gridView = null;
    target.listView = null;
    target.videoName = null;
    target.finger = null;
    target.end = null;
    target.back = null;
  }
}
