/*
 * Looks up the four header buttons and the avatar grid by id and assigns them to a
 * HomeAdapter.HeaderRecycleViewHolder; each lookup fails if the view is missing or of the wrong
 * class, so the header layout must hold all five. unbind nulls the fields and the target, and a
 * second call throws IllegalStateException.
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

public class HomeAdapter$HeaderRecycleViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.HeaderRecycleViewHolder target;

  @UiThread
  public HomeAdapter$HeaderRecycleViewHolder_ViewBinding(HomeAdapter.HeaderRecycleViewHolder target,
      View source) {
    this.target = target;

    target.qianZhou = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_qian_zhou, "field 'qianZhou'", Button.class);
    target.meiNv = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_mei_nv, "field 'meiNv'", Button.class);
    target.solo = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_solo, "field 'solo'", Button.class);
    target.zhiNeng = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_zhi_neng, "field 'zhiNeng'", Button.class);
    // The grid must be a MyGridView, the type HomeAdapter sets the GridAdapter on.
    target.grid = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_grid, "field 'grid'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.HeaderRecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qianZhou = null;
    target.meiNv = null;
    target.solo = null;
    target.zhiNeng = null;
    target.grid = null;
  }
}
