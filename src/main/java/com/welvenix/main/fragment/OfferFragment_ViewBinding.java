/*
 * Connects OfferFragment's pull-to-refresh container and RecyclerView fields to views in its
 * layout by id, failing with an exception if either id is missing or holds another class. unbind
 * clears both fields and the stored target, and a second call throws IllegalStateException.
 */
package com.welvenix.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.welvenix.main.R;

public class OfferFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated call is detected.
   */
  private OfferFragment target;

  @UiThread
  public OfferFragment_ViewBinding(OfferFragment target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_pager_home_refreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.fragment_pager_home_recycle_view, "field 'content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.content = null;
  }
}
