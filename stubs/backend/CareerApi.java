/*
 * Registers the career and order-setting handlers on the server by path, and keeps each user's
 * career state on their Account map: applications in "_applied", greeting text in "_welcome", grab
 * and receive settings in "_grab", and opened careers read through SocialApi.careers. An
 * application or an edit is stored as UN_CHECKED and waits there until review() marks it REJECTED
 * with a reason, or moves it into "_careers", where it replaces an opened career with the same id.
 * For GAME careers, the allowed price range comes from the LEVELS row reached by the count of
 * SERVICE_SURE orders and the mean rating; other kinds use the fixed MIN_FEE to MAX_FEE range.
 * When served(order) finds that a level has risen, it sends an upgrade notice through LocalServer.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.Store.Account;

import static backend.AppApi.map;

/** The career pages' and playmate side's handlers: categories with playmates, my careers, order settings. */
class CareerApi {

    static void register(BackendServer s, Store st) {
        // CareerBasicInfoVo: the careers that at least one playmate offers
        s.on("career/queryHasPlayerCategoryList", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : AppApi.allCategories(st)) {
                int id = Store.num(c.get("careerId"));
                boolean offered = false;
                for (Account a : st.accounts.values()) offered |= SocialApi.hasCareer(a, id);
                if (offered) l.add(map("careerId", String.valueOf(id), "careerName", c.get("careerName")));
            }
            return l;
        });

        // ---- applying for a career (OpenNewScopeActivity, CareerQualiEditActivity) ----
        // the categories' careers the user has not opened yet, with the status of an application made
        s.on("career/queryCareerList", r -> {
            Account me = r.user();
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> g : st.list("categories")) {
                List<Object> l = new ArrayList<>();
                List<Map<String, Object>> in = Store.get(g, "list");
                for (Map<String, Object> c : in) {
                    int id = Store.num(c.get("careerId"));
                    if (SocialApi.hasCareer(me, id)) continue;
                    Map<String, Object> app = applied(me, id);
                    l.add(map("careerId", id, "careerName", c.get("careerName"), "icon", c.get("careerIcon"), "cover", c.get("careerIcon"),
                            "typeName", g.get("_kind"), "categoryName", g.get("_kind"), "introduce", "",
                            "operatorStatus", app == null ? null : app.get("_status"), "verifySn", app == null ? 0 : app.get("verifySn")));
                }
                groups.add(map("id", String.valueOf(Store.num(in.get(0).get("groupId"))), "name", g.get("title"), "list", l));
            }
            return groups;
        });
        // CareerDetailInfo: what an application for the career needs, and the labels it offers
        s.on("career/queryCareerInfo", r -> {
            Map<String, Object> c = category(st, r.i("careerId", 0));
            String kind = kind(st, r.i("careerId", 0));
            return map("needIdentityVerified", c.getOrDefault("_needIdentityVerified", "F"), "needProAgreement", "T",
                    "categoryName", kind, "typeName", kind, "feeType", feeType(kind), "require", "", "videoRequire", "",
                    "demoPic", c.get("careerIcon"), "careerLabel", labels(st, kind), "specialLabel", new ArrayList<>());
        });
        s.on("career/playerPopularityCount", r -> {
            st.popularity.merge(r.i("playerId", 0) + ":" + r.i("careerId", 0), 1, Integer::sum);
            return "";
        });
        s.on("career/queryCareerFreeList", r -> {
            category(st, r.i("careerId", 0));
            return List.of(map("feeId", r.i("careerId", 0), "minFee", MIN_FEE, "maxFee", MAX_FEE, "feeUnit", "局",
                    "assetTypeId", 1, "assetTypeName", "钻石", "paymentReminder", ""));
        });
        // CareerPlatformVo: the platforms a game career is played on, from the seed
        s.on("career/queryCareerPlatformList", r -> {
            Map<String, Object> all = Store.get(st.seed, "careerPlatforms");
            Object l = all == null ? null : all.get(String.valueOf(r.i("careerId", 0)));
            return l != null ? l : new ArrayList<>();
        });
        s.on("career/applyOpenCareer", r -> {
            Account me = r.user();
            int id = r.i("careerId", 0);
            Map<String, Object> c = category(st, id);
            if ("GAME".equals(kind(st, id)) && r.i("platformId", 0) == 0) throw new Fail(1027, "请选择游戏平台");
            if (SocialApi.hasCareer(me, id) || applied(me, id) != null && "UN_CHECKED".equals(applied(me, id).get("_status")))
                throw new Fail(1020, "该领域已提交申请");
            if ("T".equals(c.get("_needIdentityVerified")) && !Boolean.TRUE.equals(me.get("realNameStatus")))
                throw new Fail(1021, "未实名认证");
            int price = r.i("feePrice", 0);
            int[] range = range(st, me, id);
            if (price < range[0] || price > range[1]) throw new Fail(1022, "价格请设置在支付区间");
            if (r.files.get("voiceIntroduce") == null) throw new Fail(1023, "请录制语音介绍");
            if (r.p("textIntroduce", "").isEmpty()) throw new Fail(1024, "请填写文字介绍");
            List<Map<String, Object>> apps = Store.get(me, "_applied");
            if (apps == null) me.put("_applied", apps = new java.util.concurrent.CopyOnWriteArrayList<>());
            apps.removeIf(a -> Store.num(a.get("careerId")) == id);
            apps.add(map("careerId", id, "careerName", c.get("careerName"), "price", price, "unit", "局", "verifySn", st.nextId(),
                    "_status", "UN_CHECKED", "textIntroduce", r.p("textIntroduce"), "labels", r.p("playersCareerLabel", "[]"), "platformId", r.i("platformId", 0),
                    "voice", st.saveUpload(r.files.get("voiceIntroduce"), "aac"), "voiceLength", r.i("voiceIntroduceLength", 0),
                    "image", r.files.get("imageIntroduce1") == null ? "" : st.saveUpload(r.files.get("imageIntroduce1"), "png")));
            return "";
        });

        // ---- my careers (CareerQualiManageActivity, MyMainScopeActivity) ----
        // all of them, opened and applied for
        s.on("career/queryUserAllCareerList", r -> mine(st, r.user(), true));
        // the opened ones
        s.on("career/queryUserCareerList", r -> mine(st, r.user(), false));
        s.on("career/updateMainCareer", r -> {
            Account me = r.user();
            List<Map<String, Object>> l = SocialApi.careers(me);
            for (Map<String, Object> c : l)
                if (Store.num(c.get("careerId")) == r.i("careerId", 0)) {
                    synchronized (me) {
                        l.remove(c);
                        l.add(0, c);
                    }
                    return "";
                }
            throw new Fail(1014, "技能不存在");
        });
        // ---- order-receiving settings (OrderSettingsActivity, GrabOrderSettingsActivity, WelcomeGreetingActivity) ----
        s.on("user/queryWelcomeMessage", r -> map("content", r.user().getOrDefault("_welcome", "")));
        s.on("user/welcomeMessageSettings", r -> {
            String text = r.p("content", "").trim();
            if (text.length() > 500) throw new Fail(1026, "文字最多500个字");
            r.user().put("_welcome", text);
            return "";
        });
        // GrabOrderStatusVo: grabbing (isOrders) and receiving (isService) with their daily windows, on until switched off
        s.on("career/queryGrabOrderStatus", r -> grab(r.user()));
        s.on("career/settingGrabOrderStatus", r -> {
            Map<String, Object> g = grab(r.user());
            for (String k : new String[]{"isOrders", "orderStartTime", "orderEndTime", "isService", "serviceStartTime", "serviceEndTime"})
                if (r.p(k) != null) g.put(k, r.p(k));
            return g;
        });
        // CareerOrderSettingVo: each opened career with its price and its receive (isClose) and grab (isOrders) switches
        s.on("career/queryUserOrdersList", r -> {
            Account me = r.user();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : SocialApi.careers(me)) {
                int id = Store.num(c.get("careerId"));
                long sn = sn(c);
                l.add(map("careerDTO", map("careerId", id, "careerName", c.get("careerName"), "icon", "/img/yww/career/" + id + ".png",
                                "typeName", kind(st, id), "feeType", feeType(kind(st, id))),
                        "playersCareerDTO", map("careerId", id, "careerName", c.get("careerName"), "userId", me.id(), "verifySn", sn,
                                "isMain", SocialApi.careers(me).indexOf(c) == 0 ? "T" : "F", "operatorStatus", "APPROVED",
                                "isOrders", c.getOrDefault("isOrders", "T"), "isClose", c.getOrDefault("isClose", "T")),
                        "playersCareerFeeDTO", map("careerId", id, "feeId", id, "feePrice", Store.num(c.get("price")), "feeUnit",
                                c.getOrDefault("unit", "局"), "userId", me.id(), "verifySn", sn, "assetTypeMark", "DIAMOND", "assetTypeName", "钻石")));
            }
            return l;
        });
        // one career's switch: status is grabbing (isOrders), serviceAction receiving (isClose "T" = on)
        s.on("career/orderStatusUpdate", r -> {
            Map<String, Object> c = opened(r.user(), r.i("careerId", 0), -1);
            if (r.p("status") != null) c.put("isOrders", "true".equals(r.p("status")) ? "T" : "F");
            if (r.p("serviceAction") != null) c.put("isClose", "true".equals(r.p("serviceAction")) ? "T" : "F");
            return "";
        });
        s.on("career/allOrderStatusUpdate", r -> {
            for (Map<String, Object> c : SocialApi.careers(r.user())) c.put("isOrders", "true".equals(r.p("status")) ? "T" : "F");
            return "";
        });
        // a new price (fen) within the range the career's level allows
        s.on("career/updateCareerFree", r -> {
            Account me = r.user();
            Map<String, Object> c = opened(me, r.i("careerId", 0), r.l("verifySn", -1));
            int price = r.i("feePrice", 0), id = Store.num(c.get("careerId"));
            int[] range = range(st, me, id);
            if (price < range[0] || price > range[1]) throw new Fail(1022, "价格请设置在支付区间");
            c.put("price", price);
            return "";
        });
        // CareerLevelInfo of the user's career: its level from the orders served and the ratings, the fee range, the next limits
        s.on("user/queryUserLevel", r -> {
            Account me = r.user();
            int id = r.i("careerId", 0);
            int lv = level(st, me, id);
            Object[] l = LEVELS[lv];
            boolean top = lv == LEVELS.length - 1;
            return map("userId", me.id(), "careerId", id, "careerLevelId", lv + 1, "careerLevelMark", lv + 1,
                    "careerLevelName", l[0], "icon", "/img/yww/careerlevel/" + (lv + 1) + ".png", "careerServiceNum", served(st, me.id(), id),
                    "careerScore", score(st, me.id(), id), "serviceNumLimit", l[1], "careerScoreLimit", l[2], "minFee", l[3], "maxFee", l[4],
                    "feeUnit", "局", "assetType", "DIAMOND", "proposedPrice", l[3],
                    "nextCareerLevelMark", top ? null : lv + 2, "nextServiceNumLimit", top ? 0 : LEVELS[lv + 1][1],
                    "nextCareerScoreLimit", top ? 0 : LEVELS[lv + 1][2]);
        });
        // UserCareerDetailInfoVo of the caller's career (careerStatus APPROVED) or application (its status), to edit it again
        s.on("career/queryCareerInfoByUser", r -> {
            Account me = r.user();
            int id = r.i("careerId", 0);
            Map<String, Object> c = "APPROVED".equals(r.p("careerStatus")) || applied(me, id) == null ? opened(me, id, -1) : applied(me, id);
            String kind = kind(st, id), status = String.valueOf(c.getOrDefault("_status", "APPROVED"));
            Map<String, Object> cat = category(st, id);
            long sn = sn(c);
            List<Object> chosen = new ArrayList<>();
            for (Map<String, Object> l : OrderApi.labels(c))
                chosen.add(new java.util.HashMap<>(map("careerId", id, "labelGroupId", l.get("labelGroupId"), "labelGroupType", l.get("labelGroupType"),
                        "labelId", l.get("labelId"), "labelName", l.get("labelName"), "userId", me.id(), "verifySn", sn)));
            Object platformName = "";
            Map<String, Object> all = Store.get(st.seed, "careerPlatforms");
            Object ps = all == null ? null : all.get(String.valueOf(id));
            if (ps instanceof List) for (Object p : (List<?>) ps)
                if (Store.num(((Map<?, ?>) p).get("platformId")) == Store.num(c.getOrDefault("platformId", 0))) platformName = ((Map<?, ?>) p).get("platformName");
            return map("careerDTO", map("careerId", id, "careerName", cat.get("careerName"), "categoryName", kind, "typeName", kind, "feeType", feeType(kind),
                            "icon", cat.get("careerIcon"), "cover", cat.get("careerIcon"), "needIdentityVerified", cat.getOrDefault("_needIdentityVerified", "F"),
                            "needProAgreement", "T", "require", "", "videoRequire", "", "demoPic", cat.get("careerIcon")),
                    "careerPlatformDTO", map("careerId", id, "platformId", Store.num(c.getOrDefault("platformId", 0)), "platformName", platformName),
                    "playersCareerDTO", map("careerId", id, "careerName", c.get("careerName"), "careerCategoryMark", kind, "careerCategoryName", kind,
                            "careerTypeMark", kind, "careerTypeName", kind, "textIntroduce", c.getOrDefault("textIntroduce", ""),
                            "voicePath", c.getOrDefault("voice", ""), "voiceIntroduceLength", String.valueOf(c.getOrDefault("voiceLength", 0)),
                            "image1Path", c.getOrDefault("image", ""), "isClose", c.getOrDefault("isClose", "T"), "isOrders", c.getOrDefault("isOrders", "T"),
                            "isMain", SocialApi.careers(me).indexOf(c) == 0 ? "T" : "F", "operatorStatus", status, "userId", me.id(), "verifySn", sn),
                    "playersCareerFeeDTO", map("careerId", id, "feeId", id, "feePrice", Store.num(c.get("price")), "feeUnit", c.getOrDefault("unit", "局"),
                            "assetTypeId", 1, "assetTypeMark", "DIAMOND", "assetTypeName", "钻石", "userId", me.id(), "verifySn", sn),
                    "careerLabel", labels(st, kind), "careerLabelDTO", chosen, "specialLabel", new ArrayList<>(), "specialLabelDTO", new ArrayList<>());
        });
        // an edited career or application goes (back) to review: a rejected application is resubmitted, an opened career
        // keeps serving as it was while its edit waits as an application of its own
        s.on("career/updateCareerPlayer", r -> {
            Account me = r.user();
            long sn = r.l("verifySn", -1);
            int id = r.i("careerId", 0);
            Map<String, Object> was = null;
            List<Map<String, Object>> apps = Store.get(me, "_applied");
            if (apps != null) for (Map<String, Object> a : apps) if (sn(a) == sn) was = a;
            if (was == null) was = opened(me, id, sn);
            if ("UN_CHECKED".equals(was.get("_status"))) throw new Fail(1020, "该领域已提交申请");
            int price = r.i("feePrice", 0);
            int[] range = range(st, me, id);
            if (price < range[0] || price > range[1]) throw new Fail(1022, "价格请设置在支付区间");
            String voice = r.files.get("voiceIntroduce") != null ? st.saveUpload(r.files.get("voiceIntroduce"), "aac") : r.p("voicePath", "");
            if (voice.isEmpty()) throw new Fail(1023, "请录制语音介绍");
            if (r.p("textIntroduce", "").isEmpty()) throw new Fail(1024, "请填写文字介绍");
            if (apps == null) me.put("_applied", apps = new java.util.concurrent.CopyOnWriteArrayList<>());
            apps.removeIf(a -> Store.num(a.get("careerId")) == id);
            apps.add(map("careerId", id, "careerName", was.get("careerName"), "price", price, "unit", was.getOrDefault("unit", "局"), "verifySn", st.nextId(),
                    "_status", "UN_CHECKED", "textIntroduce", r.p("textIntroduce"), "labels", r.p("playersCareerLabel", "[]"),
                    "platformId", r.i("platformId", Store.num(was.getOrDefault("platformId", 0))), "voice", voice,
                    "voiceLength", r.i("voiceIntroduceLength", Store.num(was.getOrDefault("voiceLength", 0))),
                    "image", r.files.get("imageIntroduce1") != null ? st.saveUpload(r.files.get("imageIntroduce1"), "png") : r.p("image1Path", "")));
            return "";
        });
        // the app offers to withdraw (取消) a rejected application only
        s.on("career/cancelCareerVerify", r -> {
            List<Map<String, Object>> apps = Store.get(r.user(), "_applied");
            if (apps == null || !apps.removeIf(a -> "REJECTED".equals(a.get("_status")) && Store.num(a.get("verifySn")) == r.i("verifySn", -1)))
                throw new Fail(1025, "申请不存在");
            return "";
        });
    }

    /** Levels of a career: name, orders served, mean score, lowest and highest price (fen). */
    static final Object[][] LEVELS = {{"新手", 0, 0.0, 100, 2000}, {"熟练", 1, 4.0, 100, 5000},
            {"高手", 10, 4.5, 100, 10000}, {"大神", 50, 4.8, 100, 100000}};

    /** Game careers are priced by the playmate's level, the others within one fixed range. */
    static String feeType(String kind) {
        return "GAME".equals(kind) ? "CAREER_LEVEL" : "FIXED";
    }

    static int[] range(Store st, Account a, int careerId) {
        if (!"GAME".equals(kind(st, careerId))) return new int[]{MIN_FEE, MAX_FEE};
        Object[] l = LEVELS[level(st, a, careerId)];
        return new int[]{(Integer) l[3], (Integer) l[4]};
    }

    static long sn(Map<String, Object> c) {
        return ((Number) c.getOrDefault("verifySn", Store.num(c.get("careerId")))).longValue();
    }

    /** The user's opened career with that id or verify serial. */
    static Map<String, Object> opened(Account a, int careerId, long verifySn) {
        for (Map<String, Object> c : SocialApi.careers(a))
            if (Store.num(c.get("careerId")) == careerId || sn(c) == verifySn) return c;
        throw new Fail(1014, "技能不存在");
    }

    static int served(Store st, int userId, int careerId) {
        int n = 0;
        for (Map<String, Object> o : st.orders)
            if (Store.num(o.get("playmateUserId")) == userId && Store.num(o.get("careerId")) == careerId
                    && "SERVICE_SURE".equals(o.get("orderBusiStatus"))) n++;
        return n;
    }

    /** The mean of the career's ratings; full marks until the first one. */
    static double score(Store st, int userId, int careerId) {
        List<Map<String, Object>> rs = OrderApi.rated(st, userId, careerId);
        double sum = 0;
        for (Map<String, Object> e : rs) sum += Store.num(e.get("score"));
        return rs.isEmpty() ? 5.0 : Math.round(sum / rs.size() * 10) / 10.0;
    }

    static int level(Store st, Account a, int careerId) {
        int lv = 0, n = served(st, a.id(), careerId);
        double score = score(st, a.id(), careerId);
        for (int i = 1; i < LEVELS.length; i++) if (n >= (Integer) LEVELS[i][1] && score >= (Double) LEVELS[i][2]) lv = i;
        return lv;
    }

    /** A served order may raise the playmate's level of the career: the official account tells them so. */
    static void served(Store st, Map<String, Object> order) {
        Account a = st.account(Store.num(order.get("playmateUserId")));
        int id = Store.num(order.get("careerId"));
        if (a == null || !"GAME".equals(kind(st, id))) return;
        Map<String, Object> c = opened(a, id, -1);
        int lv = level(st, a, id);
        if (lv <= Store.num(c.getOrDefault("_level", 0))) return;
        c.put("_level", lv);
        String text = "恭喜你的" + c.get("careerName") + "升级为" + LEVELS[lv][0] + "，可设置更高的价格";
        java.util.HashMap<String, Object> data = new java.util.HashMap<>(map("title", "领域等级提升", "content", text,
                "sendTime", Store.now(), "userId", a.id(), "careerId", id, "verifySn", sn(c)));
        com.netease.nimlib.sdk.local.LocalServer.serverSend("online_OFFICIAL_MESSAGE", "online_" + a.id(), text,
                new java.util.HashMap<>(map("eventCode", "CAREER_LEVEL_UPGRADE", "msgType", "CAREER_LEVEL_UPGRADE", "data", data)));
    }

    /** The user's grab / receive settings, kept on the account. */
    static Map<String, Object> grab(Account a) {
        synchronized (a) {
            Map<String, Object> g = Store.get(a, "_grab");
            if (g == null) a.put("_grab", g = new java.util.concurrent.ConcurrentHashMap<>(map("isOrders", "T", "orderStartTime", "00:00",
                    "orderEndTime", "23:59", "isService", "T", "serviceStartTime", "00:00", "serviceEndTime", "23:59")));
            return g;
        }
    }

    /** Prices in fen: 1 to 1000 yuan. */
    static final int MIN_FEE = 100, MAX_FEE = 100000;

    static Map<String, Object> applied(Account a, int careerId) {
        List<Map<String, Object>> apps = Store.get(a, "_applied");
        if (apps != null) for (Map<String, Object> x : apps) if (Store.num(x.get("careerId")) == careerId) return x;
        return null;
    }

    static Map<String, Object> category(Store st, int careerId) {
        for (Map<String, Object> c : AppApi.allCategories(st)) if (Store.num(c.get("careerId")) == careerId) return c;
        throw new Fail(1014, "技能不存在");
    }

    static String kind(Store st, int careerId) {
        for (Map<String, Object> g : st.list("categories")) {
            List<Map<String, Object>> in = Store.get(g, "list");
            for (Map<String, Object> c : in) if (Store.num(c.get("careerId")) == careerId) return String.valueOf(g.get("_kind"));
        }
        return "";
    }

    static List<Object> labels(Store st, String kind) {
        Map<String, Object> all = Store.get(st.seed, "careerLabels");
        List<Object> dtos = new ArrayList<>();
        List<?> names = all == null ? null : (List<?>) all.get(kind);
        if (names != null) for (int i = 0; i < names.size(); i++) dtos.add(map("labelId", i + 1, "labelName", names.get(i)));
        return List.of(map("labelGroupId", 1, "labelGroupName", "特色标签", "labelGroupType", "LABEL_CAREER", "labelDTOs", dtos));
    }

    /** CareerTypeInfoVo2 groups of the user's careers: opened ones (APPROVED, the first one main), and applications. */
    static List<Object> mine(Store st, Account me, boolean withApplied) {
        List<Object> l = new ArrayList<>();
        List<Map<String, Object>> opened = SocialApi.careers(me);
        for (Map<String, Object> c : opened)
            l.add(item(me, c, "APPROVED", opened.indexOf(c) == 0 ? "T" : "F"));
        List<Map<String, Object>> apps = Store.get(me, "_applied");
        if (withApplied && apps != null) for (Map<String, Object> a : apps) l.add(item(me, a, String.valueOf(a.get("_status")), "F"));
        return l.isEmpty() ? l : List.of(map("id", "1", "name", "我的领域", "list", l));
    }

    static Map<String, Object> item(Account me, Map<String, Object> c, String status, String main) {
        int id = Store.num(c.get("careerId"));
        return map("careerId", id, "careerName", c.get("careerName"), "icon", "/img/yww/career/" + id + ".png",
                "cover", "/img/yww/career/" + id + ".png", "introduce", c.getOrDefault("textIntroduce", ""), "isMain", main,
                "operatorStatus", status, "operatorReason", c.getOrDefault("_reason", ""), "userId", me.id(), "verifySn", c.getOrDefault("verifySn", id));
    }

    /** The operator's verdict on an application: an approved one becomes an opened career, a rejected one keeps its reason. */
    static boolean review(Store st, int userId, int careerId, boolean approve) {
        Account a = st.account(userId);
        Map<String, Object> app = a == null ? null : applied(a, careerId);
        if (app == null || !"UN_CHECKED".equals(app.get("_status"))) return false;
        if (!approve) {
            app.put("_status", "REJECTED");
            app.put("_reason", "资料不符合要求");
            return true;
        }
        List<Map<String, Object>> apps = Store.get(a, "_applied");
        apps.remove(app);
        app.remove("_status"); // opened: APPROVED, to be edited again
        List<Map<String, Object>> l = Store.get(a, "_careers");
        if (l == null) a.put("_careers", l = new java.util.concurrent.CopyOnWriteArrayList<>());
        // an approved edit of an opened career takes its place
        for (int i = 0; i < l.size(); i++)
            if (Store.num(l.get(i).get("careerId")) == careerId) {
                app.putIfAbsent("isClose", l.get(i).getOrDefault("isClose", "T"));
                l.set(i, app);
                return true;
            }
        l.add(app);
        a.put("userType", "PLAYER");
        return true;
    }
}
