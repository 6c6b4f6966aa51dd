/*
 * Fills a HeaderRecycleViewHolder's five view fields from the inflated header view and clears them
 * again on unbind. The constructor must run before the holder's fields are read, and unbind may
 * run only once per instance.
 */
package com.welvenix.main.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;
import com.welvenix.main.ui.customview.MyGridView;

public class PersonAdapter$HeaderRecycleViewHolder_ViewBinding implements Unbinder {
  private PersonAdapter.HeaderRecycleViewHolder target;

  @UiThread
  public PersonAdapter$HeaderRecycleViewHolder_ViewBinding(PersonAdapter.HeaderRecycleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs a view with the given id and class; a missing or mismatched view makes
    // construction fail with an exception whose message names the field.
    target.qianZhou = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_qian_zhou, "field 'qianZhou'", Button.class);
    target.meiNv = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_mei_nv, "field 'meiNv'", Button.class);
    target.solo = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_solo, "field 'solo'", Button.class);
    target.zhiNeng = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_zhi_neng, "field 'zhiNeng'", Button.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_grid, "field 'grid'", MyGridView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    PersonAdapter.HeaderRecycleViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qianZhou = null;
    target.meiNv = null;
    target.solo = null;
    target.zhiNeng = null;
    target.grid = null;
  }
}
