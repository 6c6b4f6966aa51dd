/*
 * Reply of buying an article with points: code "1" bought, "3" the token was rejected, anything
 * else fails with the server's message.
 */
package com.welvenix.main.bean;

public class BuyBean {
    //json结果类
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
