/*
 * Binds each field of LxpDetailLandActivity to its view by resource id and clears those fields
 * again on unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root. This has to run before the activity's initView, which
 * reads the bound views.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;
import com.welvenix.main.ui.customview.MyWebView;

public class LxpDetailLandActivity_ViewBinding implements Unbinder {
  private LxpDetailLandActivity target;

  @UiThread
  public LxpDetailLandActivity_ViewBinding(LxpDetailLandActivity target) {
    // Searches the whole window hierarchy, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LxpDetailLandActivity_ViewBinding(LxpDetailLandActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type, so a layout change shows up at bind time rather than as a later null.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_title, "field 'title'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_username, "field 'userName'", TextView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_views, "field 'views'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_webview, "field 'mWebView'", MyWebView.class);
    target.dashang = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_dashang, "field 'dashang'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_info, "field 'info'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_video, "field 'video'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.activvity_lxp_detail_price, "field 'price'", TextView.class);
    target.fu = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_fu, "field 'fu'", LinearLayout.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.activvity_lxp_detail_price_unit, "field 'unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LxpDetailLandActivity target = this.target;
    // A second unbind call throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.userName = null;
    target.views = null;
    target.mWebView = null;
    target.dashang = null;
    target.info = null;
    target.video = null;
    target.price = null;
    target.fu = null;
    target.unit = null;
  }
}
