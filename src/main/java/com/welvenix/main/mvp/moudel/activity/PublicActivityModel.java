/*
 * Builds a signed request map for an aid. The timestamp is ten digits of seconds, and the sign is
 * an MD5 over aid, timestamp and a fixed key string, concatenated in that order.
 */
package com.welvenix.main.mvp.moudel.activity;

import com.welvenix.main.utils.Md5Utils;

import java.util.HashMap;

public final class PublicActivityModel {
    private HashMap<String,String> params = new HashMap<>();
    public final HashMap<String, String> getTextParam(String aid){
        // Takes the first ten digits of the millisecond count. While that count has thirteen
        // digits this equals whole seconds, e.g. "1700000000123" becomes "1700000000".
        String timestamp = (System.currentTimeMillis()+"").substring(0,10);
        String sign = Md5Utils.getMd5Code(aid + timestamp + "123456789aaa");
        params.clear();
        params.put("aid",aid);
        params.put("timestamp",timestamp);
        params.put("sign",sign);
        return params;
    }
}
