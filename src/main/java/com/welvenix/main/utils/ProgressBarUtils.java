/*
 * Shows a large spinner centred in a given layout and blocks touch input to the whole activity
 * window while it shows; hideProgress reverses both.
 */
package com.welvenix.main.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class ProgressBarUtils {
    Activity context;
    ProgressBar progressBar;
    ViewGroup layout;

    public ProgressBarUtils(ViewGroup layout,Activity context) {
        this.layout=layout;
        this.context=context;
    }

    
    public final void showProgress() {
        if(progressBar==null){
            // The spinner is created and added to layout only on the first show; later calls just
            // make it visible again. The size is 200 by 200 pixels, and CENTER_IN_PARENT takes
            // effect only if layout is a RelativeLayout.
            progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleLarge);  
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(200,200);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(progressBar,params);
        }
        progressBar.setVisibility(View.VISIBLE);  
  
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,  
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);  
    }
  
    
    /**
     * Clears the not-touchable flag even if showProgress never ran. Every show must be paired with
     * a hide, or the window stays unresponsive to touch.
     */
    public final void hideProgress() {
        if(progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }  
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);  
    }  
}
