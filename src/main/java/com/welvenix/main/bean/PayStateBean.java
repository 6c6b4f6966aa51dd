/*
 * Reply of an order's pay-state query: code "1" when the order is known, and its state in message
 * ("SUCCESS" when paid).
 */
package com.welvenix.main.bean;

public class PayStateBean {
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
