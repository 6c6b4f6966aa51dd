/*
 * Holds a code and a message string; the Message getter and setter read and write the field named
 * msg.
 */
package com.welvenix.main.bean;

public class CollectBean {
    //json结果类
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }


}
