/*
 * Holds one page of a list response: a code, a pagenav string and a list of Content entries, which
 * Gson's SerializedName reads from the JSON key lists. Each Content is a flat set of string fields
 * plus one int, exposed through plain getters and setters that do no checks or conversion.
 */
package com.welvenix.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContentListBean {

    /**
     * Has no SerializedName, so it is read from the JSON key code by its field name; it stays null
     * if that key is absent.
     */
    private String code;

    /**
     * Kept as one unparsed string; nothing in this class splits or reads it.
     */
    private String pagenav;

    public String getCode() {
        return code;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's edits show in this bean; it is null
     * when the key lists was missing.
     */
    public ArrayList<Content> getContents() {
        return contents;

    }
    /**
     * Returns pagenav exactly as stored, or null if the key was missing.
     */
    public String getPagenav() {
        return pagenav;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Replaces the reference and keeps the passed list as it is.
     */
    public void setContents(ArrayList<Content> contents) {
        this.contents = contents;
    }

    public void setPagenav(String pagenav) {
        this.pagenav = pagenav;
    }

    /**
     * The Java field is named contents but the JSON key is lists. Renaming the field changes
     * nothing, while changing this annotation changes which key is read.
     */
    @SerializedName("lists")
    private ArrayList<Content> contents;

    /**
     * One entry of the list; because it is static, it can be built without an outer
     * ContentListBean instance.
     */
    public static class Content{
        /**
         * All of these are Strings, so any ids or counts stay as text for callers to parse, and a
         * missing key leaves null.
         */
        private String aid,allowcomment,author,bid,catid,commentnum,contents,dateline,from,fromurl,highlight,htmldir,htmlmade,
                htmlname,id,idtype,nextaid,owncomment,pic,preaid,remote,shoujia,showinnernav,singer,status,summary,tag
                ,thumb,title,uid,url,username,viewnum,yuandiao;

        /**
         * The only int field. When unset it holds 0 rather than null, so a 0 cannot tell a missing
         * key from an explicit zero.
         */
        private int hasmp4;

        /**
         * Getters from here on return the fields as stored, with no defaults and no trimming.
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

        /**
         * Returns this entry's own string field contents, which is separate from the outer
         * getContents that returns the list of entries.
         */
        public String getContents() {
            return contents;
        }

        public String getDateline() {
            return dateline;
        }

        public String getFrom() {
            return from;
        }

        public String getFromurl() {
            return fromurl;
        }

        public int getHasmp4() {
            return hasmp4;
        }

        public String getHighlight() {
            return highlight;
        }

        public String getHtmldir() {
            return htmldir;
        }

        public String getHtmlmade() {
            return htmlmade;
        }

        public String getHtmlname() {
            return htmlname;
        }

        /**
         * id and aid are separate fields read from separate keys; nothing here ties them together.
         */
        public String getId() {
            return id;
        }

        public String getIdtype() {
            return idtype;
        }

        public String getNextaid() {
            return nextaid;
        }

        public String getOwncomment() {
            return owncomment;
        }

        public String getPic() {
            return pic;
        }

        public String getPreaid() {
            return preaid;
        }

        public String getRemote() {
            return remote;
        }

        public String getShoujia() {
            return shoujia;
        }

        public String getShowinnernav() {
            return showinnernav;
        }

        public String getSinger() {
            return singer;
        }

        public String getStatus() {
            return status;
        }

        public String getSummary() {
            return summary;
        }

        public String getTag() {
            return tag;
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

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }

        public String getViewnum() {
            return viewnum;
        }

        public String getYuandiao() {
            return yuandiao;
        }

        /**
         * Setters overwrite the field with whatever is passed, null included, and notify nothing.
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

        /**
         * Sets this entry's string contents, not the outer list.
         */
        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setFromurl(String fromurl) {
            this.fromurl = fromurl;
        }

        /**
         * Accepts any int; no range is enforced here.
         */
        public void setHasmp4(int hasmp4) {
            this.hasmp4 = hasmp4;
        }

        public void setHighlight(String highlight) {
            this.highlight = highlight;
        }

        public void setHtmldir(String htmldir) {
            this.htmldir = htmldir;
        }

        public void setHtmlmade(String htmlmade) {
            this.htmlmade = htmlmade;
        }

        public void setHtmlname(String htmlname) {
            this.htmlname = htmlname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdtype(String idtype) {
            this.idtype = idtype;
        }

        public void setNextaid(String nextaid) {
            this.nextaid = nextaid;
        }

        public void setOwncomment(String owncomment) {
            this.owncomment = owncomment;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPreaid(String preaid) {
            this.preaid = preaid;
        }

        public void setRemote(String remote) {
            this.remote = remote;
        }

        public void setShoujia(String shoujia) {
            this.shoujia = shoujia;
        }

        public void setShowinnernav(String showinnernav) {
            this.showinnernav = showinnernav;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTag(String tag) {
            this.tag = tag;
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

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setViewnum(String viewnum) {
            this.viewnum = viewnum;
        }

        public void setYuandiao(String yuandiao) {
            this.yuandiao = yuandiao;
        }
    }
}
