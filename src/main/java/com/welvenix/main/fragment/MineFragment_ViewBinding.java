/*
 * Connects twenty-two view fields of MineFragment to views in its layout by resource id, and
 * releases them again. The constructor finds each id within source and casts the view to the
 * declared type, so an id missing from the layout, or bound to a different widget class, stops
 * binding with an exception. unbind copies target to a local and clears the stored reference
 * first, so a repeated call is detected, then nulls every field. Each field assigned in the
 * constructor has a matching null line, and a new field has to be added to both places.
 */
package com.welvenix.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.main.R;
import com.welvenix.main.ui.customview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the binding as already cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // CircleImageView comes from the app's custom views, so the layout must use that class at this
    // id.
    target.header = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header, "field 'header'", CircleImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header_name, "field 'headerName'", TextView.class);
    target.headerVip = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header_vip, "field 'headerVip'", TextView.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.fragment_mine_publish, "field 'publish'", RelativeLayout.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.fragment_mine_help, "field 'help'", RelativeLayout.class);
    target.verticalMode = Utils.findRequiredViewAsType(source, R.id.fragment_mine_vertical_mode, "field 'verticalMode'", RelativeLayout.class);
    target.zhuXiao = Utils.findRequiredViewAsType(source, R.id.fragment_mine_zhu_xiao, "field 'zhuXiao'", RelativeLayout.class);
    target.qq_login = Utils.findRequiredViewAsType(source, R.id.fragment_mine_login_qq, "field 'qq_login'", ImageView.class);
    // bottomWeight receives a ScrollView here, unlike the LinearLayout of the same name in
    // JiaoChengFragment.
    target.bottomWeight = Utils.findRequiredViewAsType(source, R.id.fragment_mine_bottom_all, "field 'bottomWeight'", ScrollView.class);
    target.quick_login_all = Utils.findRequiredViewAsType(source, R.id.fragment_mine_quick_login, "field 'quick_login_all'", LinearLayout.class);
    target.weixin_login = Utils.findRequiredViewAsType(source, R.id.fragment_mine_login_weixin, "field 'weixin_login'", ImageView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.fragment_mine_exit, "field 'exit'", TextView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header_open, "field 'open'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.fragment_mine_check, "field 'check'", ImageView.class);
    // Field names and resource ids differ here (checkYhxy is bound to fragment_mine_chek_yhxy);
    // the quoted text only names the field in the error message, so a rename must update the id
    // and this text together.
    target.checkYhxy = Utils.findRequiredViewAsType(source, R.id.fragment_mine_chek_yhxy, "field 'checkYhxy'", TextView.class);
    target.checkYsxy = Utils.findRequiredViewAsType(source, R.id.fragment_mine_chek_ysxy, "field 'checkYsxy'", TextView.class);
    target.mineAll = Utils.findRequiredViewAsType(source, R.id.fragment_mine_all, "field 'mineAll'", LinearLayout.class);
    target.aboutAll = Utils.findRequiredViewAsType(source, R.id.fragment_mine_about, "field 'aboutAll'", RelativeLayout.class);
    target.fragment_mine_limit = Utils.findRequiredViewAsType(source, R.id.fragment_mine_limit, "field 'fragment_mine_limit'", RelativeLayout.class);
    target.headerAll = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header_all, "field 'headerAll'", RelativeLayout.class);
    target.openAll = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header_open_all, "field 'openAll'", LinearLayout.class);
    target.rl_yueqi = Utils.findRequiredViewAsType(source, R.id.fragment_mine_yueqi, "field 'rl_yueqi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a second call rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on MineFragment's view fields are null, so its code may touch them only while
    // bound.
    target.header = null;
    target.headerName = null;
    target.headerVip = null;
    target.publish = null;
    target.help = null;
    target.verticalMode = null;
    target.zhuXiao = null;
    target.qq_login = null;
    target.bottomWeight = null;
    target.quick_login_all = null;
    target.weixin_login = null;
    target.exit = null;
    target.open = null;
    target.check = null;
    target.checkYhxy = null;
    target.checkYsxy = null;
    target.mineAll = null;
    target.aboutAll = null;
    target.fragment_mine_limit = null;
    target.headerAll = null;
    target.openAll = null;
    target.rl_yueqi = null;
  }
}
