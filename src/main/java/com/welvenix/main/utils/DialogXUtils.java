/*
 * Builds a centered, non-cancelable custom dialog from the pay-tip layout. Its confirm button
 * copies a fixed number to the clipboard, shows a toast and closes the dialog. The dialog's
 * lifecycle callback keeps the static myPayIsShow flag in step with whether it is on screen, and
 * callers can read that flag. Clipboard access goes through the application instance, so copyText
 * needs no Activity.
 */
package com.welvenix.main.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.welvenix.main.R;
import com.welvenix.main.manager.BaseApplication;

public class DialogXUtils {
    /**
     * Set true in onShow and false in onDismiss. The flag is shared by every dialog this class
     * builds, so dismissing any one of them clears it.
     */
    public static boolean myPayIsShow;

    /**
     * Only configures and returns the dialog; nothing in this method shows it.
     */
    public static CustomDialog createPayTipDialog() {
        return CustomDialog.build(new OnBindView<CustomDialog>(R.layout.dialog_pay_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                final TextView tv_sure = v.findViewById(R.id.tv_sure);
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyText("10000001");
                        ToastUtils.getInstance().showToast("复制QQ号成功");
                        // Dismissing fires onDismiss below, which clears myPayIsShow.
                        dialog.dismiss();
                    }
                });
            }
        })
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setCancelable(false)
                .setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                    @Override
                    public void onShow(CustomDialog dialog) {
                        super.onShow(dialog);
                        myPayIsShow = true;
                    }

                    @Override
                    public void onDismiss(CustomDialog dialog) {
                        super.onDismiss(dialog);
                        myPayIsShow = false;
                    }
                })
                .setDialogImplMode(DialogX.IMPL_MODE.WINDOW)
                .setMaskColor(Color.parseColor("#7F000000"));
    }

    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The package name serves only as the clip's label; the pasted content is the text alone.
        ClipData clip = ClipData.newPlainText(BaseApplication.getInstance().getPackageName(), text);
        // Replaces whatever was on the primary clipboard.
        clipboard.setPrimaryClip(clip);
    }

}
