package backend;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in server's state, in memory: accounts and sessions, SMS codes, money, careers,
 * notes, comments and likes, follows and friends, rooms, orders, uploads; seeded from seed.json.
 * Records are plain maps whose keys are the field names the client's classes parse; keys that
 * start with "_" are the server's own and never leave it.
 */
public class Store {

    /** An account: a map in AccountInfoVo2's field names. */
    public static class Account extends LinkedHashMap<String, Object> {
        int id() {
            return ((Number) get("userId")).intValue();
        }

        long money() {
            return ((Number) getOrDefault("_money", 0L)).longValue();
        }
    }

    int port;
    ChatSockets sockets;
    final SecureRandom random = new SecureRandom();
    final AtomicInteger ids = new AtomicInteger(20000);
    final Map<String, Object> seed;
    final Map<Integer, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** "purpose:phone" -> code */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** phone -> the last code sent to it */
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    final List<Map<String, Object>> notes = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();
    final Map<String, Boolean> likes = new ConcurrentHashMap<>();
    /** "follower:followed" */
    final Map<String, Boolean> follows = new ConcurrentHashMap<>();
    final Map<String, Boolean> friends = new ConcurrentHashMap<>();
    final Map<String, Boolean> blacks = new ConcurrentHashMap<>();
    final Map<String, Boolean> roomFavors = new ConcurrentHashMap<>();
    final List<Map<String, Object>> friendRequests = new CopyOnWriteArrayList<>();
    /** "user:group" */
    final Map<String, Boolean> groupMembers = new ConcurrentHashMap<>();
    /** channelId -> (position -> userId) */
    final Map<Integer, Map<Integer, Integer>> mics = new ConcurrentHashMap<>();
    /** channelId -> the users lined up for a mic, in turn */
    final Map<Integer, List<Integer>> micQueues = new ConcurrentHashMap<>();
    /** bannedId -> a ban in a voice room: channelId, userId, serviceId (300 speaking, 400 the mic), authId */
    final Map<Integer, Map<String, Object>> bans = new ConcurrentHashMap<>();
    /** Orders dispatched from voice rooms (RoomDispatchApi): dispatchId, channelId, hostId, the band, status, playmates reached */
    final List<Map<String, Object>> roomDispatches = new CopyOnWriteArrayList<>();
    /** Lotteries of voice rooms (LotteryApi): the reward, the way in, status RUNNING / OPEN, who joined and won */
    final List<Map<String, Object>> lotteries = new CopyOnWriteArrayList<>();
    /** Reports of users and rooms: reporter, target, reason, text, images (upload paths) */
    final List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();
    /** Gifts sent in voice rooms, and in 1:1 chats (channelId 0): channelId, from, to, value, time (ms) */
    final List<Map<String, Object>> roomGifts = new CopyOnWriteArrayList<>();
    /** Mic votes of voice rooms (VoteApi) */
    final List<Map<String, Object>> votes = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
    /** Ratings given on finished orders, and evaluation labels users added. */
    final List<Map<String, Object>> evaluations = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> addedLabels = new CopyOnWriteArrayList<>();
    /** Quick-match want-ads: matchId, userId, matchStatus MATCHING / CANCEL, the diamonds paid. */
    final List<Map<String, Object>> matches = new CopyOnWriteArrayList<>();
    /** Dispatch calls: dispatchId, callUserId, careerId, dispatchStatus CALLING / CANCEL, the playmates it reached. */
    final List<Map<String, Object>> dispatches = new CopyOnWriteArrayList<>();
    /** "user:other" -> the order the user chose to show in their chat's order bar */
    final Map<String, Object> shownOrders = new ConcurrentHashMap<>();
    /** Free-order chances users earned by sharing: chanceId, userId, used */
    final List<Map<String, Object>> freeChances = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> feedbacks = new CopyOnWriteArrayList<>();
    /** "player:career" -> how often the playmate's page was opened */
    final Map<String, Integer> popularity = new ConcurrentHashMap<>();
    /** Gift namings (冠名) of playmates: userNamedId, userId (the namer), playmateId, pic, namedContent, startTime, endTime. */
    final List<Map<String, Object>> namings = new CopyOnWriteArrayList<>();
    /** Answered 1:1 voice calls: evenMikeId, userId (who joined), channel, startTime. */
    final List<Map<String, Object>> calls = new CopyOnWriteArrayList<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Gifts sent in live rooms: programId, anchorId, userId, giftId, count, value, time */
    final List<Map<String, Object>> liveGifts = new CopyOnWriteArrayList<>();
    /** The live rooms' red bags (seeded): redPacketId, programId, sender, amountTotal; _parts shares, _left, _takers */
    final List<Map<String, Object>> redBags = new CopyOnWriteArrayList<>();
    /** "user:yyyy-MM-dd" -> the free broadcasts the user sent that day */
    final Map<String, Integer> freeBroadcasts = new ConcurrentHashMap<>();
    /** The gift runway's messages, newest last: who sent what to whom, its value (runwayPoint), its end (ms) */
    final List<Map<String, Object>> runways = new CopyOnWriteArrayList<>();
    /** userId -> live programs entered, most recent first */
    final Map<Integer, List<Integer>> watched = new ConcurrentHashMap<>();
    /** live rooms: "user:anchor" -> the last day of a guard; "user:program" of managers and of muted users;
     *  love teams: "user:anchor" -> the last day of a member, "user:anchor:yyyy-MM-dd" of the days signed */
    final Map<String, String> guards = new ConcurrentHashMap<>();
    final Map<String, Boolean> managers = new ConcurrentHashMap<>();
    final Map<String, Boolean> mutes = new ConcurrentHashMap<>();
    final Map<String, String> loveTeams = new ConcurrentHashMap<>();
    final Map<String, Boolean> loveSigns = new ConcurrentHashMap<>();

    /** The server's clock: real time plus what timePasses added; checks that run on it (OrderApi's reminders). */
    private volatile long clockOffset;
    final List<Runnable> onTime = new CopyOnWriteArrayList<>();

    long clock() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Time passes on the server (as for an order in service): its clock moves on and what is due happens. */
    public void timePasses(long ms) {
        clockOffset += ms;
        for (Runnable r : onTime) r.run();
    }

    Store() {
        seed = loadSeed();
        for (Map<String, Object> p : list("playmates")) {
            Account a = new Account();
            a.putAll(p);
            a.put("userId", ((Number) p.get("userId")).intValue());
            a.putIfAbsent("_money", 0L);
            a.put("userType", a.get("_careers") != null ? "PLAYER" : "USER");
            accounts.put(a.id(), a);
        }
        for (Map<String, Object> n : list("notes")) notes.add(new LinkedHashMap<>(n));
        // what no job creates: friendships and first messages between seed accounts; the IM server (in this JVM)
        // holds the seed accounts' cards and those messages
        for (Map<String, Object> f : list("friendships")) {
            friends.put(num(f.get("userId")) + ":" + num(f.get("friendUserId")), true);
            friends.put(num(f.get("friendUserId")) + ":" + num(f.get("userId")), true);
        }
        for (Account a : accounts.values())
            com.netease.nimlib.sdk.local.LocalServer.setUserName(String.valueOf(a.get("accountId")), String.valueOf(a.get("nickname")));
        // the system accounts' cards, named as the app shows them (a notification from one is titled with its name)
        String[][] system = {{"OFFICIAL_MESSAGE", "系统通知"}, {"ORDER_MESSAGE", "订单消息"}, {"INTERACTIVE_MESSAGE", "互动消息"},
                {"SYSTEM_PUSH", "官方推送"}, {"SOCIAL_MESSAGE", "社区互动"}};
        for (String[] t : system) com.netease.nimlib.sdk.local.LocalServer.setUserName("online_" + t[0], t[1]);
        for (Map<String, Object> m : list("firstMessages"))
            com.netease.nimlib.sdk.local.LocalServer.serverSend("online_" + num(m.get("fromUserId")),
                    "online_" + num(m.get("toUserId")), String.valueOf(m.get("text")), null);
        for (Map<String, Object> e : list("evaluations")) evaluations.add(new LinkedHashMap<>(e));
        for (Map<String, Object> b : list("redBags")) {
            Map<String, Object> m = new LinkedHashMap<>(b);
            m.put("_left", ((Number) b.get("amountTotal")).longValue());
            m.put("_takers", new CopyOnWriteArrayList<Integer>());
            redBags.add(m);
        }
        // gifts sent in live rooms before the start, _daysAgo days back
        for (Map<String, Object> g : list("liveGifts")) {
            Map<String, Object> m = new LinkedHashMap<>(g);
            m.put("value", ((Number) g.get("value")).longValue());
            m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - num(g.get("_daysAgo")) * 86400000L)));
            liveGifts.add(m);
        }
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        Object o = seed.get(key);
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    private static Map<String, Object> loadSeed() {
        try (InputStream in = open()) {
            if (in == null) {
                System.out.println("backend: seed.json not found; starting empty");
                return new LinkedHashMap<>();
            }
            Map<String, Object> m = BackendServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
            return m != null ? m : new LinkedHashMap<>();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    private static InputStream open() throws java.io.IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in != null) return in;
        Path p = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        return Files.exists(p) ? Files.newInputStream(p) : null;
    }

    /** The user ids logged in to a live room's chat socket. */
    public List<String> liveViewers(int programId) {
        return sockets.liveViewers(String.valueOf(programId));
    }

    /** Makes the user a manager of the live room, as its anchor would. */
    public void setLiveManager(int userId, int programId) {
        managers.put(userId + ":" + programId, true);
    }

    /** The operator gives a user the levels and badges their live-room card shows (none until then). */
    public void setLiveCard(int userId, List<Object> levels, List<Object> badges) {
        accounts.get(userId).put("_liveLevels", levels);
        accounts.get(userId).put("_liveBadges", badges);
    }

    /** Drops the user's live-room chat connections (the client is expected to reconnect). */
    public void dropLiveSocket(int userId) {
        sockets.dropLive(String.valueOf(userId));
    }

    // ---- accounts and sessions ----

    Account bySession(String session) {
        if (session == null || session.isEmpty() || "null".equals(session)) return null;
        return sessions.get(session);
    }

    Account byMobile(String mobile) {
        for (Account a : accounts.values()) if (mobile != null && mobile.equals(a.get("mobile"))) return a;
        return null;
    }

    Account account(int id) {
        return accounts.get(id);
    }

    synchronized Account register(String mobile) {
        Account a = new Account();
        int id = ids.incrementAndGet();
        a.put("userId", id);
        a.put("accountId", "online_" + id); // the IM account, as the app builds it from a user id
        a.put("mobile", mobile);
        a.put("userName", mobile);
        a.put("nickname", "玩友" + mobile.substring(Math.max(0, mobile.length() - 4)));
        a.put("avatar", "/img/yww/avatar/" + id + ".png");
        a.put("sex", "M"); // the form the app sends and reads (M / F)
        a.put("birthDate", "2000-01-01 00:00:00"); // the form the app parses and sends (yyyy-MM-dd HH:mm:ss)
        a.put("signature", "");
        a.put("userRole", "1");
        a.put("userType", "USER"); // PLAYER once a career is approved
        a.put("activeDate", now());
        a.put("_money", (long) num(seed.getOrDefault("newAccountDiamonds", 0)));
        accounts.put(id, a);
        return a;
    }

    /** The account's session: the one it holds, or a fresh one (the app and the live module share it). */
    synchronized String login(Account a) {
        Object old = a.get("sessionId");
        if (old != null && sessions.get(old.toString()) == a) return old.toString();
        String s = UUID.randomUUID().toString().replace("-", "");
        a.put("sessionId", s);
        a.put("token", s);
        sessions.put(s, a);
        return s;
    }

    void logout(Account a) {
        Object old = a.remove("sessionId");
        if (old != null) sessions.remove(old.toString());
    }

    /** A fresh 4-digit code for the phone, printed where a tester reads it. */
    String newCode(String purpose, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(purpose + ":" + phone, code);
        lastCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone for any purpose, read once, as a tester reads it from the log. */
    /** The orders a user placed, for a tester reading the server's state. */
    public List<Map<String, Object>> ordersOf(int userId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : orders) if (num(o.get("playerUserId")) == userId) l.add(o);
        return l;
    }

    /** The operator reviews a user's career application: approved, it becomes an opened career; the official account tells the user. */
    public boolean reviewCareer(int userId, int careerId, boolean approve) {
        Map<String, Object> app = accounts.containsKey(userId) ? CareerApi.applied(accounts.get(userId), careerId) : null;
        if (!CareerApi.review(this, userId, careerId, approve)) return false;
        String status = approve ? "APPROVED" : "REJECTED";
        inbox("OFFICIAL_MESSAGE", userId, "CAREER_VERIFY", AppApi.map("title", approve ? "领域审核通过" : "领域审核失败",
                "content", app.get("careerName") + (approve ? "已通过审核" : "未通过审核"), "careerName", app.get("careerName"),
                "verifyStatus", status, "verifyMsg", status, "reason", approve ? "" : app.get("_reason"), "verifyTime", now()));
        return true;
    }

    /** The operator publishes a notice: the push account brings it to every account. */
    public void publishNotice(String title, String content) {
        for (Account a : accounts.values()) inbox("SYSTEM_PUSH", a.id(), "SYSTEM", AppApi.map("title", title, "content", content, "sendTime", now()));
    }

    /** A message from a system account (online_ + its type) to a user's inbox, with the eventCode and data the app parses. */
    void inbox(String type, int userId, String eventCode, Map<String, Object> data) {
        com.netease.nimlib.sdk.local.LocalServer.serverSend("online_" + type, "online_" + userId, String.valueOf(data.get("title")),
                AppApi.map("eventCode", eventCode, "data", data));
    }

    /** The order moved to eventCode (its business status): the order account tells both its parties. */
    void orderMessage(Map<String, Object> o, String eventCode) {
        String title = ORDER_TITLES.getOrDefault(eventCode, "订单状态已变化");
        for (String side : new String[]{"playerUserId", "playmateUserId"})
            inbox("ORDER_MESSAGE", num(o.get(side)), eventCode, AppApi.map("orderId", ((Number) o.get("orderId")).longValue(),
                    "orderStatus", o.get("orderStatus"), "orderBusiStatus", o.get("orderBusiStatus"), "title", title,
                    "content", o.get("careerName") + "×" + num(o.get("num")), "userId", num(o.get("playerUserId")),
                    "toUserId", num(o.get("playmateUserId")), "orderType", "NORMAL", "expireLeftSeconds", 0,
                    "publishTime", o.get("createdTime"), "sendTime", now()));
    }

    static final Map<String, String> ORDER_TITLES = Map.of("ORDER_WAITING", "新订单待接单", "SERVICE_WAITING", "订单已接单",
            "SERVICE_IN", "服务已开始", "SERVICE_STOP", "服务已结束,请确认", "SERVICE_SURE", "订单已完成", "REFUND", "订单已退单");

    /** The status of a user's application for a career (UN_CHECKED, REJECTED), APPROVED once opened, null if none. */
    public String careerStatus(int userId, int careerId) {
        Account a = accounts.get(userId);
        if (a == null) return null;
        if (SocialApi.hasCareer(a, careerId)) return "APPROVED";
        Map<String, Object> app = CareerApi.applied(a, careerId);
        return app == null ? null : String.valueOf(app.get("_status"));
    }

    /** A user's quick matches. */
    public int popularity(int playerId, int careerId) {
        return popularity.getOrDefault(playerId + ":" + careerId, 0);
    }

    public List<Map<String, Object>> matchesOf(int userId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : matches) if (num(m.get("userId")) == userId) l.add(m);
        return l;
    }

    public List<Map<String, Object>> dispatchesOf(int userId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> d : dispatches) if (num(d.get("callUserId")) == userId) l.add(d);
        return l;
    }

    /** The ratings a user received on orders. */
    public List<Map<String, Object>> evaluationsOf(int userId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> e : evaluations) if (num(e.get("toUserId")) == userId) l.add(e);
        return l;
    }

    public boolean follows(int follower, int followed) {
        return this.follows.containsKey(follower + ":" + followed);
    }

    public long diamonds(int userId) {
        Account a = accounts.get(userId);
        return a == null ? 0 : a.money();
    }

    public String takeSmsCode(String phone) {
        return lastCodes.remove(phone);
    }

    /** Who is connected to a voice room's socket, as its operator sees it. */
    public int roomOnline(int channelId) {
        return sockets != null ? sockets.online(channelId) : 0;
    }

    /** A voice room's seats: position -> user id. */
    public Map<Integer, Integer> roomMics(int channelId) {
        return new java.util.TreeMap<>(mics.getOrDefault(channelId, new java.util.TreeMap<>()));
    }

    /** The users lined up for a mic in a voice room. */
    public List<Integer> roomQueue(int channelId) {
        return new ArrayList<>(micQueues.getOrDefault(channelId, new ArrayList<>()));
    }

    /** Whether the user's mic is banned in the voice room. */
    public boolean micBanned(int channelId, int userId) {
        return RoomApi.banned(this, channelId, userId, 400) != 0;
    }

    /** The reports filed against a user or room id, as the operator reads them. */
    public List<Map<String, Object>> reports(int target) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : reports) if (num(m.get("target")) == target) l.add(m);
        return l;
    }

    /** A voice room's dispatched orders, as its operator sees them. */
    public List<Map<String, Object>> roomDispatches(int channelId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> d : roomDispatches) if (num(d.get("channelId")) == channelId) l.add(d);
        return l;
    }

    /** A voice room's lotteries, as its operator sees them: who joined (_joined) and who won (luckyUserId). */
    public List<Map<String, Object>> roomLotteries(int channelId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : lotteries) if (num(m.get("channelId")) == channelId) l.add(m);
        return l;
    }

    /** The operator credits a user's diamonds (a recharge paid outside the app). */
    public void addDiamonds(int userId, long diamonds) {
        LotteryApi.pay(accounts.get(userId), diamonds);
    }

    /** The operator makes a user one of a voice room's managers. */
    @SuppressWarnings("unchecked")
    public void addRoomManager(int channelId, int userId) {
        Map<String, Object> room = RoomApi.room(this, channelId);
        List<Object> managers = room.get("_managers") instanceof List ? new ArrayList<>((List<Object>) room.get("_managers")) : new ArrayList<>();
        managers.add(userId);
        room.put("_managers", managers);
    }

    /** The operator hands a voice room to a user: they enter it as its owner from then on. */
    public void setRoomOwner(int channelId, int userId) {
        RoomApi.room(this, channelId).put("_owner", userId);
    }

    boolean checkCode(String purpose, String phone, String code) {
        return code != null && code.equals(codes.get(purpose + ":" + phone));
    }

    void useCode(String purpose, String phone) {
        codes.remove(purpose + ":" + phone);
    }

    // ---- helpers ----

    int nextId() {
        return ids.incrementAndGet();
    }

    byte[] upload(String path) {
        return uploads.get(path);
    }

    String saveUpload(byte[] data, String ext) {
        String path = "/img/up/" + nextId() + "." + ext;
        uploads.put(path, data);
        return path;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Map<String, Object> m, String key) {
        return (T) m.get(key);
    }

    static int num(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return (int) Double.parseDouble(String.valueOf(o));
        } catch (Exception e) {
            return 0;
        }
    }
}
