/*
 * Connects MemberLandActivity's eight view fields to the views in its layout, and releases them on
 * unbind. Each lookup searches a root view by id, checks the view's type and assigns it. unbind
 * clears every field and may be called only once per instance.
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

public class MemberLandActivity_ViewBinding implements Unbinder {
  private MemberLandActivity target;

  @UiThread
  public MemberLandActivity_ViewBinding(MemberLandActivity target) {
    // With no root given, lookups search the window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberLandActivity_ViewBinding(MemberLandActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails with an exception
    // naming the quoted field.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_member_back, "field 'back'", ImageView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.activity_member_open, "field 'open'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.activity_member_price, "field 'price'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.activity_member_jiao_cheng_price, "field 'price2'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.activity_member_year, "field 'year'", LinearLayout.class);
    target.jiaoCheng = Utils.findRequiredViewAsType(source, R.id.activity_member_jiao_cheng, "field 'jiaoCheng'", LinearLayout.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.activity_member_vip, "field 'vip'", ImageView.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.activity_member_service, "field 'service'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberLandActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the view references while the activity object lives on.
    target.back = null;
    target.open = null;
    target.price = null;
    target.price2 = null;
    target.year = null;
    target.jiaoCheng = null;
    target.vip = null;
    target.service = null;
  }
}
