/*
 * Click handler behind both MyTitleDialog buttons: it reports its stored index to the optional
 * listener, then dismisses the dialog it was built with.
 */
package com.welvenix.main.fragment.imp.dialog;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;

/**
 * 自定义弹框的按钮监听类
 */
final class DialogButtonClickListener implements View.OnClickListener {

    private final int index;
    private final MyTitleDialog.OnConfirmListener listener;
    private final CustomDialog dialog;

    public DialogButtonClickListener(MyTitleDialog.OnConfirmListener listener , CustomDialog dialog , int index){
        this.index = index;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Index 0 reports 0, and any other index falls to default and reports 1. The callback
        // therefore only sees 0 or 1. A null listener still dismisses.
        switch (index){
            case 0:
                if (listener != null){
                    listener.onConfirmClick(0);
                }
                dialog.dismiss();
                break;

            default:
                if (listener != null){
                    listener.onConfirmClick(1);
                }
                dialog.dismiss();
        }
    }
}
