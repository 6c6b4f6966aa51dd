/*
 * Binds PreViewActivity's view fields to the views found by resource id in a root view, and clears
 * them again on unbind. Each lookup requires the view to exist with the given type, and the quoted
 * field name labels the failure. unbind runs once per binding, and a second call throws.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class PreViewActivity_ViewBinding implements Unbinder {
  private PreViewActivity target;

  @UiThread
  public PreViewActivity_ViewBinding(PreViewActivity target) {
    // With no root given, the window's decor view is used, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreViewActivity_ViewBinding(PreViewActivity target, View source) {
    this.target = target;

    // Assignment writes straight into the activity's non-private fields, so these fields must stay
    // non-private and match the listed types.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_preview_back, "field 'back'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.activity_preview_name, "field 'name'", TextView.class);
    target.singer = Utils.findRequiredViewAsType(source, R.id.activity_preview_singer, "field 'singer'", TextView.class);
    target.xd = Utils.findRequiredViewAsType(source, R.id.activity_preview_xd, "field 'xd'", TextView.class);
    target.yd = Utils.findRequiredViewAsType(source, R.id.activity_preview_yd, "field 'yd'", TextView.class);
    target.jz = Utils.findRequiredViewAsType(source, R.id.activity_preview_jz, "field 'jz'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.activity_preview_speed, "field 'speed'", TextView.class);
    target.bdj = Utils.findRequiredViewAsType(source, R.id.activity_preview_bdj, "field 'bdj'", TextView.class);
    target.fb = Utils.findRequiredViewAsType(source, R.id.activity_preview_public, "field 'fb'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_preview_content, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    PreViewActivity target = this.target;
    // The target is cleared before the fields are nulled, so any later unbind call on this object
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.name = null;
    target.singer = null;
    target.xd = null;
    target.yd = null;
    target.jz = null;
    target.speed = null;
    target.bdj = null;
    target.fb = null;
    target.recyclerView = null;
  }
}
