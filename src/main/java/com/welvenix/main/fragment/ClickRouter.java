/*
 * Routes clicks to one of several targets by the integer kind. Kind 0 forwards the view to a
 * MineFragment handler, 1 dismisses a SelectKeyDialog, and 2 and 3 finish an activity. Any other
 * value forwards to a MineWebViewActvivity handler.
 */
package com.welvenix.main.fragment;

import android.view.View;

import com.welvenix.main.fragment.web.dia.SelectKeyDialog;
import com.welvenix.main.fragment.web.limit.MyLimitActivity;
import com.welvenix.main.fragment.web.video.MyVideoActivity;
import com.welvenix.main.ui.MineWebViewActvivity;

public final class ClickRouter implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target must be the class cast in the chosen branch, or the click throws
        // ClassCastException; for example, kind 2 with a MyVideoActivity target fails here.
        switch (this.kind) {
            case 0:
                ((MineFragment) this.target).showYueQiSettings(view);
                return;
            case 1:
                ((SelectKeyDialog) this.target).dismiss();
                return;
            case 2:
                ((MyLimitActivity) this.target).finish();
                return;
            case 3:
                ((MyVideoActivity) this.target).finish();
                return;
            default:
                MineWebViewActvivity.onRhythmControlClick((MineWebViewActvivity) this.target, view);
                return;
        }
    }
}
