/*
 * Builds the signed request map for a detail request keyed by an id. It stamps the current time in
 * whole seconds, signs id + time + Constant.APIKEY with MD5, and logs the three values before
 * returning them.
 */
package com.welvenix.main.mvp.moudel.activity;

import com.welvenix.main.constant.Constant;
import com.welvenix.main.utils.Md5Utils;
import com.welvenix.main.utils.SystemUtil;

import java.util.HashMap;

public final class JtpDetailActivityModel {
    /**
     * Each call reuses this map and returns this same instance, so a later call overwrites what an
     * earlier caller still holds.
     */
    private HashMap<String,String> params = new HashMap<>();
    public final HashMap<String, String> getParams(String id){
        // Whole seconds since the epoch, e.g. 1700000000123 ms becomes "1700000000".
        String timestamp = ((System.currentTimeMillis() / 1000))+"";
        String sign = Md5Utils.getMd5Code(id+timestamp+Constant.APIKEY);

        SystemUtil.print("##########aid:"+id);
        SystemUtil.print("##########timestamp:"+timestamp);
        SystemUtil.print("##########sign:"+sign);

        params.clear();
        params.put("aid",id);
        params.put("timestamp",timestamp);
        params.put("sign",sign);
        return params;
    }
}
