/*
 * Callbacks for a paged content screen: load start, then success or failure, then the content
 * items delivered with a pagenav string.
 */
package com.welvenix.main.mvp.views.fragment;

import com.welvenix.main.bean.ContentListBean;
import com.welvenix.main.mvp.views.BaseView;

import java.util.ArrayList;

public interface HomePagerFragmentViews extends BaseView
{
    public void onLoadStart();
    public void onLoadSuccess();
    public void onLoadFailed();
    public void updateData(ArrayList<ContentListBean.Content> contents, String pagenav);
}
