/*
 * Stand-in for the QQ SDK's UiError (the SDK is served by no registry): a failed QQ request.
 */
package com.tencent.tauth;

public class UiError {

    public final String errorDetail;

    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
