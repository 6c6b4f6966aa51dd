/*
 * Fills the holder's single title field from the inflated row and clears it on unbind; a second
 * unbind throws because target is already null.
 */
package com.welvenix.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class SearchPaiHangAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private SearchPaiHangAdapter.ContentRecycleViewHolder target;

  @UiThread
  public SearchPaiHangAdapter$ContentRecycleViewHolder_ViewBinding(
      SearchPaiHangAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming 'title' if the row has no TextView of this id.
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_search_pai_hang, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SearchPaiHangAdapter.ContentRecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
