/*
 * Fills NormalWebView's back and webView fields from the views with matching ids, and clears them
 * on unbind. Without an explicit root, the activity's decor view is searched. A missing id or a
 * view of the wrong type makes findRequiredViewAsType throw.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class NormalWebView_ViewBinding implements Unbinder {
  private NormalWebView target;

  @UiThread
  public NormalWebView_ViewBinding(NormalWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalWebView_ViewBinding(NormalWebView target, View source) {
    this.target = target;

    // The quoted field name appears in the exception if the view cannot be found.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_normal_webview_back, "field 'back'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_normal_webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    // The first unbind nulls target, so calling unbind again throws instead of silently repeating.
    NormalWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.webView = null;
  }
}
