/*
 * Binds a JiaoChengDetailAdapter row holder: the constructor finds the rounded cover image and the
 * title, price and count text views in the row and assigns them to the holder, and unbind clears
 * those four fields. Binding runs on the UI thread.
 */
package com.welvenix.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;
import com.welvenix.main.ui.customview.RoundedImageView;

public class JiaoChengDetailAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private JiaoChengDetailAdapter.ContentRecycleViewHolder target;

  @UiThread
  public JiaoChengDetailAdapter$ContentRecycleViewHolder_ViewBinding(
      JiaoChengDetailAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    // The cover is looked up as RoundedImageView, so the view with this ID must be of that type or
    // binding fails.
    target.img = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_detail_img, "field 'img'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_detail_title, "field 'title'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_detail_pay, "field 'pay'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_detail_count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaoChengDetailAdapter.ContentRecycleViewHolder target = this.target;
    // unbind can run only once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.pay = null;
    target.count = null;
  }
}
