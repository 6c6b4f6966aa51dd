/*
 * Builds a centered DialogX custom dialog from the dialog_title layout, dims the screen behind it,
 * and wires its two text buttons to one caller-supplied callback. Each button gets its own
 * DialogButtonClickListener holding the dialog and a fixed index, so the callback learns which
 * button was pressed.
 */
package com.welvenix.main.fragment.imp.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.welvenix.main.R;

public class MyTitleDialog {

    public interface OnConfirmListener {
        void onConfirmClick(int index);
    }
    // 生成居中的确认弹框，点击取消回调 0，点击确定回调 1
    public static CustomDialog createTitle(OnConfirmListener listener) {
        // The dialog is only built and returned; nothing here calls show on it.
        return CustomDialog.build(
                new OnBindView<CustomDialog>(R.layout.dialog_title) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        TextView cancelButton = v.findViewById(R.id.tvCancel);
                        TextView sureButton = v.findViewById(R.id.tvSure);
                        cancelButton.setOnClickListener(new DialogButtonClickListener(listener, dialog, 0));
                        sureButton.setOnClickListener(new DialogButtonClickListener(listener, dialog, 1));
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setMaskColor(Color.parseColor("#7F000000"));


    }

}
