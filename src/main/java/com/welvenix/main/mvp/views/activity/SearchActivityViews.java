/*
 * Callbacks a search view implements to receive search results with a maximum page number, PaiHang
 * results with a pagenav string, and member data, plus indexed load success or failure.
 */
package com.welvenix.main.mvp.views.activity;

import com.welvenix.main.bean.ContentListBean;
import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.bean.PaiHangBean;
import com.welvenix.main.mvp.views.BaseView;

import java.util.List;

public interface SearchActivityViews extends BaseView {


    void onLoadSuccess(int index);

    void onLoadFailed(int index);

    void updateSearchData(List<ContentListBean.Content> resultList,  int maxPage);

    void updatePaiHangData(List<PaiHangBean.Content> resultList, String pagenav);

    void updateUserInfo(MemberBean.Data data);
}
