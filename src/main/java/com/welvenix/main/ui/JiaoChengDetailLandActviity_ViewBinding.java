/*
 * Connects JiaoChengDetailLandActviity's @BindView fields to the views in its layout and clears
 * them again on unbind. The one-argument constructor searches the activity's window, the
 * two-argument one searches any given root view. Each lookup must find a view of the stated type,
 * or binding stops with an error that uses the quoted field description.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.welvenix.main.R;
import com.welvenix.main.ui.customview.CircleImageView;

public class JiaoChengDetailLandActviity_ViewBinding implements Unbinder {
    private JiaoChengDetailLandActviity target;

    @UiThread
    public JiaoChengDetailLandActviity_ViewBinding(JiaoChengDetailLandActviity target) {
        // Searches from the window's decor view, so it must run after the activity's content view
        // has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JiaoChengDetailLandActviity_ViewBinding(JiaoChengDetailLandActviity target, View source) {
        this.target = target;

        // A missing view, or one that is not a CircleImageView, throws here. The quoted string
        // names the field in that error.
        target.img = Utils.findRequiredViewAsType(source, R.id.activity_jiao_cheng_img, "field 'img'", CircleImageView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_title, "field 'title'", TextView.class);
        target.focus = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_focus, "field 'focus'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_content, "field 'content'", TextView.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_recycle, "field 'recycle'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JiaoChengDetailLandActviity target = this.target;
        // A second unbind call fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        target.img = null;
        target.back = null;
        target.title = null;
        target.focus = null;
        target.content = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
