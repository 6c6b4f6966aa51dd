/*
 * Reply of the forum's pay order: code "1" with the order in data, which carries the trade number
 * and the fields WeChat Pay needs (PayUtils fills a PayReq from them).
 */
package com.welvenix.main.bean;

import com.google.gson.annotations.SerializedName;

public class PayBean {
    //json结果类
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String out_trade_no;
        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
