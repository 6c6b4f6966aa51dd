/*
 * Read-only view of a reply with an int code and an InfoDto holding a level and an end time.
 */
package com.welvenix.main.bean;

public class MyInfoLogin {
    public int getCode() {
        return code;
    }

    public InfoDto getData() {
        return data;
    }

    private int code;
    private InfoDto data;
    public static class InfoDto{
        private String end_time;//结束时间(年月日)
        private int level;//等级
        /**
         * Returns empty text for a null or empty value and otherwise keeps at most the first 10
         * characters, so a 19-character value is cut to its first 10.
         */
        public String getEnd_time() {
            if(end_time==null||end_time.length()==0){
                return "";
            }
            if(end_time.length()>10){
                return end_time.substring(0,10);
            }
            return end_time;
        }
        public int getLevel() {
            return level;
        }
    }

}
