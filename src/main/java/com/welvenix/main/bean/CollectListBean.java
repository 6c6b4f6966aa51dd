/*
 * Holds a response with a code, a message and a list of Data entries. Each entry is a flat set of
 * string fields with getters and setters.
 */
package com.welvenix.main.bean;

import java.util.ArrayList;

public class CollectListBean {
    private String code;
    private String message;
    private ArrayList<Data> data;

    public String getCode() {
        return code;
    }

    /**
     * Returns the held list itself, or null if nothing has set it, so changes made through it
     * change this bean.
     */
    public ArrayList<Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One entry of the list; every field is a String, so each one stays null until it is set.
     */
    public static class Data {
        /**
         * cate and qupug have getters but no setters, so they get values only from code that
         * writes the fields directly.
         */
        private String word_id, favid, id,idtype,spaceuid,title,description,dateline,cate,uid,qupug;

        public String getCate() {
            return cate;
        }

        public String getDateline() {
            return dateline;
        }

        public String getDescription() {
            return description;
        }

        public String getFavid() {
            return favid;
        }

        public String getId() {
            return id;
        }

        public String getIdtype() {
            return idtype;
        }

        public String getQupug() {
            return qupug;
        }

        public String getSpaceuid() {
            return spaceuid;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public String getWord_id() {
            return word_id;
        }

        /**
         * Setters store the value as given with no checks, so null and empty strings pass through.
         */
        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFavid(String favid) {
            this.favid = favid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdtype(String idtype) {
            this.idtype = idtype;
        }

        public void setSpaceuid(String spaceuid) {
            this.spaceuid = spaceuid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWord_id(String word_id) {
            this.word_id = word_id;
        }
    }
}
