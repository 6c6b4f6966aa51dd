/*
 * Holds a reply of code, msg and a WordBean. The WordBean's text fields are public, but video is
 * private and is read only through getVideo and hasVideo.
 */
package com.welvenix.main.bean;

public class TextWordBean {

    private WordBean data;
    private int code;
    private String msg;

    public WordBean getData() {
        return data;
    }

    public void setData(WordBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class WordBean {


        public String geshou;

        public String rhythm;


        public String title;

        private String video;
        public String id;
        public String xuandiao;
        public String capo;
        public String yuandiao;
        public String speed;
        public String content;
        public String zuozhe;

        /**
         * Returns empty text for a null or empty video, and otherwise the fixed host prefix
         * followed by the stored path. hasVideo is therefore false exactly when this returns empty
         * text.
         */
        public String getVideo() {
            if (video == null || video.length() == 0) {
                return "";
            }
            return "http://media-host.example/" + video;
        }

        /**
         * 获取歌手和制谱人
         */
        public String getWebMsg() {
            // A null geshou or zuozhe is joined into the result as the text null.
            return "歌手：" + geshou + "    " + "制谱：" + zuozhe;
        }

        public boolean hasVideo() {
            return video != null && video.length() != 0;
        }
    }

}
