/*
 * Carries a code, a state, a message and an int loginType as one mutable object. Each field stays
 * null, or 0 for loginType, until its setter is called.
 */
package com.welvenix.main.bean;

public class MessageEvent {

    private String code;
    private int loginType;
    private String message;
    private String state;

    public String getCode() {
        return code;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getMessage() {
        return message;
    }

    public String getState() {
        return state;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(String state) {
        this.state = state;
    }
}
