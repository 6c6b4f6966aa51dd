/*
 * Loads one video's details by id and passes them to the view. Code "1" with a non-null data part
 * goes to updateData. Any other code, a null response or a transport error calls onLoadFailed, and
 * completion of the stream calls onLoadSuccess.
 */
package com.welvenix.main.mvp.persenter.activity;

import com.welvenix.main.bean.VideoDetailBean;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.activity.VideoDeatilActivityViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;

public final class VideoDeatilActivityPersenter extends BasePresenter<VideoDeatilActivityViews> {

    private VideoDeatilActivityViews views;

    public VideoDeatilActivityPersenter(VideoDeatilActivityViews views) {
        this.views = views;
    }

    /**
     * The id goes unchanged to NetWorks.getVideoDetail, and the subscription is kept through
     * addSubscribe.
     */
    public void creatVideoData(String vid){
        addSubscribe(NetWorks.getVideoDetail(new CommonSubscriber<VideoDetailBean>() {
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onNext(VideoDetailBean data) {
                if (data != null && data.getCode().equalsIgnoreCase("1") & data.getData() != null) {
                    views.updateData(data.getData());
                } else {
                    views.onLoadFailed();
                }
            }
        },vid));
    }
}
