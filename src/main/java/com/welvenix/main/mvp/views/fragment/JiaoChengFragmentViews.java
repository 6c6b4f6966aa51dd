/*
 * Callbacks for a screen listing JiaoChengBean.Data items, reporting whether loading succeeded and
 * then delivering the list.
 */
package com.welvenix.main.mvp.views.fragment;

import com.welvenix.main.bean.JiaoChengBean;
import com.welvenix.main.mvp.views.BaseView;

import java.util.List;

public interface JiaoChengFragmentViews extends BaseView
{
    public void onLoadSuccess();
    public void onLoadFailed();
    public void updateData(List<JiaoChengBean.Data> list);
}
