/*
 * Looks up the avatar image and caption views in a row by id and stores them in a
 * GridAdapter.ViewHolder, failing if either is missing or of the wrong type. unbind clears those
 * fields and the target reference, and a second unbind throws IllegalStateException, so it may be
 * called only once.
 */
package com.welvenix.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;
import com.welvenix.main.ui.customview.CircleImageView;

public class GridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GridAdapter.ViewHolder target;

  @UiThread
  public GridAdapter$ViewHolder_ViewBinding(GridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.adapter_person_circle, "field 'circleImageView'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_person_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.title = null;
  }
}
