package com.welvenix.main.mvp.moudel.activity;

import com.welvenix.main.constant.Constant;

import java.util.HashMap;

/**
 * Request parameters of the pay screen: WeChat sign-in, the forum login and the pay order. Like
 * the other models it reuses one map, cleared on every call.
 */
public final class PayActivityModel {
    private HashMap<String,String> params = new HashMap<>();

    public final HashMap<String, String> getWXLoginParanm(String code){
        params.clear();
        params.put("grant_type","authorization_code");
        params.put("appid", Constant.WeiXin_APPID);
        params.put("secret",Constant.WeiXin_Secret);
        params.put("code",code);
        return params;
    }

    public final HashMap<String, String> getWXUserParanm(String token,String openId){
        params.clear();
        params.put("access_token",token);
        params.put("openid",openId);
        return params;
    }

    public final HashMap<String, String> getLoginParam(String api,String action,String unionid,String time,String uname,String sign){
        params.clear();
        params.put("api",api);
        params.put("action",action);
        params.put("unionid",unionid);
        params.put("timestamp",time);
        params.put("uname",uname);
        params.put("sign",sign);
        return params;
    }

    public final HashMap<String, String> getPayParams(String token, String total_fee,
                                                      String buyid, String desc){
        params.clear();
        params.put("apitoken",token);
        params.put("total_fee",total_fee);
        params.put("buyid",buyid);
        params.put("desc",desc);
        return params;
    }
}
