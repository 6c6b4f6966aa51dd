/*
 * Pairs a string hx with a string array hxList.
 */
package com.welvenix.main.bean;

public class HxBean {
    private String hx;
    private String[] hxList;

    /**
     * Keeps the given array itself, so later changes to that array show through getHxList.
     */
    public HxBean(String hx, String[] hxList) {
        this.hx = hx;
        this.hxList = hxList;
    }

    public String getHx() {
        return hx;
    }

    public String[] getHxList() {
        return hxList;
    }

    public void setHx(String hx) {
        this.hx = hx;
    }

    public void setHxList(String[] hxList) {
        this.hxList = hxList;
    }
}
