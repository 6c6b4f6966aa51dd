/*
 * Connects MemberActivity's view fields to the views in its layout, and releases them again. The
 * constructor looks up each id under a root view, checks its type and stores it in the matching
 * field. unbind clears those fields and works only once.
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

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // With no explicit root, lookups search the activity window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of the wrong type stops binding with an
    // exception that names the quoted field.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_member_back, "field 'back'", ImageView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.activity_member_open, "field 'open'", TextView.class);
    target.monthPrice = Utils.findRequiredViewAsType(source, R.id.activity_member_month_price, "field 'monthPrice'", TextView.class);
    target.yearPrice = Utils.findRequiredViewAsType(source, R.id.activity_member_year_price, "field 'yearPrice'", TextView.class);
    target.jcPrice = Utils.findRequiredViewAsType(source, R.id.activity_member_jiao_cheng_price, "field 'jcPrice'", TextView.class);
    target.mothAll = Utils.findRequiredViewAsType(source, R.id.activity_member_month, "field 'mothAll'", LinearLayout.class);
    target.yearAll = Utils.findRequiredViewAsType(source, R.id.activity_member_year, "field 'yearAll'", LinearLayout.class);
    target.jcAll = Utils.findRequiredViewAsType(source, R.id.activity_member_jiao_cheng, "field 'jcAll'", LinearLayout.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.activity_member_vip, "field 'vip'", ImageView.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.activity_member_service, "field 'service'", TextView.class);
    target.tvVipTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_vip_title_two, "field 'tvVipTitleTwo'", TextView.class);
    target.tvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the references to the views even while the activity object lives
    // on.
    target.back = null;
    target.open = null;
    target.monthPrice = null;
    target.yearPrice = null;
    target.jcPrice = null;
    target.mothAll = null;
    target.yearAll = null;
    target.jcAll = null;
    target.vip = null;
    target.service = null;
    target.tvVipTitleTwo = null;
    target.tvVipTitle = null;
  }
}
