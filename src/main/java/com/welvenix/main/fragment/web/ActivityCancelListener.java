/*
 * Clears MySetActivity's progress-dialog reference when the dialog is cancelled, so a later
 * closeProgressDialog does not dismiss it again.
 */
package com.welvenix.main.fragment.web;

import android.content.DialogInterface;

public final class ActivityCancelListener
        implements DialogInterface.OnCancelListener {
    public final MySetActivity activity;

    public ActivityCancelListener(MySetActivity mySetActivity) {
        this.activity = mySetActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        MySetActivity.resetDialog(this.activity);
    }
}
