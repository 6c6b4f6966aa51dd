/*
 * Holds a detail reply for one piece: an int code and message, and an Article with a title, a
 * singer, two content strings, a summary and a guitarpro_header block. The header block carries
 * xuandiao, yuandiao, capo, its own singer and jiezou, all as text. Every level is reached through
 * getters that return stored references, so an absent article or header comes back null.
 */
package com.welvenix.main.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 歌词详情
 */

public class TextBean {

    /**
     * code is an int here, so a missing key leaves it 0.
     */
    private int code;
    private String message;
    private Article article;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Article getArticle() {
        return article;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public static class Article {

        private String title;
        private String singer;
        private String content;
        /**
         * content_y is kept apart from content; nothing in this class chooses between the two or
         * merges them.
         */
        private String content_y;
        /**
         * Maps the reply key guitarpro_header onto the camel-case field; without it the header
         * would stay null.
         */
        @SerializedName("guitarpro_header")
        private GuitarproHeader guitarproHeader;
        private String summary;

        public String getTitle() {
            return title;
        }

        public String getSinger() {
            return singer;
        }

        public String getContent() {
            return content;
        }

        public String getContent_y() {
            return content_y;
        }

        public GuitarproHeader getGuitarproHeader() {
            return guitarproHeader;
        }

        public String getSummary() {
            return summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_y(String content_y) {
            this.content_y = content_y;
        }

        public void setGuitarproHeader(GuitarproHeader guitarproHeader) {
            this.guitarproHeader = guitarproHeader;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        /**
         * All header values, capo included, are Strings, so the caller must parse a capo number
         * before using it.
         */
        public static class GuitarproHeader {

            private String xuandiao;
            private String yuandiao;
            private String capo;
            /**
             * This singer is separate from Article.singer; the two are not kept in step and can
             * differ.
             */
            private String singer;
            private String jiezou;

            public String getXuandiao() {
                return xuandiao;
            }

            public String getYuandiao() {
                return yuandiao;
            }

            public String getCapo() {
                return capo;
            }

            public String getSinger() {
                return singer;
            }

            public String getJiezou() {
                return jiezou;
            }

            public void setXuandiao(String xuandiao) {
                this.xuandiao = xuandiao;
            }

            public void setYuandiao(String yuandiao) {
                this.yuandiao = yuandiao;
            }

            public void setCapo(String capo) {
                this.capo = capo;
            }

            public void setSinger(String singer) {
                this.singer = singer;
            }

            public void setJiezou(String jiezou) {
                this.jiezou = jiezou;
            }
        }
    }
}
