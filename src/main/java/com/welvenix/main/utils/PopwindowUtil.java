/*
 * Builds a full-screen confirm/cancel popup from R.layout.pop_window and routes its two buttons to
 * a PopClickLisenter. getInstance returns one shared instance. Each makePopupWindow call creates a
 * fresh PopupWindow, stores it in the shared field and returns it without showing it, so the
 * caller decides where to display it.
 */
package com.welvenix.main.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.welvenix.main.R;
import com.welvenix.main.interfaces.PopClickLisenter;

public final class PopwindowUtil {

    private static PopwindowUtil instance;
    /**
     * Holds only the window made most recently. Both click handlers dismiss whatever this field
     * holds at click time, so only one window from this instance should be open at once.
     */
    private PopupWindow mPopupWindow;

    public static PopwindowUtil getInstance() {
        if (null == instance) {
            synchronized (PopwindowUtil.class) {
                if (null==instance) {
                    instance=new PopwindowUtil();
                }
            }

        }
        return instance;
    }

    public final PopupWindow makePopupWindow(final Context context, final PopClickLisenter mPopClickLisenter)
    {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int height=dm.heightPixels;
        int width=dm.widthPixels;
        mPopupWindow=new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window, null,false);
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
        mPopupWindow.setContentView(view);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.pop_window_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; in that case either button only dismisses the window.
                if (null!= mPopClickLisenter){
                    mPopClickLisenter.confirm();
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.pop_window_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=mPopClickLisenter){
                    mPopClickLisenter.cancle();
                }
                mPopupWindow.dismiss();
            }
        });
        return mPopupWindow;
    }
}
