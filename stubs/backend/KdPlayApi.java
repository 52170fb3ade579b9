package backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Account;

import static backend.AppApi.map;

/**
 * The live module's games and the bag they fill (its network/ApiService under /kd/): sea explore
 * (tickets bought with the explore gift, draws that cost tickets), blind boxes (a round of nine
 * boxes, each opened for a price), super red bags (joined with gifts, one participant wins when
 * time runs out), the bag (tickets, mounts, pieces, gifts), mounts in use, and synthesis of pieces.
 * Draws take their chance from one random source per store; a test may seed it (seedDraws).
 */
public class KdPlayApi {

    /** Bag rows of each user: goodsId, goodsType, goodsName, pic, goodsSum, expDate, goodsSn, equip. */
    static final Map<Store, Map<Integer, List<Map<String, Object>>>> BAGS = new ConcurrentHashMap<>();
    /** Draw records (explore and blind box): userId, kind, goodsName, num, boxType, time, lotteryId, sort ... */
    static final Map<Store, List<Map<String, Object>>> DRAWS = new ConcurrentHashMap<>();
    static final Map<Store, Random> RANDOM = new ConcurrentHashMap<>();
    /** The blind-box round now running, per store. */
    static final Map<Store, int[]> BOX_ROUND = new ConcurrentHashMap<>();
    static final Map<Store, List<Map<String, Object>>> SUPER_BAGS = new ConcurrentHashMap<>();
    static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "super-bag-clock");
        t.setDaemon(true);
        return t;
    });

    static final int TICKET_ID = 9000;
    /** The explore gift: sending one buys exchangeNum tickets. */
    static final Map<String, Object> EXPLORE_GIFT = map("goodsId", 9001, "goodsName", "探险船", "pic",
            "/kd/img/goods/9001.png", "rent", 100, "returnExpValue", 100, "exchangeNum", 1);
    /** Tickets one draw costs on each explore level (1, 2, 3). */
    static final int[] TICKETS_PER_DRAW = {0, 10, 50, 100};
    static final long BOX_PRICE = 35000;
    static final int SUPER_BAG_SECONDS = Integer.getInteger("backend.superBagSeconds", 180);

    /** goodsId -> goodsName, goodsType (GIFT ids are the seed's gifts). */
    static final Map<Integer, String[]> GOODS = new LinkedHashMap<>();

    static {
        GOODS.put(TICKET_ID, new String[]{"探险券", "RAFFLE_TICKET"});
        GOODS.put(9101, new String[]{"鲸鱼碎片·头", "DEBRIS"});
        GOODS.put(9102, new String[]{"鲸鱼碎片·身", "DEBRIS"});
        GOODS.put(9103, new String[]{"鲸鱼碎片·尾", "DEBRIS"});
        GOODS.put(9201, new String[]{"深海鲸鱼", "CAR"});
        GOODS.put(9202, new String[]{"小黄鸭", "CAR"});
    }

    /** Explore prizes per level: goodsId, num (days for a mount), weight; ten cells each. */
    static final int[][][] EXPLORE = {{},
            {{9101, 1, 10}, {9102, 1, 10}, {9103, 1, 10}, {1, 1, 20}, {2, 1, 15}, {1, 5, 10}, {2, 3, 10}, {9202, 3, 5}, {3, 1, 5}, {1, 10, 5}},
            {{9101, 2, 10}, {9102, 2, 10}, {9103, 2, 10}, {2, 5, 20}, {3, 1, 15}, {1, 20, 10}, {2, 10, 10}, {9202, 7, 5}, {3, 2, 5}, {9201, 3, 5}},
            {{9101, 5, 10}, {9102, 5, 10}, {9103, 5, 10}, {3, 2, 20}, {3, 3, 15}, {2, 50, 10}, {2, 20, 10}, {9202, 15, 5}, {3, 5, 5}, {9201, 7, 5}}};
    /** Blind-box prizes: goodsId, num, weight, box type (0 none, 1 SURPRISE, 2 MYSTERY, 3 EPIC). */
    static final int[][] BOX = {{1, 200, 40, 0}, {2, 50, 25, 0}, {3, 10, 15, 2}, {9202, 7, 12, 1}, {9201, 30, 8, 3}};
    static final String[] BOX_TYPES = {"", "SURPRISE", "MYSTERY", "EPIC"};
    /** Synthesis: compositionId -> product (a mount for days) and the pieces it takes. */
    static final int[][] COMPOSITIONS = {{1, 9201, 7, 9101, 1, 9102, 1, 9103, 1}};

    static void register(BackendServer s, Store st) {
        BAGS.put(st, new ConcurrentHashMap<>());
        DRAWS.put(st, new CopyOnWriteArrayList<>());
        RANDOM.put(st, new Random());
        BOX_ROUND.put(st, new int[]{1});
        SUPER_BAGS.put(st, new CopyOnWriteArrayList<>());

        // the room's "more" menu lists the games run here
        s.on("kd:room/getActivityList", r -> map("activity", List.of(map("name", "深海探险", "image", "/kd/img/activity/explore.png"),
                map("name", "礼物盲盒", "image", "/kd/img/activity/box.png"))));

        // ---- sea explore ----
        s.on("kd:lottery/queryExploreGift", r -> EXPLORE_GIFT);
        s.on("kd:lottery/queryExploreTicketNum", r -> BackendServer.GSON.toJson(map("ticketNum", held(st, r.user().id(), TICKET_ID))));
        s.on("kd:lottery/queryExploreInfo", r -> {
            int level = Math.max(1, Math.min(3, r.i("type", 1)));
            List<Object> cells = new ArrayList<>();
            for (int k = 0; k < 10; k++)
                cells.add(map("id", level + "-" + k, "icon", pic(EXPLORE[level][k][0]), "num", EXPLORE[level][k][1]));
            // today's mounts won on this level, for the marquee
            Map<String, Integer> big = new LinkedHashMap<>();
            for (Map<String, Object> d : DRAWS.get(st))
                if (("explore" + level).equals(d.get("kind")) && "CAR".equals(d.get("goodsType"))
                        && String.valueOf(d.get("time")).startsWith(Store.now().substring(0, 10)))
                    big.merge(String.valueOf(d.get("goodsName")), 1, Integer::sum);
            List<Object> bigList = new ArrayList<>();
            big.forEach((name, n) -> bigList.add(map("num", String.valueOf(n), "goodsName", name)));
            return map("giftList", cells, "awardId", level, "bigGiftList", bigList);
        });
        s.on("kd:lottery/exploreAward", r -> {
            Account a = r.user();
            int level = r.i("lotteryId", 0), count = r.i("count", 1);
            if (level < 1 || level > 3 || count < 1) throw new Fail(-1, "探险不存在");
            List<Object> awards = new ArrayList<>();
            synchronized (a) {
                int cost = TICKETS_PER_DRAW[level] * count;
                if (held(st, a.id(), TICKET_ID) < cost) throw new Fail(-1, "探险券不足");
                take(st, a.id(), TICKET_ID, cost);
                for (int i = 0; i < count; i++) {
                    int k = pick(st, EXPLORE[level], 2);
                    int goods = EXPLORE[level][k][0], num = EXPLORE[level][k][1];
                    String content = name(st, goods) + "x" + num + ("CAR".equals(type(goods)) ? "天" : "");
                    give(st, a.id(), goods, num);
                    DRAWS.get(st).add(map("userId", a.id(), "kind", "explore" + level, "goodsName", name(st, goods),
                            "goodsType", type(goods), "num", num, "content", content, "time", Store.now()));
                    awards.add(map("id", level + "-" + k, "content", content, "icon", pic(goods)));
                }
            }
            return map("list", awards);
        });
        s.on("kd:lottery/exploreRecord", r -> {
            int me = r.user().id();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> d : DRAWS.get(st))
                if (Store.num(d.get("userId")) == me && String.valueOf(d.get("kind")).startsWith("explore"))
                    l.add(0, map("awardName", LEVEL_NAMES[Store.num(String.valueOf(d.get("kind")).substring(7))],
                            "content", d.get("content"), "awardTime", d.get("time")));
            return map("list", l);
        });

        // ---- the bag, mounts, pieces and synthesis ----
        s.on("kd:user/myBag", r -> {
            String type = r.p("goodsType", "");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> row : bag(st, r.user().id()))
                if (type.equals(row.get("goodsType")) && Store.num(row.get("goodsSum")) > 0) l.add(row);
            return map("list", AppApi.page(l, r));
        });
        s.on("kd:user/getUserSocialNumber", r -> {
            // the centre's tips: tickets or pieces in the bag that expire within a week, on the server's clock
            boolean tickets = false, pieces = false;
            LocalDateTime week = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(st.clock()), java.time.ZoneId.systemDefault()).plusDays(7);
            for (Map<String, Object> row : bag(st, r.user().id())) {
                boolean soon = Store.num(row.get("goodsSum")) > 0 && LocalDateTime.parse(String.valueOf(row.get("expDate")),
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).isBefore(week);
                tickets |= soon && "RAFFLE_TICKET".equals(row.get("goodsType"));
                pieces |= soon && "DEBRIS".equals(row.get("goodsType"));
            }
            return map("hasRaffleTicketWillExp", tickets, "hasDebrisWillExp", pieces);
        });
        s.on("kd:goods/equipGoods", r -> {
            List<Map<String, Object>> rows = bag(st, r.user().id());
            Map<String, Object> row = null;
            for (Map<String, Object> x : rows) if (Store.num(x.get("goodsSn")) == r.i("goodsSn", -1)) row = x;
            if (row == null || !"CAR".equals(row.get("goodsType"))) throw new Fail(-1, "物品不存在");
            boolean on = "T".equals(r.p("equip"));
            // one mount in use at a time
            if (on) for (Map<String, Object> x : rows) if ("CAR".equals(x.get("goodsType"))) x.put("equip", false);
            row.put("equip", on);
            return "";
        });
        s.on("kd:user/getDebrisList", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> row : bag(st, r.user().id()))
                if ("DEBRIS".equals(row.get("goodsType")) && Store.num(row.get("goodsSum")) > 0) l.add(row);
            return map("list", AppApi.page(l, r));
        });
        s.on("kd:user/getSyntheticList", r -> {
            int me = r.user().id();
            List<Object> l = new ArrayList<>();
            for (int[] c : COMPOSITIONS) {
                List<Object> pieces = new ArrayList<>();
                for (int i = 3; i < c.length; i += 2)
                    pieces.add(map("debrisName", name(st, c[i]), "debrisNum", held(st, me, c[i]), "debrisNeedNum", c[i + 1]));
                l.add(map("compositionId", c[0], "compositionName", name(st, c[1]) + "(" + c[2] + "天)",
                        "goodsDto", List.of(map("pic", pic(c[1]))), "detailDto", pieces));
            }
            return map("list", AppApi.page(l, r));
        });
        s.on("kd:user/debrisSynthetic", r -> {
            Account a = r.user();
            int[] c = null;
            for (int[] x : COMPOSITIONS) if (x[0] == r.i("compositionId", -1)) c = x;
            if (c == null) throw new Fail(-1, "合成配方不存在");
            synchronized (a) {
                for (int i = 3; i < c.length; i += 2)
                    if (held(st, a.id(), c[i]) < c[i + 1]) throw new Fail(-1, "碎片不足");
                for (int i = 3; i < c.length; i += 2) take(st, a.id(), c[i], c[i + 1]);
                give(st, a.id(), c[1], c[2]);
            }
            return "";
        });

        // ---- blind boxes ----
        s.on("kd:lottery/CurrentBlindBoxRecord", r -> {
            int round = r.i("lotteryId", BOX_ROUND.get(st)[0]);
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> d : DRAWS.get(st))
                if ("box".equals(d.get("kind")) && Store.num(d.get("lotteryId")) == round) l.add(d);
            return map("lotteryId", round, "records", l);
        });
        s.on("kd:lottery/OpenBlindBox", r -> {
            Account a = r.user();
            int sort = r.i("sort", 0);
            if (sort < 1 || sort > 9) throw new Fail(-1, "请选择盲盒");
            synchronized (BOX_ROUND.get(st)) {
                int round = BOX_ROUND.get(st)[0];
                for (Map<String, Object> d : DRAWS.get(st))
                    if ("box".equals(d.get("kind")) && Store.num(d.get("lotteryId")) == round && Store.num(d.get("sort")) == sort)
                        throw new Fail(-1, "该盲盒已被打开");
                synchronized (a) {
                    if (a.money() < BOX_PRICE) throw new Fail(1100001, "余额不足");
                    a.put("_money", a.money() - BOX_PRICE);
                }
                int[] prize = BOX[pick(st, BOX, 2)];
                give(st, a.id(), prize[0], prize[1]);
                int value = "GIFT".equals(type(prize[0])) ? giftPrice(st, prize[0]) * prize[1] : 0;
                Map<String, Object> rec = map("userId", a.id(), "kind", "box", "lotteryId", round, "sort", sort,
                        "nickname", a.get("nickname"), "goodsId", prize[0], "goodsName", name(st, prize[0]),
                        "goodsType", type(prize[0]), "picId", prize[0], "num", prize[1], "boxType", BOX_TYPES[prize[3]],
                        "value", value, "lastUpdateTime", System.currentTimeMillis(), "time", Store.now());
                DRAWS.get(st).add(rec);
                int opened = 0;
                for (Map<String, Object> d : DRAWS.get(st))
                    if ("box".equals(d.get("kind")) && Store.num(d.get("lotteryId")) == round) opened++;
                if (opened == 9) BOX_ROUND.get(st)[0] = round + 1;
                return rec;
            }
        });
        s.on("kd:lottery/blindBoxRecord", r -> {
            int me = r.user().id();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> d : DRAWS.get(st))
                if ("box".equals(d.get("kind")) && Store.num(d.get("userId")) == me)
                    l.add(0, map("goodsName", d.get("goodsName"), "num", d.get("num"), "boxType", d.get("boxType"),
                            "lotteryTime", d.get("time")));
            return map("list", l);
        });

        // ---- super red bags ----
        s.on("kd:lottery/joinGiftForSuperRedPacket", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : st.list("gifts"))
                l.add(map("goodsPicId", g.get("goodsId"), "goodsName", g.get("name"), "goodsTotalNum", 0,
                        "goodsId", g.get("goodsId"), "goodsPrice", g.get("goodsPrice")));
            return map("list", l);
        });
        s.on("kd:lottery/superRedPacket", r -> superRedPacket(st, r.user(), r.params));
        s.on("kd:lottery/queryRunning", r -> {
            Account me = r.optUser();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> b : SUPER_BAGS.get(st))
                if (Store.num(b.get("programId")) == r.i("programId", 0) && remaining(b) > 0) l.add(view(b, me));
            return map("list", l);
        });
        s.on("kd:lottery/queryLotteryRoom", r -> {
            // the rooms where a super red bag runs, with the users who joined them
            Map<Integer, Integer> users = new LinkedHashMap<>();
            for (Map<String, Object> b : SUPER_BAGS.get(st))
                if (remaining(b) > 0) users.merge(Store.num(b.get("programId")), ((List<?>) b.get("_users")).size(), Integer::sum);
            List<Object> l = new ArrayList<>();
            users.forEach((id, n) -> l.add(KdApi.roomRecord(st, KdApi.program(st, id, false), n)));
            return map("records", l, "totalCount", l.size(), "offset", 0, "limit", l.size());
        });
        s.on("kd:lottery/querySuperBagDetail", r -> {
            for (Map<String, Object> b : SUPER_BAGS.get(st))
                if (String.valueOf(b.get("lotteryId")).equals(r.p("lotteryId"))) return view(b, r.optUser());
            throw new Fail(-1, "红包不存在");
        });
        s.on("kd:lottery/quickJoin", r -> {
            Account a = r.user();
            Map<String, Object> b = null;
            for (Map<String, Object> x : SUPER_BAGS.get(st))
                if (String.valueOf(x.get("lotteryId")).equals(r.p("lotteryId"))) b = x;
            if (b == null || remaining(b) <= 0) throw new Fail(-1, "红包已结束");
            @SuppressWarnings("unchecked") List<Integer> users = (List<Integer>) b.get("_users");
            if (users.contains(a.id())) throw new Fail(-1, "您已参与");
            // the entry is the bag's own gift and count, whatever the client names
            long cost = (long) giftPrice(st, Store.num(b.get("participateGoodsId"))) * Store.num(b.get("participateGoodsNum"));
            synchronized (a) {
                if (a.money() < cost) throw new Fail(-1101, "余额不足");
                a.put("_money", a.money() - cost);
            }
            st.liveGifts.add(map("programId", b.get("programId"), "anchorId", b.get("anchorId"), "userId", a.id(),
                    "toUserId", b.get("anchorId"), "giftId", b.get("participateGoodsId"), "count",
                    b.get("participateGoodsNum"), "value", cost, "time", Store.now()));
            users.add(a.id());
            return map("coin", a.money());
        });
    }

    static final String[] LEVEL_NAMES = {"", "浅海探险", "深海探险", "远洋探险"};

    /** Starts a super red bag in a program, paid by its sender (the handler of lottery/superRedPacket). */
    static Object superRedPacket(Store st, Account a, Map<String, String> p) {
        String rewardType = "GIFT".equals(p.get("rewardType")) ? "GIFT" : "COIN";
        int rewardGoods = Store.num(p.get("rewardGoodsId")), rewardNum = Store.num(p.get("rewardNum"));
        int entryGift = Store.num(p.get("participateGoodsId")), entryNum = Store.num(p.get("participateGoodsNum"));
        Map<String, Object> program = KdApi.program(st, Store.num(p.get("programId")), false);
        if (program == null || rewardNum <= 0 || entryNum <= 0 || giftPrice(st, entryGift) <= 0
                || ("GIFT".equals(rewardType) && giftPrice(st, rewardGoods) <= 0)) throw new Fail(-1, "参数错误");
        long cost = "COIN".equals(rewardType) ? rewardNum : (long) giftPrice(st, rewardGoods) * rewardNum;
        synchronized (a) {
            if (a.money() < cost) throw new Fail(-1101, "余额不足");
            a.put("_money", a.money() - cost);
        }
        Map<String, Object> b = map("lotteryId", "S" + st.nextId(), "programId", program.get("programId"),
                "anchorId", program.get("anchorId"), "objId", a.id(), "objNickname", a.get("nickname"),
                "objType", p.getOrDefault("objType", "PLAYER"), "rewardType", rewardType, "rewardNum", rewardNum,
                "rewardGoodsId", rewardGoods, "goodsName", "GIFT".equals(rewardType) ? name(st, rewardGoods) : "K币",
                "participateType", "GIFT", "participateGoodsId", entryGift, "participateGoodsNum", entryNum,
                "participateGoodsName", name(st, entryGift), "_end", System.currentTimeMillis() + SUPER_BAG_SECONDS * 1000L,
                "_users", new CopyOnWriteArrayList<Integer>(), "status", "RUNNING");
        SUPER_BAGS.get(st).add(b);
        CLOCK.schedule(() -> settle(st, b), SUPER_BAG_SECONDS * 1000L, TimeUnit.MILLISECONDS);
        return b.get("lotteryId");
    }

    /** When the time is up: one participant, drawn at random, gets the reward. */
    static synchronized void settle(Store st, Map<String, Object> b) {
        if (!"RUNNING".equals(b.get("status"))) return;
        @SuppressWarnings("unchecked") List<Integer> users = (List<Integer>) b.get("_users");
        b.put("status", "FINISHED");
        if (users.isEmpty()) return;
        Account w = st.account(users.get(RANDOM.get(st).nextInt(users.size())));
        b.put("winnerId", w.id());
        if ("COIN".equals(b.get("rewardType"))) {
            synchronized (w) {
                w.put("_money", w.money() + Store.num(b.get("rewardNum")));
            }
        } else {
            give(st, w.id(), Store.num(b.get("rewardGoodsId")), Store.num(b.get("rewardNum")));
        }
    }

    static long remaining(Map<String, Object> b) {
        return "RUNNING".equals(b.get("status")) ? Math.max(0, (((Number) b.get("_end")).longValue() - System.currentTimeMillis()) / 1000) : 0;
    }

    static Map<String, Object> view(Map<String, Object> b, Account me) {
        Map<String, Object> v = new LinkedHashMap<>(b);
        @SuppressWarnings("unchecked") List<Integer> users = (List<Integer>) b.get("_users");
        v.put("remainingSeconds", remaining(b));
        v.put("currentUserNum", users.size());
        v.put("haveJoin", me != null && users.contains(me.id()));
        v.put("rewardGoodsPicId", b.get("rewardGoodsId"));
        v.put("participateGoodsPicId", b.get("participateGoodsId"));
        v.put("rewardGoodsName", b.get("goodsName"));
        return v;
    }

    // ---- the bag ----

    static List<Map<String, Object>> bag(Store st, int user) {
        return BAGS.get(st).computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
    }

    static int held(Store st, int user, int goods) {
        int n = 0;
        for (Map<String, Object> row : bag(st, user)) if (Store.num(row.get("goodsId")) == goods) n += Store.num(row.get("goodsSum"));
        return n;
    }

    /** Puts goods in the user's bag: a mount's num counts days of use, anything else pieces. */
    static synchronized void give(Store st, int user, int goods, int num) {
        List<Map<String, Object>> rows = bag(st, user);
        Map<String, Object> row = null;
        for (Map<String, Object> x : rows) if (Store.num(x.get("goodsId")) == goods) row = x;
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        if (row == null) {
            row = map("goodsId", goods, "goodsType", type(goods), "goodsName", name(st, goods), "pic", pic(goods),
                    "goodsSum", 0, "equip", false, "goodsSn", st.nextId(),
                    "expDate", LocalDateTime.now().plusDays(30).format(f));
            if ("CAR".equals(type(goods))) row.put("expDate", LocalDateTime.now().format(f));
            rows.add(row);
        }
        if ("CAR".equals(type(goods))) {
            LocalDateTime from = LocalDateTime.parse(String.valueOf(row.get("expDate")), f);
            if (from.isBefore(LocalDateTime.now())) from = LocalDateTime.now();
            row.put("expDate", from.plusDays(num).format(f));
            row.put("goodsSum", 1);
        } else {
            row.put("goodsSum", Store.num(row.get("goodsSum")) + num);
        }
    }

    static synchronized void take(Store st, int user, int goods, int num) {
        for (Map<String, Object> row : bag(st, user))
            if (Store.num(row.get("goodsId")) == goods) {
                int left = Store.num(row.get("goodsSum")) - num;
                row.put("goodsSum", Math.max(0, left));
                num = Math.max(0, -left);
            }
    }

    /** Lucky-gift reward ratios and their weights: most gifts win nothing. */
    static final int[][] LUCK = {{0, 70}, {1, 15}, {5, 10}, {10, 4}, {500, 1}};

    /**
     * After consume/sendGift: the explore gift puts its tickets in the sender's bag; each lucky gift
     * (seed "lucky") draws a ratio and pays back price x ratio, and the room hears of wins (LUCK_GIFT).
     */
    static void gave(Store st, Account a, Map<String, Object> gift, int num, int programId) {
        if (Store.num(gift.get("goodsId")) == Store.num(EXPLORE_GIFT.get("goodsId")))
            give(st, a.id(), TICKET_ID, Store.num(EXPLORE_GIFT.get("exchangeNum")) * num);
        if (!Boolean.TRUE.equals(gift.get("lucky"))) return;
        int price = Store.num(gift.get("goodsPrice"));
        Map<Integer, Integer> times = new LinkedHashMap<>();
        for (int i = 0; i < num; i++) {
            int ratio = LUCK[pick(st, LUCK, 1)][0];
            if (ratio > 0) times.merge(ratio, 1, Integer::sum);
        }
        if (times.isEmpty()) return;
        long won = 0;
        List<Object> prizes = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : times.entrySet()) {
            won += (long) price * e.getKey() * e.getValue();
            prizes.add(map("giftPrice", price, "rewardRatio", e.getKey(), "times", e.getValue()));
        }
        synchronized (a) {
            a.put("_money", a.money() + won);
        }
        st.sockets.liveEvent(String.valueOf(programId), "localroom", "LUCK_GIFT", map("nickname", a.get("nickname"),
                "userId", a.id(), "goodsName", gift.get("name"), "prizes", prizes, "programId", programId));
    }

    /** The explore gift in the seed's gift shape, for consume/sendGift; null for another id. */
    static Map<String, Object> exploreGift(int id) {
        return id == Store.num(EXPLORE_GIFT.get("goodsId")) ? map("goodsId", id, "name", EXPLORE_GIFT.get("goodsName"),
                "goodsPrice", EXPLORE_GIFT.get("rent")) : null;
    }

    // ---- goods ----

    static String type(int goods) {
        return GOODS.containsKey(goods) ? GOODS.get(goods)[1] : "GIFT";
    }

    static String name(Store st, int goods) {
        if (GOODS.containsKey(goods)) return GOODS.get(goods)[0];
        for (Map<String, Object> g : st.list("gifts")) if (Store.num(g.get("goodsId")) == goods) return String.valueOf(g.get("name"));
        return "";
    }

    static int giftPrice(Store st, int goods) {
        for (Map<String, Object> g : st.list("gifts")) if (Store.num(g.get("goodsId")) == goods) return Store.num(g.get("goodsPrice"));
        return 0;
    }

    static String pic(int goods) {
        return "/kd/img/goods/" + goods + ".png";
    }

    /** Index of a weighted row (weight in column w), from the store's random source. */
    static int pick(Store st, int[][] rows, int w) {
        int total = 0;
        for (int[] x : rows) total += x[w];
        int n = RANDOM.get(st).nextInt(total);
        for (int i = 0; i < rows.length; i++) {
            n -= rows[i][w];
            if (n < 0) return i;
        }
        return rows.length - 1;
    }

    // ---- for a tester ----

    /** Fixes the draws' random source, so a test's draws repeat. */
    public static void seedDraws(Store st, long seed) {
        RANDOM.put(st, new Random(seed));
    }

    /** How many of the goods the user (by phone) holds in the live module's bag. */
    public static int held(Store st, String phone, int goods) {
        return held(st, st.byMobile(phone).id(), goods);
    }

    /** A super red bag started by another user (by phone), as that user's client would start it. */
    public static String startSuperBag(Store st, String phone, int programId, int entryGift, int entryNum, int coins) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("programId", String.valueOf(programId));
        p.put("participateGoodsId", String.valueOf(entryGift));
        p.put("participateGoodsNum", String.valueOf(entryNum));
        p.put("rewardType", "COIN");
        p.put("rewardNum", String.valueOf(coins));
        return String.valueOf(superRedPacket(st, st.byMobile(phone), p));
    }

    /** Ends a super red bag now, as its time running out would. */
    public static void endSuperBag(Store st, String lotteryId) {
        for (Map<String, Object> b : SUPER_BAGS.get(st)) if (lotteryId.equals(b.get("lotteryId"))) settle(st, b);
    }
}
