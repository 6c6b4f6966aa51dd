/*
 * Looks up the seven LJPayActivity views by id under a root view and assigns them to the
 * activity's fields. unbind later nulls them all and may be called only once.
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

public class LJPayActivity_ViewBinding implements Unbinder {
  private LJPayActivity target;

  @UiThread
  public LJPayActivity_ViewBinding(LJPayActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LJPayActivity_ViewBinding(LJPayActivity target, View source) {
    this.target = target;

    // Throws if an id is absent or the view has the wrong class; the quoted name only labels that
    // error.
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
    LJPayActivity target = this.target;
    // A second unbind throws because target was already cleared.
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
