/*
 * Assigns the seven LJPayLandActivity views, found by id under a root view, to the activity's
 * fields. unbind later nulls them and works exactly once.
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

public class LJPayLandActivity_ViewBinding implements Unbinder {
  private LJPayLandActivity target;

  @UiThread
  public LJPayLandActivity_ViewBinding(LJPayLandActivity target) {
    // Searches from the window's decor view, so the layout must already be inflated there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LJPayLandActivity_ViewBinding(LJPayLandActivity target, View source) {
    this.target = target;

    // Each call throws when the id is missing or the view is not the requested class; the quoted
    // field name appears only in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_back, "field 'back'", ImageView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_open, "field 'open'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_price, "field 'price'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_jiao_cheng_price, "field 'price2'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_year, "field 'year'", LinearLayout.class);
    target.jiaoCheng = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_jiao_cheng, "field 'jiaoCheng'", LinearLayout.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_vip, "field 'vip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LJPayLandActivity target = this.target;
    // Repeating unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.open = null;
    target.price = null;
    target.price2 = null;
    target.year = null;
    target.jiaoCheng = null;
    target.vip = null;
  }
}
