/*
 * Holds a paged reply of log rows: an int code and a message, then a Data block with a total and a
 * list of Lst entries. Each Lst carries keywd, searchtype, resultcount, ip, logtime and columnstr
 * as text. Data and its list stay null when the reply leaves them out, so reading data.lists needs
 * a null check at each step.
 */
package com.welvenix.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OfferBean {

    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * total is a String, so it must be parsed before it is used as a count. Nothing here ties
         * it to lists.size().
         */
        private String total;
        /**
         * Maps the reply key list onto lists, which is declared as an ArrayList.
         */
        @SerializedName("list")
        private ArrayList<Lst> lists;

        public String getTotal() {
            return total;
        }

        public ArrayList<Lst> getLists() {
            return lists;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setLists(ArrayList<Lst> lists) {
            this.lists = lists;
        }

        /**
         * All Lst fields are Strings, including resultcount and logtime, so numbers and times
         * arrive as raw text.
         */
        public static class Lst {

            private String logid;
            private String searchtype;
            private String keywd;
            private String resultcount;
            private String ip;
            private String logtime;
            private String columnstr;

            public String getLogid() {
                return logid;
            }

            public String getSearchtype() {
                return searchtype;
            }

            public String getKeywd() {
                return keywd;
            }

            public String getResultcount() {
                return resultcount;
            }

            public String getIp() {
                return ip;
            }

            public String getLogtime() {
                return logtime;
            }

            public String getColumnstr() {
                return columnstr;
            }

            public void setLogid(String logid) {
                this.logid = logid;
            }

            public void setSearchtype(String searchtype) {
                this.searchtype = searchtype;
            }

            public void setKeywd(String keywd) {
                this.keywd = keywd;
            }

            public void setResultcount(String resultcount) {
                this.resultcount = resultcount;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setLogtime(String logtime) {
                this.logtime = logtime;
            }

            public void setColumnstr(String columnstr) {
                this.columnstr = columnstr;
            }
        }
    }
}
