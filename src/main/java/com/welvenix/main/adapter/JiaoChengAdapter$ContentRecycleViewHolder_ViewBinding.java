/*
 * Connects a JiaoChengAdapter row holder to its views: the constructor finds the image and the two
 * text views in the row and stores them in the holder, and unbind clears them. It runs on the UI
 * thread.
 */
package com.welvenix.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class JiaoChengAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private JiaoChengAdapter.ContentRecycleViewHolder target;

  @UiThread
  public JiaoChengAdapter$ContentRecycleViewHolder_ViewBinding(
      JiaoChengAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time when the ID is missing or the view has another type.
    target.img = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_title, "field 'title'", TextView.class);
    target.style = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_style, "field 'style'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaoChengAdapter.ContentRecycleViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.style = null;
  }
}
