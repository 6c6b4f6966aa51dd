/*
 * Models one parsed detail response for Gson: code and message, plus a single Data object read
 * from the JSON key article. Data holds flat strings and four nested parts: an optional Prearticle
 * object, a list of Header objects read from guitarpro_header, a list of strings named svgs and an
 * optional Video, each filled from the matching nested JSON value. Gson writes fields directly, so
 * only field names and annotations affect parsing. Each nested level is null when its key is
 * absent, so readers must null-check the article and then each nested object or list before
 * reading into it.
 */
package com.welvenix.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a bean created in code starts with every
 * field null.
 */
public class JtpDtetailBean {

    private String code;
    /**
     * Binds the JSON object named article to this field. The field may be renamed, but the
     * annotation must keep the key, and an array or string under article makes Gson throw
     * JsonSyntaxException.
     */
    @SerializedName("article")
    private Data data;
    private String message;

    public String getCode() {
        return code;
    }

    /**
     * Returns the single stored Data, not a copy, so edits made through it change this bean.
     */
    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class Data {

        /**
         * The ids aid, bid, catid and uid are all text, so comparisons need equals rather than ==.
         */
        private String aid;
        private String bid;
        private String title;
        private String summary;
        private String catid;
        private String pic;
        private String thumb;
        private String remote;
        private String author;
        private String uid;
        private String username;
        private String fromurl;
        private String from;
        private String idtype;
        private String highlight;
        private String allowcomment;
        /**
         * viewnum, favtimes, sharetimes and commentnum are text counters. Parse them before
         * arithmetic or numeric sorting, since "9" orders after "10" as a string, and guard
         * against null.
         */
        private String viewnum;
        /**
         * contentF, content, content_y and contents are four separate keys, each filled
         * independently. Gson matches names case-sensitively by default, so contentF needs the
         * exact capital F in the response.
         */
        private String contentF;
        private String content;
        private String content_y;
        private String hideshow;
        private String favtimes;
        private String sharetimes;
        private String commentnum;
        private String owncomment;
        private String contents;
        /**
         * Filled from a nested JSON object of the same name, or null when the key is missing, so
         * check it before reading its fields.
         */
        private Prearticle prearticle;
        /**
         * Binds the JSON array guitarpro_header to headers, and each element becomes a Header. An
         * object instead of an array under that key makes parsing throw.
         */
        @SerializedName("guitarpro_header")
        private List<Header> headers;
        /**
         * Each element of svgs is kept as the received text. The list is null, not empty, when the
         * key is absent.
         */
        private List<String> svgs;
        /**
         * Filled from a nested object of the same name, or null when that key is absent.
         */
        private Video video;

        /**
         * The getters return stored values without defaults, so each can return null.
         */
        public String getAid() {
            return aid;
        }

        public String getAllowcomment() {
            return allowcomment;
        }

        public String getAuthor() {
            return author;
        }

        public String getBid() {
            return bid;
        }

        public String getCatid() {
            return catid;
        }

        public String getCommentnum() {
            return commentnum;
        }

        public String getContent() {
            return content;
        }

        public String getContentF() {
            return contentF;
        }

        public String getContent_y() {
            return content_y;
        }

        public String getContents() {
            return contents;
        }

        public String getFavtimes() {
            return favtimes;
        }

        public String getFrom() {
            return from;
        }

        public String getFromurl() {
            return fromurl;
        }

        public String getHideshow() {
            return hideshow;
        }

        public String getHighlight() {
            return highlight;
        }

        public String getIdtype() {
            return idtype;
        }

        public String getOwncomment() {
            return owncomment;
        }

        public String getPic() {
            return pic;
        }

        public Prearticle getPrearticle() {
            return prearticle;
        }

        public String getRemote() {
            return remote;
        }

        public String getSharetimes() {
            return sharetimes;
        }

        public String getSummary() {
            return summary;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getViewnum() {
            return viewnum;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this bean; getSvgs
         * behaves the same way.
         */
        public List<Header> getHeaders() {
            return headers;
        }

        public List<String> getSvgs() {
            return svgs;
        }

        public Video getVideo() {
            return video;
        }

        /**
         * The setters assign values as given, null and shared lists included, and Gson does not
         * call them during parsing.
         */
        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setAllowcomment(String allowcomment) {
            this.allowcomment = allowcomment;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public void setCommentnum(String commentnum) {
            this.commentnum = commentnum;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentF(String contentF) {
            this.contentF = contentF;
        }

        public void setContent_y(String content_y) {
            this.content_y = content_y;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setFavtimes(String favtimes) {
            this.favtimes = favtimes;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setFromurl(String fromurl) {
            this.fromurl = fromurl;
        }

        public void setHideshow(String hideshow) {
            this.hideshow = hideshow;
        }

        public void setHighlight(String highlight) {
            this.highlight = highlight;
        }

        public void setIdtype(String idtype) {
            this.idtype = idtype;
        }

        public void setOwncomment(String owncomment) {
            this.owncomment = owncomment;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPrearticle(Prearticle prearticle) {
            this.prearticle = prearticle;
        }

        public void setRemote(String remote) {
            this.remote = remote;
        }

        public void setSharetimes(String sharetimes) {
            this.sharetimes = sharetimes;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setViewnum(String viewnum) {
            this.viewnum = viewnum;
        }

        /**
         * Stores the caller's list reference rather than a copy, so later changes to that list
         * show through getHeaders.
         */
        public void setHeaders(List<Header> headers) {
            this.headers = headers;
        }

        public void setSvgs(List<String> svgs) {
            this.svgs = svgs;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        /**
         * Holds a flat set of strings from the nested prearticle object. It shares several key
         * names with Data and adds url, which Data lacks, and nothing links its aid to the outer
         * aid.
         */
        public static class Prearticle {

            private String aid;
            private String bid;
            private String catid;
            private String title;
            private String summary;
            private String pic;
            private String uid;
            private String username;
            private String author;
            private String from;
            private String fromurl;
            /**
             * url is read as text and is not checked or parsed here.
             */
            private String url;
            private String highlight;

            public String getAid() {
                return aid;
            }

            public String getAuthor() {
                return author;
            }

            public String getBid() {
                return bid;
            }

            public String getCatid() {
                return catid;
            }

            public String getFrom() {
                return from;
            }

            public String getFromurl() {
                return fromurl;
            }

            public String getHighlight() {
                return highlight;
            }

            public String getPic() {
                return pic;
            }

            public String getSummary() {
                return summary;
            }

            public String getTitle() {
                return title;
            }

            public String getUid() {
                return uid;
            }

            public String getUrl() {
                return url;
            }

            public String getUsername() {
                return username;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public void setCatid(String catid) {
                this.catid = catid;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public void setFromurl(String fromurl) {
                this.fromurl = fromurl;
            }

            public void setHighlight(String highlight) {
                this.highlight = highlight;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * Holds the two strings of the nested video object. Both are null when the object exists
         * but lacks those keys.
         */
        public static class Video {
            private String attachid;
            private String attachurl;

            public String getAttachid() {
                return attachid;
            }

            public String getAttachurl() {
                return attachurl;
            }

            public void setAttachid(String attachid) {
                this.attachid = attachid;
            }

            public void setAttachurl(String attachurl) {
                this.attachurl = attachurl;
            }
        }

        /**
         * Models one element of the guitarpro_header array as six strings. Its aid is read
         * separately for each element and is never checked against the enclosing Data's aid.
         */
        public static class Header {

            private String aid;
            private String singer;
            private String yuandiao;
            private String jiezou;
            /**
             * capo is text like the rest, so a caller needing a number must parse it and handle
             * null.
             */
            private String capo;
            private String logid;

            /**
             * The Header accessors only read and write fields, with no defaults or checks.
             */
            public String getAid() {
                return aid;
            }

            public String getCapo() {
                return capo;
            }

            public String getJiezou() {
                return jiezou;
            }

            public String getLogid() {
                return logid;
            }

            public String getSinger() {
                return singer;
            }

            public String getYuandiao() {
                return yuandiao;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setCapo(String capo) {
                this.capo = capo;
            }

            public void setJiezou(String jiezou) {
                this.jiezou = jiezou;
            }

            public void setLogid(String logid) {
                this.logid = logid;
            }

            public void setSinger(String singer) {
                this.singer = singer;
            }

            public void setYuandiao(String yuandiao) {
                this.yuandiao = yuandiao;
            }
        }
    }
}
