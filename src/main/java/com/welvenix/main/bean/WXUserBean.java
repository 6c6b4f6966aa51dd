/*
 * WeChat's user profile reply (sns/userinfo).
 */
package com.welvenix.main.bean;

/**
 * Read-only holder whose three fields come from matching keys in the reply's JSON; it has no
 * setters.
 */
public class WXUserBean {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
