/*
 * Holds a detail reply: a String code and message, then one record under the key tinfo with its
 * list of Attachments. Each level is a nested static class whose getters return stored references,
 * so an absent tinfo or attachments key leaves a null that callers must check. Every id, time,
 * count and size is text, so any arithmetic or sorting needs parsing first.
 */
package com.welvenix.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoDetailBean {

    /**
     * code is a String, unlike the int codes in several beans of this package, so it must be
     * compared as text.
     */
    private String code;
    private String message;
    /**
     * Maps the reply key tinfo onto data; without this mapping the record would stay null.
     */
    @SerializedName("tinfo")
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The record's tid, pid and fid are separate String ids; nothing here checks that they are
     * present or numeric.
     */
    public static class Data {

        private String tid;
        private String pid;
        private String fid;
        private String subject;
        private String first;
        private String author;
        private String authorid;
        /**
         * dateline is raw text; converting it to a time is left to the caller.
         */
        private String dateline;
        /**
         * This message is the record's own text and is separate from the top-level message of the
         * reply.
         */
        private String message;
        private String recentnote;
        /**
         * Stays null when the reply has no attachments key and is an empty list when the reply
         * sends none, so callers must handle both cases.
         */
        private List<Attachments> attachments;

        public String getTid() {
            return tid;
        }

        public String getPid() {
            return pid;
        }

        public String getFid() {
            return fid;
        }

        public String getSubject() {
            return subject;
        }

        public String getFirst() {
            return first;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getDateline() {
            return dateline;
        }

        public String getMessage() {
            return message;
        }

        public String getRecentnote() {
            return recentnote;
        }

        public List<Attachments> getAttachments() {
            return attachments;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRecentnote(String recentnote) {
            this.recentnote = recentnote;
        }

        public void setAttachments(List<Attachments> attachments) {
            this.attachments = attachments;
        }

        /**
         * An attachment carries its own tid and pid, apart from those on Data, and nothing here
         * checks that they match.
         */
        public static class Attachments {

            private String tid;
            private String pid;
            private String aid;
            /**
             * attachment and filename are kept apart; this class does not build a path from
             * either.
             */
            private String attachment;
            private String dateline;
            private String description;
            private String filename;
            /**
             * filesize and downloads are Strings, so comparing them as text would put 10 before 9;
             * parse them first.
             */
            private String filesize;
            private String remote;
            private String downloads;

            public String getTid() {
                return tid;
            }

            public String getPid() {
                return pid;
            }

            public String getAid() {
                return aid;
            }

            public String getAttachment() {
                return attachment;
            }

            public String getDateline() {
                return dateline;
            }

            public String getDescription() {
                return description;
            }

            public String getFilename() {
                return filename;
            }

            public String getFilesize() {
                return filesize;
            }

            public String getRemote() {
                return remote;
            }

            public String getDownloads() {
                return downloads;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setAttachment(String attachment) {
                this.attachment = attachment;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public void setFilesize(String filesize) {
                this.filesize = filesize;
            }

            public void setRemote(String remote) {
                this.remote = remote;
            }

            public void setDownloads(String downloads) {
                this.downloads = downloads;
            }
        }
    }
}
