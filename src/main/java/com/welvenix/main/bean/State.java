/*
 * Reply of an upload: code 0 on success, otherwise msg tells why.
 */
package com.welvenix.main.bean;

public class State {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
