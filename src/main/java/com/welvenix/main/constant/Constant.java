/*
 * The app's shared values: the login state and a few flags that screens hand to each other,
 * the SharedPreferences keys (each one distinct), the hosts and pages the app talks to, the
 * WeChat/QQ sign-in urls and ids, and the network timeouts. App ids, secrets and sign keys are
 * placeholders named as such: the real ones are not part of this source.
 */
package com.welvenix.main.constant;

public class Constant {

    /**
     * When set (e.g. -Dwelvenix.server=http://localhost:8080), every request the app makes goes to
     * that server instead of its own hosts (network/DomainSwitchInterceptor rewrites scheme, host
     * and port and keeps path and query). Unset, the app keeps its own hosts.
     */
    public static String LOCAL_SERVER = System.getProperty("welvenix.server", "");

    // ---------------------------------------------------------------- state shared by the screens
    /** The signed-in user's server token, a copy of the NETTOKEN preference; "" when signed out. */
    public static String token = "";
    /** Sent by TokenInterceptor as the access_token header. */
    public static String acess_token = "";
    /** 0 portrait, 1 landscape. */
    public static int hs_screen = 0;
    public static boolean isMember = false;
    /** Set after a payment, so the mine and search screens reload the user's level. */
    public static boolean updateUserInfo = false;
    /** The tip text from mp3/dashang2.php. */
    public static String tip = "";
    /** Items in one page of the forum lists. */
    public static final int page_count = 10;

    // ---------------------------------------------------------------- SharedPreferences keys
    public static final String NETTOKEN = "net_token";
    public static final String LOGIN_OPEN_ID = "login_open_id";
    public static final String MEMBER_Name = "member_name";
    public static final String MEMBER = "member";
    public static final String login_info_level = "login_info_level";
    public static final String QQTOKEN = "qq_token";
    public static final String EXPIRESIN = "expires_in";
    public static final String OPENID = "open_id";
    /** "1" QQ, otherwise WeChat. */
    public static final String LOGINTYPE = "login_type";
    public static final String WXUSERJSON = "wx_user_json";
    public static final String HISTORYLIST = "history_list";
    public static final String SCREENOR = "screen_or";
    public static final String ZXZH = "zxzh";
    public static final String firstEnter = "first_enter";

    // ---------------------------------------------------------------- network timeouts (seconds)
    public static final long CONNECT_TIME = 15;
    public static final long WRITE_TIME = 20;
    public static final long READ_TIME = 20;

    // ---------------------------------------------------------------- the app's hosts and pages
    /** The forum host, Retrofit's base (no trailing slash: callers append "/" + path). */
    public static final String API_SERVER = "http://www.forum-site.example";
    /** Prefix of cover paths and the base of rendered descriptions. */
    public static final String baseImgUrl = API_SERVER + "/";
    /** Prefix of forum attachment paths (videos). */
    public static final String baseVideoUrl = API_SERVER + "/data/attachment/forum/";
    /** User agreement. */
    public static final String serviceUrl = API_SERVER + "/service.html";
    /** Privacy policy. */
    public static final String yinSiUrl = API_SERVER + "/privacy.html";
    /** Account cancellation page. */
    public static final String ZXUrl = API_SERVER + "/cancel_account.html";
    public static final String publishUrl = API_SERVER + "/publish.html";
    /** Help page (a long press copies it). */
    public static final String liveUrl = API_SERVER + "/help.html";
    /** Drum-machine page. */
    public static final String guji = API_SERVER + "/guji.html";
    /** The Douyin profile PopService opens when no Douyin app is installed. */
    public static final String DY = "https://www.douyin.com/user/1000000000000001";

    // ---------------------------------------------------------------- WeChat / QQ sign-in
    public static final String WXUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String WXUserUrl = "https://api.weixin.qq.com/sns/userinfo";
    public static final String unionUrl = "https://graph.qq.com/oauth2.0/me";
    public static final String WeiXin_APPID = "YOUR_WECHAT_APP_ID";
    /** The same WeChat app, registered with IWXAPI. */
    public static final String APP_ID = WeiXin_APPID;
    public static final String WeiXin_Secret = "YOUR_WECHAT_APP_SECRET";
    /** QQ Connect app id. */
    public static final String appId = "YOUR_QQ_APP_ID";

    // ---------------------------------------------------------------- request signing
    /** Signs portal.php?mod=view; PublicActivityModel signs the same endpoint with this value. */
    public static final String APIKEY = "123456789aaa";
    /** Signs the forum login (?api=1&action=login). */
    public static final String key = "YOUR_SIGN_KEY";
}
