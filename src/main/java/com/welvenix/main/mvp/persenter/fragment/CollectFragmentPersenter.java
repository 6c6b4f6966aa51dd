/*
 * Drives the collection screen: it requests the collection list or removes one entry through
 * NetWorks, then reports back through CollectFragmentViews. Each request is registered with
 * addSubscribe from BasePresenter. Every reply is judged by its code field, where "0" means
 * success.
 */
package com.welvenix.main.mvp.persenter.fragment;

import com.welvenix.main.bean.CollectBean;
import com.welvenix.main.bean.CollectListBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.mvp.moudel.fragment.CollectFragmentMoudel;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.fragment.CollectFragmentViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;

public final class CollectFragmentPersenter extends BasePresenter<CollectFragmentViews> {

    private CollectFragmentMoudel moudel;
    private CollectFragmentViews views;


    public CollectFragmentPersenter(CollectFragmentViews views){
        this.views = views;
        moudel = new CollectFragmentMoudel();
    }

    /**
     * Removes one collection entry, sending the shared static Constant.token and the given id. A
     * null bean or any code other than "0" is reported as onLoadFailed, the same as a transport
     * error.
     */
    public final void collectCancle(String id,String uid,String gid){
        addSubscribe(NetWorks.deleteCollectionNew(new CommonSubscriber<CollectBean>() {
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(CollectBean bean) {
                if (bean != null && "0".equals(bean.getCode())){
                    views.collectCancleSuccess();
                }else {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onComplete() {
                // onLoadSuccess follows the request's completion and is separate from the
                // collectCancleSuccess call made in onNext.
                views.onLoadSuccess();
            }
        },Constant.token,id));
    }

    /**
     * 获取收藏列表
     * @param id
     */
    public final void getCollectList(String id){
        addSubscribe(NetWorks.getCollectionLists(new CommonSubscriber<CollectListBean>() {
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(CollectListBean bean) {

                // The list goes to the view only when the code equals "0", compared without case.
                // Otherwise the view gets onLoadFailed.
                if (bean != null && bean.getCode().equalsIgnoreCase("0")  ){
                    views.updateData(bean.getData());
                } else
                {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        },id));
    }

}
