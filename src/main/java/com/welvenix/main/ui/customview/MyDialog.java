/*
 * A plain dialog with one button; PopService shows it from a service and, when the button is
 * pressed, opens the Douyin page. The content is built in code, so the dialog needs no layout of
 * its own, only the theme passed in.
 */
package com.welvenix.main.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MyDialog extends Dialog {
    private onYesOnclickListener yesOnclickListener;

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button yes = new Button(getContext());
        yes.setText("前往抖音");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        setContentView(yes);
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
