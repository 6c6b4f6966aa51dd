/*
 * Stand-in for the QQ SDK's session token (the SDK is served by no registry): the openid and
 * access token of one QQ sign-in and when they expire.
 */
package com.tencent.connect.common;

import android.text.TextUtils;

public class QQToken {

    private String openId;
    private String accessToken;
    private long expiresAt;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn is in seconds from now, as QQ hands it out. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException | NullPointerException e) {
            seconds = 0;
        }
        expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
                && System.currentTimeMillis() < expiresAt;
    }

    public void clear() {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }
}
