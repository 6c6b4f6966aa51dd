/*
 * Connects SearchActivity's fields to views in its layout, with the same lookup and release
 * pattern SearchLandActivity's binding uses for the same fragment_search_ ids. The constructor
 * finds each id under a root view, checks its type, and writes it into the activity. unbind later
 * nulls every field it set. The private target reference is the only state: it is set on
 * construction and cleared by the first unbind, which makes a repeated unbind throw.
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

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is the guard against clearing twice.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searching from the decor view means the content view must already be set, or every required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at construction, and the message carries the
    // quoted field name.
    target.jiaoCheng = Utils.findRequiredViewAsType(source, R.id.fragment_search_jiao_cheng, "field 'jiaoCheng'", TextView.class);
    target.guitar = Utils.findRequiredViewAsType(source, R.id.fragment_search_guitar, "field 'guitar'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.fragment_search_edit, "field 'edit'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.fragment_search_search, "field 'search'", Button.class);
    // The history area has a GridView plus four separate TextViews, all required. Removing any of
    // them from the layout fails binding for the whole activity.
    target.historyGrid = Utils.findRequiredViewAsType(source, R.id.fragment_search_history, "field 'historyGrid'", GridView.class);
    target.history_one = Utils.findRequiredViewAsType(source, R.id.fragment_search_history_one, "field 'history_one'", TextView.class);
    target.history_two = Utils.findRequiredViewAsType(source, R.id.fragment_search_history_two, "field 'history_two'", TextView.class);
    target.history_three = Utils.findRequiredViewAsType(source, R.id.fragment_search_history_three, "field 'history_three'", TextView.class);
    target.history_four = Utils.findRequiredViewAsType(source, R.id.fragment_search_history_four, "field 'history_four'", TextView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.fragment_search_no_content, "field 'noContent'", LinearLayout.class);
    // Two refresh-layout and RecyclerView pairs are bound: one under pai_hang ids and one under
    // content ids. The activity must keep the two pairs distinct.
    target.paiHangRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_pai_hang_refreshLayout, "field 'paiHangRefreshLayout'", PullToRefreshLayout.class);
    target.paiHangRecycle = Utils.findRequiredViewAsType(source, R.id.fragment_search_pai_hang_recycle_view, "field 'paiHangRecycle'", RecyclerView.class);
    target.contentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_content_refreshLayout, "field 'contentRefreshLayout'", PullToRefreshLayout.class);
    target.contentRecycle = Utils.findRequiredViewAsType(source, R.id.fragment_search_content_recycle_view, "field 'contentRecycle'", RecyclerView.class);
    target.noSearchContain = Utils.findRequiredViewAsType(source, R.id.fragment_search_no_search, "field 'noSearchContain'", LinearLayout.class);
    target.searchContain = Utils.findRequiredViewAsType(source, R.id.fragment_search_search_content, "field 'searchContain'", LinearLayout.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.fragment_search_result, "field 'searchResult'", TextView.class);
    // This is the one untyped lookup, so back is stored as a plain View and any widget class in
    // the layout is accepted.
    target.back = Utils.findRequiredView(source, R.id.fragment_search_back, "field 'back'");
    // The field name zongge pairs with the id fragment_search_zong_he. Renaming either one alone
    // breaks the lookup or the assignment.
    target.zongge = Utils.findRequiredViewAsType(source, R.id.fragment_search_zong_he, "field 'zongge'", TextView.class);
    target.liu = Utils.findRequiredViewAsType(source, R.id.fragment_search_liu, "field 'liu'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    // The local copy keeps the activity reachable for clearing after the field below is nulled.
    SearchActivity target = this.target;
    // Calling unbind again after clearing fails here rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A view added to binding must also be
    // added to this list, or the activity keeps holding it.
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
