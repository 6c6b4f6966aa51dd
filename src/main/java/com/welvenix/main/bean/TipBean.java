/*
 * Holds a reply with an int code, a message, a time string and a dashang string; each field is set
 * and read unchanged through its plain getter and setter.
 */
package com.welvenix.main.bean;

public class TipBean {

    private int code;
    private String dashang;
    private String message;
    private String time;

    public int getCode() {
        return code;
    }

    public String getDashang() {
        return dashang;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDashang(String dashang) {
        this.dashang = dashang;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
