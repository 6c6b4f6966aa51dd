/*
 * Static helpers that show toasts through ToastUtil with the application instance as context, so
 * callers pass no context. It also builds a rounded, translucent black view that wraps a text
 * label, sized with its own dp conversion based on the application's display density.
 */
package com.welvenix.main.utils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvenix.main.manager.BaseApplication;

/**
 * Toasty 提示框
 */
public final class Toasty {

    private static int dp2px(float dpValue) {
        float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 文本弹窗
     * @param msg 提示文本
     */
    public static void show(String msg, int duration) {
        Toast toast;
        // Only LENGTH_LONG gives a long toast; any other value, including LENGTH_SHORT, gives a
        // short one.
        if (duration == Toast.LENGTH_LONG) {
            toast = ToastUtil.getlongToast(BaseApplication.getInstance(), msg);
        } else {
            toast = ToastUtil.getToast(BaseApplication.getInstance(), msg);
        }
        toast.show();
    }

    public static void showCenter(String msg) {
        Toast toast = ToastUtil.getToast(BaseApplication.getInstance(), msg);
        toast.show();
    }

    private static View createTextToastView(String label) {
        float radius = dp2px(8);
        // The eight radii are the x and y radius of each of the four corners; the null inner
        // arguments make the shape solid.
        RoundRectShape rectShape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rectShape);
        // An alpha of 145 out of 255 leaves the black about 57 percent opaque.
        drawable.getPaint().setColor(Color.argb(145, 0, 0, 0));// 设置颜色
        drawable.getPaint().setStyle(Paint.Style.FILL); //设置填充
        drawable.getPaint().setAntiAlias(true);// 设置画笔的锯齿效果
        drawable.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        FrameLayout layout = new FrameLayout(BaseApplication.getInstance());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding of 18dp on the sides and 14dp at top and bottom sits between the rounded
        // background and the label.
        layout.setPadding(dp2px(18), dp2px(14), dp2px(18), dp2px(14));
        layout.setBackground(drawable);
        TextView padTV = new TextView(BaseApplication.getInstance());
        padTV.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        padTV.setTextSize(15);
        padTV.setText(label);
        padTV.setLineSpacing(dp2px(4), 1);
        padTV.setTextColor(Color.WHITE);
        layout.addView(padTV);
        return layout;
    }


}
