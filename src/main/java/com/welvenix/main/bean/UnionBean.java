/*
 * The JSON inside QQ's /oauth2.0/me reply (callback( {...} )), asked with unionid=1.
 */
package com.welvenix.main.bean;

public class UnionBean {
    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
