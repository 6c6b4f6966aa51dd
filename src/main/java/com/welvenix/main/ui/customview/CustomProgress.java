/*
 * A progress dialog with an optional message line. show builds it with the dialog style and the
 * progress_style layout. It hides the message when the text is empty, applies the cancel settings,
 * dims the background lightly and displays it. setMessage and setBackgroundColor look up views in
 * that layout. They should therefore run only on a dialog whose content view is set, as in one
 * returned by show, because the plain constructors set no content.
 */
package com.welvenix.main.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvenix.main.R;

public final class CustomProgress extends Dialog {
    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        CustomProgress customProgress = new CustomProgress(context, R.style.dialog);
        customProgress.setTitle("");
        customProgress.setContentView(R.layout.progress_style);
        // A null or zero-length text hides the message view instead of showing an empty line.
        if (message == null || message.length() == 0) {
            customProgress.findViewById(R.id.progress_style_message).setVisibility(View.GONE);
        } else {
            ((TextView) customProgress.findViewById(R.id.progress_style_message)).setText(message);
        }
        customProgress.setCancelable(cancelable);
        customProgress.setOnCancelListener(onCancelListener);
        customProgress.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The gravity written above and the dim amount go into the same attributes object, and
        // setAttributes applies both together.
        WindowManager.LayoutParams attributes = customProgress.getWindow().getAttributes();
        // On a scale from 0 (no dimming) to 1 (fully dark), 0.2 dims the content behind the dialog
        // only slightly.
        attributes.dimAmount = 0.2f;
        customProgress.getWindow().setAttributes(attributes);
        customProgress.show();
        return customProgress;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public final void setBackgroundColor() {
        // The view with this id must be a LinearLayout, or the cast throws ClassCastException.
        View view = (LinearLayout) findViewById(R.id.progress_style_progrss_all);
        view.setBackgroundColor(Color.parseColor("#FAFAFA"));
        view.invalidate();
    }

    public final void setMessage(CharSequence message) {
        // A null or empty text leaves the current message and its visibility unchanged; it does
        // not hide it.
        if (message != null && message.length() > 0) {
            findViewById(R.id.progress_style_message).setVisibility(View.VISIBLE);
            TextView textView = findViewById(R.id.progress_style_message);
            textView.setText(message);
            textView.invalidate();
        }
    }
}
