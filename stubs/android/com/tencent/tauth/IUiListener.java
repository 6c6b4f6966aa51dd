/*
 * Stand-in for the QQ SDK's IUiListener (the SDK is served by no registry): how the QQ sign-in
 * stand-in reports a result.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
