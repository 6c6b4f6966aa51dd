/*
 * Wires the layout's views into the fields of a MineWebViewActvivity and later clears them again.
 * One constructor looks up eighteen views by id in a source view and stores each, cast to its
 * expected type, in the matching activity field. unbind() reverses this by nulling the same
 * fields. Construct once after the activity's layout is set; call unbind() exactly once when the
 * views are no longer needed.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class MineWebViewActvivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs; null afterwards, which is what marks the binding
   * as cleared.
   */
  private MineWebViewActvivity target;

  @UiThread
  public MineWebViewActvivity_ViewBinding(MineWebViewActvivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWebViewActvivity_ViewBinding(MineWebViewActvivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with an exception
    // whose message includes the quoted field description, so constructing this binding aborts on
    // the first mismatch.
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview, "field 'webView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_back, "field 'back'", ImageView.class);
    target.backTouch = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_back_touch, "field 'backTouch'", FrameLayout.class);
    target.orientation = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_orientation, "field 'orientation'", Button.class);
    target.title_contain = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_title_contain, "field 'title_contain'", RelativeLayout.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_collection, "field 'collection'", TextView.class);
    target.collectionTouch = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_collection_touch, "field 'collectionTouch'", FrameLayout.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_up, "field 'up'", ImageView.class);
    target.upTouch = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_up_touch, "field 'upTouch'", FrameLayout.class);
    target.playOrPause = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_play, "field 'playOrPause'", ImageView.class);
    target.playTouch = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_play_touch, "field 'playTouch'", FrameLayout.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_down, "field 'down'", ImageView.class);
    target.downTouch = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_down_touch, "field 'downTouch'", FrameLayout.class);
    target.guji = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_guji, "field 'guji'", ImageView.class);
    target.permissionAll = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_permission_all, "field 'permissionAll'", LinearLayout.class);
    target.permissionStart = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_permission_start, "field 'permissionStart'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_edit, "field 'edit'", TextView.class);
    target.edit_set = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_set, "field 'edit_set'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    MineWebViewActvivity target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops its own reference to the activity even though
    // the fields are reset afterwards.
    this.target = null;

    target.webView = null;
    target.back = null;
    target.backTouch = null;
    target.orientation = null;
    target.title_contain = null;
    target.collection = null;
    target.collectionTouch = null;
    target.up = null;
    target.upTouch = null;
    target.playOrPause = null;
    target.playTouch = null;
    target.down = null;
    target.downTouch = null;
    target.guji = null;
    target.permissionAll = null;
    target.permissionStart = null;
    target.edit = null;
    target.edit_set = null;
  }
}
