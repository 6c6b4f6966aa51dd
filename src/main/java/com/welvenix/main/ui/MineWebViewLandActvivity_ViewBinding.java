/*
 * Butter Knife binder for MineWebViewLandActvivity: it looks up each bound view by its id and
 * assigns the matching package-private field, then nulls them all on unbind.
 */
package com.welvenix.main.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;

public class MineWebViewLandActvivity_ViewBinding implements Unbinder {
	private MineWebViewLandActvivity target;

	@UiThread
	public MineWebViewLandActvivity_ViewBinding(MineWebViewLandActvivity target) {
		// Uses the activity window's decor view as the root that the views are looked up in.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MineWebViewLandActvivity_ViewBinding(MineWebViewLandActvivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails with the quoted field name if the id is missing from the
		// layout or the view has a different type, so the layout must contain every one of these
		// views.
		target.webView = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview, "field 'webView'", WebView.class);
		target.back = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_back, "field 'back'", ImageView.class);
		target.orientation = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_orientation, "field 'orientation'", Button.class);
		target.title_contain = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_title_contain, "field 'title_contain'", RelativeLayout.class);
		target.collection = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_collection, "field 'collection'", TextView.class);
		target.up = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_up, "field 'up'", ImageView.class);
		target.playOrPause = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_play, "field 'playOrPause'", ImageView.class);
		target.down = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_down, "field 'down'", ImageView.class);
		target.guji = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_guji, "field 'guji'", ImageView.class);
		target.permissionAll = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_permission_all, "field 'permissionAll'", LinearLayout.class);
		target.permissionStart = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_permission_start, "field 'permissionStart'", TextView.class);
		target.edit = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_edit, "field 'edit'", TextView.class);
		target.editSet = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_set, "field 'editSet'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MineWebViewLandActvivity target = this.target;
		// Throws on a second unbind because target is cleared on the first, which makes every call
		// after the first fail.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Drops the activity's references to the views so they can be released after unbinding.
		target.webView = null;
		target.back = null;
		target.orientation = null;
		target.title_contain = null;
		target.collection = null;
		target.up = null;
		target.playOrPause = null;
		target.down = null;
		target.guji = null;
		target.permissionAll = null;
		target.permissionStart = null;
		target.edit = null;
		target.editSet = null;
	}
}
