/*
 * Fills the nine view fields of HomePagerFragmentAdapter's holder from the inflated row and clears
 * them again on unbind. ButterKnife.bind finds this class by the holder's class name and runs the
 * constructor. Utils.findRequiredViewAsType throws when an id is missing or the view has another
 * type, and names the field in the message.
 */
package com.welvenix.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class HomePagerFragmentAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private HomePagerFragmentAdapter.ContentRecycleViewHolder target;

  @UiThread
  public HomePagerFragmentAdapter$ContentRecycleViewHolder_ViewBinding(HomePagerFragmentAdapter.ContentRecycleViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_title, "field 'title'", TextView.class);
    target.viewNum = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_viewnum, "field 'viewNum'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_name, "field 'name'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_from, "field 'from'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_str, "field 'content'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_recycle, "field 'recyclerView'", RecyclerView.class);
    target.jiaoXue = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_jiao_xue, "field 'jiaoXue'", TextView.class);
    target.gs = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_gs, "field 'gs'", TextView.class);
    target.youxuan = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_you_xuan, "field 'youxuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerFragmentAdapter.ContentRecycleViewHolder target = this.target;
    // unbind works once; target is nulled before the fields, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewNum = null;
    target.name = null;
    target.from = null;
    target.content = null;
    target.recyclerView = null;
    target.jiaoXue = null;
    target.gs = null;
    target.youxuan = null;
  }
}
