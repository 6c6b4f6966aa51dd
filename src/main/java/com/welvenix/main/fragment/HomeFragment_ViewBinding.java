/*
 * Binds HomeFragment's view fields by looking up each id in the source view, and releases them on
 * unbind. Utils.findRequiredViewAsType throws when an id is missing or its view has another type,
 * so the layout must hold all eleven views with these classes. Each description string names the
 * field for that error message.
 */
package com.welvenix.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welvenix.main.R;

/**
 * Holds the fragment only between construction and unbind; target being null marks a binding that
 * has already been released.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.fragment_home_recycle_view, "field 'content'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.fragment_home_search, "field 'search'", LinearLayout.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_tabLayout, "field 'tableLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_home_viewPager, "field 'viewPager'", ViewPager.class);
    target.zx = Utils.findRequiredViewAsType(source, R.id.fragment_home_zx, "field 'zx'", TextView.class);
    target.lxp = Utils.findRequiredViewAsType(source, R.id.fragment_home_lxp, "field 'lxp'", TextView.class);
    target.phb = Utils.findRequiredViewAsType(source, R.id.fragment_home_phb, "field 'phb'", TextView.class);
    target.xs = Utils.findRequiredViewAsType(source, R.id.fragment_home_xs, "field 'xs'", TextView.class);
    // bottomWeight is only required to be a CoordinatorLayout here, while setBoomWeight later also
    // requires its layout params to be LinearLayout params.
    target.bottomWeight = Utils.findRequiredViewAsType(source, R.id.fragment_home_bootom_all, "field 'bottomWeight'", CoordinatorLayout.class);
    target.live = Utils.findRequiredViewAsType(source, R.id.fragment_home_live, "field 'live'", ImageView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.fragment_home_help, "field 'help'", LinearLayout.class);
  }

  /**
   * Clears target before the fields, so a second call throws IllegalStateException. Every view
   * field is then set to null, so the fragment no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.search = null;
    target.tableLayout = null;
    target.viewPager = null;
    target.zx = null;
    target.lxp = null;
    target.phb = null;
    target.xs = null;
    target.bottomWeight = null;
    target.live = null;
    target.help = null;
  }
}
