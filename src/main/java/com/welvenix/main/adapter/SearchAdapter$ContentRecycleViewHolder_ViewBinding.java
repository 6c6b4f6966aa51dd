/*
 * Fills a ContentRecycleViewHolder's eight view fields from an inflated adapter_search view and
 * sets them to null on unbind. Construction must come before onBindViewHolder reads the fields,
 * and unbind is allowed once per instance.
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

public class SearchAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ContentRecycleViewHolder target;

  @UiThread
  public SearchAdapter$ContentRecycleViewHolder_ViewBinding(SearchAdapter.ContentRecycleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with that id and class; if the layout lacks one or it has a
    // different type, construction fails with an exception whose message names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_search_title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.adapter_search_count, "field 'count'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.adapter_search_content, "field 'content'", TextView.class);
    // The nested list is looked up as a RecyclerView, which matches how SearchAdapter fills that
    // field with an HxSearchAdapter and a vertical LinearLayoutManager.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.adapter_search_recycle, "field 'recyclerView'", RecyclerView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.adapter_search_time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.adapter_search_name, "field 'name'", TextView.class);
    target.jiaoXue = Utils.findRequiredViewAsType(source, R.id.adapter_search_jiao_xue, "field 'jiaoXue'", TextView.class);
    target.youxuan = Utils.findRequiredViewAsType(source, R.id.adapter_search_you_xuan, "field 'youxuan'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SearchAdapter.ContentRecycleViewHolder target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.count = null;
    target.content = null;
    target.recyclerView = null;
    target.time = null;
    target.name = null;
    target.jiaoXue = null;
    target.youxuan = null;
  }
}
