/*
 * Assembles payment request maps. Each of the three methods clears the one shared map and refills
 * it, so the returned object is replaced by the next call. Two methods take the token as an
 * argument, while getPayParamCopy reads the static Constant.token under the key Token.
 */
package com.welvenix.main.mvp.moudel.activity;

import com.welvenix.main.constant.Constant;

import java.util.HashMap;

public final class MemberActivityModel {
    private HashMap<String,String> params = new HashMap<>();
    public final HashMap<String, String> getPayParams(String token, String total_fee,
                                                      String jiaomu_id, String desc){

        params.clear();
        params.put("apitoken",token);
        params.put("total_fee",total_fee);
        // The caller's jiaomu_id is sent under the server key buyid.
        params.put("buyid",jiaomu_id);
        params.put("desc",desc);
        return params;
    }

    public final HashMap<String, String> getPayParamCopy(int type){

        params.clear();
        params.put("Token", Constant.token);
        params.put("mch_id",24+"");
        // type 1 selects level_id 21 and day 366; any other value, including 0, selects 22 and
        // 36234.
        params.put("level_id",type==1?21+"":22+"");
        params.put("title","\u5409\u4ed6\u8c31");
        params.put("day",type==1?366+"":36234+"");
        return params;
    }

    public final HashMap<String, String> getPayLJParams(String token, String paycount,
                                                      String desc){

        params.clear();
        // Fixed id value sent with each request built here.
        params.put("id","jnpar_pay:creditpay");
        params.put("apitoken",token);
        params.put("paycount",paycount);
        params.put("desc",desc);
        return params;
    }
}
