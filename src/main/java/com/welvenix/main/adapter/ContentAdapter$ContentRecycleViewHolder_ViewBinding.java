/*
 * Fills the content row holder's top and bottom TextViews by id and clears them on unbind. The
 * constructor fails if either view is missing. unbind drops the target, so it can succeed only
 * once.
 */
package com.welvenix.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class ContentAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
    private ContentAdapter.ContentRecycleViewHolder target;

    @UiThread
    public ContentAdapter$ContentRecycleViewHolder_ViewBinding(ContentAdapter.ContentRecycleViewHolder target,
                                                               View source) {
        this.target = target;

        target.top = Utils.findRequiredViewAsType(source, R.id.adapter_content_top, "field 'top'", TextView.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.adapter_content_bottom, "field 'bottom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentAdapter.ContentRecycleViewHolder target = this.target;
        // A target already set to null means unbind ran before, so the second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top = null;
        target.bottom = null;
    }
}
