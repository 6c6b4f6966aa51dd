/*
 * Holds a response made of an int code and a data section whose list of music entries each carry
 * title, geshou and douyin strings, and derives a song id from the douyin text.
 */
package com.welvenix.main.bean;

import java.util.List;

public class MusicListBean {

    private int code;
    private MusicList data;

    public int getCode() {
        return code;
    }

    public MusicList getData() {
        return data;
    }

    /**
     * The fields are public, and nothing here checks that total matches the size of list.
     */
    public static class MusicList {
        public int total;
        public List<MusicBean> list;
    }

    public static class MusicBean {
        private String title;
        private String geshou;
        private String douyin;

        public MusicBean(String title, String geshou, String douyin) {
            this.title = title;
            this.geshou = geshou;
            this.douyin = douyin;
        }

        public String getTitle() {
            return title;
        }

        public String getGeshou() {
            return geshou;
        }

        public String getDouyin() {
            return douyin;
        }

        /**
         * Returns everything after the first "id=", so "a?id=42&b=1" gives "42&b=1"; without "id="
         * it returns the fixed fallback id below.
         */
        public String getDouyinSongId() {
            if (douyin.contains("id=")) {
                return douyin.substring(douyin.indexOf("id=") + 3);
            }
            return "3335860263";
        }
    }
}
