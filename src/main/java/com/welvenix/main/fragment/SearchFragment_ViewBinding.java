/*
 * Connects SearchFragment's two tab TextViews, its EditText and its Button to views in the
 * fragment's layout by resource id. Each view is cast to the field's type, and binding fails with
 * an exception if an id is missing or holds another class. unbind clears the four fields and the
 * stored target; because target is nulled first, a second unbind throws instead of repeating the
 * work.
 */
package com.welvenix.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.jiaoCheng = Utils.findRequiredViewAsType(source, R.id.fragment_search_jiao_cheng, "field 'jiaoCheng'", TextView.class);
    target.guitar = Utils.findRequiredViewAsType(source, R.id.fragment_search_guitar, "field 'guitar'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.fragment_search_edit, "field 'edit'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.fragment_search_search, "field 'search'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiaoCheng = null;
    target.guitar = null;
    target.edit = null;
    target.search = null;
  }
}
