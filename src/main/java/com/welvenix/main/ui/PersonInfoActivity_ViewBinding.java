/*
 * Connects PersonInfoActivity's back, nickNameAll and nickName fields to the views with matching
 * ids, and clears all three on unbind. The one-argument constructor looks them up under the
 * activity's decor view. Lookup throws when an id is absent or the view is not of the declared
 * class. For example, if the row id were not a RelativeLayout, the constructor would throw before
 * any field was usable.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // Each lookup passes the field name so a failure message identifies which binding failed.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_person_info_back, "field 'back'", ImageView.class);
    target.nickNameAll = Utils.findRequiredViewAsType(source, R.id.activity_person_info_nickname_all, "field 'nickNameAll'", RelativeLayout.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.activity_person_info_nickname, "field 'nickName'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    // The local copy is taken before target is nulled, so the fields can still be cleared after
    // the guard marks the binding as used.
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.nickNameAll = null;
    target.nickName = null;
  }
}
