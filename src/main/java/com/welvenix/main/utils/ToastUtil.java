/*
 * Creates and shows square dark toasts that hold one centered TextView. The static toast field
 * keeps the latest one, and each new build cancels it first, so only one such toast shows at a
 * time. topToast is a second slot for the top-placed variant; showing one cancels the previous top
 * toast and, through the builder, the shared one.
 */
package com.welvenix.main.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtil {

    private static Toast toast;
    private static Toast topToast;

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private static Toast createDarkSquareToast(Context ctx, String msg, int duration, int gravity) {
        if (toast != null) {
            toast.cancel();
        }
        // The box is 112dp square with 8dp padding, and long text is cut at five lines.
        int size = dpToPx(ctx, 112);
        TextView text = new TextView(ctx.getApplicationContext());
        text.setWidth(size);
        text.setHeight(size);
        text.setGravity(Gravity.CENTER);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        text.setMaxLines(5);
        text.setPadding(dpToPx(ctx, 8), dpToPx(ctx, 8), dpToPx(ctx, 8), dpToPx(ctx, 8));

        GradientDrawable drawable = new GradientDrawable();
        // With eight hex digits the alpha comes first, which gives a nearly opaque dark gray.
        drawable.setColor(Color.parseColor("#E61C1C1C"));
        drawable.setCornerRadius(dpToPx(ctx, 12));
        text.setBackground(drawable);

        Toast squareToast = new Toast(ctx.getApplicationContext());
        squareToast.setDuration(duration);
        squareToast.setGravity(gravity, 0, 0);
        squareToast.setView(text);
        return squareToast;
    }

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value: 112dp at density 2.0 gives
        // 224.5, truncated to 224.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The get methods only build and store the toast; callers must call show themselves.
     */
    public static Toast getToast(Context ctx, @StringRes int msg) {
        return getToast(ctx, ctx.getResources().getString(msg));
    }

    public static Toast getToast(Context ctx, String msg) {
        toast = createDarkSquareToast(ctx, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
        return toast;
    }

    public static Toast getlongToast(Context ctx, String msg) {
        toast = createDarkSquareToast(ctx, msg, Toast.LENGTH_LONG, Gravity.CENTER);
        return toast;
    }

    public static void showDarkSquareToast(Context context, String msg) {
        toast = createDarkSquareToast(context, msg, Toast.LENGTH_LONG, Gravity.CENTER);
        toast.show();
    }

    public static void showTopToast(Context context, String msg) {
        if (topToast != null) {
            topToast.cancel();
        }
        topToast = createDarkSquareToast(context, msg, Toast.LENGTH_SHORT, Gravity.TOP);
        // Resets the gravity so the toast sits 120dp below the top, instead of at the zero offset
        // the builder set.
        topToast.setGravity(Gravity.TOP, 0, dpToPx(context.getApplicationContext(), 120));
        topToast.show();
    }
}
