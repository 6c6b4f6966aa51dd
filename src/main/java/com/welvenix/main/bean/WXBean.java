/*
 * WeChat's OAuth reply (sns/oauth2/access_token) for a sign-in code.
 */
package com.welvenix.main.bean;

public class WXBean {
    private String access_token;
    /** Seconds; kept as text, as it is stored with the other sign-in strings. */
    private String expires_in;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
