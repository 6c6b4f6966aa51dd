/*
 * Reply of the songbook's order/add: code 0 with the order in data, which the member screen
 * turns back into JSON for PayUtils.doPay.
 */
package com.welvenix.main.bean;

public class PayBeanNew {
    private int code;
    private PayBean.Data data;

    public int getCode() {
        return code;
    }

    public PayBean.Data getData() {
        return data;
    }
}
