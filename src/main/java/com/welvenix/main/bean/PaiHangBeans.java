/*
 * Read-only ranking reply with an int code and a data block that holds total_pages and a list of
 * PaiHangDto rows, each with a title and a search_count.
 */
package com.welvenix.main.bean;

import java.util.List;

public class PaiHangBeans {


    private int code;
    private PaiHangLi data;

    public PaiHangLi getData() {
        return data;
    }

    /**
     * Exposes the code field under the name getStatus; the class has no getCode.
     */
    public int getStatus() {
        return code;
    }


    public static class PaiHangLi {

        private int total_pages;
        private List<PaiHangDto> list;

        public int getTotal_pages() {
            return total_pages;
        }

        public List<PaiHangDto> getList() {
            return list;
        }


    }


    public static class PaiHangDto {

        private String title;
        private String search_count;

        public String getTitle() {
            return title;
        }


        public String getSearch_count() {
            return search_count;
        }


    }
}
