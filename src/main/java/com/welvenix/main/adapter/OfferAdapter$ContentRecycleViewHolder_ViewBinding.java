/*
 * Binds an OfferAdapter row holder on the UI thread: the constructor finds the tip, content and qp
 * text views and stores them in the holder, and unbind clears them along with target.
 */
package com.welvenix.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class OfferAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private OfferAdapter.ContentRecycleViewHolder target;

  @UiThread
  public OfferAdapter$ContentRecycleViewHolder_ViewBinding(OfferAdapter.ContentRecycleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the ID is missing or the view is not a TextView.
    target.tip = Utils.findRequiredViewAsType(source, R.id.adapter_offer_tip, "field 'tip'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.adapter_offer_content, "field 'content'", TextView.class);
    target.qp = Utils.findRequiredViewAsType(source, R.id.adapter_offer_qp, "field 'qp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferAdapter.ContentRecycleViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.content = null;
    target.qp = null;
  }
}
