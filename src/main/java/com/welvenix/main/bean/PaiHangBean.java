/*
 * Holds a ranking page reply: a String code, a pagenav string and a list of Content rows. Each row
 * has logtime, keywd, maxc and num, all kept as text.
 */
package com.welvenix.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaiHangBean {

    private String code;
    private String pagenav;
    /**
     * The rows arrive under the key lists; without this mapping contents would stay null.
     */
    @SerializedName("lists")
    private ArrayList<Content> contents;

    public String getCode() {
        return code;
    }

    public String getPagenav() {
        return pagenav;
    }

    public ArrayList<Content> getContents() {
        return contents;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPagenav(String pagenav) {
        this.pagenav = pagenav;
    }

    public void setContents(ArrayList<Content> contents) {
        this.contents = contents;
    }

    /**
     * num and maxc are Strings, so sorting or summing them needs parsing first; a text sort would
     * put 10 before 9.
     */
    public static class Content {

        private String logtime;
        private String keywd;
        private String maxc;
        private String num;

        public String getLogtime() {
            return logtime;
        }

        public String getKeywd() {
            return keywd;
        }

        public String getMaxc() {
            return maxc;
        }

        public String getNum() {
            return num;
        }

        public void setLogtime(String logtime) {
            this.logtime = logtime;
        }

        public void setKeywd(String keywd) {
            this.keywd = keywd;
        }

        public void setMaxc(String maxc) {
            this.maxc = maxc;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
