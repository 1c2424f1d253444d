// Stand-in for the app's online game server (config, account, VIP/Alipay/WeChat orders, daily challenge,
// 数方, 数织, 数独 and 找规律 levels): a plain JDK HttpServer on 127.0.0.1 that answers every path the app
// posts to from its own in-memory state and server_data.json; any other path gets an error reply.
// Orders stay unpaid unless a test calls payOrder/payAllOrders. It also serves an avatar image and a
// small file as the app's update download; a newer version is offered only after a test calls offerVersion.
package com.lz.localgame24dian.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class GameServer {
    static final String DATA_FILE = "stubs/server/com/lz/localgame24dian/server/server_data.json";
    static final int SUDOKU_LEVELS = 100;
    static final int MRTZ_LEVEL_CNT = 6;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String HEAD_PATH = "/files/head.png", APK_PATH = "/files/update.apk";
    static final String WX_APPID = "YOUR_WX_APP_ID", WX_PARTNERID = "1900000000";  // the app's and the merchant's WeChat ids

    /** server_data.json */
    static class Data {
        List<Map<String, String>> locked_points;
        List<Map<String, String>> tj_points;
        Map<String, String> tili_default;
        List<Map<String, String>> tili;
        List<Map<String, String>> vip_wares;
    }

    static class User {
        String userid, token;
        boolean wx;                                       // 已用微信登录（有头像）
        Map<String, Long> mrtz = new TreeMap<>();        // 挑战成功日期 yyyy-MM-dd -> 用时秒
        Map<Integer, Integer> sfLevel = new HashMap<>(); // 数方 边长 -> 当前关
    }

    static class Order {
        String orderid, userid, waresid;
        LocalDate paidDate;                               // null = 未支付
    }

    private final HttpServer http;
    private final Data data;
    private final List<Map<String, String>> tiliItems = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<Long>> sfTimes = new HashMap<>();  // "边长_关" -> 提交的用时
    private final List<String> taps = new ArrayList<>();             // addTapTj 收到的 tapid
    private int kpCdSec;
    private int nextUserid = 1001;
    private int nextOrderid = 1;
    private final List<String> feedbacks = new ArrayList<>();
    private volatile String showPayConfirm = "0";
    private volatile int offeredVersion;                  // 0 = 没有新版本

    private GameServer(int port) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        }
        for (Map<String, String> item : data.tili) {
            Map<String, String> m = new LinkedHashMap<>(data.tili_default);
            m.putAll(item);
            tiliItems.add(m);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static GameServer start() throws IOException {
        return start(0);
    }

    /** @param port 0 = any free port */
    public static GameServer start(int port) throws IOException {
        return new GameServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the value for the system property puzzle.server */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Marks one order paid (a test's own call); false if no such order. */
    public synchronized boolean payOrder(String orderid) {
        Order o = orders.get(orderid);
        if (o == null) {
            return false;
        }
        if (o.paidDate == null) {
            o.paidDate = LocalDate.now();
        }
        return true;
    }

    /** The user's order ids, oldest first (a test's own call). */
    public synchronized List<String> getOrderIds(String userid) {
        return orders.values().stream().filter(o -> o.userid.equals(userid)).map(o -> o.orderid).collect(Collectors.toList());
    }

    /** Marks every unpaid order of the user paid; returns how many. */
    public synchronized int payAllOrders(String userid) {
        int n = 0;
        for (Order o : orders.values()) {
            if (o.userid.equals(userid) && o.paidDate == null && payOrder(o.orderid)) {
                n++;
            }
        }
        return n;
    }

    /** A test's own call: the app config asks for the VIP agreement tick (show_pay_confirm "1"). */
    public void setShowPayConfirm(boolean show) {
        showPayConfirm = show ? "1" : "0";
    }

    /** A test's own call: VersionCheck offers this version code (0 = none). */
    public void offerVersion(int versionCode) {
        offeredVersion = versionCode;
    }

    /** Feedback texts received so far. */
    public synchronized List<String> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** kp_cd_sec of the config (a test's own call; 0 = no return splash). */
    public synchronized void setKpCdSec(int sec) {
        kpCdSec = sec;
    }

    /** Adds a locked_points entry to the config (a test's own call; locktype "1" ad, "2" VIP only). */
    public synchronized void addLock(String scene, String locktype) {
        Map<String, String> lock = new LinkedHashMap<>();
        lock.put("scene", scene);
        lock.put("locktype", locktype);
        data.locked_points.add(lock);
    }

    /** tapids the app has posted with addTapTj, in order. */
    public synchronized List<String> getTaps() {
        return new ArrayList<>(taps);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        // The raw request target: a path starting with "//" would otherwise parse as a host.
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        Map<String, String> p = new HashMap<>();
        parseForm(q < 0 ? null : target.substring(q + 1), p);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))) {
            parseForm(in.lines().collect(Collectors.joining()), p);
        }
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        if (path.equals(HEAD_PATH) || path.equals(APK_PATH)) {
            byte[] file = path.equals(HEAD_PATH) ? headPng() : "stand-in update".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        String body;
        try {
            body = reply(path, p);
        } catch (RuntimeException e) {
            body = json("status", -1, "msg", String.valueOf(e));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private synchronized String reply(String path, Map<String, String> p) {
        String action = p.getOrDefault("action", "");
        User u = users.get(p.get("userid"));
        if (u != null && !u.token.equals(p.get("token"))) {
            u = null;
        }
        switch (path) {
            case "/webservice/config/appConfig.ashx":
                return json("status", 0, "msg", "", "show_pay_confirm", showPayConfirm, "force_active", "0", "share_url", enc(getBaseUrl() + "/down.html"),
                        "share_text", "", "kp_cd_sec", kpCdSec, "tj_points", data.tj_points, "locked_points", data.locked_points);
            case "/webservice/config/sceneConfig.ashx":
                return json("status", 0, "items", tiliItems);
            case "/webservice/config/adConfig.ashx":
                return json("status", 0, "showcp", "0", "cd_level", "4");
            case "/webservice/game/tongji.ashx":
                if ("addTapTj".equals(action)) {
                    taps.add(p.get("tapid"));
                }
                return json("status", 0);
            case "/webservice/base/UserReg.ashx":
                return account(register());
            case "/miniapp/sz/sz.ashx":
                return SzLevels.reply(action, p);
            case "/miniapp/zgl/zgl.ashx":
                return ZglLevels.reply(action, p);
            case "/miniapp/yesd/yesd.ashx":
                return sudoku(action, p);
            case "/webservice/base/LoginWeChat.ashx":
                if ("getQrSign".equals(action)) {
                    return json("status", 0, "signature", UUID.randomUUID().toString());
                }
                if (p.getOrDefault("code", "").isEmpty()) {
                    return json("status", -1, "msg", enc("微信授权失败"));
                }
                // 授权 code 代表微信身份：绑定到发请求的设备用户（没有时新注册）
                User w = u != null ? u : register();
                w.wx = true;
                return account(w);
            case "/webservice/base/VersionCheck.ashx":
                return offeredVersion == 0 ? json("status", 0) : json("status", 0, "version_code", offeredVersion,
                        "update_msg", enc("修复已知问题"), "down_url", getBaseUrl() + APK_PATH);
            case "/miniapp/com/feedback.ashx":
                feedbacks.add(p.get("content"));
                return json("status", 0);
            case "/miniapp/com/vip/pay/alipay/queryOrder.ashx":
            case "/miniapp/com/vip/pay/wx/queryOrder.ashx":
                Order order = orders.get(p.get("orderid"));
                return json("status", 0, "paystatus", order != null && order.paidDate != null ? "1" : "0");
            case "/webservice/base/AutoLogin.ashx":
            case "/webservice/account/UserInfo.ashx":
            case "/webservice/account/LoginOut.ashx":
            case "/webservice/account/account.ashx":
            case "/miniapp/com/vip/vip.ashx":
            case "/miniapp/com/vip/pay/alipay/createOrder.ashx":
            case "/miniapp/com/vip/pay/wx/createOrder.ashx":
            case "/miniapp/essdks/essdks.ashx":
            case "/miniapp/sf/sf.ashx":
                if (u == null && !"getVipWares".equals(action)) {
                    return json("status", -7, "msg", "请重新登录");
                }
                return userReply(path, action, u, p);
            default:
                return json("status", -1, "msg", enc("未知接口"));
        }
    }

    /** Replies that need a known user (u may be null only for getVipWares). */
    private String userReply(String path, String action, User u, Map<String, String> p) {
        switch (path) {
            case "/webservice/base/AutoLogin.ashx":
                return account(u);
            case "/webservice/account/UserInfo.ashx":
                return json("status", 0, "headurl", u.wx ? enc(getBaseUrl() + HEAD_PATH) : "", "nickname", nickname(u));
            case "/webservice/account/account.ashx":
                if ("WriteOff".equals(action)) {
                    users.remove(u.userid);
                }
                return json("status", 0);
            case "/miniapp/com/vip/vip.ashx":
                if ("getVipWares".equals(action)) {
                    return json("status", 0, "items", data.vip_wares);
                }
                if ("getUserVipInfo".equals(action)) {
                    LocalDate expire = vipExpire(u);
                    boolean vip = expire != null && !expire.isBefore(LocalDate.now());
                    return json("status", 0, "isvip", vip ? "1" : "0", "expire_date", vip ? expire.toString() : "");
                }
                return json("status", 0);
            case "/webservice/account/LoginOut.ashx":
                return json("status", 0);
            case "/miniapp/com/vip/pay/alipay/createOrder.ashx":
            case "/miniapp/com/vip/pay/wx/createOrder.ashx":
                Map<String, String> ware = ware(p.get("waresid"));
                if (ware == null || !"1".equals(ware.get("canbuy"))) {
                    return json("status", -1, "msg", enc("商品不存在"));
                }
                boolean wx = path.contains("/wx/");
                Order o = new Order();
                o.orderid = (wx ? "W" : "A") + (nextOrderid++);
                o.userid = u.userid;
                o.waresid = ware.get("waresid");
                orders.put(o.orderid, o);
                if (wx) {
                    return wxPayReply(o);
                }
                // The Alipay SDK normally takes a signed order string with app_id, method and
                // biz_content. This one has only three fields and no sign, which the stub PayTask
                // never reads.
                String orderStr = "out_trade_no=" + o.orderid + "&subject=" + enc(ware.get("waresname"))
                        + "&total_amount=" + ware.get("nprice");
                return json("status", 0, "orderid", o.orderid, "orderStr", enc(orderStr));
            case "/miniapp/essdks/essdks.ashx":
                return mrtz(action, u, p);
            case "/miniapp/sf/sf.ashx":
                return shuFang(action, u, p);
            default:
                return json("status", -1, "msg", enc("未知接口"));
        }
    }

    /** The order's WeChat pay request: the fields in key order, signed with their MD5 like WeChat's own sign. */
    private static String wxPayReply(Order o) {
        Map<String, Object> f = new TreeMap<>();
        f.put("appid", WX_APPID);
        f.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        f.put("package", "Sign=WXPay");
        f.put("partnerid", WX_PARTNERID);
        f.put("prepayid", "wx" + o.orderid + System.currentTimeMillis());
        f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay's own MD5 sign appends &key= and the merchant key to this sorted string
        // before hashing. Here the fields alone are hashed, so a real merchant key would not
        // verify the sign.
        String signed = f.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02X", b));
            }
            f.put("sign", sign.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        f.put("status", 0);
        f.put("orderid", o.orderid);
        return GSON.toJson(f);
    }

    private User register() {
        User u = new User();
        u.userid = String.valueOf(nextUserid++);
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.put(u.userid, u);
        return u;
    }

    private static String account(User u) {
        return json("status", 0, "userid", u.userid, "token", u.token);
    }

    private static String nickname(User u) {
        return "玩家" + u.userid;
    }

    private Map<String, String> ware(String waresid) {
        for (Map<String, String> w : data.vip_wares) {
            if (w.get("waresid").equals(waresid)) {
                return w;
            }
        }
        return null;
    }

    /** Latest expiry over the user's paid orders, each adding its ware's days from its pay date. */
    private LocalDate vipExpire(User u) {
        LocalDate expire = null;
        for (Order o : orders.values()) {
            if (!o.userid.equals(u.userid) || o.paidDate == null) {
                continue;
            }
            LocalDate start = expire != null && expire.isAfter(o.paidDate) ? expire : o.paidDate;
            expire = start.plusDays(Long.parseLong(ware(o.waresid).get("days")));
        }
        return expire;
    }

    // ---- 每日挑战 ----

    private String mrtz(String action, User u, Map<String, String> p) {
        String today = LocalDate.now().toString();
        List<User> ranked = ranking(today);
        Long my = u.mrtz.get(today);
        String myRank = my == null ? "0" : String.valueOf(ranked.indexOf(u) + 1);
        switch (action) {
            case "queryMrtzToday":
                return json("status", 0, "levels", todayLevels(), "tz_success", my == null ? "0" : "1",
                        "lj_days", String.valueOf(u.mrtz.size()), "my_timesec", my == null ? "0" : my.toString(),
                        "my_rank", myRank, "msg", "");
            case "queryMrtzRanking":
                List<Map<String, Object>> items = new ArrayList<>();
                for (int i = 0; i < ranked.size() && i < 50; i++) {
                    User r = ranked.get(i);
                    items.add(map("rank", String.valueOf(i + 1), "headurl", "", "nickname", nickname(r),
                            "timesec", r.mrtz.get(today).toString()));
                }
                return json("status", 0, "items", items, "myinfo", map("user_rank", myRank, "headurl", "",
                        "nickname", nickname(u), "user_timesec", my == null ? "" : my.toString()));
            case "updateMrtzSuccess":
                long t = Long.parseLong(p.get("timesec"));
                if (my == null || t < my) {
                    u.mrtz.put(today, t);
                }
                return json("status", 0, "qwzj_timesec", ranking(today).get(0).mrtz.get(today).toString());
            case "queryUserReport":
                List<Map<String, Object>> days = new ArrayList<>();
                for (String d : u.mrtz.keySet()) {
                    days.add(map("dtime", d));
                }
                return json("status", 0, "dk_items", days);
            default:
                return json("status", 0);
        }
    }

    /** Users with a success on the day, fastest first (ties: earlier registered first). */
    private List<User> ranking(String day) {
        List<User> list = new ArrayList<>();
        for (User x : users.values()) {
            if (x.mrtz.containsKey(day)) {
                list.add(x);
            }
        }
        list.sort((a, b) -> Long.compare(a.mrtz.get(day), b.mrtz.get(day)));
        return list;
    }

    /** Today's level numbers of assets level/1..1365, the same for every user. */
    private static List<Integer> todayLevels() {
        Random rnd = new Random(LocalDate.now().toEpochDay());
        Set<Integer> levels = new LinkedHashSet<>();
        while (levels.size() < MRTZ_LEVEL_CNT) {
            levels.add(1 + rnd.nextInt(1365));
        }
        return new ArrayList<>(levels);
    }

    // ---- 数方 ----

    private String shuFang(String action, User u, Map<String, String> p) {
        if ("queryLevel".equals(action)) {
            int n = Integer.parseInt(p.get("boardcol"));
            int level = u.sfLevel.getOrDefault(n, 1);
            return json("status", 0, "level", level, "levelData", sfBoard(n, level));
        }
        if ("updateUserLevel".equals(action)) {
            int n = Integer.parseInt(p.get("leveltype"));
            int level = Integer.parseInt(p.get("level"));
            List<Long> times = sfTimes.computeIfAbsent(n + "_" + level, k -> new ArrayList<>());
            times.add(Long.parseLong(p.get("timesec")));
            u.sfLevel.put(n, Math.max(u.sfLevel.getOrDefault(n, 1), level + 1));
            long sum = 0;
            for (long t : times) {
                sum += t;
            }
            return json("status", 0, "best_time", Collections.min(times).toString(),
                    "avg_time", String.valueOf(Math.round((double) sum / times.size())));
        }
        return json("status", 0);
    }

    /**
     * An n×n board cut into rectangles (area up to 8): scanning cells in order, each free cell starts a
     * random rectangle of free cells; one random cell of each shows the rectangle's area (grid_type 1).
     * A cut that leaves a lone cell is drawn again: the app's board makes no one-cell rectangle.
     */
    static List<List<Map<String, Object>>> sfBoard(int n, int level) {
        Random rnd = new Random(n * 100003L + level);
        List<List<Map<String, Object>>> rows;
        while ((rows = sfCut(n, rnd)) == null) {
        }
        return rows;
    }

    private static List<List<Map<String, Object>>> sfCut(int n, Random rnd) {
        int[][] piece = new int[n][n];
        List<List<Map<String, Object>>> rows = new ArrayList<>();
        for (int r = 0; r < n; r++) {
            List<Map<String, Object>> row = new ArrayList<>();
            for (int c = 0; c < n; c++) {
                row.add(null);
            }
            rows.add(row);
        }
        int id = 0;
        for (int r = 0; r < n; r++) {
            for (int c = 0; c < n; c++) {
                if (piece[r][c] != 0) {
                    continue;
                }
                List<int[]> sizes = new ArrayList<>();
                for (int h = 1; r + h <= n; h++) {
                    for (int w = 1; c + w <= n && w * h <= 8; w++) {
                        if (w * h > 1 && free(piece, r, c, h, w)) {
                            sizes.add(new int[]{h, w});
                        }
                    }
                }
                if (sizes.isEmpty()) {
                    return null;
                }
                int[] s = sizes.get(rnd.nextInt(sizes.size()));
                id++;
                int shown = rnd.nextInt(s[0] * s[1]);
                for (int i = 0; i < s[0]; i++) {
                    for (int j = 0; j < s[1]; j++) {
                        piece[r + i][c + j] = id;
                        rows.get(r + i).set(c + j, map("grid_type", i * s[1] + j == shown ? 1 : 0,
                                "piece_grid_cnt", s[0] * s[1], "piece_id", id));
                    }
                }
            }
        }
        return rows;
    }

    private static boolean free(int[][] piece, int r, int c, int h, int w) {
        for (int i = r; i < r + h; i++) {
            for (int j = c; j < c + w; j++) {
                if (piece[i][j] != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    // ---- 数独 ----

    private static String sudoku(String action, Map<String, String> p) {
        if ("queryUserLevel".equals(action)) {
            return json("status", 0, "total_level", String.valueOf(SUDOKU_LEVELS));
        }
        if ("queryLevelConfig".equals(action)) {
            int level = Integer.parseInt(p.get("level"));
            if (level < 1 || level > SUDOKU_LEVELS) {
                return json("status", -1, "msg", enc("关卡不存在"));
            }
            return json("status", 0, "levelData", map("grids", sudokuGrids(p.get("mtype"), level)));
        }
        return json("status", 0);
    }

    /**
     * A solved grid (rows, columns and boxes hold 1..n once; sz_3g is a 3×3 Latin square) from the
     * standard pattern with shuffled digits, rows within bands, bands, columns within stacks and stacks;
     * 45% of the cells are shown.
     */
    static List<List<Map<String, Object>>> sudokuGrids(String mtype, int level) {
        int boxRows, boxCols;
        if ("sz_3g".equals(mtype)) {
            boxRows = 1; boxCols = 3;
        } else if ("sz_6g".equals(mtype)) {
            boxRows = 2; boxCols = 3;
        } else if ("sz_9g".equals(mtype)) {
            boxRows = 3; boxCols = 3;
        } else {
            boxRows = 2; boxCols = 2;
        }
        int n = boxRows * boxCols;
        Random rnd = new Random(mtype.hashCode() * 31L + level);
        int[] rowOrder = groupedOrder(n / boxRows, boxRows, rnd);
        int[] colOrder = groupedOrder(n / boxCols, boxCols, rnd);
        List<Integer> digits = shuffled(n, rnd);
        List<Integer> cells = shuffled(n * n, rnd);
        Set<Integer> shown = new LinkedHashSet<>(cells.subList(0, n * n * 45 / 100));
        List<List<Map<String, Object>>> grids = new ArrayList<>();
        for (int r = 0; r < n; r++) {
            List<Map<String, Object>> row = new ArrayList<>();
            for (int c = 0; c < n; c++) {
                int br = rowOrder[r], bc = colOrder[c];
                int base = (boxCols * (br % boxRows) + br / boxRows + bc) % n;
                row.add(map("num", digits.get(base) + 1, "show", shown.contains(r * n + c) ? 1 : 0));
            }
            grids.add(row);
        }
        return grids;
    }

    /** A permutation of 0..groups*size-1 that keeps each group of size together. */
    private static int[] groupedOrder(int groups, int size, Random rnd) {
        int[] out = new int[groups * size];
        int k = 0;
        for (int g : shuffled(groups, rnd)) {
            for (int i : shuffled(size, rnd)) {
                out[k++] = g * size + i;
            }
        }
        return out;
    }

    private static List<Integer> shuffled(int n, Random rnd) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(i);
        }
        Collections.shuffle(list, rnd);
        return list;
    }

    // ---- JSON ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String json(Object... kv) {
        return GSON.toJson(map(kv));
    }

    /** A 64×64 solid blue PNG: the WeChat avatar. */
    private static byte[] headPng() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(0x3366cc));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** URL-encodes text the app URL-decodes (msg, orderStr). */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
