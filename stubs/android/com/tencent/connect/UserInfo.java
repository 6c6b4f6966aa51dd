/*
 * Stand-in for the QQ SDK's UserInfo (the SDK is served by no registry). It fetches nothing: for
 * a valid session it hands back a profile made from the openid, with empty figure urls.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.common.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError("no valid QQ session"));
            return;
        }
        String openId = token.getOpenId();
        JSONObject profile = new JSONObject();
        try {
            profile.put("nickname", "QQ_" + openId.substring(0, Math.min(6, openId.length())));
            profile.put("figureurl", "");
            profile.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            listener.onError(new UiError(e.toString()));
            return;
        }
        listener.onComplete(profile);
    }
}
