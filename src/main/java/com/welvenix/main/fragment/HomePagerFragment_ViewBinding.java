/*
 * Binds HomePagerFragment's refresh layout and list by id, throwing when either is missing or of
 * another type; unbind sets both to null, and a second call to unbind throws
 * IllegalStateException.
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

public class HomePagerFragment_ViewBinding implements Unbinder {
  private HomePagerFragment target;

  @UiThread
  public HomePagerFragment_ViewBinding(HomePagerFragment target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_pager_home_refreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.fragment_pager_home_recycle_view, "field 'content'", RecyclerView.class);
  }

  /**
   * Clearing target before the fields marks the binding as used, so the null check catches any
   * repeated unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.content = null;
  }
}
