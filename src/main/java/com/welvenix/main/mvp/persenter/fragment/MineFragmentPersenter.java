/*
 * Runs the account screen's login and profile logic: QQ profile lookup through the Tencent SDK,
 * WeChat login over plain HTTP with a cached user JSON, and sign-in to the app's own server
 * through NetWorks. Background threads that load the QQ profile and avatars hand their results to
 * mHandler, which calls MineFragmentViews on the thread that built the presenter. Login results
 * are written to SharedPreferences and to the static Constant.token, which requests in this and
 * other presenters read. onDestroy drops pending handler messages so that no view callback runs
 * after teardown.
 */
package com.welvenix.main.mvp.persenter.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.welvenix.main.bean.LoginBean;
import com.welvenix.main.bean.MyInfoLogin;
import com.welvenix.main.bean.UnionBean;
import com.welvenix.main.bean.WXBean;
import com.welvenix.main.bean.WXUserBean;
import com.welvenix.main.bean.imp.LoginCopyResult;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.moudel.fragment.MineFragmentMoudel;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.fragment.MineFragmentViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;
import com.welvenix.main.utils.HttpUtils;
import com.welvenix.main.utils.Md5Utils;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class MineFragmentPersenter extends BasePresenter<MineFragmentViews> {

    private MineFragmentMoudel moudel;
    private MineFragmentViews views;
    private UserInfo mInfo;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the presenter. Message what 0 carries the QQ profile JSONObject, whose nickname
     * goes to updateName; what 1 carries an avatar Bitmap for updateHeaderImg.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                JSONObject userInfo = (JSONObject) msg.obj;
                // A profile without a nickname is ignored, and a getString failure is only
                // printed.
                if (userInfo.has("nickname")) {
                    try {
                        views.updateName(userInfo.getString("nickname"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 1) {
                Bitmap bitmap = (Bitmap) msg.obj;
                views.updateHeaderImg(bitmap);
            }
        }

    };

    public MineFragmentPersenter(MineFragmentViews views){
        this.views = views;
        moudel = new MineFragmentMoudel();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending message, so nickname or avatar results that arrive
        // after destroy never reach the view.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Does nothing when mTencent is null or its session is not valid. Otherwise it asks the QQ
     * UserInfo API for the profile. onError maps to loginFailed, while cancel and warning are
     * ignored.
     */
    public final void updateUserInfo(Tencent mTencent, final Context context){
        if (mTencent == null) {
            return;
        }

        if (mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                    views.loginFailed();
                }

                @Override
                public void onComplete(final Object response) {
                    // The thread posts the profile as message 0 at once. Then, if the response has
                    // figureurl, it builds the avatar from figureurl_qq_2 with Util.getbitmap and
                    // posts it as message 1, so the name is queued before the picture.
                    new Thread() {
                        @Override
                        public void run() {
                            JSONObject json = (JSONObject) response;
                            Message msg = new Message();
                            msg.obj = response;
                            msg.what = 0;
                            mHandler.sendMessage(msg);
                            if (json.has("figureurl")) {
                                try {
                                    Bitmap bitmap = Util.getbitmap(json.getString("figureurl_qq_2"));
                                    Message bitmapMsg = new Message();
                                    bitmapMsg.obj = bitmap;
                                    bitmapMsg.what = 1;
                                    mHandler.sendMessage(bitmapMsg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }.start();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onWarning(int code) {

                }
            };
            // UserInfo is built from the session's QQ token and kept in mInfo while the request
            // runs.
            mInfo = new UserInfo(context, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    public final void getUserInfo(String token){
    }

    /**
     * Refreshes the signed-in user's level and end-time line through getLoginInfo; the server
     * knows the user by Constant.token, so the end time and uid shown now are not sent.
     */
    public final void updateEndtimeTV(Context context, String endTime, String uid){
        getLoginInfo();
    }

    /**
     * Signs the login with the MD5 of nickName, the current epoch milliseconds as a decimal
     * string, and Constant.key, joined in that order. The same timestamp string goes into the
     * parameters so both sides hash identical input. For example, nickName "a" at timestamp 1234
     * hashes "a1234" followed by the key.
     */
    public final void getNetToken(String nickName, String openId , int flag){
        long timestamp = System.currentTimeMillis();
        String timestampstr= timestamp +"";
        String sign = Md5Utils.getMd5Code(nickName + timestampstr + Constant.key);

        HashMap<String, String> param = moudel.getLoginParam("1","login",nickName,timestampstr ,openId, sign);
        addSubscribe(NetWorks.getLoginDetail(new CommonSubscriber<LoginBean>() {
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(LoginBean loginBean) {
                // Only code "1" passes token, group, credits, expiry and uid on to updateNetToken.
                // A null bean or any other code becomes onLoadFailed.
                if (loginBean != null && loginBean.getCode().equalsIgnoreCase("1")){
                    views.updateNetToken(loginBean.getApitoken(), loginBean.getGroupid(), loginBean.getExtcredits2(), loginBean.getGroupexpiry(), loginBean.getExtcredits3(), loginBean.getUid());

                }else {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        },param));
    }

    /**
     * Signs with the lower-cased MD5 of openId, the millisecond timestamp and a fixed salt
     * literal, unlike getNetToken, which uses nickName and Constant.key. The nickname parameter is
     * read from the user_nick preference and falls back to the key name itself.
     */
    public final void getNetTokenIndex(String openId, String nickName , int flag){
        long timestamp = System.currentTimeMillis();
        String timestampstr= timestamp +"";
        String savedNick = SharedPreferencesUtils.getStringData(BaseApplication.getInstance(),"user_nick","user_nick");

        String sign = Md5Utils.getMd5Code(openId + timestampstr + "YOUR_SIGN_SALT").toLowerCase();

        HashMap<String, String> param = moudel.getLoginParamIndex(openId,timestampstr ,savedNick, sign);
        addSubscribe(NetWorks.getLoginIndex(new CommonSubscriber<LoginCopyResult>() {
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(LoginCopyResult loginBean) {
                if (loginBean != null){
                    // Code 0 stores nickName under Constant.MEMBER_Name and hands the token and
                    // data to updateCopyNewLogin.
                    if (loginBean.getCode() == 0){
                        Log.e("jiejie",loginBean.getMsg());
                        SharedPreferencesUtils.saveStringData(BaseApplication.getInstance(), Constant.MEMBER_Name, nickName);
                        views.updateCopyNewLogin(loginBean.getToken(), loginBean.getData());
                    } else if (loginBean.getCode() == 401){
                        Log.e("jiejie","登录失效了");
                        SharedPreferencesUtils.saveStringData(BaseApplication.getInstance(), Constant.NETTOKEN, "");
                        SharedPreferencesUtils.saveStringData(BaseApplication.getInstance(), Constant.LOGIN_OPEN_ID, "");
                        Constant.token = "";
                    }

                }else {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        },param));
    }

    /**
     * Asks for membership info with the current Constant.token. On code 0 it passes level and
     * end_time to updateCopyNewLoginInfo. Errors and completion are not reported to the view.
     */
    public final void getLoginInfo(){
        addSubscribe(NetWorks.getLoginInfo(new CommonSubscriber<MyInfoLogin>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MyInfoLogin myInfoLogin) {
                if (myInfoLogin != null && myInfoLogin.getCode() == 0){
                    views.updateCopyNewLoginInfo(myInfoLogin.getData().getLevel(),myInfoLogin.getData().getEnd_time());
                    Log.e("jiejie","====" + myInfoLogin.getData().getLevel() + "  time=" + myInfoLogin.getData().getEnd_time());
                }
                Log.e("jiejie","getLoginInfo111111");
            }

            @Override
            public void onComplete() {

            }
        },Constant.token));
    }



    /**
     * First step of WeChat login: turns the authorization Code into parameters with
     * getWXLoginParanm and sends a GET to Constant.WXUrl. With no network it reports onLoadFailed
     * and sends nothing. A reply is parsed into a WXBean with Gson and passed to
     * updateWXLoginInfo.
     */
    public final void getWeiXinInfo(final Context mContext, String Code){
        final HashMap<String, String> paramWx = moudel.getWXLoginParanm(Code);
        SystemUtil.print("################getWeiXinInfo11111");
        if (!HttpUtils.isNetWorkConnected(mContext)) {
            views.onLoadFailed();
            return;
        }
        HttpUtils.doHttpReqeust("GET", Constant.WXUrl, paramWx, new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SystemUtil.print("##########getWeiXinInfo");
                WXBean wxBean = gson.fromJson(result, WXBean.class);
                views.updateWXLoginInfo(wxBean);
                views.onLoadSuccess();
            }

            @Override
            public void onFaileure(int code, Exception e) {
                views.onLoadFailed();
            }
        });
    }

    /**
     * Sends a GET to Constant.WXUserUrl with the access token and openid. The raw reply is saved
     * under Constant.WXUSERJSON before parsing; getWeiXinUserInfoFromCache reads that entry later.
     */
    public final void getWeiXinUserInfo(final Context mContext, String access_token, String openid){
        final HashMap<String, String> paramWx = moudel.getWXUserParanm(access_token, openid);
        SystemUtil.print("##########access_token received");
        SystemUtil.print("##########openid:" + openid);
        if (!HttpUtils.isNetWorkConnected(mContext)) {
            views.onLoadFailed();
            return;
        }
        HttpUtils.doHttpReqeust("GET", Constant.WXUserUrl, paramWx, new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(final String result) {
                SharedPreferencesUtils.saveStringData(mContext, Constant.WXUSERJSON,result);
                Gson gson = new Gson();
                SystemUtil.print("##########getWeiXinUserInfo:" + result);
                WXUserBean wxUserBean = gson.fromJson(result, WXUserBean.class);
                views.updateWXName(wxUserBean.getNickname());
                // Passes the openid with flag 1, whereas getUnionId passes a unionid with flag 0,
                // so the two calls into updateUnion differ by this flag.
                views.updateUnion(wxUserBean.getOpenid(),1);
                final String headerUrl = wxUserBean.getHeadimgurl();
                // The avatar is fetched on a new thread and arrives as message 1. onLoadSuccess
                // below is called without waiting for it.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = Util.getbitmap(headerUrl);
                            Message message = new Message();
                            message.obj = bitmap;
                            message.what = 1;
                            mHandler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                views.onLoadSuccess();
            }

            @Override
            public void onFaileure(int code, Exception e) {
                views.onLoadFailed();
            }
        });
    }

    /**
     * POSTs the openid with the literal "1" to Constant.unionUrl. The reply comes wrapped in a
     * callback(...) form, so dealWithUnionData strips it before Gson parses the UnionBean. Its
     * unionid goes to updateUnion with flag 0.
     */
    public final void getUnionId(Context context,String openId){
        final String unionUrl = Constant.unionUrl;
        final HashMap<String, String> paramWx = moudel.getUnionParanm(openId,"1");
        if (!HttpUtils.isNetWorkConnected(context)) {
            views.onLoadFailed();
            return;
        }

        HttpUtils.doHttpReqeust("POST", unionUrl, paramWx, new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String result) {
                String jsonData = dealWithUnionData(result);
                Gson gson = new Gson();
                UnionBean unionBean = gson.fromJson(jsonData, UnionBean.class);
                if (unionBean == null) {
                    views.onLoadFailed();
                    return;
                }
                views.updateUnion(unionBean.getUnionid(),0);
                views.onLoadSuccess();
            }

            @Override
            public void onFaileure(int code, Exception e) {
                views.onLoadFailed();
            }
        });
    }

    /**
     * Uses the JSON stored by getWeiXinUserInfo when present and skips the network. An empty or
     * missing entry falls back to getWeiXinUserInfo, which then fills the cache. Both paths update
     * the name, openid and avatar the same way.
     */
    public final void getWeiXinUserInfoFromCache(Context mContext,String access_token, String openid){


        String weiXinUserInfo = SharedPreferencesUtils.getStringData(mContext, Constant.WXUSERJSON, "");
        if (TextUtils.isEmpty(weiXinUserInfo)){
            getWeiXinUserInfo(mContext,access_token,openid);
        }else {
            Gson gson = new Gson();
            SystemUtil.print("##########getWeiXinUserInfoFromCache:" + weiXinUserInfo);
            WXUserBean wxUserBean = gson.fromJson(weiXinUserInfo, WXUserBean.class);
            views.updateWXName(wxUserBean.getNickname());
            views.updateUnion(wxUserBean.getOpenid(),1);
            final String headerUrl = wxUserBean.getHeadimgurl();
            new Thread() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = Util.getbitmap(headerUrl);
                        Message message = new Message();
                        message.obj = bitmap;
                        message.what = 1;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            views.onLoadSuccess();
        }

    }

    /**
     * 从 JSONP 回调形式的数据中取出括号内的 JSON
     */
    private String dealWithUnionData(String data){
        // Keeps the text between the first ( and the next ). For example, callback({"a":1}) splits
        // on ( into callback and {"a":1}), and splitting that on ) leaves {"a":1}. Input that is
        // empty or lacks callback yields an empty string.
        if (!TextUtils.isEmpty(data) && data.contains("callback")){
            String parts[] = data.split("\\(");
            String innerParts[] = parts[1].split("\\)");
            return innerParts[0];
        }else {
            return "";
        }
    }

}
