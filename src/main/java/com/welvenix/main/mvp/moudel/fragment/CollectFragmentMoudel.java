/*
 * Builds the apitoken, nid, type and action map for a request from this fragment. It clears and
 * reuses one map, so each call replaces the previous result.
 */
package com.welvenix.main.mvp.moudel.fragment;

import java.util.HashMap;

public final class CollectFragmentMoudel {
    private HashMap<String,String> params = new HashMap<>();
    public final HashMap<String, String> getConnectionParams(String token, String nid, String type,String action){
        params.clear();
        params.put("apitoken",token);
        params.put("nid",nid);
        params.put("type",type);
        params.put("action",action);
        return params;
    }
}
