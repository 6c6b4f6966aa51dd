/*
 * Looks up the five text views of a home content row by id and assigns them to a
 * HomeAdapter.ContentRecycleViewHolder, each lookup failing if the view is missing or not a
 * TextView. unbind nulls those fields and drops the target; because the target is cleared on the
 * first call, calling unbind again throws IllegalStateException.
 */
package com.welvenix.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class HomeAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.ContentRecycleViewHolder target;

  @UiThread
  public HomeAdapter$ContentRecycleViewHolder_ViewBinding(HomeAdapter.ContentRecycleViewHolder target,
      View source) {
    // Kept so unbind can later clear the same holder's fields.
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_title, "field 'title'", TextView.class);
    target.viewNum = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_viewnum, "field 'viewNum'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_name, "field 'name'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_from, "field 'from'", TextView.class);
    target.jiaoXue = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_jiao_xue, "field 'jiaoXue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.ContentRecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewNum = null;
    target.name = null;
    target.from = null;
    target.jiaoXue = null;
  }
}
