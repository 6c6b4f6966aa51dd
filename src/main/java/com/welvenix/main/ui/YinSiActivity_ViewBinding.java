/*
 * Connects YinSiActivity's @BindView fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument form looks up each
 * id in the source view and assigns the result to the matching field. unbind sets every field to
 * null and can only run once.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class YinSiActivity_ViewBinding implements Unbinder {
  private YinSiActivity target;

  @UiThread
  public YinSiActivity_ViewBinding(YinSiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YinSiActivity_ViewBinding(YinSiActivity target, View source) {
    this.target = target;

    // Butter Knife's Utils throws if a view is missing or has the wrong type, so a layout without
    // one of these ids fails here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_webview, "field 'webView'", WebView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_agree, "field 'agree'", TextView.class);
    target.back = Utils.findRequiredView(source, R.id.activity_yin_si_back, "field 'back'");
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YinSiActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.agree = null;
    target.back = null;
    target.title = null;
  }
}
