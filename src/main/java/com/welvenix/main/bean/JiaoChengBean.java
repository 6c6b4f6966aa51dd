/*
 * Holds a response with a code, a message and a list of Data entries, which Gson's SerializedName
 * reads from the JSON key forums. Each Data entry is a flat group of string fields with plain
 * getters and setters, and nothing here checks or converts them.
 */
package com.welvenix.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JiaoChengBean {
    //json结果类
    private String code;

    /**
     * The key read is forums, not data, so this annotation must stay in step with the JSON when
     * the field is renamed.
     */
    @SerializedName("forums")
    private List<Data> data;
    /**
     * Unlike in CollectBean, this field is named message, so with no annotation Gson reads the key
     * message.
     */
    private String message;


    public String getCode() {
        return code;
    }

    /**
     * Returns the held list itself, or null if forums was missing, so changes made through it
     * change this bean.
     */
    public List<Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One entry of the forums list; because it is static, it can be built without an outer
     * JiaoChengBean instance.
     */
    public static class Data {
        /**
         * All twenty fields are Strings whose JSON names are used as written. Any counts stay as
         * text for callers to parse, and a missing key leaves null.
         */
        private String allowhtml,allowsmilies,catforumcolumns,commentitem,description,domain,fid,forumcolumns,fup,groupnum,
                icon,membernum,name,posts,rules,seodescription,threads,type,views,yesterdayposts;

        /**
         * Getters from here on return the stored string unchanged, null included.
         */
        public String getAllowhtml() {
            return allowhtml;
        }

        public String getAllowsmilies() {
            return allowsmilies;
        }

        public String getCatforumcolumns() {
            return catforumcolumns;
        }

        public String getCommentitem() {
            return commentitem;
        }

        public String getDescription() {
            return description;
        }

        public String getDomain() {
            return domain;
        }

        public String getFid() {
            return fid;
        }

        public String getForumcolumns() {
            return forumcolumns;
        }

        public String getFup() {
            return fup;
        }

        public String getGroupnum() {
            return groupnum;
        }

        public String getIcon() {
            return icon;
        }

        public String getMembernum() {
            return membernum;
        }

        public String getName() {
            return name;
        }

        public String getPosts() {
            return posts;
        }

        public String getRules() {
            return rules;
        }

        public String getSeodescription() {
            return seodescription;
        }

        public String getThreads() {
            return threads;
        }

        public String getType() {
            return type;
        }

        public String getViews() {
            return views;
        }

        public String getYesterdayposts() {
            return yesterdayposts;
        }

        /**
         * Setters overwrite the field with the given value and enforce no format or range.
         */
        public void setAllowhtml(String allowhtml) {
            this.allowhtml = allowhtml;
        }

        public void setAllowsmilies(String allowsmilies) {
            this.allowsmilies = allowsmilies;
        }

        public void setCatforumcolumns(String catforumcolumns) {
            this.catforumcolumns = catforumcolumns;
        }

        public void setCommentitem(String commentitem) {
            this.commentitem = commentitem;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setForumcolumns(String forumcolumns) {
            this.forumcolumns = forumcolumns;
        }

        public void setFup(String fup) {
            this.fup = fup;
        }

        public void setGroupnum(String groupnum) {
            this.groupnum = groupnum;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMembernum(String membernum) {
            this.membernum = membernum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosts(String posts) {
            this.posts = posts;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public void setSeodescription(String seodescription) {
            this.seodescription = seodescription;
        }

        public void setThreads(String threads) {
            this.threads = threads;
        }

        /**
         * type is a plain String field; nothing in this class checks it against a set of allowed
         * values.
         */
        public void setType(String type) {
            this.type = type;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public void setYesterdayposts(String yesterdayposts) {
            this.yesterdayposts = yesterdayposts;
        }
    }


}
