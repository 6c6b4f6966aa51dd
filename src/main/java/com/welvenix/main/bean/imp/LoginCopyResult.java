/*
 * Reply of the songbook sign-in (api/login/index): code 0 with the user's token and data, 401 when
 * the sign-in has expired; msg is always set.
 */
package com.welvenix.main.bean.imp;

public class LoginCopyResult {
    private int code;
    private String msg;
    private String token;
    private LoginBeanDto data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public LoginBeanDto getData() {
        return data;
    }

    public static class LoginBeanDto {
        private String id;
        private String open_id;
        /** 21 and 22 are the member levels. */
        private int level;
        private String end_time;

        public String getId() {
            return id;
        }

        public String getOpen_id() {
            return open_id;
        }

        public int getLevel() {
            return level;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
