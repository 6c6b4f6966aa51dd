/*
 * Member prices. The forum's price list answers code 1 with price1..price3 (whole yuan); the
 * songbook's level_info_new answers code 0 with one level's title and money in data.
 */
package com.welvenix.main.bean;

public class PriceBean {
    //json结果类
    private int code;
    private String price1;
    private String price2;
    private String price3;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getPrice3() {
        return price3;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String money;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }
    }
}
