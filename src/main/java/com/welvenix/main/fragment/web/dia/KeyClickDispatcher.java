/*
 * Shared click listener that routes by a mode code and holds its target and argument as plain
 * Objects.
 */
package com.welvenix.main.fragment.web.dia;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.welvenix.main.utils.FolkAdDialog;

public final class KeyClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object arg;

    public KeyClickDispatcher(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        // The casts are checked only when a click happens. Mode 0 needs a KeyAdapter and a String,
        // and any other mode needs a Dialog and an Activity, or the click throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                KeyAdapter.dispatchKeyClick((KeyAdapter) this.target, (String) this.arg, view);
                return;
            default:
                FolkAdDialog.onDialogButtonClick((Dialog) this.target, (Activity) this.arg, view);
                return;
        }
    }
}
