/*
 * Fills the collection row holder's title and cancle views and later releases them. The
 * constructor finds both views by id and casts them, failing if either is missing from the layout.
 * unbind clears both fields and forgets the target. A second unbind therefore throws instead of
 * passing silently.
 */
package com.welvenix.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class CollectAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
    private CollectAdapter.ContentRecycleViewHolder target;

    @UiThread
    public CollectAdapter$ContentRecycleViewHolder_ViewBinding(CollectAdapter.ContentRecycleViewHolder target,
                                                               View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.adapter_collection_title, "field 'title'", TextView.class);
        target.cancle = Utils.findRequiredViewAsType(source, R.id.adapter_collection_cancle, "field 'cancle'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectAdapter.ContentRecycleViewHolder target = this.target;
        // The null target marks bindings already released, so unbind can run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.cancle = null;
    }
}
