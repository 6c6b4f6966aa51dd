/*
 * Fragment callbacks a presenter uses to push profile data (MemberBean.Data, a header Bitmap,
 * names) and login results (WXBean, a token with a LoginBeanDto, a level with an end time, an id
 * with a type), or a login failure.
 */
package com.welvenix.main.mvp.views.fragment;

import android.graphics.Bitmap;

import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.bean.WXBean;
import com.welvenix.main.bean.imp.LoginCopyResult;
import com.welvenix.main.mvp.views.BaseView;

public interface MineFragmentViews extends BaseView {

    void onLoadSuccess();

    void onLoadFailed();

    void updateUserInfo(MemberBean.Data data);

    void updateHeaderImg(Bitmap bitmap);

    void updateName(String name) ;


    void updateWXName(String name) ;
    void updateWXLoginInfo(WXBean wxBean);


    void loginFailed();

    void updateCopyNewLogin(String token ,LoginCopyResult.LoginBeanDto loginBeanDto) ;

    void updateCopyNewLoginInfo(int level,String endTime) ;

    void updateUnion(String id,int type);


    /**
     * Six positional strings of one type, so callers must keep this exact order; a swap still
     * compiles.
     */
    void updateNetToken(String apitoken,String groupid,String extcredits2,String groupexpiry,String extcredits3,String uid) ;

}
