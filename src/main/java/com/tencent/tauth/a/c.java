/*
 * Routes the result of an auth callback to the listener registered under request code 11101.
 * handleAction checks for that listener first, then reads an int result code from the intent and
 * splits into three outcomes: success, cancel, or error. On success, the private check a decides
 * whether the returned bundle holds usable credentials. Only then is the bundle rewrapped as an
 * "action_login" intent for UIListenerManager. Every failure path reports UiError code -6 to the
 * same listener, so callers see exactly one callback per call once a listener exists.
 */
package com.tencent.tauth.a;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.common.UIListenerManager;
import com.tencent.open.log.SLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class c implements a_2 {
    public c() {
    }

    @Override
    public void handleAction(Intent data, Bundle bundle) {
        // With no listener there is nobody to report to, so the method only logs and returns; no
        // error callback is possible in that case.
        IUiListener listener = UIListenerManager.getInstance().getListnerWithRequestCode(11101);
        if (listener == null) {
            SLog.e("AuthActionHandler", "handleActionAuth listener is null");
            return;
        }
        if (data == null) {
            SLog.e("AuthActionHandler", "handleActionAuth intent null");
            UiError uiError = new UiError(-6, "无法解析回调数据：intent数据为空", "无法解析回调数据：intent数据为空");
            listener.onError(uiError);
            return;
        }
        // Integer.MIN_VALUE is the fallback when the extra is absent, so a missing code lands in
        // the default branch and reports "resultCode=-2147483648".
        int resultCode = data.getIntExtra("key_auth_result_code", Integer.MIN_VALUE);
        SLog.i("AuthActionHandler", "handleActionAuth resultCode: " + resultCode);

        // Arrow cases do not fall through, so the success branch never also calls onCancel.
        switch (resultCode) {
            case -1 -> {
                Bundle responseData = data.getBundleExtra("key_auth_result_data");
                if (responseData == null) {
                    SLog.e("AuthActionHandler", "handleActionAuth resultOk but data is null");
                    listener.onError(new UiError(-6, "无法解析回调数据：data为空", "无法解析回调数据：data为空"));
                    return;
                }
                // The bundle is forwarded whole only after a() accepts it; its extras are copied
                // into a fresh intent tagged with key_action "action_login" so
                // handleDataToListener treats it as a login result.
                if (a(responseData)) {
                    Intent intent = new Intent();
                    intent.putExtra("key_action", "action_login");
                    intent.putExtras(responseData);
                    UIListenerManager.getInstance().handleDataToListener(intent, listener);
                } else {
                    SLog.e("AuthActionHandler", "handleActionAuth resultOk but data is invalid");
                    listener.onError(new UiError(-6, "无法解析回调数据：data解析异常", "无法解析回调数据：data解析异常"));
                }
            }
            case 0 -> listener.onCancel();
            default -> listener.onError(new UiError(-6, "无法解析回调数据：resultCode=" + resultCode, "无法解析回调数据：resultCode=" + resultCode));
        }
    }

    /**
     * Returns true when key_response parses as JSON holding either a non-empty openid plus
     * access_token, or a non-empty proxy_code with a non-zero proxy_expires_in. Example:
     * {"proxy_code":"x"} fails, because optLong yields 0 for the absent expiry. A missing or empty
     * key_response skips the block and falls through to false. Malformed JSON also yields false,
     * because the exception is caught and logged.
     */
    private static boolean a(Bundle responseData) {
        try {
            String responseStr = responseData.getString("key_response");
            if (!TextUtils.isEmpty(responseStr)) {
                JSONObject jsonObject = new JSONObject(responseStr);
                String openId = jsonObject.optString("openid");
                String accessToken = jsonObject.optString("access_token");

                String proxyCode = jsonObject.optString("proxy_code");
                long proxyExpiresIn = jsonObject.optLong("proxy_expires_in");

                if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                    SLog.i("AuthActionHandler", "--checkAuthJsonDataValid--openid and token not empty, setResult ACTIVITY_OK");
                    return true;
                } else if (!TextUtils.isEmpty(proxyCode) && proxyExpiresIn != 0L) {
                    SLog.i("AuthActionHandler", "--checkAuthJsonDataValid--proxy_code and proxy_expires_in are valid");
                    return true;
                } else {
                    SLog.w("AuthActionHandler", "--checkAuthJsonDataValid--openid or token is empty, setResult ACTIVITY_CANCEL");
                    return false;
                }
            }
        } catch (Exception e) {
            SLog.e("AuthActionHandler", "--checkAuthJsonDataValid--parse response failed");
            SLog.e("AuthActionHandler", "--checkAuthJsonDataValid--parse response exception", e);
        }
        return false;
    }
}
