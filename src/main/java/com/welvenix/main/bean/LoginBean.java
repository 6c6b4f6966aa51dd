/*
 * Models a parsed login response: apitoken, uid, uname, groupid, extgroupids, groupexpiry, four
 * credit strings, message and code. All of them are text that Gson writes directly into the fields
 * by name.
 */
package com.welvenix.main.bean;

/**
 * No toString is overridden, so printing the bean shows only the class name and hash code, not
 * apitoken or any other field.
 */
public class LoginBean {

    /**
     * Field names must equal the JSON keys exactly, because no annotation renames them. A missing
     * key leaves its field null.
     */
    private String apitoken;
    private String uid;
    private String uname;
    private String groupid;
    private String extgroupids;
    private String groupexpiry;
    /**
     * extcredits1 to extcredits3 and credits are text, so parse them before arithmetic and guard
     * against null.
     */
    private String extcredits1;
    private String extcredits2;
    private String extcredits3;
    private String credits;
    private String message;
    private String code;

    public String getApitoken() {
        return apitoken;
    }

    public String getCode() {
        return code;
    }

    public String getCredits() {
        return credits;
    }

    public String getExtcredits1() {
        return extcredits1;
    }

    public String getExtcredits2() {
        return extcredits2;
    }

    public String getExtcredits3() {
        return extcredits3;
    }

    public String getExtgroupids() {
        return extgroupids;
    }

    public String getGroupexpiry() {
        return groupexpiry;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getMessage() {
        return message;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public void setApitoken(String apitoken) {
        this.apitoken = apitoken;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setExtcredits1(String extcredits1) {
        this.extcredits1 = extcredits1;
    }

    public void setExtcredits2(String extcredits2) {
        this.extcredits2 = extcredits2;
    }

    public void setExtcredits3(String extcredits3) {
        this.extcredits3 = extcredits3;
    }

    public void setExtgroupids(String extgroupids) {
        this.extgroupids = extgroupids;
    }

    public void setGroupexpiry(String groupexpiry) {
        this.groupexpiry = groupexpiry;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
