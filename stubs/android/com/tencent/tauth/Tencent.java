/*
 * Stand-in for the QQ SDK's Tencent entry point (the SDK is served by no registry). Sign-in is a
 * service that is not rebuilt: login opens no QQ app and at once hands its listener a session
 * that this stand-in makes (a random openid and access token, 90 days long); logout clears it.
 * No results come back through onActivityResultData, since no QQ screen is ever started.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.common.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private static final String EXPIRES_IN = String.valueOf(90L * 24 * 60 * 60);

    private final QQToken qqToken;

    private Tencent() {
        qqToken = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Accepted: the stand-in collects nothing, so the app's consent changes nothing. */
    public static void setIsPermissionGranted(boolean granted) {
    }

    /** Accepted: login never starts a QQ screen, so no result is waiting here. */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        JSONObject result = new JSONObject();
        try {
            result.put("openid", openId);
            result.put("access_token", accessToken);
            result.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            listener.onError(new UiError(e.toString()));
            return;
        }
        setOpenId(openId);
        setAccessToken(accessToken, EXPIRES_IN);
        listener.onComplete(result);
    }

    public void logout(Context context) {
        qqToken.clear();
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String token, String expiresIn) {
        qqToken.setAccessToken(token, expiresIn);
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
