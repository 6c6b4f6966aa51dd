/*
 * ButterKnife binding for LxpDetailActivity. It finds each bound view by id under a source view
 * and writes it straight into the activity's package-private fields. unbind later nulls those
 * fields again. findRequiredViewAsType throws if a view is missing or has the wrong type, and the
 * quoted field description is used in that error.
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

public class LxpDetailActivity_ViewBinding implements Unbinder {
  private LxpDetailActivity target;

  @UiThread
  public LxpDetailActivity_ViewBinding(LxpDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LxpDetailActivity_ViewBinding(LxpDetailActivity target, View source) {
    this.target = target;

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
    LxpDetailActivity target = this.target;
    // A second unbind throws, since target was cleared by the first call.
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
