/*
 * Keeps room lotteries in memory: initLottery checks the countdown, the way in and the reward,
 * takes a DIAMOND reward from the creator's balance at once, stores the lottery with a
 * synchronized joined set, and schedules draw after the countdown on one daemon thread. chat,
 * directJoin and draw share that set. draw switches the status from RUNNING to OPEN under the
 * lottery's own lock, so each lottery pays out once. It then pays a random joined user, or refunds
 * the creator when the set is empty.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import backend.BackendServer.Fail;
import backend.Store.Account;

import static backend.AppApi.map;

/**
 * Lotteries of a voice room (BIBI activity/*Lottery*, directJoin): a user puts up a reward (K币 from their
 * balance, held until the draw, or a reward of their own naming) and a way in: a password said in the
 * room's chat, or a gift to the mics (joinConfigId = goodsId * 10 + 1 to any one mic, + 2 to all).
 * INIT_LOTTERY_MSG tells the room; when the countdown is up one joined user wins (LOTTERY_OPEN_MSG);
 * with nobody in, the K币 go back.
 */
class LotteryApi {

    static final int[] COUNTDOWNS = {1, 3, 5, 10};

    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "lottery-clock");
        t.setDaemon(true);
        return t;
    });

    @SuppressWarnings("unchecked")
    static Set<Integer> joined(Map<String, Object> l) {
        return (Set<Integer>) l.get("_joined");
    }

    static boolean running(Map<String, Object> l) {
        return "RUNNING".equals(l.get("status"));
    }

    static Map<String, Object> gift(Store st, int goodsId) {
        for (Map<String, Object> g : st.list("gifts")) if (Store.num(g.get("goodsId")) == goodsId) return g;
        return null;
    }

    /** The gift ways in: each gift to any one mic (its reward at least twice the gift) or to all (twenty times). */
    static List<Object> joinConfigs(Store st) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : st.list("gifts")) {
            int id = Store.num(g.get("goodsId")), price = Store.num(g.get("goodsPrice"));
            l.add(map("joinConfigId", id * 10 + 1, "joinType", "MIKE_GIFT", "mikeType", "ANYONE", "name", g.get("name"),
                    "pic", g.get("pic"), "num", 1, "joinValue", String.valueOf(price), "rewardMinValue", price * 2));
            l.add(map("joinConfigId", id * 10 + 2, "joinType", "MIKE_GIFT", "mikeType", "ALL", "name", g.get("name"),
                    "pic", g.get("pic"), "num", 1, "joinValue", String.valueOf(price), "rewardMinValue", price * 20));
        }
        return l;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> joinConfig(Store st, int id) {
        for (Object o : joinConfigs(st)) if (Store.num(((Map<String, Object>) o).get("joinConfigId")) == id) return (Map<String, Object>) o;
        return null;
    }

    /** A user in the room says the words: they join each of its running password lotteries. */
    static void chat(Store st, int channelId, int userId, String words) {
        for (Map<String, Object> l : st.lotteries)
            if (Store.num(l.get("channelId")) == channelId && running(l) && "PASSWORD".equals(l.get("joinType"))
                    && words.trim().equals(l.get("joinPassword"))) joined(l).add(userId);
    }

    static Map<String, Object> brief(Store st, int userId) {
        Account a = st.account(userId);
        return map("userId", userId, "nickname", a != null ? a.get("nickname") : "", "avatar", a != null ? a.get("avatar") : "");
    }

    /** The draw: a joined user wins the reward; the room hears who. */
    static void draw(Store st, Map<String, Object> l) {
        List<Integer> in;
        synchronized (l) {
            if (!running(l)) return;
            l.put("status", "OPEN");
            in = new ArrayList<>(joined(l));
        }
        boolean diamonds = "DIAMOND".equals(l.get("rewardType"));
        if (in.isEmpty()) {
            if (diamonds) pay(st.account(Store.num(l.get("userId"))), Store.num(l.get("rewardNum")));
            return;
        }
        int lucky = in.get(st.random.nextInt(in.size()));
        l.put("luckyUserId", lucky);
        if (diamonds) pay(st.account(lucky), Store.num(l.get("rewardNum")));
        List<Object> bad = new ArrayList<>(), avatars = new ArrayList<>();
        for (int u : in) {
            avatars.add(brief(st, u).get("avatar"));
            if (u != lucky) bad.add(brief(st, u));
        }
        if (st.sockets != null)
            st.sockets.voiceEvent(Store.num(l.get("channelId")), "LOTTERY_OPEN_MSG", map("ownerChannelId", l.get("channelId"),
                    "openMsgDto", map("lotteryId", l.get("lotteryId"), "rewardType", l.get("rewardType"), "rewardNum", l.get("rewardNum"),
                            "rewardDiy", l.get("rewardDiy"), "luckyUser", brief(st, lucky), "badUsers", bad, "avatars", avatars)), null);
    }

    static void pay(Account a, long diamonds) {
        if (a == null) return;
        synchronized (a) {
            a.put("_money", a.money() + diamonds);
        }
    }

    static void register(BackendServer s, Store st) {
        s.on("activity/queryCountdownConfig", r -> {
            List<Object> l = new ArrayList<>();
            for (int m : COUNTDOWNS) l.add(map("minutes", m));
            return l;
        });
        s.on("activity/QueryJoinConfig", r -> joinConfigs(st));
        s.on("activity/initLottery", r -> {
            Account me = r.user();
            int ch = r.i("channelId", 0), countdown = r.i("countdown", 0);
            Map<String, Object> room = RoomApi.room(st, ch);
            boolean known = false;
            for (int m : COUNTDOWNS) known |= m == countdown;
            if (!known) throw new Fail(1070, "请设置时间");
            String joinType = r.p("joinType", ""), rewardType = r.p("rewardType", "");
            Map<String, Object> config = null;
            if ("PASSWORD".equals(joinType)) {
                if (r.p("joinPassword", "").trim().isEmpty()) throw new Fail(1071, "口令内容不可为空");
            } else {
                config = joinConfig(st, r.i("joinConfigId", 0));
                if (!"MIKE_GIFT".equals(joinType) || config == null) throw new Fail(1072, "请选择参与物品");
            }
            long reward = r.i("rewardNum", 0);
            if ("DIAMOND".equals(rewardType)) {
                if (reward < 10000 || reward > 100000000) throw new Fail(1073, "奖励金额须大于1万K币且小于1亿K币");
                if (config != null && reward < Store.num(config.get("rewardMinValue"))) throw new Fail(1074, "奖励价值不足");
                synchronized (me) {
                    if (me.money() < reward) throw new Fail(-1267, "余额不足");
                    me.put("_money", me.money() - reward);
                }
            } else if (!"DIY".equals(rewardType) || r.p("rewardDiy", "").trim().isEmpty()) {
                throw new Fail(1075, "请设置互动奖励");
            }
            String id = String.valueOf(st.nextId());
            Map<String, Object> l = map("lotteryId", id, "channelId", ch, "channelName", room.get("channelName"), "userId", me.id(),
                    "nickname", me.get("nickname"), "avatar", me.get("avatar"), "joinType", joinType,
                    "joinPassword", "PASSWORD".equals(joinType) ? r.p("joinPassword", "").trim() : "", "joinConfigId", r.i("joinConfigId", 0),
                    "mikeType", config != null ? config.get("mikeType") : "", "name", config != null ? config.get("name") : "",
                    "pic", config != null ? config.get("pic") : "", "num", config != null ? config.get("num") : 0,
                    "rewardType", rewardType, "rewardNum", reward, "rewardDiy", r.p("rewardDiy", ""), "countdown", countdown,
                    "modelType", r.p("modelType", ""), "status", "RUNNING");
            l.put("_end", System.currentTimeMillis() + countdown * 60000L);
            l.put("_joined", java.util.Collections.synchronizedSet(new LinkedHashSet<Integer>()));
            st.lotteries.add(l);
            Map<String, Object> dto = new java.util.LinkedHashMap<>(l);
            dto.keySet().removeIf(k -> k.startsWith("_"));
            dto.put("superChannelId", ch);
            dto.put("countdownMills", countdown * 60000L);
            if (st.sockets != null)
                st.sockets.voiceEvent(ch, "INIT_LOTTERY_MSG", map("ownerChannelId", ch, "initMsgDTO", dto), null);
            CLOCK.schedule(() -> draw(st, l), countdown, TimeUnit.MINUTES);
            return id;
        });
        // LotteryListInfo of the room's running lotteries, with the time left and whether the user is in
        s.on("activity/queryLotteryByChannelId", r -> {
            List<Object> out = new ArrayList<>();
            int me = r.i("userId", 0);
            for (Map<String, Object> l : st.lotteries)
                if (Store.num(l.get("channelId")) == r.i("channelId", 0) && running(l)) {
                    Map<String, Object> m = new java.util.LinkedHashMap<>(l);
                    m.keySet().removeIf(k -> k.startsWith("_"));
                    m.put("countDownMills", Math.max(0, ((Number) l.get("_end")).longValue() - System.currentTimeMillis()));
                    m.put("join", joined(l).contains(me));
                    out.add(m);
                }
            return out;
        });
        // joining a gift lottery: the gift goes to the chosen mic (or every seated user but me), paid from the balance;
        // a password lottery is joined by the chat line that says its password, which the app reports here
        s.on("activity/directJoin", r -> {
            Account me = r.user();
            Map<String, Object> l = null;
            for (Map<String, Object> x : st.lotteries) if (String.valueOf(x.get("lotteryId")).equals(r.p("lotteryId"))) l = x;
            if (l == null || !running(l)) throw new Fail(1076, "互动已结束");
            if ("PASSWORD".equals(l.get("joinType"))) {
                joined(l).add(me.id());
                return "";
            }
            if (!"MIKE_GIFT".equals(l.get("joinType"))) throw new Fail(1077, "请在聊天中发送口令参与");
            if (joined(l).contains(me.id())) throw new Fail(1078, "不可重复参加");
            List<Integer> to = new ArrayList<>();
            if ("ALL".equals(l.get("mikeType"))) {
                for (int u : RoomApi.mics(st, Store.num(l.get("channelId"))).values()) if (u != me.id()) to.add(u);
            } else {
                for (String u : r.p("toUserIds", "").split(",")) if (!u.trim().isEmpty()) to.add(Store.num(u.trim()));
            }
            if (to.isEmpty()) throw new Fail(1079, "请选择收礼的麦位");
            Map<String, Object> g = gift(st, Store.num(l.get("joinConfigId")) / 10);
            long each = (long) Store.num(g.get("goodsPrice")) * Store.num(l.get("num"));
            synchronized (me) {
                if (me.money() < each * to.size()) throw new Fail(-1267, "余额不足");
                me.put("_money", me.money() - each * to.size());
            }
            for (int u : to) {
                Account a = st.account(u);
                if (a != null) a.put("_income", ((Number) a.getOrDefault("_income", 0L)).longValue() + each);
                st.roomGifts.add(map("channelId", l.get("channelId"), "from", me.id(), "to", u, "value", each, "time", System.currentTimeMillis()));
            }
            joined(l).add(me.id());
            return "";
        });
    }
}
