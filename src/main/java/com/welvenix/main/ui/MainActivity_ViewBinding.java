/*
 * Fills MainActivity's bound view fields by looking up each id in the given view tree, and sets
 * them back to null on unbind. It must be constructed after the activity's layout is set, because
 * each lookup is required and fails if the id is missing or has another type.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;
import com.welvenix.main.ui.customview.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // With only an activity, it searches the window's decor view, which holds the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the error thrown when the view is missing or of the
        // wrong type.
        target.home = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_home, "field 'home'", RadioButton.class);
        target.jiao_cheng = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_jiao_cheng, "field 'jiao_cheng'", RadioButton.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_search, "field 'search'", RadioButton.class);
        target.conlect = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_conlect, "field 'conlect'", RadioButton.class);
        target.mine = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_mine, "field 'mine'", RadioButton.class);
        target.all = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_all, "field 'all'", RadioGroup.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.activity_main_pager, "field 'mPager'", NoScrollViewPager.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.activity_main_contain, "field 'container'", LinearLayout.class);
        target.publicQp = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_public, "field 'publicQp'", LinearLayout.class);
        target.permission_all = Utils.findRequiredViewAsType(source, R.id.activity_main_permission_all, "field 'permission_all'", LinearLayout.class);
        target.start = Utils.findRequiredViewAsType(source, R.id.activity_main_permission_start, "field 'start'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the target was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views, so the activity must
        // not use them after this.
        target.home = null;
        target.jiao_cheng = null;
        target.search = null;
        target.conlect = null;
        target.mine = null;
        target.all = null;
        target.mPager = null;
        target.container = null;
        target.publicQp = null;
        target.permission_all = null;
        target.start = null;
    }
}
