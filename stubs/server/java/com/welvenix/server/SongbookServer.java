/*
 * Stand-in for the app's servers, used for runs and tests: the forum API (forum.php, portal.php,
 * plugin.php, search.php, ...), the songbook API (/api/...), WeChat's OAuth (/sns/...), QQ's
 * /oauth2.0/me and the IP-to-city lookup (/json/). The app reaches it through one setting that
 * rewrites scheme, host and port of every request, so it dispatches on path and query alone.
 * Every answer is computed from songbook.json (on the class path) and the state that the requests
 * build up: users and tokens, collections, uploads, orders and the search log. Billing stands in
 * and answers unpaid: orders are created, but every pay-state query and every points purchase
 * answers not paid; a user's level changes only through setLevel, which only tests call.
 * Start: main(port), or start(0) in-process (returns the port) and stop().
 */
package com.welvenix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class SongbookServer {

    static class Song {
        String id, catid, title, singer, zuozhe, yuandiao, xuandiao, capo, rhythm, speed, tag, price, dateline, video, content, description;
        int views, searches;
        List<String> lines;
        /** Set on uploads: the user who uploaded it; uploads stay out of the public lists. */
        transient String qupug, owner;
    }

    static class Video {
        String tid, subject, dateline, cover, attachment, message;
        int views;
    }

    static class Forum {
        String fid, name, icon, description;
        List<Video> videos;
    }

    static class Level {
        int level_id, day;
        String title, money, groupid;
    }

    static class User {
        String id, openId, nickname, city;
        int level;
        long endTime;
        final Map<String, Map<String, Object>> collects = new LinkedHashMap<>();
        final List<Song> uploads = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final int pageSize;
    private final List<Song> songs = new ArrayList<>();
    private final List<Forum> forums;
    private final List<Level> levels;
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> searchLog = new ArrayList<>();
    /** Sign-in stand-ins: access token to {openid, unionid}. */
    private final Map<String, String[]> oauthTokens = new HashMap<>();
    private int nextUserId = 10001, nextSongId = 1001, nextLogId = 1, nextFavId = 1;
    private HttpServer server;
    private ExecutorService executor;

    public SongbookServer() {
        InputStream in = SongbookServer.class.getResourceAsStream("/songbook.json");
        if (in == null) {
            throw new IllegalStateException("songbook.json is not on the class path");
        }
        data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        pageSize = data.get("pageSize").getAsInt();
        for (Song s : GSON.<List<Song>>fromJson(data.get("songs"), new TypeToken<List<Song>>() { }.getType())) {
            s.content = s.lines.stream().map(SongbookServer::htmlLine).collect(Collectors.joining());
            s.description = s.lines.stream().limit(3).map(SongbookServer::htmlLine).collect(Collectors.joining());
            addSong(s);
        }
        forums = GSON.fromJson(data.get("forums"), new TypeToken<List<Forum>>() { }.getType());
        levels = GSON.fromJson(data.get("levels"), new TypeToken<List<Level>>() { }.getType());
    }

    // ---------------------------------------------------------------- start, stop, tests

    public static void main(String[] args) throws IOException {
        int port = new SongbookServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Songbook stand-in server on http://localhost:" + port);
    }

    /** Listens on the loopback address; port 0 picks a free one. Returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The url for Constant.LOCAL_SERVER / -Dwelvenix.server. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /**
     * For tests only: makes the user with this token or open id a member of levelId (21 or 22)
     * for the given days, or a plain user with levelId 1. Returns false if there is no such user.
     */
    public synchronized boolean setLevel(String tokenOrOpenId, int levelId, int days) {
        User u = usersByToken.containsKey(tokenOrOpenId) ? usersByToken.get(tokenOrOpenId) : usersByOpenId.get(tokenOrOpenId);
        if (u == null) {
            return false;
        }
        u.level = levelId;
        u.endTime = days > 0 ? System.currentTimeMillis() + days * 86_400_000L : 0;
        return true;
    }

    /**
     * For tests only: adds count public songs of a category, titled title1..titleN and listed in
     * that order by views, so that the lists run to several pages.
     */
    public synchronized void addSongs(String catid, String title, int count) {
        for (int i = 1; i <= count; i++) {
            Song s = GSON.fromJson(GSON.toJson(songs.get(0)), Song.class);
            s.id = String.valueOf(nextSongId++);
            s.catid = catid;
            s.title = title + i;
            s.views = count - i;
            s.searches = 0;
            addSong(s);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.equals("null") || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(new String(body, StandardCharsets.UTF_8), type.substring(type.indexOf("boundary=") + 9), p);
        }
        String token = ex.getRequestHeaders().getFirst("token");
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        Object reply;
        int status = 200;
        try {
            synchronized (this) {
                reply = route(ex.getRequestURI().getPath(), p, token == null ? "" : token, ip);
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = map("code", 500, "msg", String.valueOf(e));
        }
        if (reply == null) {
            status = 404;
            reply = map("code", 404, "msg", "not found: " + ex.getRequestURI().getPath());
        }
        byte[] out = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof String ? "text/javascript; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Path plus the id/mod/apiid/action query parameters decide the endpoint. */
    private Object route(String path, Map<String, String> p, String token, String ip) {
        String id = p.getOrDefault("id", ""), mod = p.getOrDefault("mod", "");
        String apitoken = p.getOrDefault("apitoken", "");
        switch (path) {
            case "/":
                return "login".equals(p.get("action")) ? forumLogin(p) : null;
            case "/forum.php":
                return "viewthread".equals(mod) ? videoDetail(p.get("tid"))
                        : "forumdisplay".equals(mod) ? tutorialList(p.get("fid"), page(p)) : tutorialForums();
            case "/portal.php":
                return "view".equals(mod) ? article(p.get("aid"), usersByToken.get(apitoken)) : null;
            case "/search.php":
                return forumSearch(p, ip);
            case "/source/plugin/jnpar_pay/qianjitapu.php":
                return forumPrices();
            case "/mp3/dashang2.php":
                return map("code", 1, "dashang", data.get("tip").getAsString(), "message", "ok", "time", now());
            case "/plugin.php":
                return plugin(id, p, usersByToken.get(apitoken));
            case "/api/login/index":
                return signIn(p.get("open_id"), p.get("nickname"), p.get("city"));
            case "/api/user/user_info":
                return userInfo(usersByToken.get(token));
            case "/api/user/level_info_new":
                return levelInfo(p.get("level_id"));
            case "/api/order/add":
                return levelOrder(usersByToken.get(token), p);
            case "/api/word/read3":
                return readSong(p.get("qupug"));
            case "/api/word/add":
                return upload(usersByToken.get(token), p, p.get("geshou"), p.get("rhythm"));
            case "/api/word/user_word_list":
                return myUploads(usersByToken.get(token), p);
            case "/api/word/collect1":
                return collect(usersByToken.get(token), p.get("word_id"), p.get("title"), p.get("cate"), p.get("qupug"));
            case "/api/word/cancel_collect":
                return uncollect(usersByToken.get(token), p.get("word_id"));
            case "/api/word/collect_list":
                return collectList(usersByToken.get(token), 0);
            case "/api/word/wenben_paixu":
                return songbookList(p, Comparator.comparingInt((Song s) -> s.views).reversed(), 200, false, ip);
            case "/api/word/word_list3":
                return songbookList(p, Comparator.comparing((Song s) -> s.dateline).reversed(), 200, false, ip);
            case "/api/word/word_list":
                return songbookList(p, Comparator.comparingInt((Song s) -> s.views).reversed(), 0, true, ip);
            case "/api/word/search_paixu":
                return ranking(p);
            case "/sns/oauth2/access_token":
                return wxAccessToken(p.get("code"));
            case "/sns/userinfo":
                return wxUserInfo(p.get("access_token"));
            case "/oauth2.0/me":
                return qqMe(p.get("access_token"));
            case "/json/":
                return map("code", 0, "data", map("ip", ip, "country", "中国",
                        "city", data.getAsJsonObject("cities").has(ip) ? data.getAsJsonObject("cities").get(ip).getAsString() : "未知"));
            default:
                return null;
        }
    }

    private Object plugin(String id, Map<String, String> p, User user) {
        switch (id) {
            case "jnpar_discuzapi":
                switch (p.getOrDefault("apiid", "")) {
                    case "4": return forumList(p);
                    case "3": return memberDetail(user);
                    case "2": return collectList(user, 1);
                    case "1": return "del".equals(p.get("action")) ? uncollect(user, p.get("nid"))
                            : collect(user, p.get("nid"), null, p.get("type"), null);
                    default: return null;
                }
            case "jnpar_pay:createmusic":
                return upload(user, p, p.get("singer"), p.get("jiezou"));
            case "jnpar_pay:articlepaylog":
                return user == null ? map("code", "3", "message", "登录已失效，请重新登录")
                        : map("code", "0", "message", "鹿角不足，未支付");
            case "jnpar_pay:newjitapupay":
            case "jnpar_pay:creditpay":
                return forumOrder(user, p);
            case "jnpar_pay:query2": {
                Map<String, Object> order = orders.get(p.getOrDefault("out_trade_no", ""));
                return order == null ? map("code", "0", "message", "订单不存在")
                        : map("code", "1", "message", order.get("trade_state"), "total_fee", order.get("total_fee"));
            }
            case "jnpar_pay:getrecords":
                return searchRecords(p);
            case "xcrecords:xyapi":
                return keywordRanking(p);
            case "xinxiu_network:extend":
                User u = usersByToken.get(p.getOrDefault("token", ""));
                return u == null ? map("code", "3", "message", "token 无效") : map("code", "1", "unionid", u.openId);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- songs: lists, search, details

    private List<Song> publicSongs(Predicate<Song> filter) {
        return songs.stream().filter(s -> s.owner == null).filter(filter).collect(Collectors.toList());
    }

    /** Category, tag and key filters shared by the lists (cate_id / catid, tag, yuandiao). */
    private static Predicate<Song> filters(Map<String, String> p) {
        String cat = p.getOrDefault("catid", p.getOrDefault("cate_id", ""));
        String tag = p.getOrDefault("tag", ""), key = p.getOrDefault("yuandiao", "");
        return s -> (cat.isEmpty() || cat.equals(s.catid)) && (tag.isEmpty() || tag.equals(s.tag)) && (key.isEmpty() || key.equals(s.yuandiao));
    }

    private static Predicate<Song> keyword(String kw) {
        String k = kw == null ? "" : kw.trim().toLowerCase();
        return s -> k.isEmpty() || (s.title + " " + s.singer + " " + s.tag).toLowerCase().contains(k);
    }

    /** apiid=4: forum-style list by catid, ordered by viewnum or dateline, paged. */
    private Object forumList(Map<String, String> p) {
        Comparator<Song> order = "dateline".equals(p.get("orderby")) ? Comparator.comparing(s -> s.dateline) : Comparator.comparingInt(s -> s.views);
        List<Song> all = publicSongs(filters(p));
        all.sort("asc".equals(p.get("ascdesc")) ? order : order.reversed());
        return contentList(all, page(p));
    }

    /** search.php: keyword within the columns ("2|10" or "10"), logged for the records and the ranking. */
    private Object forumSearch(Map<String, String> p, String ip) {
        List<String> columns = Arrays.asList(p.getOrDefault("column", "2|10").split("\\|"));
        List<Song> hits = publicSongs(keyword(p.get("kw")).and(s -> columns.contains(s.catid)));
        logSearch(p.get("kw"), hits, p.getOrDefault("column", ""), ip, page(p));
        return contentList(hits, page(p));
    }

    private Map<String, Object> contentList(List<Song> all, int page) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Song s : slice(all, page, pageSize)) {
            list.add(map("aid", s.id, "id", s.id, "catid", s.catid, "title", s.title, "singer", s.singer, "yuandiao", s.yuandiao,
                    "tag", s.tag, "shoujia", s.price, "summary", plain(s.lines), "username", s.zuozhe, "author", s.zuozhe,
                    "viewnum", String.valueOf(s.views), "dateline", s.dateline, "status", "1", "hasmp4", s.video.isEmpty() ? 0 : 1));
        }
        return map("code", "1", "pagenav", String.valueOf(pages(all.size(), pageSize)), "lists", list);
    }

    /** Songbook-style lists; word_list is the keyword search (code 0, items under data.data). */
    private Object songbookList(Map<String, String> p, Comparator<Song> order, int code, boolean search, String ip) {
        List<Song> all = publicSongs(filters(p).and(keyword(p.get("keywords"))));
        all.sort(order);
        if (search) {
            logSearch(p.get("keywords"), all, p.getOrDefault("cate_id", ""), ip, page(p));
        }
        int limit = limit(p);
        List<Map<String, Object>> items = slice(all, page(p), limit).stream().map(this::item).collect(Collectors.toList());
        return map("code", code, "msg", "ok", "data", map(search ? "data" : "list", items,
                "last_page", pages(all.size(), limit), "total", all.size()));
    }

    private Map<String, Object> item(Song s) {
        return map("id", s.id, "qupug", s.qupug, "title", s.title, "geshou", s.singer, "zuozhe", s.zuozhe,
                "yuandiao", s.yuandiao, "description", s.description, "times", String.valueOf(s.views));
    }

    /** search_paixu: songs ranked by searches (type 3) or by views (any other type). */
    private Object ranking(Map<String, String> p) {
        List<Song> all = publicSongs(s -> true);
        all.sort(Comparator.comparingInt((Song s) -> "3".equals(p.get("type")) ? s.searches : s.views).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Song s : slice(all, page(p), limit(p))) {
            list.add(map("title", s.title, "search_count", String.valueOf("3".equals(p.get("type")) ? s.searches : s.views)));
        }
        return map("code", 200, "msg", "ok", "data", map("total_pages", pages(all.size(), limit(p)), "list", list));
    }

    /** read3: a score by qupug (or by id, as the web viewer's 编辑 sends it), its content as the reader's HTML lines of [Chord]lyric. */
    private Object readSong(String qupug) {
        Song s = songs.stream().filter(x -> x.qupug.equals(qupug) || x.id.equals(qupug)).findFirst().orElse(null);
        if (s == null) {
            return map("code", 1, "msg", "曲谱不存在");
        }
        s.views++;
        return map("code", 0, "msg", "ok", "data", map("id", s.id, "title", s.title, "geshou", s.singer, "zuozhe", s.zuozhe,
                "rhythm", s.rhythm, "yuandiao", s.yuandiao, "xuandiao", s.xuandiao, "capo", s.capo, "speed", s.speed,
                "video", s.video, "content", s.content));
    }

    /** portal.php?mod=view: the forum-style article; a priced one stays hidden from non-members (hideshow "1"). */
    private Object article(String aid, User user) {
        Song s = songs.stream().filter(x -> x.id.equals(aid)).findFirst().orElse(null);
        if (s == null) {
            return map("code", "0", "message", "文章不存在");
        }
        s.views++;
        boolean hidden = parse(s.price) > 0 && (user == null || !isMember(user));
        List<String> chords = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[([^\\]]+)]").matcher(String.join("\n", s.lines));
        while (m.find()) {
            if (!chords.contains(m.group(1))) {
                chords.add(m.group(1));
            }
        }
        return map("code", "1", "message", "ok", "article", map("aid", s.id, "catid", s.catid, "title", s.title,
                "summary", plain(s.lines), "username", s.zuozhe, "author", s.zuozhe, "viewnum", String.valueOf(s.views),
                "content", hidden ? s.description : s.content, "content_y", hidden ? s.description : s.content, "hideshow", hidden ? "1" : "0",
                "guitarpro_header", List.of(map("aid", s.id, "singer", s.singer, "yuandiao", s.yuandiao, "jiezou", s.rhythm, "capo", s.capo)),
                "svgs", chords, "video", s.video.isEmpty() ? null : map("attachid", s.id, "attachurl", url() + "/data/attachment/forum/" + s.video)));
    }

    private void logSearch(String kw, List<Song> hits, String column, String ip, int page) {
        if (kw == null || kw.trim().isEmpty() || page != 1) {
            return;
        }
        hits.forEach(s -> s.searches++);
        searchLog.add(0, map("logid", String.valueOf(nextLogId++), "searchtype", "portal", "keywd", kw.trim(),
                "resultcount", String.valueOf(hits.size()), "ip", ip, "logtime", String.valueOf(System.currentTimeMillis() / 1000), "columnstr", column));
    }

    /** getrecords: the searches of the last `hours`, in a column (cate), newest first. */
    private Object searchRecords(Map<String, String> p) {
        long since = System.currentTimeMillis() / 1000 - 3600L * (long) parse(p.getOrDefault("hours", "48"));
        String cate = p.getOrDefault("cate", "");
        List<Map<String, Object>> all = searchLog.stream()
                .filter(r -> Long.parseLong((String) r.get("logtime")) >= since)
                .filter(r -> cate.isEmpty() || Arrays.asList(((String) r.get("columnstr")).split("\\|")).contains(cate))
                .collect(Collectors.toList());
        return map("code", 1, "message", "ok", "data", map("total", String.valueOf(all.size()), "list", slice(all, page(p), pageSize)));
    }

    /** xyapi: searched keywords with how often they were searched and their largest result. */
    private Object keywordRanking(Map<String, String> p) {
        Map<String, Map<String, Object>> byKw = new LinkedHashMap<>();
        for (Map<String, Object> r : searchLog) {
            Map<String, Object> k = byKw.computeIfAbsent((String) r.get("keywd"), kw -> map("keywd", kw, "logtime", r.get("logtime"), "maxc", "0", "num", "0"));
            k.put("num", String.valueOf(Integer.parseInt((String) k.get("num")) + 1));
            k.put("maxc", String.valueOf(Math.max(Integer.parseInt((String) k.get("maxc")), Integer.parseInt((String) r.get("resultcount")))));
        }
        List<Map<String, Object>> all = new ArrayList<>(byKw.values());
        all.sort(Comparator.comparingInt((Map<String, Object> k) -> Integer.parseInt((String) k.get("num"))).reversed());
        return map("code", "1", "pagenav", String.valueOf(pages(all.size(), pageSize)), "lists", slice(all, page(p), pageSize));
    }

    // ---------------------------------------------------------------- tutorials

    private Object tutorialForums() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Forum f : forums) {
            list.add(map("fid", f.fid, "name", f.name, "icon", f.icon, "description", f.description, "type", "forum",
                    "threads", String.valueOf(f.videos.size()), "posts", String.valueOf(f.videos.size()),
                    "views", String.valueOf(f.videos.stream().mapToInt(v -> v.views).sum())));
        }
        return map("code", "1", "message", "ok", "forums", list);
    }

    private Object tutorialList(String fid, int page) {
        Forum f = forums.stream().filter(x -> x.fid.equals(fid)).findFirst().orElse(null);
        if (f == null) {
            return map("code", "0", "message", "版块不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Video v : slice(f.videos, page, pageSize)) {
            list.add(map("tid", v.tid, "id", v.tid, "fid", f.fid, "subject", v.subject, "coverpath", v.cover, "cover", "1",
                    "views", String.valueOf(v.views), "dateline", v.dateline, "author", f.name));
        }
        return map("code", "1", "message", "ok", "allnum", String.valueOf(f.videos.size()),
                "pagenav", String.valueOf(pages(f.videos.size(), pageSize)), "list", list);
    }

    private Object videoDetail(String tid) {
        for (Forum f : forums) {
            for (Video v : f.videos) {
                if (v.tid.equals(tid)) {
                    v.views++;
                    String file = v.attachment.substring(v.attachment.lastIndexOf('/') + 1);
                    return map("code", "1", "message", "ok", "tinfo", map("tid", v.tid, "pid", v.tid, "fid", f.fid, "subject", v.subject,
                            "author", f.name, "dateline", v.dateline, "message", v.message, "attachments",
                            List.of(map("tid", v.tid, "pid", v.tid, "aid", v.tid, "attachment", v.attachment, "filename", file,
                                    "description", v.subject, "dateline", v.dateline))));
                }
            }
        }
        return map("code", "0", "message", "帖子不存在");
    }

    // ---------------------------------------------------------------- users, sign-in, levels

    private User register(String openId, String nickname, String city) {
        User u = usersByOpenId.get(openId);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(nextUserId++);
            u.openId = openId;
            u.level = data.get("newUserLevel").getAsInt();
            usersByOpenId.put(openId, u);
        }
        if (nickname != null && !nickname.isEmpty()) {
            u.nickname = nickname;
        }
        if (city != null && !city.isEmpty()) {
            u.city = city;
        }
        return u;
    }

    private String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, u);
        return token;
    }

    private boolean isMember(User u) {
        if (u.endTime > 0 && u.endTime < System.currentTimeMillis()) {
            u.level = data.get("newUserLevel").getAsInt();
            u.endTime = 0;
        }
        return level(u.level) != null;
    }

    private Level level(int id) {
        return levels.stream().filter(l -> l.level_id == id).findFirst().orElse(null);
    }

    /** /api/login/index: registers the open_id (a QQ unionid or a WeChat openid) and issues a token. */
    private Object signIn(String openId, String nickname, String city) {
        if (openId == null || openId.isEmpty()) {
            return map("code", 1, "msg", "open_id 不能为空");
        }
        boolean known = usersByOpenId.containsKey(openId);
        User u = register(openId, nickname, city);
        isMember(u);
        return map("code", 0, "msg", known ? "登录成功" : "注册成功", "token", issueToken(u), "data", map("id", u.id,
                "open_id", u.openId, "nickname", u.nickname, "city", u.city, "level", u.level, "end_time", endTime(u)));
    }

    private Object userInfo(User u) {
        if (u == null) {
            return map("code", 401, "msg", "登录已失效");
        }
        isMember(u);
        return map("code", 0, "msg", "ok", "data", map("id", u.id, "nickname", u.nickname, "level", u.level, "end_time", endTime(u)));
    }

    /** "?api=1&action=login": the forum's sign-in, keyed on unionid; the apitoken is a token like any other. */
    private Object forumLogin(Map<String, String> p) {
        String unionid = p.getOrDefault("unionid", "");
        if (unionid.isEmpty()) {
            return map("code", "0", "message", "unionid 不能为空");
        }
        User u = register(unionid, p.get("uname"), null);
        Map<String, Object> m = memberFields(u);
        m.put("code", "1");
        m.put("message", "登录成功");
        m.put("apitoken", issueToken(u));
        m.put("extcredits2", "0");
        m.put("extcredits3", "0");
        return m;
    }

    private Object memberDetail(User u) {
        if (u == null) {
            return map("code", "3", "message", "登录已失效，请重新登录");
        }
        Map<String, Object> m = memberFields(u);
        m.put("extcredits", map("3", map("title", "鹿角", "unit", "个", "ratio", 0, "count", "0")));
        return map("code", "1", "message", "ok", "uinfo", m);
    }

    private Map<String, Object> memberFields(User u) {
        Level l = isMember(u) ? level(u.level) : null;
        return map("uid", u.id, "uname", u.nickname == null ? "" : u.nickname, "groupid", l == null ? "15" : l.groupid,
                "groupexpiry", l == null ? "0" : String.valueOf(u.endTime / 1000), "extgroupids", "", "credits", "0");
    }

    private Object levelInfo(String levelId) {
        Level l = level((int) parse(levelId));
        return l == null ? map("code", 1, "msg", "会员等级不存在")
                : map("code", 0, "msg", "ok", "data", map("level_id", l.level_id, "title", l.title, "money", l.money, "day", l.day));
    }

    private Object forumPrices() {
        Map<String, Object> m = GSON.fromJson(data.get("forumPrices"), new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        m.put("code", 1);
        return m;
    }

    // ---------------------------------------------------------------- orders (billing stand-in: never paid)

    private Map<String, Object> newOrder(User u, String title, int totalFee, Object levelId) {
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orders.size() + 1);
        Map<String, Object> o = map("out_trade_no", no, "uid", u.id, "title", title, "total_fee", totalFee,
                "level_id", levelId, "trade_state", "NOTPAY");
        orders.put(no, o);
        // What WeChat Pay would need; the stand-in has no merchant (placeholders), so nothing here can be paid.
        return map("out_trade_no", no, "total_fee", totalFee, "appid", "stand-in-appid", "partnerid", "stand-in-merchant", "prepayid", "stand-in-" + no,
                "package", "Sign=WXPay", "noncestr", md5(no).substring(0, 16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in-sign");
    }

    /** /api/order/add: an order for a member level, priced from the level's money. */
    private Object levelOrder(User u, Map<String, String> p) {
        if (u == null) {
            return map("code", 401, "msg", "登录已失效");
        }
        Level l = level((int) parse(p.get("level_id")));
        if (l == null) {
            return map("code", 1, "msg", "会员等级不存在");
        }
        Map<String, Object> d = newOrder(u, l.title, (int) Math.round(parse(l.money) * 100), l.level_id);
        d.put("level_id", l.level_id);
        d.put("day", l.day);
        d.put("money", l.money);
        return map("code", 0, "msg", "ok", "data", d);
    }

    /** newjitapupay: an order for the fee that the app sends (buyid names the plan); creditpay: a points top-up of paycount. */
    private Object forumOrder(User u, Map<String, String> p) {
        if (u == null) {
            return map("code", "3", "message", "登录已失效，请重新登录");
        }
        int fee = (int) parse(p.getOrDefault("total_fee", p.get("paycount")));
        if (fee <= 0) {
            return map("code", "0", "message", "金额错误");
        }
        return map("code", "1", "message", "ok", "data", newOrder(u, p.getOrDefault("desc", ""), fee, p.getOrDefault("buyid", "")));
    }

    // ---------------------------------------------------------------- collections and uploads

    private Object collect(User u, String wordId, String title, String cate, String qupug) {
        if (u == null) {
            return map("code", "401", "msg", "请先登录");
        }
        if (wordId == null || wordId.isEmpty()) {
            return map("code", "1", "msg", "缺少 word_id");
        }
        if (u.collects.containsKey(wordId)) {
            return map("code", "1", "msg", "已收藏");
        }
        Song s = songs.stream().filter(x -> x.id.equals(wordId)).findFirst().orElse(null);
        String t = title != null && !title.isEmpty() ? title : s != null ? s.title : "";
        u.collects.put(wordId, map("word_id", wordId, "music_id", wordId, "favid", String.valueOf(nextFavId++), "id", wordId,
                "idtype", "aid", "title", t, "description", s == null ? "" : s.singer, "cate", cate == null ? "" : cate,
                "uid", u.id, "qupug", qupug != null && !qupug.isEmpty() ? qupug : s != null ? s.qupug : "", "dateline", now()));
        return map("code", "0", "msg", "收藏成功");
    }

    private Object uncollect(User u, String wordId) {
        if (u == null) {
            return map("code", "401", "msg", "请先登录");
        }
        return u.collects.remove(wordId) == null ? map("code", "1", "msg", "未收藏") : map("code", "0", "msg", "取消收藏成功");
    }

    /** style 0: songbook ("0"); style 1: forum ("1"). */
    private Object collectList(User u, int style) {
        if (u == null) {
            return map("code", style == 0 ? "401" : "3", "message", "请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>(u.collects.values());
        java.util.Collections.reverse(list);
        return map("code", style == 0 ? "0" : "1", "message", "ok", "data", list);
    }

    /** word/add (query) and createmusic (multipart): a new score owned by the token's user. */
    private Object upload(User u, Map<String, String> p, String singer, String rhythm) {
        if (u == null) {
            return map("code", 401, "msg", "请先登录");
        }
        if (p.getOrDefault("title", "").trim().isEmpty() || p.getOrDefault("content", "").trim().isEmpty()) {
            return map("code", 1, "msg", "标题和内容不能为空");
        }
        Song s = new Song();
        s.id = String.valueOf(nextSongId++);
        s.owner = u.id;
        s.catid = p.getOrDefault("cate_id", "2");
        s.title = p.get("title").trim();
        s.singer = singer == null ? "" : singer;
        s.zuozhe = p.getOrDefault("zuozhe", u.nickname);
        s.yuandiao = p.getOrDefault("yuandiao", "C");
        s.xuandiao = p.getOrDefault("xuandiao", s.yuandiao);
        s.capo = p.getOrDefault("capo", "0");
        s.rhythm = rhythm == null ? "4/4" : rhythm;
        s.speed = p.getOrDefault("speed", "72");
        s.tag = "";
        s.price = "0";
        s.video = "";
        s.dateline = now();
        s.content = p.get("content");
        s.description = p.getOrDefault("description", "");
        s.lines = Arrays.asList(s.content.replace("&nbsp;", " ").replace("<p>", "").replace("</p>", "\n").split("\n"));
        addSong(s);
        u.uploads.add(0, s);
        return map("code", 0, "msg", "上传成功", "data", map("id", s.id, "qupug", s.qupug));
    }

    private Object myUploads(User u, Map<String, String> p) {
        if (u == null) {
            return map("code", 401, "msg", "请先登录");
        }
        int limit = limit(p);
        List<Map<String, Object>> items = slice(u.uploads, page(p), limit).stream().map(this::item).collect(Collectors.toList());
        return map("code", 200, "msg", "ok", "data", map("list", items, "last_page", pages(u.uploads.size(), limit), "total", u.uploads.size()));
    }

    // ---------------------------------------------------------------- sign-in stand-ins

    /** WeChat: a code becomes an access token with an openid and unionid derived from that code. */
    private Object wxAccessToken(String code) {
        if (code == null || code.isEmpty()) {
            return map("errcode", 40029, "errmsg", "invalid code");
        }
        // Any non-empty code is accepted, the same code works again and gives the same openid and
        // unionid, and appid and secret are never read; WeChat itself rejects a code that has
        // already been used and a wrong appid or secret.
        String token = UUID.randomUUID().toString().replace("-", "");
        String[] ids = {"o" + md5("wx-openid:" + code).substring(0, 27), "u" + md5("wx-unionid:" + code).substring(0, 27)};
        oauthTokens.put(token, ids);
        return map("access_token", token, "expires_in", 7200, "refresh_token", md5(token), "openid", ids[0], "scope", "snsapi_userinfo", "unionid", ids[1]);
    }

    private Object wxUserInfo(String accessToken) {
        // Only the access token is checked, and the openid parameter that WeChat's userinfo call
        // also takes is not read; the nickname is made from the openid's last four characters, and
        // the picture url is empty.
        String[] ids = oauthTokens.get(accessToken == null ? "" : accessToken);
        if (ids == null) {
            return map("errcode", 40001, "errmsg", "invalid access_token");
        }
        return map("openid", ids[0], "nickname", "微信用户" + ids[0].substring(ids[0].length() - 4), "sex", 0, "province", "",
                "city", "", "country", "", "headimgurl", "", "privilege", new ArrayList<>(), "unionid", ids[1]);
    }

    /** QQ's /oauth2.0/me: JSONP with the openid and unionid of a (stand-in) QQ access token. */
    private Object qqMe(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            return "callback( " + GSON.toJson(map("error", 100016, "error_description", "access token check failed")) + " );\n";
        }
        // Any non-empty token is accepted and gets its ids the first time it is seen, client_id is
        // empty, and unionid always comes back; QQ itself rejects tokens it did not issue, names
        // the app in client_id and adds unionid only when the request asks for it with unionid=1.
        String[] ids = oauthTokens.computeIfAbsent(accessToken, t -> new String[]{md5("qq-openid:" + t).toUpperCase(), "UID_" + md5("qq-unionid:" + t).toUpperCase()});
        return "callback( " + GSON.toJson(map("client_id", "", "openid", ids[0], "unionid", ids[1])) + " );\n";
    }

    // ---------------------------------------------------------------- helpers

    private void addSong(Song s) {
        s.qupug = md5("song:" + s.id + ":" + s.title);
        songs.add(s);
    }

    private static String htmlLine(String line) {
        return "<p>" + line.replace(" ", "&nbsp;") + "</p>";
    }

    /** The first two lyric lines without chords; section lines (marked ▎) are left out. */
    private static String plain(List<String> lines) {
        return lines.stream().filter(l -> !l.startsWith("▎")).map(l -> l.replaceAll("\\[[^\\]]*]", "").trim())
                .filter(l -> !l.isEmpty()).limit(2).collect(Collectors.joining(" "));
    }

    private String endTime(User u) {
        return u.endTime == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(u.endTime));
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static int page(Map<String, String> p) {
        return Math.max(1, (int) parse(p.get("page")));
    }

    private int limit(Map<String, String> p) {
        int limit = (int) parse(p.get("limit"));
        return limit > 0 ? limit : pageSize;
    }

    private static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query strings and form bodies; a repeated name keeps its last value, as PHP does. */
    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split("--" + boundary)) {
            int nameAt = part.indexOf("name=\""), split = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || split < 0) {
                continue;
            }
            String value = part.substring(split + 4);
            into.put(part.substring(nameAt + 6, part.indexOf('"', nameAt + 6)),
                    value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
    }
}
