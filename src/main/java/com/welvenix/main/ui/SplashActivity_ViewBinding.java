/*
 * Connects SplashActivity's six annotated fields to their views, and later clears them.
 * ButterKnife.bind(this) in SplashActivity.onCreate resolves this binding, whose constructor looks
 * up, type-checks and assigns each view. unbind nulls them, and the private target reference makes
 * a second unbind throw.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The decor view is searched, so setContentView must come before binding, as it does in
    // SplashActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Binding throws at the first id that is missing or of the wrong class, naming the quoted
    // field.
    target.all = Utils.findRequiredViewAsType(source, R.id.activity_splash_all, "field 'all'", LinearLayout.class);
    target.noAgree = Utils.findRequiredViewAsType(source, R.id.activity_splash_no_agree, "field 'noAgree'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.activity_splash_agree, "field 'agree'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.activity_splash_content, "field 'content'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_splash_title, "field 'title'", TextView.class);
    target.xy = Utils.findRequiredViewAsType(source, R.id.activity_splash_xy, "field 'xy'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SplashActivity target = this.target;
    // Guards against clearing twice; the target becomes null only through unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards, SplashActivity's click handlers would hit null fields, so unbind must not
    // precede them.
    target.all = null;
    target.noAgree = null;
    target.agree = null;
    target.content = null;
    target.title = null;
    target.xy = null;
  }
}
