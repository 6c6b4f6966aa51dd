/*
 * Binds each view field of PublicActivity to its view in a layout and later releases them. The
 * two-argument constructor looks up every id under a root view, casts the result to the field's
 * type and assigns it straight onto the activity. unbind then sets those same fields to null. The
 * only shared state is the private reference to the activity: it is set by a constructor and
 * cleared by the first unbind, so each binding can be unbound once.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class PublicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect that clearing
   * already happened.
   */
  private PublicActivity target;

  @UiThread
  public PublicActivity_ViewBinding(PublicActivity target) {
    // The search root is the window's decor view, so setContentView must have run before this;
    // otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicActivity_ViewBinding(PublicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted field name goes into the exception message, so a crash points at the field whose
    // layout entry is wrong.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_public_back, "field 'back'", ImageView.class);
    target.sf = Utils.findRequiredViewAsType(source, R.id.activity_public_sf, "field 'sf'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.activity_public_clear, "field 'clear'", TextView.class);
    target.yl = Utils.findRequiredViewAsType(source, R.id.activity_public_yl, "field 'yl'", TextView.class);
    // singer, singerName and content are bound as EditText. Changing any of them to a plain
    // TextView in the layout makes its cast fail here.
    target.singer = Utils.findRequiredViewAsType(source, R.id.activity_public_singer, "field 'singer'", EditText.class);
    target.singerName = Utils.findRequiredViewAsType(source, R.id.activity_public_singer_name, "field 'singerName'", EditText.class);
    target.xd = Utils.findRequiredViewAsType(source, R.id.activity_public_xd, "field 'xd'", TextView.class);
    target.yd = Utils.findRequiredViewAsType(source, R.id.activity_public_yd, "field 'yd'", TextView.class);
    target.jz = Utils.findRequiredViewAsType(source, R.id.activity_public_jz, "field 'jz'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.activity_public_speed, "field 'speed'", TextView.class);
    target.bdj = Utils.findRequiredViewAsType(source, R.id.activity_public_bdj, "field 'bdj'", TextView.class);
    target.dl = Utils.findRequiredViewAsType(source, R.id.activity_public_dl, "field 'dl'", TextView.class);
    target.xdName = Utils.findRequiredViewAsType(source, R.id.activity_public_xd_name, "field 'xdName'", TextView.class);
    target.ydName = Utils.findRequiredViewAsType(source, R.id.activity_public_yd_name, "field 'ydName'", TextView.class);
    target.jzName = Utils.findRequiredViewAsType(source, R.id.activity_public_jz_name, "field 'jzName'", TextView.class);
    target.speedName = Utils.findRequiredViewAsType(source, R.id.activity_public_speed_name, "field 'speedName'", TextView.class);
    target.bdjName = Utils.findRequiredViewAsType(source, R.id.activity_public_bdj_name, "field 'bdjName'", TextView.class);
    target.dlName = Utils.findRequiredViewAsType(source, R.id.activity_public_dl_name, "field 'dlName'", TextView.class);
    target.insertDl = Utils.findRequiredViewAsType(source, R.id.activity_public_dl_insert, "field 'insertDl'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.activity_public_recycle, "field 'recycle'", RecyclerView.class);
    // Unlike the other ids, this one lacks the activity_public_ prefix, but it is still searched
    // only under source.
    target.listDuan = Utils.findRequiredViewAsType(source, R.id.list_duan, "field 'listDuan'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.activity_public_content, "field 'content'", EditText.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    // Held in a local so the field can be nulled first while the activity's views are still
    // cleared through the local.
    PublicActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any use of these fields by the activity gets a NullPointerException, so
    // unbind belongs at the end of the view's life.
    target.back = null;
    target.sf = null;
    target.clear = null;
    target.yl = null;
    target.singer = null;
    target.singerName = null;
    target.xd = null;
    target.yd = null;
    target.jz = null;
    target.speed = null;
    target.bdj = null;
    target.dl = null;
    target.xdName = null;
    target.ydName = null;
    target.jzName = null;
    target.speedName = null;
    target.bdjName = null;
    target.dlName = null;
    target.insertDl = null;
    target.recycle = null;
    target.listDuan = null;
    target.content = null;
  }
}
