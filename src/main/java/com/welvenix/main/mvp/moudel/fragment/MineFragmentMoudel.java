/*
 * Builds parameter maps for the login flow. One trades an authorization code for a token using the
 * app id and secret from Constant, two look a user up by access token, and two app login requests
 * carry a timestamp and sign the caller has already computed. Each method clears and refills the
 * single shared map, so a result must be used before the next call.
 */
package com.welvenix.main.mvp.moudel.fragment;

import com.welvenix.main.constant.Constant;
import com.welvenix.main.ui.MainActivity;

import java.util.HashMap;

public final class MineFragmentMoudel {
    private HashMap<String,String> params = new HashMap<>();

    public final HashMap<String, String> getWXLoginParanm(String code){
        params.clear();
        // Standard OAuth 2.0 grant type for trading a one-time code for an access token.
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
    public final HashMap<String, String> getUnionParanm(String token,String openId){
        params.clear();
        params.put("access_token",token);
        // The openId argument is sent under the key unionid.
        params.put("unionid",openId);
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

    public final HashMap<String, String> getLoginParamIndex(String openid,String time,String nickname,String sign){
        params.clear();
        params.put("open_id",openid);
        params.put("timestamp",time);
        params.put("nickname",nickname);
        params.put("sign",sign);
        // city is read from the static MainActivity.main_city at call time, and app is a fixed
        // package identifier.
        params.put("city", MainActivity.main_city);
        params.put("app","com.welvenix.main");
        return params;
    }
}
