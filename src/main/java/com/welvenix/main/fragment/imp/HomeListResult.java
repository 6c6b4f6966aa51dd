package com.welvenix.main.fragment.imp;

import java.util.List;

/**
 * Models the paged list response: a status code and a data wrapper holding the page items, the
 * last page number and a total. Each item carries display fields plus formatting helpers. The
 * fields are filled from outside, since this class defines no constructors or setters.
 */
public class HomeListResult {
    private int code;
    private HomeListResultData data;

    /**
     * Holds two item collections, data and list; the list fragments read getList, and getLast_page
     * bounds their paging.
     */
    public static class HomeListResultData {
        private List<HomeListBean> data;
        private int last_page;
        private List<HomeListBean> list;
        private int total;

        public List<HomeListBean> getData() {
            return this.data;
        }

        public int getLast_page() {
            return this.last_page;
        }

        public List<HomeListBean> getList() {
            return this.list;
        }

        public int getTotal() {
            return this.total;
        }
    }

    public int getCode() {
        return this.code;
    }

    public HomeListResultData getData() {
        return this.data;
    }

    public static class HomeListBean {
        public String description;
        private String geshou;
        private String id;
        public String qupug;
        private String times;
        public String title;
        private String yuandiao;
        public String zuozhe;

        /**
         * Appends the "  调式:" segment only when yuandiao is non-null, so geshou A with key G gives
         * "歌手:A  调式:G", and without a key just "歌手:A".
         */
        public String getGeshouAndDiao() {
            String text = "歌手:" + this.geshou;
            if (this.yuandiao != null) {
                text = text + "  调式:" + this.yuandiao;
            }
            return text;
        }

        /**
         * Returns the id field; the click handlers pass it on as the category id.
         */
        public String getCate_id() {
            return this.id;
        }

        public String getTimes() {
            // Null, empty and whitespace-only values all become "0"; any other value is returned
            // as stored, untrimmed.
            return (this.times == null || this.times.trim().isEmpty()) ? "0" : this.times;
        }
    }
}
