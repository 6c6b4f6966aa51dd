/*
 * Fills and clears the single name field of HxAdapter's holder. The constructor throws when the
 * row lacks adapter_hx_name or it is not a TextView.
 */
package com.welvenix.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class HxAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private HxAdapter.ContentRecycleViewHolder target;

  @UiThread
  public HxAdapter$ContentRecycleViewHolder_ViewBinding(HxAdapter.ContentRecycleViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.adapter_hx_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HxAdapter.ContentRecycleViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
