/*
 * Fills and clears the top and bottom text views of HxSearchAdapter's holder. Each lookup throws
 * when the id is missing or the view is not a TextView.
 */
package com.welvenix.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class HxSearchAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private HxSearchAdapter.ContentRecycleViewHolder target;

  @UiThread
  public HxSearchAdapter$ContentRecycleViewHolder_ViewBinding(HxSearchAdapter.ContentRecycleViewHolder target,
      View source) {
    this.target = target;

    target.top = Utils.findRequiredViewAsType(source, R.id.adapter_content_top, "field 'top'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.adapter_content_bottom, "field 'bottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HxSearchAdapter.ContentRecycleViewHolder target = this.target;
    // Nulling target first means any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.bottom = null;
  }
}
