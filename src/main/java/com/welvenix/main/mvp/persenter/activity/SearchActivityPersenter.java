/*
 * Drives the search screen: paged keyword search, a ranking list, fixed tag strings, a search
 * history kept in SharedPreferences, and two login requests that update stored member data.
 * Network methods register their subscription with the base presenter and report back through the
 * view, tagging each callback with SEARCH or PAIHANG. History is a comma-joined string under
 * Constant.HISTORYLIST; historyDayaDealWith writes it oldest first and getHisToryList reads it
 * newest first. The login calls share the params field and write their results to preferences and
 * Constant.token rather than to the view.
 */
package com.welvenix.main.mvp.persenter.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welvenix.main.bean.ContentListBean;
import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.bean.MyInfoLogin;
import com.welvenix.main.bean.PaiHangBean;
import com.welvenix.main.bean.imp.LoginCopyResult;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.activity.SearchActivityViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;
import com.welvenix.main.ui.MainActivity;
import com.welvenix.main.utils.Md5Utils;
import com.welvenix.main.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SearchActivityPersenter extends BasePresenter<SearchActivityViews> {

    private SearchActivityViews views;
    /**
     * These are request tags passed to onLoadSuccess and onLoadFailed. They are mutable statics,
     * and PAIHANG has no initializer, so it starts at 0.
     */
    public static int SEARCH = 1;
    public static int USERINFO = 2;
    public static int PAIHANG;

    public SearchActivityPersenter(SearchActivityViews views) {
        this.views = views;
    }

    /**
     * Sends page, keyword and a column of "2|10" when cat is 1 or "10" otherwise, with empty sort
     * fields.
     */
    public void creatSearchData(final String page, String kw, int cat){
        HashMap<String, String> params = new HashMap<>();
        params.clear();
        params.put("page",page);
        params.put("kw",kw);
        params.put("column",cat == 1 ? "2|10" : "10");
        params.put("orderby","");
        params.put("ascdesc","");
        addSubscribe(NetWorks.getSearchList(new CommonSubscriber<ContentListBean>() {
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed(SEARCH);
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess(SEARCH);
            }

            @Override
            public void onNext(ContentListBean data) {
                // page and pagenav must both parse as integers. A page past pagenav, such as page
                // 3 with pagenav 2, is reported as a failure. So is a code other than "1", or a
                // null or empty content list.
                if(Integer.parseInt(page) <=  Integer.parseInt(data.getPagenav())){
                    if(data.getCode().equalsIgnoreCase("1")& data.getContents()!=null && data.getContents().size() > 0){
                        int maxPage = 0;
                        if(!TextUtils.isEmpty(data.getPagenav())){
                            maxPage =   Integer.parseInt(data.getPagenav());
                        }
                        views.updateSearchData(data.getContents(),maxPage);
                    }else{
                        views.onLoadFailed(SEARCH);
                    }
                }else{
                    views.onLoadFailed(SEARCH);
                }
            }
        },params));
    }


    /**
     * The keyword goes straight to the ranking endpoint. Success needs code "1" and a non-empty
     * content list, and the raw pagenav string is passed to the view.
     */
    public void creatPaiHangData(String kw){
        addSubscribe(NetWorks.getpaiHangList(new CommonSubscriber<PaiHangBean>() {
            @Override
            public void onError(Throwable e) {
                views.onLoadFailed(PAIHANG);
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess(PAIHANG);
            }

            @Override
            public void onNext(PaiHangBean data) {
                if(data!=null&&data.getCode().equalsIgnoreCase("1")& data.getContents()!=null && data.getContents().size() > 0){
                    views.updatePaiHangData(data.getContents(),data.getPagenav());
                }else{
                    views.onLoadFailed(PAIHANG);
                }
            }
        },kw));
    }

    /**
     * Eight fixed tag strings, built fresh on each call; nothing is fetched.
     */
    public List<String> getGdBeans(){
        List<String> tags = new ArrayList<>();
        tags.add("熊猫吉他");
        tags.add("郝浩涵");
        tags.add("蜘蛛侠");
        tags.add("solo");
        tags.add("赵小洋");
        tags.add("木头");
        tags.add("指弹");
        tags.add("双吉他");
        return tags;
    }

    public void getUserInfo(String userid){
        MemberBean.Data data = new MemberBean.Data();
        views.updateUserInfo(data);
    }

    /**
     * For example, a stored "a,b,c" returns [c, b, a]. The isEmpty check matters because splitting
     * an empty string yields one empty element, which would otherwise become a blank entry.
     */
    public List<String> getHisToryList(Context context){
        List<String> history = new ArrayList<>();
        String txtList = SharedPreferencesUtils.getStringData(context, Constant.HISTORYLIST,"");
        System.out.println("#############getHisToryList.txtList:"+txtList);
        String[] entries = txtList.split(",");

        if(!TextUtils.isEmpty(txtList)){
            for (int x = 0;x<entries.length;x++){
                history.add(entries[entries.length-x-1]);
            }
        }
        return history;
    }
    /**
     * Keeps at most four distinct entries, oldest first. Wrapping both sides in commas makes the
     * duplicate test match whole entries only, so "ab" against "abc,d" is not a duplicate. With
     * fewer than four entries, txt is appended. Otherwise the first entry is dropped and txt goes
     * last, so "a,b,c,d" plus "e" becomes "b,c,d,e", and a longer stored list is cut to four.
     */
    public void historyDayaDealWith(Context context,String txt){
        String txtList = SharedPreferencesUtils.getStringData(context, Constant.HISTORYLIST,"");
        System.out.println("############historyDayaDealWith:"+txtList);
        System.out.println("############txt:"+txt);
        if((","+txtList+",").contains(","+txt+",")){
            return;
        }
        System.out.println("############historyDayaDealWith1:"+txtList);
        String[] entries = txtList.split(",");
        System.out.println("############historyDayaDealWith.length:"+entries.length);
                if(entries.length < 4){
                    if(!TextUtils.isEmpty(txtList)){
                        txtList+=","+txt;
                    }else{
                        txtList+=txt;
                    }
                    SharedPreferencesUtils.saveStringData(context, Constant.HISTORYLIST,txtList);
                }else{
                    entries[0] = entries[1];
                    entries[1] = entries[2];
                    entries[2] = entries[3];
                    entries[3] = txt;
                    txtList = entries[0]+","+entries[1]+","+ entries[2]+","+entries[3];
                    SharedPreferencesUtils.saveStringData(context, Constant.HISTORYLIST,txtList);
                }
        System.out.println("#############historyDayaDealWith.txtList:"+ SharedPreferencesUtils.getStringData(context, Constant.HISTORYLIST,""));
    }

    /**
     * Each call to getLoginParamIndex clears and refills this one map and returns it, so a map
     * from an earlier call changes when the method runs again.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * sign is the lowercased Md5Utils result over open_id, the millisecond time and a fixed
     * string, and the same time is sent as timestamp. Code 0 saves the nickname and the returned
     * level. Code 401 clears the stored token, the stored open id and Constant.token. Other codes,
     * null results and errors change nothing.
     */
    public void getNetTokenIndex(String open_id,String nickName,int isResume) {
        long time = System.currentTimeMillis();
        String sign = Md5Utils.getMd5Code(open_id + time + "YOUR_SIGN_SECRET").toLowerCase();
        final HashMap<String, String> loginParamIndex = getLoginParamIndex(open_id, time + "", nickName, sign);
        addSubscribe(NetWorks.getLoginIndex(new CommonSubscriber<LoginCopyResult>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(LoginCopyResult loginResult) {
                if (loginResult != null) {
                    if (loginResult.getCode() == 0) {
                        SharedPreferencesUtils.saveStringData(BaseApplication.getInstance(), Constant.MEMBER_Name, nickName);
                        SharedPreferencesUtils.saveIntData(BaseApplication.getInstance(),Constant.login_info_level,loginResult.getData().getLevel());
                    } else if (loginResult.getCode() == 401) {
                        Log.e("jiejie","登录失效了");
                        SharedPreferencesUtils.saveStringData(BaseApplication.getInstance(), Constant.NETTOKEN, "");
                        SharedPreferencesUtils.saveStringData(BaseApplication.getInstance(), Constant.LOGIN_OPEN_ID, "");
                        Constant.token = "";

                    }
                }
            }
        }, loginParamIndex));

    }

    /**
     * Besides the four arguments, adds the city from MainActivity.main_city and a fixed app id.
     */
    public HashMap<String, String> getLoginParamIndex(String open_id, String time, String nickName,String sign) {
        params.clear();
        params.put("open_id", open_id);
        params.put("timestamp", time);
        params.put("nickname", nickName);
        params.put("sign", sign);
        params.put("city", MainActivity.main_city);
        params.put("app", "com.example.musicapp");
        return params;
    }

    /**
     * Uses the current Constant.token. On code 0 it stores the member level under
     * login_info_level; otherwise stored data is left as it is.
     */
    public void getLoginInfo(){
        addSubscribe(NetWorks.getLoginInfo(new CommonSubscriber<MyInfoLogin>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(MyInfoLogin myInfoLogin) {
                if(myInfoLogin!=null && myInfoLogin.getCode() == 0){
                    SharedPreferencesUtils.saveIntData(BaseApplication.getInstance(),Constant.login_info_level,myInfoLogin.getData().getLevel());
                    Log.e("jiejie","2123123===="+myInfoLogin.getData().getLevel());
                }

                Log.e("jiejie","2123123");
            }
        },Constant.token));
    }
}
