/*
 * Click listener that dismisses the dialog it was built with whenever the view it is attached to
 * is clicked.
 */
package com.welvenix.main.utils;

import android.app.Dialog;
import android.view.View;

/**
 * 点击后关闭对话框
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
