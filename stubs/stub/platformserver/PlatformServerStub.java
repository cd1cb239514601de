/*
 * Stand-in for the cloud platform's HTTP API server (the one network/ServerApi talks to), on loopback
 * only. It speaks the form-POST endpoints the app uses, with the reply envelope
 * {"Code":int,"Result":int,"Description":string,"Data":"<JSON string>"}, and checks every request's
 * sign (md5, upper case, of the non-empty values sorted by key, then the sign key). It keeps real
 * state: the game catalogue with its seats, sessions and queues, devices and logs, orders (no order is
 * ever paid: payments answer unpaid), live rooms with users, seats, bans and gifts, chats.
 * Paths, under http://127.0.0.1:PORT/:
 *   CloudPlatForm/...           the platform (settings key ServerURL): server list, load screen, settings,
 *                               keys, shop config, order stage, error texts, legal, logo ad
 *   api/Game/..., api/Product/  the same server cut before "CloudPlatForm" (key plans, diamond list)
 *   Log/ Login/ Play/ Pay/ Live/ Fight/ Extra/   the bases GetServerList hands back (logUrl, loginUrl,
 *                               playUrl, pingPpUrl, gameLiveUrl, gameFightUrl, extraUrl)
 *   ip/cityjson, ip/json        public-IP services (settings IpURL1..3): the caller's address
 *   sa                          the analytics collector (settings SensorsURL): events kept
 *   img/WxH/RRGGBB.png          a solid placeholder image for the image URLs it hands out
 *   page.html                   a plain page for the in-app browser: buttons calling its CouldPlatform
 *                               bridge (recharge product 1, close); callJS shows what the app hands back
 *   update/VERSION.zip|.apk     the update packages GetUpdateList lists (a zip holding libMyGame.so)
 *   live/ROOMID.flv             a live room's stream (FLV) while the room is live
 *   vod/SECONDS.mp4             an on-demand video of that length (an MP4 holding only its movie header)
 *   vod/info/SECONDS            the play info of such a video (JSON: code, url, title, cover, renditions, labels)
 * The game data PlayGame hands back comes from gameDataSource (a run points it at the game server
 * stand-in, stubs/stub/gameserver).
 */
package stub.platformserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;

public class PlatformServerStub {
    /** Builds the start data of a new session (the engine's game data JSON). */
    public interface GameDataSource {
        String gameData(String gameId, int sessionId, String sn);
    }

    /** A game of the catalogue: how many may play at once, its grades, keys and load screen. */
    public static final class Game {
        public final String gameId;
        public final String name;
        public int seats;
        public int freeMinutes = 60;
        public boolean gameInput = true;
        public boolean keyboard = true;
        /** The game's in-game chat (Talk button) and danmu (1 = on), and its switch to another device. */
        public int speakMode;
        public int danmuMode;
        public boolean deviceSwitch;
        /** Grades: {Grade, SettingId, IsOptional, Name, Bitrate, Fps, Resolution}. */
        public final JsonArray grades = new JsonArray();
        /** Keyboard keys: {KeyName, KeyIndex, X, Y, Scale, Image ("" = a text key)}. */
        public final JsonArray keys = new JsonArray();
        /** Key plans: {PlanId, PlanName, List (keys)}. */
        public final JsonArray keyPlans = new JsonArray();
        public final List<String> startTips = new ArrayList<>();

        Game(String gameId, String name, int seats) {
            this.gameId = gameId;
            this.name = name;
            this.seats = seats;
        }
    }

    static final class Session {
        final int id;
        final String gameId;
        final String sn;
        int grade;
        boolean ended;

        Session(int id, String gameId, String sn, int grade) {
            this.id = id;
            this.gameId = gameId;
            this.sn = sn;
            this.grade = grade;
        }
    }

    static final class QueueEntry {
        final int id;
        final String gameId;
        final String sn;
        /** Set when a seat was kept for it: its next PlayGame takes the seat. */
        boolean ready;

        QueueEntry(int id, String gameId, String sn) {
            this.id = id;
            this.gameId = gameId;
            this.sn = sn;
        }
    }

    /** A live room: who is in it, seats, bans, gifts received. */
    public static final class Room {
        public final String roomId;
        public final String hostId;
        public final Set<String> users = new LinkedHashSet<>();
        public final Set<String> blacklist = new LinkedHashSet<>();
        public final Set<String> kicked = new LinkedHashSet<>();
        public final Map<String, Long> lastSeen = new HashMap<>();
        public final Map<String, Long> speechBanUntil = new HashMap<>();
        public final Map<String, Long> micBanUntil = new HashMap<>();
        public final Map<String, Integer> seats = new HashMap<>();
        public String lockedSeats = "";
        public final Set<String> viewers = new LinkedHashSet<>();
        public final JsonArray giftsReceived = new JsonArray();
        public final List<String> messages = new ArrayList<>();
        public String gameId = "";
        public int sessionId;
        public long liveStart;
        public boolean live;
        public boolean closed;
        /** When the host left (0 = in the room): the room is dissolved two minutes later. */
        public long hostLeftAt;
        public int diamond;
        public int moguCoin;
        public String roomName = "";

        Room(String roomId, String hostId) {
            this.roomId = roomId;
            this.hostId = hostId;
            users.add(hostId);
        }
    }

    public final String signKey;
    private final int wantedPort;
    private HttpServer server;
    public volatile GameDataSource gameDataSource;

    public final Map<String, Game> games = Collections.synchronizedMap(new LinkedHashMap<String, Game>());
    private final Map<Integer, Session> sessions = new HashMap<>();
    private final List<QueueEntry> queue = new LinkedList<>();
    private int nextId = 1000;
    /** Each request: path plus its fields. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** LogActive fields by UID; logErr / GetErrorShow reports; ExitApp / ExitGame reports. */
    public final Map<String, Map<String, String>> devices = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    public final List<Map<String, String>> errors = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> exits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Texts shown for an error code (GetErrorShow); none configured shows nothing. */
    public final Map<String, String> errorTexts = Collections.synchronizedMap(new HashMap<String, String>());
    /** Shop: products {ProductId, Name, Price, IsDiscount, Diamond}; orders by code. */
    public final JsonArray products = new JsonArray();
    public final Map<String, JsonObject> orders = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
    public final Map<String, JsonObject> agreements = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
    /** Minutes played by SN; balances (Diamond, MoguCoin) by user id. */
    private final Map<String, Integer> playedMinutes = new HashMap<>();
    public final Map<String, int[]> balances = Collections.synchronizedMap(new HashMap<String, int[]>());
    public final Map<String, Room> rooms = Collections.synchronizedMap(new LinkedHashMap<String, Room>());
    /** Live gifts {Id, GiftName, Diamond, MoguCoin, VideoUrl, Img{Url}}. */
    public final JsonArray gifts = new JsonArray();
    /** In-game chats by room id: {ChatId, GameId, UserId, Content}. */
    public final Map<String, List<JsonObject>> chats = Collections.synchronizedMap(new HashMap<String, List<JsonObject>>());
    /** Analytics events the collector received. */
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<JsonObject>());
    public volatile String logoAd = "";
    /** Updates GetUpdateList lists: {UpdateType (0 lobby zip, 1 APK), Version, Url}. */
    public final JsonArray updates = new JsonArray();
    /** The room id of each live stream pulled (live/ROOMID.flv), in order. */
    public final List<String> streams = Collections.synchronizedList(new ArrayList<String>());
    /** The path (and query) of each video or play info fetched (vod/...). */
    public final List<String> videos = Collections.synchronizedList(new ArrayList<String>());

    public PlatformServerStub(int port, String signKey) {
        this.wantedPort = port;
        this.signKey = signKey;
    }

    /** The server of the app's settings file: its port is the one of ServerURL. */
    public static PlatformServerStub fromSettings(InputStream settings, String signKey) throws IOException {
        Properties cfg = new Properties();
        cfg.load(settings);
        return new PlatformServerStub(URI.create(cfg.getProperty("ServerURL")).getPort(), signKey);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wantedPort), 50);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "PlatformServerStub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---------------------------------------------------------------------------------------------
    // Catalogue set-up

    /** Adds a game with the given number of seats, three grades, a few keys and a key plan. */
    public synchronized Game addGame(String gameId, String name, int seats) {
        Game g = new Game(gameId, name, seats);
        String[][] grades = {{"1", "流畅", "2000", "30", "1280x720"}, {"2", "高清", "4000", "60", "1920x1080"},
                {"8", "超清", "8000", "60", "2560x1440"}};
        for (String[] gr : grades) {
            JsonObject o = new JsonObject();
            o.addProperty("Grade", Integer.parseInt(gr[0]));
            o.addProperty("SettingId", Integer.parseInt(gr[0]));
            o.addProperty("IsOptional", true);
            o.addProperty("Name", gr[1]);
            o.addProperty("Bitrate", Integer.parseInt(gr[2]));
            o.addProperty("Fps", Integer.parseInt(gr[3]));
            o.addProperty("Resolution", gr[4]);
            g.grades.add(o);
        }
        String[][] keys = {{"W", "87", "200", "700"}, {"A", "65", "100", "800"}, {"S", "83", "200", "800"},
                {"D", "68", "300", "800"}, {"空格#Space", "32", "1700", "800"}};
        JsonArray planKeys = new JsonArray();
        for (String[] k : keys) {
            JsonObject o = new JsonObject();
            o.addProperty("KeyName", k[0]);
            o.addProperty("KeyIndex", k[1]);
            o.addProperty("X", Integer.parseInt(k[2]));
            o.addProperty("Y", Integer.parseInt(k[3]));
            o.addProperty("Scale", 1);
            o.addProperty("Image", "");
            g.keys.add(o);
            planKeys.add(o.deepCopy());
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("PlanId", 1);
        plan.addProperty("PlanName", "默认方案");
        plan.add("List", planKeys);
        g.keyPlans.add(plan);
        g.startTips.add("正在进入 " + name);
        games.put(gameId, g);
        return g;
    }

    public synchronized JsonObject addProduct(String productId, String name, double price, int diamond) {
        JsonObject p = new JsonObject();
        p.addProperty("ProductId", productId);
        p.addProperty("Name", name);
        p.addProperty("Price", price);
        p.addProperty("IsDiscount", false);
        p.addProperty("Diamond", diamond);
        products.add(p);
        return p;
    }

    /** Publishes an update (type 0 = lobby zip, 1 = APK) of this version, served by this server. */
    public synchronized JsonObject addUpdate(int type, int version) {
        JsonObject u = new JsonObject();
        u.addProperty("UpdateType", type);
        u.addProperty("Version", version);
        u.addProperty("Url", baseUrl() + "update/" + version + (type == 0 ? ".zip" : ".apk"));
        updates.add(u);
        return u;
    }

    public synchronized Room addRoom(String roomId, String hostId) {
        Room r = new Room(roomId, hostId);
        rooms.put(roomId, r);
        return r;
    }

    public synchronized JsonObject addGift(int id, String name, int diamond, int moguCoin) {
        JsonObject g = new JsonObject();
        g.addProperty("Id", id);
        g.addProperty("GiftName", name);
        g.addProperty("Diamond", diamond);
        g.addProperty("MoguCoin", moguCoin);
        g.addProperty("VideoUrl", "");
        g.add("Img", image(96, 96, "E91E63"));
        gifts.add(g);
        return g;
    }

    /** Active sessions of a game. */
    public synchronized int activeSessions(String gameId) {
        int n = 0;
        for (Session s : sessions.values()) {
            if (!s.ended && s.gameId.equals(gameId)) {
                n++;
            }
        }
        return n;
    }

    /** Waiting entries of a game's queue. */
    public synchronized int queueLength(String gameId) {
        int n = 0;
        for (QueueEntry e : queue) {
            if (e.gameId.equals(gameId) && !e.ready) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/ip/cityjson")) {
                String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                // Only cip is the caller's real address here; cid and cname are fixed values. A
                // public IP lookup that answers in this form names the place the address belongs
                // to instead.
                send(ex, 200, "text/plain", ("var returnCitySN = {\"cip\": \"" + ip + "\", \"cid\": \"00\", \"cname\": \"loopback\"};")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/ip/json")) {
                JsonObject o = new JsonObject();
                o.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
                send(ex, 200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5)));
                return;
            }
            if (path.equals("/page.html")) {
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<title>platform page</title></head><body>\n"
                        + "<button onclick=\"CouldPlatform.recharge(JSON.stringify({productId:'1',isDiscounted:'0',"
                        + "IsSigning:'0',payMoney:6,payType:''}))\">recharge</button>\n"
                        + "<button onclick=\"CouldPlatform.close()\">close</button>\n<p id=\"result\"></p>\n"
                        + "<script>function callJS(name, arg) { document.getElementById('result').textContent = "
                        + "name + ': ' + arg; }</script>\n</body></html>\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/update/")) {
                send(ex, 200, "application/octet-stream", updatePackage(path.substring(8)));
                return;
            }
            if (path.startsWith("/live/") && path.endsWith(".flv")) {
                stream(ex, path.substring(6, path.length() - 4));
                return;
            }
            if (path.startsWith("/vod/")) {
                videos.add(ex.getRequestURI().toString());
                vod(ex, path.substring(5));
                return;
            }
            if (path.equals("/sa")) {
                collect(new String(body, StandardCharsets.UTF_8));
                send(ex, 200, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
            Map<String, String> logged = new LinkedHashMap<>(form);
            logged.put("_path", path);
            requests.add(logged);
            JsonObject reply;
            if (!"POST".equals(ex.getRequestMethod())) {
                reply = envelope(1, 1, "POST only", "");
            } else if (!signOk(form)) {
                reply = envelope(1, 1, "签名错误", "");
            } else {
                reply = route(path, form);
            }
            send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                    (reply == null ? "" : reply.toString()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, Map<String, String> f) {
        String user = f.getOrDefault("UserId", "");
        switch (path) {
            // the platform
            case "/CloudPlatForm/api/Login/GetServerList.ashx": return serverList();
            case "/CloudPlatForm/GetErrorShow.ashx": return errorShow(f);
            case "/CloudPlatForm/GetLoadBg.ashx": return loadBg(f);
            case "/CloudPlatForm/GetGameSetting.ashx": return gameSetting(f);
            case "/CloudPlatForm/GetKeyboardSettingList.ashx": return keyboardList(f);
            case "/CloudPlatForm/GetGameConfig.ashx": return gameConfig();
            case "/CloudPlatForm/GetOrderStage.ashx": return orderStage(f);
            case "/CloudPlatForm/getUserLegal.ashx": return userLegal(f);
            case "/CloudPlatForm/GetLogoAd.ashx": return ok("", logoAd);
            case "/api/Game/GetGameKeyPlanList.ashx": return keyPlans(f);
            case "/api/Product/GetBuyDiamondList.ashx": return diamondList();
            // logs and login
            case "/Log/api/data/LogActive.ashx": devices.put(f.getOrDefault("UID", ""), f); return ok("", "");
            case "/Log/api/log/logErr.ashx": errors.add(f); return ok("", "");
            case "/Login/api/Login/GetUpdateList.ashx": return updateList();
            case "/Login/api/Login/ExitApp.ashx": exits.add(f); return ok("", "");
            // cloud games
            case "/Play/PlayGame": return playGame(f);
            case "/Play/PlayQueue": return playQueue(f);
            case "/Play/CancelQueue": return cancelQueue(f);
            case "/Play/DisplayGrade": return displayGrade(f);
            case "/Play/UpdatePlayTime": return updatePlayTime(f);
            case "/Play/ExitGame": return exitGame(f);
            // payment (never paid here)
            case "/Pay/PingPP/ControlCenter": return controlCenter(f);
            case "/Pay/PingPP/PeriodicPaymentSigning": return signing(f);
            case "/Pay/PingPP/IsAgreement": return isAgreement(f);
            // chats
            case "/Fight/api/GameFight/SendRoomChats": return sendRoomChats(f);
            default:
                if (path.startsWith("/Live/GameLive/")) {
                    return live(path.substring("/Live/GameLive/".length()), f, user);
                }
                return null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Platform

    private JsonObject serverList() {
        String base = baseUrl();
        JsonObject urls = new JsonObject();
        urls.addProperty("LogUrl", base + "Log/");
        urls.addProperty("PlayUrl", base + "Play/");
        urls.addProperty("GameLiveUrl", base + "Live/");
        urls.addProperty("PingPpUrl", base + "Pay/");
        urls.addProperty("LoginUrl", base + "Login/");
        urls.addProperty("GameFightUrl", base + "Fight/");
        urls.addProperty("ExtraUrl", base + "Extra/");
        return ok("", urls.toString());
    }

    private synchronized JsonObject updateList() {
        JsonObject data = new JsonObject();
        data.add("list", updates);
        return ok("", data.toString());
    }

    /** An update package: a zip holding the lobby library (libMyGame.so) of that version. */
    static byte[] updatePackage(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("libMyGame.so"));
            // The libMyGame.so entry holds a line of text, not a built native library. It unpacks
            // like a real update package, but it cannot be loaded as a shared library, which a
            // real lobby update can.
            zip.write(("lobby library " + name).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private JsonObject errorShow(Map<String, String> f) {
        errors.add(f);
        JsonObject data = new JsonObject();
        data.addProperty("ErrorShow", errorTexts.getOrDefault(f.getOrDefault("ErrorCode", ""), ""));
        return ok("", data.toString());
    }

    private JsonObject loadBg(Map<String, String> f) {
        Game g = games.get(f.getOrDefault("GameId", ""));
        if (g == null) {
            return envelope(1, 1, "游戏不存在", "");
        }
        JsonObject data = new JsonObject();
        data.add("LoadBgImage", image(1920, 1080, "1B2A41"));
        data.add("IconImage", image(172, 172, "3F88C5"));
        data.addProperty("GameLoadTime", 10);
        JsonArray show = new JsonArray();
        for (String color : new String[]{"2E4057", "4F6D7A"}) {
            JsonObject item = new JsonObject();
            item.add("Image", image(960, 540, color));
            show.add(item);
        }
        data.add("GameShowList", show);
        return ok("", data.toString());
    }

    private JsonObject gameSetting(Map<String, String> f) {
        Game g = games.get(f.getOrDefault("GameId", ""));
        if (g == null) {
            return envelope(1, 1, "游戏不存在", "");
        }
        JsonObject data = new JsonObject();
        data.addProperty("IsGameInput", g.gameInput);
        data.addProperty("IsKeyBoard", g.keyboard);
        JsonObject rocker = new JsonObject();
        rocker.addProperty("MinVal", 1);
        rocker.addProperty("MaxVal", 10);
        rocker.addProperty("DefaultVal", 5);
        data.addProperty("RockerSensitivity", rocker.toString());
        JsonArray list = new JsonArray();
        for (JsonElement e : g.grades) {
            JsonObject o = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String k : new String[]{"Grade", "SettingId", "IsOptional", "Name"}) {
                item.add(k, o.get(k));
            }
            list.add(item);
        }
        data.addProperty("List", list.toString());
        return ok("", data.toString());
    }

    private JsonObject keyboardList(Map<String, String> f) {
        Game g = games.get(f.getOrDefault("GameId", ""));
        if (g == null) {
            return envelope(1, 1, "游戏不存在", "");
        }
        JsonObject data = new JsonObject();
        data.add("list", g.keys);
        return ok("", data.toString());
    }

    private JsonObject keyPlans(Map<String, String> f) {
        Game g = games.get(f.getOrDefault("GameId", ""));
        if (g == null) {
            return envelope(1, 1, "游戏不存在", "");
        }
        return ok("", g.keyPlans.toString());
    }

    private JsonObject diamondList() {
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("GiftImage", "");
                p.addProperty("GaveDiamondImage", "");
                p.add("Image", image(240, 240, "FFC107"));
                list.add(p);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("", data.toString());
    }

    private JsonObject gameConfig() {
        JsonObject cfg = new JsonObject();
        JsonArray bgs = new JsonArray();
        synchronized (this) {
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                JsonObject bg = new JsonObject();
                bg.add("BuyBgImage", image(300, 200, "607D8B"));
                bg.add("BuyBgUI", rect(0, 0, 300, 200));
                bg.addProperty("DiamondNum", p.get("Diamond").getAsInt());
                bgs.add(bg);
            }
            JsonObject prop = new JsonObject();
            prop.addProperty("BuyPopId", products.size() > 0 ? products.get(0).getAsJsonObject().get("ProductId").getAsString() : "");
            prop.addProperty("BuyPopName", products.size() > 0 ? products.get(0).getAsJsonObject().get("Name").getAsString() : "");
            prop.addProperty("PreseNum", 0);
            prop.addProperty("AwardNum", 0);
            cfg.add("BuyProp", prop);
        }
        cfg.add("BuyBgList", bgs);
        JsonArray payments = new JsonArray();
        for (String id : new String[]{"wx", "alipay"}) {
            JsonObject pm = new JsonObject();
            pm.addProperty("PaymentId", id);
            payments.add(pm);
        }
        cfg.add("PaymentList", payments);
        cfg.add("BuySubmitImage", image(240, 80, "4CAF50"));
        cfg.add("BuySubmitUI", rect(0, 0, 240, 80));
        cfg.add("BuyBackImage", image(80, 80, "9E9E9E"));
        JsonObject back = new JsonObject();
        back.addProperty("x", 260);
        back.addProperty("y", 0);
        cfg.add("BuyBackUI", back);
        return envelope(0, 0, cfg.toString(), "");
    }

    private JsonObject userLegal(Map<String, String> f) {
        JsonObject data = new JsonObject();
        data.addProperty("UserId", f.getOrDefault("UserId", ""));
        data.addProperty("IsLegal", true);
        return ok("", data.toString());
    }

    // ---------------------------------------------------------------------------------------------
    // Cloud games: seats, sessions, queue

    private synchronized JsonObject playGame(Map<String, String> f) {
        String gameId = f.getOrDefault("GameId", "");
        String sn = f.getOrDefault("SN", "");
        Game g = games.get(gameId);
        if (g == null) {
            return envelope(0, 404, "游戏不存在", "");
        }
        QueueEntry kept = null;
        for (QueueEntry e : queue) {
            if (e.gameId.equals(gameId) && e.sn.equals(sn)) {
                kept = e;
            }
        }
        if (kept != null && !kept.ready) {
            return queued(kept);
        }
        if (kept == null && activeSessions(gameId) + reserved(gameId) >= g.seats) {
            QueueEntry e = new QueueEntry(nextId++, gameId, sn);
            queue.add(e);
            return queued(e);
        }
        if (kept != null) {
            queue.remove(kept);
        }
        int grade = parseInt(f.get("DisplayGrade"), 1);
        Session s = new Session(nextId++, gameId, sn, grade);
        sessions.put(s.id, s);
        JsonObject data = new JsonObject();
        data.addProperty("GameData", gameData(gameId, s.id, sn));
        data.addProperty("VideoCode", "h264");
        data.addProperty("DisplayGrade", grade);
        data.addProperty("SpeakMode", g.speakMode);
        data.addProperty("DanmuMode", g.danmuMode);
        data.addProperty("SkipCheck", g.deviceSwitch);
        JsonArray tips = new JsonArray();
        for (String t : g.startTips) {
            tips.add(t);
        }
        data.addProperty("StartGameTips", tips.toString());
        return envelope(0, 200, "开始游戏", data.toString());
    }

    private int reserved(String gameId) {
        int n = 0;
        for (QueueEntry e : queue) {
            if (e.ready && e.gameId.equals(gameId)) {
                n++;
            }
        }
        return n;
    }

    private int position(QueueEntry entry) {
        int pos = 0;
        for (QueueEntry e : queue) {
            if (e.gameId.equals(entry.gameId) && !e.ready) {
                pos++;
            }
            if (e == entry) {
                break;
            }
        }
        return pos;
    }

    private JsonObject queued(QueueEntry e) {
        JsonObject data = new JsonObject();
        data.addProperty("playQueueId", String.valueOf(e.id));
        data.addProperty("queuePos", position(e));
        data.addProperty("QueueTips", "排队中，前方还有 " + (position(e) - 1) + " 人");
        return envelope(0, 201, "排队中", data.toString());
    }

    private synchronized JsonObject playQueue(Map<String, String> f) {
        QueueEntry e = entry(f.get("PlayQueueId"), f.getOrDefault("SN", ""));
        if (e == null) {
            return envelope(0, 404, "不在队列中", "");
        }
        JsonObject data = new JsonObject();
        if (!e.ready && position(e) == 1 && activeSessions(e.gameId) + reserved(e.gameId) < games.get(e.gameId).seats) {
            e.ready = true;
        }
        data.addProperty("QueuePos", e.ready ? 0 : position(e));
        return e.ready ? envelope(0, 200, "排队成功", data.toString()) : envelope(0, 201, "排队中", data.toString());
    }

    private synchronized JsonObject cancelQueue(Map<String, String> f) {
        QueueEntry e = entry(f.get("PlayQueueId"), f.getOrDefault("SN", ""));
        if (e == null) {
            return envelope(0, 404, "不在队列中", "");
        }
        queue.remove(e);
        return envelope(0, 200, "已取消排队", "");
    }

    private QueueEntry entry(String id, String sn) {
        int qid = parseInt(id, -1);
        for (QueueEntry e : queue) {
            if (e.id == qid && e.sn.equals(sn)) {
                return e;
            }
        }
        return null;
    }

    private synchronized JsonObject displayGrade(Map<String, String> f) {
        Session s = sessions.get(parseInt(f.get("SessionId"), -1));
        if (s == null || s.ended) {
            return envelope(0, 404, "会话不存在", "");
        }
        int grade = parseInt(f.get("DisplayGrade"), -1);
        JsonObject chosen = null;
        for (JsonElement e : games.get(s.gameId).grades) {
            if (e.getAsJsonObject().get("SettingId").getAsInt() == grade) {
                chosen = e.getAsJsonObject();
            }
        }
        if (chosen == null) {
            return envelope(0, 400, "无此画质", "");
        }
        s.grade = grade;
        JsonObject level = new JsonObject();
        level.addProperty("grade", grade);
        level.addProperty("bitrate", chosen.get("Bitrate").getAsInt());
        level.addProperty("fps", chosen.get("Fps").getAsInt());
        level.addProperty("resolution", chosen.get("Resolution").getAsString());
        JsonObject jy = new JsonObject();
        jy.addProperty("level_config", level.toString());
        JsonObject data = new JsonObject();
        data.addProperty("JyData", jy.toString());
        return envelope(0, 200, "修改成功", data.toString());
    }

    private synchronized JsonObject updatePlayTime(Map<String, String> f) {
        String sn = f.getOrDefault("UserId", "");
        Game g = games.get(f.getOrDefault("GameId", ""));
        if (g == null) {
            return envelope(1, 1, "游戏不存在", "");
        }
        int played = playedMinutes.getOrDefault(sn, 0) + parseInt(f.get("PlayTime"), 0);
        playedMinutes.put(sn, played);
        int left = Math.max(0, g.freeMinutes - played);
        int[] balance = balances.getOrDefault(sn, new int[2]);
        JsonObject data = new JsonObject();
        data.addProperty("IsStopGameServer", left == 0);
        data.addProperty("StopServerText", left == 0 ? "今日免费时长已用完" : "");
        data.addProperty("Tips", "[]");
        data.addProperty("PlayableTime", left);
        data.addProperty("CountDownTime", Math.min(left, 5));
        data.addProperty("IsFree", left > 0);
        data.addProperty("MoguNum", balance[1]);
        return ok("", data.toString());
    }

    private synchronized JsonObject exitGame(Map<String, String> f) {
        exits.add(f);
        String gameId = f.getOrDefault("GameId", "");
        String user = f.getOrDefault("UserId", "");
        for (Session s : sessions.values()) {
            if (!s.ended && s.gameId.equals(gameId) && (s.sn.equals(user) || user.isEmpty())) {
                s.ended = true;
                break;
            }
        }
        return ok("", "");
    }

    private String gameData(String gameId, int sessionId, String sn) {
        GameDataSource source = gameDataSource;
        if (source != null) {
            return source.gameData(gameId, sessionId, sn);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sc_id", String.valueOf(sessionId));
        data.addProperty("uid", sn);
        return data.toString();
    }

    // ---------------------------------------------------------------------------------------------
    // Payment: orders are made, never paid

    private synchronized JsonObject controlCenter(Map<String, String> f) {
        JsonObject product = null;
        for (JsonElement e : products) {
            if (e.getAsJsonObject().get("ProductId").getAsString().equals(f.getOrDefault("ProductId", ""))) {
                product = e.getAsJsonObject();
            }
        }
        if (product == null) {
            return envelope(1, 1, "商品不存在", "");
        }
        String code = "O" + (nextId++);
        JsonObject charge = new JsonObject();
        charge.addProperty("order_no", code);
        charge.addProperty("subject", product.get("Name").getAsString());
        charge.addProperty("amount", product.get("Price").getAsDouble());
        charge.addProperty("channel", f.getOrDefault("PaymentMethod", ""));
        charge.addProperty("status", "unpaid");
        JsonObject order = charge.deepCopy();
        order.addProperty("user", f.getOrDefault("UserId", ""));
        order.addProperty("stage", "2");
        orders.put(code, order);
        JsonObject data = new JsonObject();
        data.addProperty("OrderCode", code);
        return envelope(0, 0, charge.toString(), data.toString());
    }

    private JsonObject orderStage(Map<String, String> f) {
        JsonObject order = orders.get(f.getOrDefault("OrderCode", ""));
        if (order == null) {
            return envelope(1, 1, "订单不存在", "");
        }
        return envelope(0, 0, order.get("stage").getAsString(), "");
    }

    private synchronized JsonObject signing(Map<String, String> f) {
        String id = "A" + (nextId++);
        JsonObject agreement = new JsonObject();
        agreement.addProperty("id", id);
        agreement.addProperty("product", f.getOrDefault("ProductId", ""));
        agreement.addProperty("channel", f.getOrDefault("PaymentMethod", ""));
        agreement.addProperty("user", f.getOrDefault("UserId", ""));
        agreement.addProperty("signed", false);
        agreements.put(id, agreement);
        JsonObject desc = new JsonObject();
        desc.addProperty("id", id);
        return envelope(0, 0, desc.toString(), "");
    }

    private synchronized JsonObject isAgreement(Map<String, String> f) {
        for (JsonObject a : agreements.values()) {
            if (a.get("user").getAsString().equals(f.getOrDefault("UserId", ""))
                    && a.get("product").getAsString().equals(f.getOrDefault("ProductId", ""))
                    && a.get("signed").getAsBoolean()) {
                return envelope(0, 0, "已签约", "");
            }
        }
        return envelope(0, 1, "未完成签约", "");
    }

    // ---------------------------------------------------------------------------------------------
    // Chats and live rooms

    private synchronized JsonObject sendRoomChats(Map<String, String> f) {
        List<JsonObject> list = chats.computeIfAbsent(f.getOrDefault("RoomId", ""), k -> new ArrayList<JsonObject>());
        JsonObject chat = new JsonObject();
        chat.addProperty("ChatId", list.size() + 1);
        chat.addProperty("GameId", f.getOrDefault("GameId", ""));
        chat.addProperty("UserId", f.getOrDefault("UserId", ""));
        chat.addProperty("Content", f.getOrDefault("Content", ""));
        list.add(chat);
        JsonObject data = new JsonObject();
        data.addProperty("MaxChatId", list.size());
        return ok("", data.toString());
    }

    private synchronized JsonObject live(String method, Map<String, String> f, String user) {
        if (method.equals("GetRoomGameList")) {
            return roomGameList();
        }
        if (method.equals("GetRoomList")) {
            return roomList(f.getOrDefault("GameId", ""));
        }
        if (method.equals("GetGameLiveGiftList")) {
            JsonObject data = new JsonObject();
            data.add("LiveGiftList", gifts);
            return ok("", data.toString());
        }
        Room room = rooms.get(f.getOrDefault("RoomId", ""));
        long now = System.currentTimeMillis();
        if (room != null && room.hostLeftAt > 0 && now - room.hostLeftAt > 120000L) {
            room.closed = true;
        }
        // A dissolved room can still be left (its users are told by their heartbeat and then exit).
        if (room == null || room.closed && !method.equals("ExitRoom")) {
            return envelope(-1, 0, "房间已解散", "");
        }
        // A removed user is refused (Code 0: the heartbeat's codes 1, -1, 2 tell of the room), but may leave.
        if ((room.blacklist.contains(user) || room.kicked.contains(user)) && !method.equals("ExitRoom")) {
            return envelope(0, 1, "你已被移出房间", "");
        }
        room.users.add(user);
        room.viewers.add(user);
        room.lastSeen.put(user, now);
        boolean host = user.equals(room.hostId);
        String to = f.getOrDefault("ToUserId", "");
        JsonObject data = new JsonObject();
        switch (method) {
            case "UserRoomHeart": {
                if (room.hostLeftAt > 0) {
                    return envelope(1, 0, "房主退出房间", "");
                }
                if (!host) {
                    return ok("", "");
                }
                // The host hears of the users whose heartbeat stopped (10 s): they leave the room.
                JsonArray dropped = new JsonArray();
                for (String u : new ArrayList<>(room.users)) {
                    if (!u.equals(user) && now - room.lastSeen.getOrDefault(u, 0L) > 10000L) {
                        dropped.add(u);
                        room.users.remove(u);
                        room.seats.remove(u);
                    }
                }
                if (dropped.size() == 0) {
                    return ok("", "");
                }
                data.add("UserIds", dropped);
                return envelope(2, 0, "", data.toString());
            }
            case "ExitRoom":
                room.users.remove(user);
                room.seats.remove(user);
                if (host) {
                    room.hostLeftAt = now;
                }
                return ok("已退出", "");
            case "UserSendMessage": {
                Long ban = room.speechBanUntil.get(user);
                if (ban != null && ban > now) {
                    return envelope(1, 1, "你已被禁言", "");
                }
                room.messages.add(f.getOrDefault("Content", ""));
                data.addProperty("Content", f.getOrDefault("Content", ""));
                return ok("", data.toString());
            }
            case "GetRoomUserState": {
                String who = to.isEmpty() ? user : to;
                JsonObject state = new JsonObject();
                long speech = Math.max(0, room.speechBanUntil.getOrDefault(who, 0L) - now) / 1000;
                long mic = Math.max(0, room.micBanUntil.getOrDefault(who, 0L) - now) / 1000;
                state.addProperty("IsForbiddenSpeech", speech > 0);
                state.addProperty("ForbiddenSpeechTime", speech);
                state.addProperty("IsCloseMicrophone", mic > 0);
                state.addProperty("CloseMicrophoneTime", mic);
                data.addProperty("RoomUserStateInfo", state.toString());
                return ok("", data.toString());
            }
            case "GetRoomUserList": {
                JsonArray list = new JsonArray();
                for (String u : room.users) {
                    JsonObject o = new JsonObject();
                    o.addProperty("UserId", u);
                    o.addProperty("IsHost", u.equals(room.hostId));
                    o.addProperty("MicrophonePosition", room.seats.getOrDefault(u, -1));
                    o.addProperty("NickName", "用户" + u);
                    o.addProperty("VipType", 0);
                    o.add("UserIcon", image(96, 96, "8BC34A"));
                    list.add(o);
                }
                data.add("LiveUserList", list);
                return ok("", data.toString());
            }
            case "StartLive":
                if (!host) {
                    return envelope(1, 1, "只有房主可以开播", "");
                }
                room.gameId = f.getOrDefault("GameId", "");
                room.sessionId = parseInt(f.get("SessionId"), 0);
                room.live = true;
                room.liveStart = now;
                data.addProperty("LivePullUrl", baseUrl() + "live/" + room.roomId + ".flv");
                return ok("", data.toString());
            case "StopLiveGame":
                if (!host) {
                    return envelope(1, 1, "只有房主可以停止", "");
                }
                room.live = false;
                return ok("", "");
            case "GetLiveInfoTotal": {
                data.addProperty("ViewerSum", room.viewers.size());
                data.addProperty("MicrophoneSum", room.seats.size());
                data.addProperty("Diamond", room.diamond);
                data.addProperty("MoguCoin", room.moguCoin);
                long minutes = room.liveStart == 0 ? 0 : (now - room.liveStart) / 60000;
                data.addProperty("LiveTime", String.format("%02d:%02d", minutes / 60, minutes % 60));
                data.add("ReceiveGiftList", room.giftsReceived);
                return ok("", data.toString());
            }
            case "OccupyMicrophone": {
                int pos = parseInt(f.get("MicrophonePosition"), -1);
                if ("true".equals(f.get("IsState"))) {
                    Long ban = room.micBanUntil.get(user);
                    if (ban != null && ban > now) {
                        return envelope(1, 1, "你已被禁麦", "");
                    }
                    if (room.seats.containsValue(pos) || room.lockedSeats.contains(String.valueOf(pos))) {
                        return envelope(1, 1, "该麦位不可用", "");
                    }
                    room.seats.put(user, pos);
                } else {
                    room.seats.remove(user);
                }
                return ok("", "");
            }
            case "LockMicrophone":
                if (!host) {
                    return envelope(1, 1, "只有房主可以锁麦", "");
                }
                room.lockedSeats = f.getOrDefault("RoomLockMicrophones", "");
                return ok("", "");
            case "UpTenantState": {
                if (!host) {
                    return envelope(1, 1, "只有房主可以操作", "");
                }
                boolean on = "true".equals(f.get("IsState"));
                int state = parseInt(f.get("State"), 0);
                if (state == 19) {
                    room.speechBanUntil.put(to, on ? now + 10 * 60000L : 0L);
                } else if (state == 20) {
                    room.micBanUntil.put(to, on ? now + 10 * 60000L : 0L);
                    room.seats.remove(to);
                } else if (state == 11) {
                    room.kicked.add(to);
                    room.users.remove(to);
                    room.seats.remove(to);
                } else {
                    return envelope(1, 1, "未知操作", "");
                }
                return ok("", "");
            }
            case "AddLiveBlack":
                if (!host) {
                    return envelope(1, 1, "只有房主可以拉黑", "");
                }
                room.blacklist.add(to);
                room.users.remove(to);
                room.seats.remove(to);
                return ok("", "");
            case "LiveReceiveGift": {
                int num = Math.max(1, parseInt(f.get("GiftNum"), 1));
                int diamond = parseInt(f.get("Diamond"), 0) * num;
                int mogu = parseInt(f.get("MoguCoin"), 0) * num;
                int[] balance = balances.computeIfAbsent(user, k -> new int[2]);
                if (balance[0] < diamond || balance[1] < mogu) {
                    return envelope(1, 1, "余额不足，请先充值", "");
                }
                balance[0] -= diamond;
                balance[1] -= mogu;
                room.diamond += diamond;
                room.moguCoin += mogu;
                JsonObject gift = null;
                for (JsonElement e : gifts) {
                    if (String.valueOf(e.getAsJsonObject().get("Id").getAsInt()).equals(f.get("GiftId"))) {
                        gift = e.getAsJsonObject();
                    }
                }
                JsonObject received = new JsonObject();
                received.addProperty("NickName", "用户" + user);
                received.addProperty("UserIcon", image(96, 96, "8BC34A").toString());
                received.addProperty("GiftNum", num);
                received.addProperty("GiftImg", gift == null ? "{\"Url\":\"\"}" : gift.get("Img").toString());
                room.giftsReceived.add(received);
                data.addProperty("Diamond", balance[0]);
                data.addProperty("MoguCoin", balance[1]);
                return ok("", data.toString());
            }
            case "GameControl": {
                Session s = sessions.get(parseInt(f.get("SessionId"), room.sessionId));
                if (s == null || s.ended) {
                    return envelope(0, 404, "游戏未开始", "");
                }
                data.addProperty("DisplayGrade", s.grade);
                data.addProperty("GameData", gameData(s.gameId, s.id, f.getOrDefault("SN", "")));
                return envelope(0, 200, "", data.toString());
            }
            default:
                return null;
        }
    }

    /** The games that have rooms open, in catalogue order. */
    private JsonObject roomGameList() {
        JsonArray list = new JsonArray();
        for (Game g : games.values()) {
            for (Room r : rooms.values()) {
                if (!r.closed && r.gameId.equals(g.gameId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("GameId", g.gameId);
                    o.addProperty("GameName", g.name);
                    list.add(o);
                    break;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("GameList", list);
        return ok("", data.toString());
    }

    /** A game's open rooms: cover, names, stream, live state, users with their icons. */
    private JsonObject roomList(String gameId) {
        Game g = games.get(gameId);
        JsonArray list = new JsonArray();
        for (Room r : rooms.values()) {
            if (r.closed || !r.gameId.equals(gameId)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("RoomId", r.roomId);
            o.addProperty("RoomName", r.roomName);
            o.addProperty("GameName", g == null ? "" : g.name);
            o.addProperty("GameBgImg", image(640, 360, "37474F").toString());
            o.addProperty("LivePullUrl", baseUrl() + "live/" + r.roomId + ".flv");
            o.addProperty("IsStartLive", r.live);
            o.addProperty("RoomUserNum", r.users.size());
            JsonArray users = new JsonArray();
            for (String u : r.users) {
                JsonObject user = new JsonObject();
                user.addProperty("UserId", u);
                user.addProperty("UserIcon", image(96, 96, "8BC34A").toString());
                user.addProperty("UserIconFrame", image(96, 96, "FFC107").toString());
                users.add(user);
            }
            o.addProperty("LiveUserList", users.toString());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("RoomList", list);
        return ok("", data.toString());
    }

    /** A live room's stream: an FLV header, then a small tag every 200 ms while the room is live and the client reads. */
    private void stream(HttpExchange ex, String roomId) throws IOException {
        Room r = rooms.get(roomId);
        if (r == null || r.closed || !r.live) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        streams.add(roomId);
        ex.getResponseHeaders().set("Content-Type", "video/x-flv");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0});
            int time = 0;
            // The loop writes only empty script-data tags and no audio or video tag. A player
            // therefore receives a well-formed FLV stream that never carries a frame, whereas a
            // real live room's stream carries the game's picture.
            while (r.live && !r.closed) {
                // a script data tag with an empty body, then its previous-tag size
                out.write(new byte[]{18, 0, 0, 0, (byte) (time >> 16), (byte) (time >> 8), (byte) time, 0, 0, 0, 0,
                        0, 0, 0, 11});
                out.flush();
                time += 200;
                Thread.sleep(200);
            }
        } catch (IOException | InterruptedException e) {
            // the player went away
        }
    }

    /** vod/SECONDS.mp4: a file of that length; vod/info/SECONDS: its play info (code 1 for a bad length). */
    private void vod(HttpExchange ex, String name) throws IOException {
        if (name.startsWith("info/")) {
            int seconds = parseInt(name.substring(5), 0);
            JsonObject info = new JsonObject();
            if (seconds <= 0) {
                info.addProperty("code", 1);
                info.addProperty("message", "视频不存在");
            } else {
                info.addProperty("code", 0);
                info.addProperty("message", "");
                info.addProperty("url", baseUrl() + "vod/" + seconds + ".mp4");
                info.addProperty("title", "视频 " + seconds + " 秒");
                info.addProperty("coverUrl", image(320, 180, "607D8B").get("Url").getAsString());
                info.addProperty("duration", seconds);
                JsonArray qualities = new JsonArray();
                for (String q : new String[]{"SD", "HD"}) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", q);
                    o.addProperty("title", q.equals("SD") ? "标清" : "高清");
                    o.addProperty("url", baseUrl() + "vod/" + seconds + ".mp4?q=" + q);
                    qualities.add(o);
                }
                info.add("qualities", qualities);
                JsonArray labels = new JsonArray();
                JsonObject label = new JsonObject();
                label.addProperty("time", seconds / 2);
                label.addProperty("text", "要点");
                labels.add(label);
                info.add("keyLabels", labels);
            }
            send(ex, 200, "application/json; charset=utf-8", info.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        int seconds = parseInt(name.replace(".mp4", ""), 0);
        if (seconds <= 0) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "video/mp4", mp4(seconds));
    }

    /** An MP4 of that length: ftyp, then moov holding an mvhd (timescale 1000). */
    static byte[] mp4(int seconds) {
        java.nio.ByteBuffer mvhd = java.nio.ByteBuffer.allocate(108);
        mvhd.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(seconds * 1000).putInt(0x00010000).putShort((short) 0x0100);
        java.nio.ByteBuffer file = java.nio.ByteBuffer.allocate(16 + 8 + 108);
        file.putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200);
        file.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII)).put(mvhd.array());
        return file.array();
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private JsonObject ok(String description, String data) {
        return envelope(0, 0, description, data);
    }

    private static JsonObject envelope(int code, int result, String description, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Result", result);
        o.addProperty("Description", description);
        o.addProperty("Data", data);
        return o;
    }

    /** {"Url": a placeholder PNG of this server, "W", "H"}. */
    private JsonObject image(int w, int h, String rgb) {
        JsonObject o = new JsonObject();
        o.addProperty("Url", baseUrl() + "img/" + w + "x" + h + "/" + rgb + ".png");
        o.addProperty("W", w);
        o.addProperty("H", h);
        return o;
    }

    private static JsonObject rect(int x, int y, int w, int h) {
        JsonObject o = new JsonObject();
        o.addProperty("x", x);
        o.addProperty("y", y);
        o.addProperty("w", w);
        o.addProperty("h", h);
        return o;
    }

    /** The sign the app computes: md5 (upper case) of the non-empty values sorted by key, then the key. */
    boolean signOk(Map<String, String> form) {
        TreeMap<String, String> sorted = new TreeMap<>(form);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue().trim().length() > 0) {
                sb.append(e.getValue());
            }
        }
        sb.append(signKey);
        return md5Upper(sb.toString()).equals(form.get("sign"));
    }

    static String md5Upper(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Keeps the events of a collector post (form data_list: base64, gzip when gzip=1, of a JSON array). */
    private void collect(String body) {
        Map<String, String> form = parseForm(body);
        String list = form.get("data_list");
        if (list == null) {
            return;
        }
        try {
            byte[] raw = Base64.getDecoder().decode(list);
            String json;
            if ("1".equals(form.get("gzip"))) {
                json = new String(readAll(new GZIPInputStream(new ByteArrayInputStream(raw))), StandardCharsets.UTF_8);
            } else {
                json = new String(raw, StandardCharsets.UTF_8);
            }
            JsonElement parsed = JsonParser.parseString(json);
            if (parsed.isJsonArray()) {
                for (JsonElement e : parsed.getAsJsonArray()) {
                    events.add(e.getAsJsonObject());
                }
            } else if (parsed.isJsonObject()) {
                events.add(parsed.getAsJsonObject());
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** A solid-colour PNG for "WxH/RRGGBB.png" (at most 2048 a side). */
    static byte[] png(String spec) {
        String[] parts = spec.replace(".png", "").split("[x/]");
        int w = Math.min(2048, Math.max(1, parseInt(parts[0], 1)));
        int h = Math.min(2048, Math.max(1, parseInt(parts.length > 1 ? parts[1] : "1", 1)));
        int rgb = Integer.parseInt(parts.length > 2 ? parts[2] : "808080", 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(8);
        ihdr.write(2);
        ihdr.write(0);
        ihdr.write(0);
        ihdr.write(0);
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xff);
        out.write(v >>> 8 & 0xff);
        out.write(v & 0xff);
    }
}
