/*
 * Callbacks a video detail view implements to receive detail data and load success or failure.
 */
package com.welvenix.main.mvp.views.activity;

import com.welvenix.main.bean.VideoDetailBean;
import com.welvenix.main.mvp.views.BaseView;

public interface VideoDeatilActivityViews extends BaseView {


    void updateData(VideoDetailBean.Data data);

    void onLoadFailed();

    void onLoadSuccess();
}
