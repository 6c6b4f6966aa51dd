/*
 * Models one parsed list response for Gson: top-level code, message, allnum and pagenav strings,
 * plus a list of Data rows read from the JSON key list. Gson writes the private fields directly by
 * reflection, so parsing depends only on field names and annotations, while the getters and
 * setters serve the app's own code. Every scalar is a String, so a JSON number such as 12 arrives
 * as the text "12" and callers must parse it themselves. Any key missing from the response leaves
 * its field null, including the row list.
 */
package com.welvenix.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * There is no declared constructor, so Gson and callers use the implicit no-argument one, and
 * every field starts null until parsing or a setter fills it.
 */
public class JiaoChengDetailBean {

    /**
     * code and message keep the server's text as received, so a status check must compare strings.
     * Calling a method on either without a null check fails when the key was absent.
     */
    private String code;
    private String message;
    /**
     * allnum is text even when it holds a count. Integer.parseInt turns "40" into 40 but throws
     * NumberFormatException on null or on non-digit text, so guard before parsing.
     */
    private String allnum;
    /**
     * pagenav is stored verbatim with no decoding, and nothing in this class derives paging from
     * it or from allnum.
     */
    private String pagenav;
    /**
     * The annotation binds the JSON array named list to this field, so the field can be renamed
     * freely but the annotation value must match the key. If the response sends an object or a
     * string under list instead of an array, Gson throws JsonSyntaxException rather than leaving
     * the field null.
     */
    @SerializedName("list")
    private List<Data> data;


    public String getAllnum() {
        return allnum;
    }

    public String getCode() {
        return code;
    }


    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this bean for every holder. It returns null when the key was missing or null.
     */
    public List<Data> getData() {
        return data;
    }
    public String getMessage() {
        return message;
    }

    public String getPagenav() {
        return pagenav;
    }

    public void setAllnum(String allnum) {
        this.allnum = allnum;
    }


    /**
     * Setting code or message changes only that field; nothing re-checks the rest of the bean
     * against it.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the given reference as is, null included, with no copy, so later changes to the
     * caller's list show through getData.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public void setPagenav(String pagenav) {
        this.pagenav = pagenav;
    }

    public static class Data {

        /**
         * tid, fid and the other id-like fields are strings, so comparing two rows' ids must use
         * equals. Using == compares references and is false for equal text that comes from
         * separate parses.
         */
        private String tid;
        private String fid;
        private String posttableid;
        private String typeid;
        private String sortid;
        private String readperm;
        private String price;
        private String author;
        private String authorid;
        private String subject;
        /**
         * dateline and lastpost stay as the received text. No parsing into a date or number
         * happens here, so any formatting or ordering by time is done by the caller.
         */
        private String dateline;
        private String lastpost;
        private String lastposter;
        private String displayorder;
        private String digest;
        private String special;
        private String attachment;
        private String moderated;
        /**
         * closed, moderated and hidden, like every field here, are text. Putting the constant
         * first, as constant.equals(value), gives false for a null value instead of throwing.
         */
        private String closed;
        private String stickreply;
        private String recommends;
        private String recommend_add;
        private String recommend_sub;
        /**
         * heats, favtimes, sharetimes, replies, views and the other counters are strings, so
         * sorting them as text misorders values: "9" sorts after "10". Parse them to numbers
         * first, guarding against null.
         */
        private String heats;
        private String status;
        private String isgroup;
        private String favtimes;
        private String sharetimes;
        private String stamp;
        private String icon;
        private String pushedaid;
        private String cover;
        private String replies;
        private String comments;
        private String hidden;
        private String rate;
        private String lastposterenc;
        private String views;
        private String highlight;
        private String bgcolor;
        private String recommendicon;
        private String moved;
        private String icontid;
        private String replycredit;
        private String relatebytag;
        private String maxposition;
        private String weeknew;
        private String allreplies;
        /**
         * cover and coverpath are distinct keys, and the bean keeps both without combining or
         * preferring either.
         */
        private String coverpath;
        private String folder;
        private String heatlevel;
        private String related_group;
        private String istoday;
        /**
         * dbdateline and dblastpost are separate keys from dateline and lastpost. Each is filled
         * independently, and nothing here derives one pair from the other.
         */
        private String dbdateline;
        private String dblastpost;
        private String forumstick;
        /**
         * id is a separate key from tid, and both are kept without either being derived from the
         * other.
         */
        private String id;
        private String mobile;
        private String multipage;
        private String ordertype;
        private String rushreply;
        /**
         * sorthtml and typehtml hold their text verbatim; this class neither escapes nor strips
         * anything in them.
         */
        private String sorthtml;
        private String typehtml;
        private String typename;

        /**
         * The getters only return fields and none supplies a default, so any of them can return
         * null when the response lacked that key.
         */
        public String getAllreplies() {
            return allreplies;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public String getClosed() {
            return closed;
        }

        public String getComments() {
            return comments;
        }

        public String getCover() {
            return cover;
        }

        public String getCoverpath() {
            return coverpath;
        }

        public String getDateline() {
            return dateline;
        }

        public String getDbdateline() {
            return dbdateline;
        }

        public String getDblastpost() {
            return dblastpost;
        }

        public String getDigest() {
            return digest;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public String getFavtimes() {
            return favtimes;
        }

        public String getFid() {
            return fid;
        }

        public String getFolder() {
            return folder;
        }

        public String getForumstick() {
            return forumstick;
        }

        public String getHeatlevel() {
            return heatlevel;
        }

        public String getHeats() {
            return heats;
        }

        public String getHidden() {
            return hidden;
        }

        public String getHighlight() {
            return highlight;
        }

        public String getIcon() {
            return icon;
        }

        public String getIcontid() {
            return icontid;
        }

        public String getId() {
            return id;
        }

        public String getIsgroup() {
            return isgroup;
        }

        public String getIstoday() {
            return istoday;
        }

        public String getLastpost() {
            return lastpost;
        }

        public String getLastposter() {
            return lastposter;
        }

        public String getLastposterenc() {
            return lastposterenc;
        }

        public String getMaxposition() {
            return maxposition;
        }

        public String getMobile() {
            return mobile;
        }

        public String getModerated() {
            return moderated;
        }

        public String getMoved() {
            return moved;
        }

        public String getMultipage() {
            return multipage;
        }

        public String getOrdertype() {
            return ordertype;
        }

        public String getPosttableid() {
            return posttableid;
        }

        public String getPrice() {
            return price;
        }

        public String getPushedaid() {
            return pushedaid;
        }

        public String getRate() {
            return rate;
        }

        public String getReadperm() {
            return readperm;
        }

        public String getRecommend_add() {
            return recommend_add;
        }

        public String getRecommend_sub() {
            return recommend_sub;
        }

        public String getRecommendicon() {
            return recommendicon;
        }

        public String getRecommends() {
            return recommends;
        }

        public String getRelated_group() {
            return related_group;
        }

        public String getRelatebytag() {
            return relatebytag;
        }

        public String getReplies() {
            return replies;
        }

        public String getReplycredit() {
            return replycredit;
        }

        public String getRushreply() {
            return rushreply;
        }

        public String getSorthtml() {
            return sorthtml;
        }

        public String getSortid() {
            return sortid;
        }

        public String getSpecial() {
            return special;
        }

        public String getStamp() {
            return stamp;
        }

        public String getStatus() {
            return status;
        }

        public String getStickreply() {
            return stickreply;
        }

        public String getSubject() {
            return subject;
        }

        public String getTid() {
            return tid;
        }

        public String getTypehtml() {
            return typehtml;
        }

        public String getTypeid() {
            return typeid;
        }

        public String getTypename() {
            return typename;
        }

        public String getViews() {
            return views;
        }

        public String getWeeknew() {
            return weeknew;
        }

        /**
         * The setters assign without any check, and Gson does not call them while parsing. They
         * exist for code that builds or edits a row by hand, and a value set here is what the
         * later getters return.
         */
        public void setAllreplies(String allreplies) {
            this.allreplies = allreplies;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public void setClosed(String closed) {
            this.closed = closed;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCoverpath(String coverpath) {
            this.coverpath = coverpath;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDbdateline(String dbdateline) {
            this.dbdateline = dbdateline;
        }

        public void setDblastpost(String dblastpost) {
            this.dblastpost = dblastpost;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public void setFavtimes(String favtimes) {
            this.favtimes = favtimes;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setFolder(String folder) {
            this.folder = folder;
        }

        public void setForumstick(String forumstick) {
            this.forumstick = forumstick;
        }

        public void setHeatlevel(String heatlevel) {
            this.heatlevel = heatlevel;
        }

        public void setHeats(String heats) {
            this.heats = heats;
        }

        public void setHidden(String hidden) {
            this.hidden = hidden;
        }

        public void setHighlight(String highlight) {
            this.highlight = highlight;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIcontid(String icontid) {
            this.icontid = icontid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsgroup(String isgroup) {
            this.isgroup = isgroup;
        }

        public void setIstoday(String istoday) {
            this.istoday = istoday;
        }

        public void setLastpost(String lastpost) {
            this.lastpost = lastpost;
        }

        public void setLastposter(String lastposter) {
            this.lastposter = lastposter;
        }

        public void setLastposterenc(String lastposterenc) {
            this.lastposterenc = lastposterenc;
        }

        public void setMaxposition(String maxposition) {
            this.maxposition = maxposition;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setModerated(String moderated) {
            this.moderated = moderated;
        }

        public void setMoved(String moved) {
            this.moved = moved;
        }

        public void setMultipage(String multipage) {
            this.multipage = multipage;
        }

        public void setOrdertype(String ordertype) {
            this.ordertype = ordertype;
        }

        public void setPosttableid(String posttableid) {
            this.posttableid = posttableid;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPushedaid(String pushedaid) {
            this.pushedaid = pushedaid;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setReadperm(String readperm) {
            this.readperm = readperm;
        }

        public void setRecommend_add(String recommend_add) {
            this.recommend_add = recommend_add;
        }

        public void setRecommend_sub(String recommend_sub) {
            this.recommend_sub = recommend_sub;
        }

        public void setRecommendicon(String recommendicon) {
            this.recommendicon = recommendicon;
        }

        public void setRecommends(String recommends) {
            this.recommends = recommends;
        }

        public void setRelated_group(String related_group) {
            this.related_group = related_group;
        }

        public void setRelatebytag(String relatebytag) {
            this.relatebytag = relatebytag;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }

        public void setReplycredit(String replycredit) {
            this.replycredit = replycredit;
        }

        public void setRushreply(String rushreply) {
            this.rushreply = rushreply;
        }

        public void setSorthtml(String sorthtml) {
            this.sorthtml = sorthtml;
        }

        public void setSortid(String sortid) {
            this.sortid = sortid;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public void setStamp(String stamp) {
            this.stamp = stamp;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStickreply(String stickreply) {
            this.stickreply = stickreply;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTypehtml(String typehtml) {
            this.typehtml = typehtml;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public void setWeeknew(String weeknew) {
            this.weeknew = weeknew;
        }

        /**
         * sharetimes sits apart from the other accessors but maps and behaves the same way,
         * reading the JSON key sharetimes.
         */
        public String getSharetimes() {
            return sharetimes;
        }

        public void setSharetimes(String sharetimes) {
            this.sharetimes = sharetimes;
        }
    }
}
