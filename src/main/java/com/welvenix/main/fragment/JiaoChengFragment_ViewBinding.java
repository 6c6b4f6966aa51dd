/*
 * Connects JiaoChengFragment's three bound view fields to views in its inflated layout, and clears
 * them later. The constructor looks up each id in source and casts the view to the field's type,
 * failing with an exception if the view is missing or of another class. unbind nulls the stored
 * target first and then the fields, so a second unbind throws instead of running again.
 */
package com.welvenix.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class JiaoChengFragment_ViewBinding implements Unbinder {
  private JiaoChengFragment target;

  @UiThread
  public JiaoChengFragment_ViewBinding(JiaoChengFragment target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.fragment_jiao_cheng_search, "field 'search'", ImageView.class);
    target.jiaoChengRecycle = Utils.findRequiredViewAsType(source, R.id.fragment_jiao_cheng_recycle, "field 'jiaoChengRecycle'", RecyclerView.class);
    target.bottomWeight = Utils.findRequiredViewAsType(source, R.id.fragment_jiao_cheng_bottom_all, "field 'bottomWeight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaoChengFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.jiaoChengRecycle = null;
    target.bottomWeight = null;
  }
}
