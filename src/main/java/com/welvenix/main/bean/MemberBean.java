/*
 * Holds a member lookup reply as plain fields: a code and message at the top, then the member
 * record under the uinfo key, which holds a credits total and up to three extra credit slots. The
 * @SerializedName mappings rename reply keys to fields, and the nested static classes follow the
 * nesting of the reply. Each getter returns the stored reference unchanged. Any level the reply
 * leaves out therefore comes back null, so callers must check each step down the chain.
 */
package com.welvenix.main.bean;

import com.google.gson.annotations.SerializedName;

public class MemberBean {

    /**
     * code is a String here, unlike beans in this package that use int, so it must be compared as
     * text.
     */
    private String code;
    private String message;
    /**
     * The reply nests the member record under the key uinfo; without this mapping the parser would
     * look for a key named data and leave this field null.
     */
    @SerializedName("uinfo")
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
     * The member record keeps its ids, group fields and credits total as Strings, so callers must
     * parse them before doing arithmetic.
     */
    public static class Data {

        private String uid;
        private String uname;
        private String groupid;
        private String groupexpiry;
        /**
         * extgroupids is one String, not a list; splitting it into several ids is left to the
         * caller.
         */
        private String extgroupids;
        private String credits;
        /**
         * Maps the reply key extcredits onto Extcredit.
         */
        @SerializedName("extcredits")
        private Extcredit extcredit;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getGroupexpiry() {
            return groupexpiry;
        }

        public String getExtgroupids() {
            return extgroupids;
        }

        public String getCredits() {
            return credits;
        }

        public Extcredit getExtcredit() {
            return extcredit;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setGroupexpiry(String groupexpiry) {
            this.groupexpiry = groupexpiry;
        }

        public void setExtgroupids(String extgroupids) {
            this.extgroupids = extgroupids;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        public void setExtcredit(Extcredit extcredit) {
            this.extcredit = extcredit;
        }

        /**
         * The extcredits object is keyed by the numbers 1, 2 and 3 rather than by names, so each
         * key is mapped to its own field. Any other numbered key in the reply has no field and is
         * not kept.
         */
        public static class Extcredit {
            @SerializedName("1")
            private ExtcreditSingle extcredits1;
            @SerializedName("2")
            private ExtcreditSingle extcredits2;
            @SerializedName("3")
            private ExtcreditSingle extcredits3;

            public ExtcreditSingle getExtcredits1() {
                return extcredits1;
            }

            public ExtcreditSingle getExtcredits2() {
                return extcredits2;
            }

            public ExtcreditSingle getExtcredits3() {
                return extcredits3;
            }

            public void setExtcredits1(ExtcreditSingle extcredits1) {
                this.extcredits1 = extcredits1;
            }

            public void setExtcredits2(ExtcreditSingle extcredits2) {
                this.extcredits2 = extcredits2;
            }

            public void setExtcredits3(ExtcreditSingle extcredits3) {
                this.extcredits3 = extcredits3;
            }

            /**
             * One credit slot holds display text, an image, exchange flags and a count kept as a
             * String.
             */
            public static class ExtcreditSingle {

                private String img;
                private String title;
                private String unit;
                /**
                 * ratio is the only int in the slot, so a missing value stays 0 rather than null,
                 * and 0 cannot be told apart from absent.
                 */
                private int ratio;
                private String showinthread;
                private String allowexchangeout;
                private String allowexchangein;
                private String count;

                public String getImg() {
                    return img;
                }

                public String getTitle() {
                    return title;
                }

                public String getUnit() {
                    return unit;
                }

                public int getRatio() {
                    return ratio;
                }

                public String getShowinthread() {
                    return showinthread;
                }

                public String getAllowexchangeout() {
                    return allowexchangeout;
                }

                public String getAllowexchangein() {
                    return allowexchangein;
                }

                public String getCount() {
                    return count;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public void setRatio(int ratio) {
                    this.ratio = ratio;
                }

                public void setShowinthread(String showinthread) {
                    this.showinthread = showinthread;
                }

                public void setAllowexchangeout(String allowexchangeout) {
                    this.allowexchangeout = allowexchangeout;
                }

                public void setAllowexchangein(String allowexchangein) {
                    this.allowexchangein = allowexchangein;
                }

                public void setCount(String count) {
                    this.count = count;
                }
            }
        }
    }
}
