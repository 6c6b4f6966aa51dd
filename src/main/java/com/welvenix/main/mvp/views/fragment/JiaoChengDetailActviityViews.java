/*
 * Callbacks that deliver a list of JiaoChengDetailBean.Data with its allnum count, member data as
 * MemberBean.Data, and load success or failure.
 */
package com.welvenix.main.mvp.views.fragment;

import com.welvenix.main.bean.JiaoChengDetailBean;
import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.mvp.views.BaseView;

import java.util.List;

public interface JiaoChengDetailActviityViews extends BaseView {

    void updateData(List<JiaoChengDetailBean.Data> data,String allnum) ;

    void onLoadSuccess();
    void onLoadFailed();

    void updateUserInfo(MemberBean.Data data);

}
