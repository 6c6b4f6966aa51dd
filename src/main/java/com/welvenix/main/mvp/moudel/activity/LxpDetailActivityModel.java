/*
 * Produces parameter maps for a detail screen: a signed read request and an unsigned buy request.
 * The read request carries aid, the time in seconds and the MD5 of aid + time + API key. Both
 * methods clear and refill the same map, and both add the token only when one is given.
 */
package com.welvenix.main.mvp.moudel.activity;

import android.text.TextUtils;

import com.welvenix.main.constant.Constant;
import com.welvenix.main.utils.Md5Utils;
import com.welvenix.main.utils.SystemUtil;

import java.util.HashMap;

public final class LxpDetailActivityModel {
    private HashMap<String,String> params = new HashMap<>();

    public final HashMap<String, String> getParams(String aid,String token){
        String timestamp = ((System.currentTimeMillis() / 1000))+"";
        String sign = Md5Utils.getMd5Code(aid+timestamp+ Constant.APIKEY);

        SystemUtil.print("##########aid:"+aid);
        SystemUtil.print("##########timestamp:"+timestamp);
        SystemUtil.print("##########sign:"+sign);
        params.clear();
        params.put("aid",aid);
        params.put("timestamp",timestamp);
        params.put("sign",sign);

        // TextUtils.isEmpty is true for null and for "", so in both cases the apitoken key is left
        // out rather than sent empty.
        if(!TextUtils.isEmpty(token))
            params.put("apitoken",token);

        return params;
    }

    /**
     * Unlike getParams, no timestamp or sign is added, and lx is sent under the key desc.
     */
    public final HashMap<String, String> getBuyParams(String aid,String token,String lx){
        params.clear();
        params.put("aid",aid);
        params.put("desc",lx);

        if(!TextUtils.isEmpty(token))
            params.put("apitoken",token);

        return params;
    }
}
