/*
 * Loads pages of content lists for a home pager tab through NetWorks.getGuitarList and pushes them
 * to HomePagerFragmentViews. The tab type decides which sort field and order are sent with the
 * request.
 */
package com.welvenix.main.mvp.persenter.fragment;

import com.welvenix.main.bean.ContentListBean;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.fragment.HomePagerFragmentViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;

public final class HomePagerFragmentPersenter extends BasePresenter<HomePagerFragmentViews> {

    private HomePagerFragmentViews views;

    public HomePagerFragmentPersenter(HomePagerFragmentViews views){
        this.views = views;
    }

    /**
     * Type "00" sends nothing. Type "11" asks for type "2" ordered by dateline with an empty sort.
     * Any other type is sent unchanged, ordered by viewnum descending. For example, creatData("3",
     * "11") requests page "3" of type "2" by dateline.
     */
    public final void creatData(String page, String type){
        if (!"00".equals(type)){
            String orderby;
            String sort;
            String requestType;
            if (type.equalsIgnoreCase("11")){
                orderby = "dateline";
                requestType = "2";
                sort = "";
            }else {
                orderby = "viewnum";
                requestType = type;
                sort = "desc";
            }

            addSubscribe(NetWorks.getGuitarList(new CommonSubscriber<ContentListBean>() {
                @Override
                public void onError(Throwable e) {
                    views.onLoadFailed();
                }

                @Override
                public void onNext(ContentListBean contentListBean) {
                    // Success needs code "1" and a contents list that is non-null and non-empty,
                    // so an empty page is reported as onLoadFailed. On success, pagenav is passed
                    // along with the data.
                    if (contentListBean != null && contentListBean.getCode().equalsIgnoreCase("1") & contentListBean.getContents() != null && contentListBean.getContents().size() > 0){
                        views.updateData(contentListBean.getContents(),contentListBean.getPagenav());
                    }else {
                        views.onLoadFailed();
                    }
                }

                @Override
                public void onComplete() {
                    views.onLoadSuccess();
                }
            }, orderby, sort, page, requestType));

        }
    }

    public final void creatDataCopy(String pagecopy ,String type){
    }

}
