/*
 * Connects the activity's seven view fields to views found by id under a root view, by default the
 * window's decor view, and sets them back to null on unbind.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.welvenix.main.R;
import com.welvenix.main.ui.customview.CircleImageView;

public class JiaoChengDetailActviity_ViewBinding implements Unbinder {
  private JiaoChengDetailActviity target;

  @UiThread
  public JiaoChengDetailActviity_ViewBinding(JiaoChengDetailActviity target) {
    // Using the decor view lets the lookups cover the whole window content after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaoChengDetailActviity_ViewBinding(JiaoChengDetailActviity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has a
    // different type.
    target.img = Utils.findRequiredViewAsType(source, R.id.activity_jiao_cheng_img, "field 'img'", CircleImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_title, "field 'title'", TextView.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_focus, "field 'focus'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_content, "field 'content'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_recycle, "field 'recycle'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaoChengDetailActviity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds its views once it is unbound.
    target.img = null;
    target.back = null;
    target.title = null;
    target.focus = null;
    target.content = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
