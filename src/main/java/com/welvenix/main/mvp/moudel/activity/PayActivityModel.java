package com.welvenix.main.mvp.moudel.activity;

import com.welvenix.main.mvp.moudel.fragment.MineFragmentMoudel;

import java.util.HashMap;

/**
 * Request parameters of the pay screen, which signs in like the mine page and orders like the
 * member page: it hands on to their models.
 */
public final class PayActivityModel {
    private final MineFragmentMoudel loginModel = new MineFragmentMoudel();
    private final MemberActivityModel payModel = new MemberActivityModel();

    public final HashMap<String, String> getWXLoginParanm(String code){
        return loginModel.getWXLoginParanm(code);
    }

    public final HashMap<String, String> getWXUserParanm(String token,String openId){
        return loginModel.getWXUserParanm(token, openId);
    }

    public final HashMap<String, String> getLoginParam(String api,String action,String unionid,String time,String uname,String sign){
        return loginModel.getLoginParam(api, action, unionid, time, uname, sign);
    }

    public final HashMap<String, String> getPayParams(String token, String total_fee,
                                                      String buyid, String desc){
        return payModel.getPayParams(token, total_fee, buyid, desc);
    }
}
