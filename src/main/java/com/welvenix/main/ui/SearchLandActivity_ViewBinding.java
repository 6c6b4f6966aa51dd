/*
 * Binds SearchLandActivity's view fields using the same fragment_search_ ids and widget types as
 * SearchActivity's binding, so both activities expect the same set of views in their layouts. The
 * constructor resolves each id under a root view, casts it to the required class, and assigns it
 * onto the activity. unbind clears those assignments. The private target reference is the shared
 * state: set once by a constructor and nulled by the first unbind, so only one unbind may succeed.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.welvenix.main.R;

public class SearchLandActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is what makes a second unbind throw.
   */
  private SearchLandActivity target;

  @UiThread
  public SearchLandActivity_ViewBinding(SearchLandActivity target) {
    // Uses the decor view as the root, which only contains the layout once setContentView has been
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLandActivity_ViewBinding(SearchLandActivity target, View source) {
    this.target = target;

    // Every typed lookup throws when the id is missing or the view's class doesn't match, naming
    // the quoted field in the message.
    target.jiaoCheng = Utils.findRequiredViewAsType(source, R.id.fragment_search_jiao_cheng, "field 'jiaoCheng'", TextView.class);
    target.guitar = Utils.findRequiredViewAsType(source, R.id.fragment_search_guitar, "field 'guitar'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.fragment_search_edit, "field 'edit'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.fragment_search_search, "field 'search'", Button.class);
    // The history GridView and the four history TextViews are all required. A landscape layout
    // lacking any one of them cannot be bound.
    target.historyGrid = Utils.findRequiredViewAsType(source, R.id.fragment_search_history, "field 'historyGrid'", GridView.class);
    target.history_one = Utils.findRequiredViewAsType(source, R.id.fragment_search_history_one, "field 'history_one'", TextView.class);
    target.history_two = Utils.findRequiredViewAsType(source, R.id.fragment_search_history_two, "field 'history_two'", TextView.class);
    target.history_three = Utils.findRequiredViewAsType(source, R.id.fragment_search_history_three, "field 'history_three'", TextView.class);
    target.history_four = Utils.findRequiredViewAsType(source, R.id.fragment_search_history_four, "field 'history_four'", TextView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.fragment_search_no_content, "field 'noContent'", LinearLayout.class);
    // Two refresh-layout and RecyclerView pairs come from distinct ids, one pai_hang pair and one
    // content pair. Swapping the ids would attach lists to the wrong container.
    target.paiHangRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_pai_hang_refreshLayout, "field 'paiHangRefreshLayout'", PullToRefreshLayout.class);
    target.paiHangRecycle = Utils.findRequiredViewAsType(source, R.id.fragment_search_pai_hang_recycle_view, "field 'paiHangRecycle'", RecyclerView.class);
    target.contentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_content_refreshLayout, "field 'contentRefreshLayout'", PullToRefreshLayout.class);
    target.contentRecycle = Utils.findRequiredViewAsType(source, R.id.fragment_search_content_recycle_view, "field 'contentRecycle'", RecyclerView.class);
    target.noSearchContain = Utils.findRequiredViewAsType(source, R.id.fragment_search_no_search, "field 'noSearchContain'", LinearLayout.class);
    target.searchContain = Utils.findRequiredViewAsType(source, R.id.fragment_search_search_content, "field 'searchContain'", LinearLayout.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.fragment_search_result, "field 'searchResult'", TextView.class);
    // Fetched without a type, so back is typed only as View, and any widget with this id satisfies
    // the lookup.
    target.back = Utils.findRequiredView(source, R.id.fragment_search_back, "field 'back'");
    // The field is called zongge while the id says zong_he. Both names must stay as they are for
    // this line to compile and resolve.
    target.zongge = Utils.findRequiredViewAsType(source, R.id.fragment_search_zong_he, "field 'zongge'", TextView.class);
    target.liu = Utils.findRequiredViewAsType(source, R.id.fragment_search_liu, "field 'liu'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    // The activity is kept in a local so its fields can still be reached once the target field is
    // cleared below.
    SearchLandActivity target = this.target;
    // This check makes unbinding idempotent-unsafe by design: a repeated call throws instead of
    // being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set. Any view added to the constructor has to be nulled
    // here as well.
    target.jiaoCheng = null;
    target.guitar = null;
    target.edit = null;
    target.search = null;
    target.historyGrid = null;
    target.history_one = null;
    target.history_two = null;
    target.history_three = null;
    target.history_four = null;
    target.noContent = null;
    target.paiHangRefreshLayout = null;
    target.paiHangRecycle = null;
    target.contentRefreshLayout = null;
    target.contentRecycle = null;
    target.noSearchContain = null;
    target.searchContain = null;
    target.searchResult = null;
    target.back = null;
    target.zongge = null;
    target.liu = null;
  }
}
