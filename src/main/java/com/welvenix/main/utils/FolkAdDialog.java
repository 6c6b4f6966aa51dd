/*
 * Stand-in for the promotional ad dialog that a text score offers when it opens. Ad services are
 * not rebuilt here, so maybeShow shows nothing; onDialogButtonClick, the action KeyClickDispatcher
 * routes a button of such a dialog to, closes the dialog.
 */
package com.welvenix.main.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class FolkAdDialog {
    public static void maybeShow(Activity activity) {
    }

    public static void onDialogButtonClick(Dialog dialog, Activity activity, View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
