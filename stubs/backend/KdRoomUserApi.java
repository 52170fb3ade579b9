package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.Store.Account;

import static backend.AppApi.map;

/**
 * The live module's handlers for the people of a room (its network/ApiService under /kd/): guards bought from the
 * balance (mall/getGuardPrices, consume/mallBuy, user/guardSelfList), room managers and their moderation
 * (room/setManager, room/removeManager, room/userOperate) and the user card's black list (user/getBlackList,
 * user/addBlackList, user/removeBlackList), from the callers and the classes they parse.
 */
class KdRoomUserApi {

    /** The level list a room's people carry (the lists read its last entry); no levels are earned here. */
    static final List<Object> LEVELS = List.of(map("levelType", "USER_LEVEL", "levelValue", 1));

    /** Identities the module reads: 10 the room's anchor, 41 a manager of the room, 0 a viewer. */
    static int identity(Store st, int userId, int programId) {
        Map<String, Object> p = KdApi.program(st, programId, false);
        if (p != null && Store.num(p.get("anchorId")) == userId) return 10;
        return st.managers.containsKey(userId + ":" + programId) ? 41 : 0;
    }

    /** Days left of the user's guard of the anchor (0: none). */
    static int guardDays(Store st, int userId, int anchorId) {
        String last = st.guards.get(userId + ":" + anchorId);
        if (last == null) return 0;
        long days = LocalDate.now().until(LocalDate.parse(last), java.time.temporal.ChronoUnit.DAYS) + 1;
        return (int) Math.max(0, days);
    }

    static boolean muted(Store st, int userId, int programId) {
        return st.mutes.containsKey(userId + ":" + programId);
    }

    static void register(BackendServer s, Store st) {
        s.on("kd:mall/getGuardPrices", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : st.list("guardPrices")) l.add(g);
            return map("list", l);
        });
        s.on("kd:consume/mallBuy", r -> {
            Account a = r.user();
            Map<String, Object> price = null;
            for (Map<String, Object> g : st.list("guardPrices"))
                if (Store.num(g.get("goodsId")) == r.i("goodsId", 0) && Store.num(g.get("priceId")) == r.i("priceId", 0)) price = g;
            Map<String, Object> p = KdApi.program(st, r.i("programId", 0), false);
            int count = Math.max(1, r.i("count", 1));
            if (price == null || p == null) throw new Fail(-1, "商品不存在");
            long cost = (long) Store.num(price.get("fee")) * count;
            synchronized (a) {
                if (a.money() < cost) throw new Fail(-1211, "余额不足");
                a.put("_money", a.money() - cost);
            }
            // a renewal adds its days to the days left
            int anchor = Store.num(p.get("anchorId"));
            int days = Integer.parseInt(String.valueOf(price.get("sum"))) * count;
            LocalDate from = LocalDate.now().plusDays(guardDays(st, a.id(), anchor) - 1L);
            st.guards.put(a.id() + ":" + anchor, from.plusDays(days).toString());
            st.sockets.liveEvent(String.valueOf(Store.num(p.get("programId"))), "localroom",
                    "YEAR".equals(price.get("type")) ? "OPEN_GUARD_Y" : "OPEN_GUARD_M", map("userId", a.id(),
                            "nickname", a.get("nickname"), "toUserId", anchor, "toNickname", p.get("nickname"),
                            "userLevel", "[]", "lastUpdateTime", 0));
            return map("coin", a.money());
        });
        s.on("kd:user/guardSelfList", r -> {
            Map<String, Object> p = KdApi.program(st, r.i("programId", 0), false);
            List<Object> l = new ArrayList<>();
            for (Account a : st.accounts.values()) {
                int days = p == null ? 0 : guardDays(st, a.id(), Store.num(p.get("anchorId")));
                if (days > 0) l.add(map("userId", a.id(), "nickname", a.get("nickname"), "avatar", a.get("avatar"),
                        "surplusDay", days, "isGuardYear", days > 365 ? 1 : 0, "prettyNum", 0, "guardYearPicId", 0,
                        "levelList", LEVELS, "badgeList", new ArrayList<>()));
            }
            return map("list", AppApi.page(l, r), "totalCount", l.size());
        });
        loveTeam(s, st);
        s.on("kd:room/setManager", r -> manager(st, r, true));
        s.on("kd:room/removeManager", r -> manager(st, r, false));
        s.on("kd:room/userOperate", r -> {
            // the anchor or a manager mutes, unmutes or kicks a viewer (never the anchor)
            Account a = r.user();
            int program = r.i("programId", 0);
            Account to = st.account(r.i("userId", 0));
            if (identity(st, a.id(), program) == 0 || to == null || identity(st, to.id(), program) == 10)
                throw new Fail(-1, "没有权限");
            String op = r.p("operate", "");
            int event;
            if ("MUTE".equals(op)) {
                st.mutes.put(to.id() + ":" + program, true);
                event = 5;
            } else if ("CANCEL_MUTE".equals(op)) {
                st.mutes.remove(to.id() + ":" + program);
                event = 4;
            } else if ("KICK".equals(op)) {
                event = 8;
            } else {
                throw new Fail(-1, "未知操作");
            }
            st.sockets.liveRoomEvent(String.valueOf(program), a, to, event);
            return "";
        });
        // the user card's black list is the account's own (the app's SocialApi keeps the same one)
        s.on("kd:user/getBlackList", r -> {
            List<Object> l = new ArrayList<>();
            for (String k : st.blacks.keySet())
                if (k.startsWith(r.user().id() + ":")) l.add(map("userId", Integer.parseInt(k.split(":")[1])));
            return map("list", l);
        });
        s.on("kd:user/addBlackList", r -> black(st, r.user().id(), r.i("blackUserId", 0), true));
        s.on("kd:user/removeBlackList", r -> black(st, r.user().id(), r.i("blackUserId", 0), false));
    }

    static String black(Store st, int me, int to, boolean on) {
        if (on) st.blacks.put(me + ":" + to, true);
        else st.blacks.remove(me + ":" + to);
        com.netease.nimlib.sdk.local.LocalServer.setBlack("online_" + me, "online_" + to, on);
        return "";
    }

    static final int SIGN_EXP = 10, GIFT_EXP = 20;

    /** Whether the user's membership of the anchor's love team runs today. */
    static boolean loveMember(Store st, int userId, int anchorId) {
        String last = st.loveTeams.get(userId + ":" + anchorId);
        return last != null && !LocalDate.parse(last).isBefore(LocalDate.now());
    }

    /** Intimacy with the anchor over days starting with the prefix ("" all, "yyyy-MM" a month): the days signed and
     *  the days a gift was sent to the anchor. */
    static long intimacy(Store st, int userId, int anchorId, String prefix) {
        long v = 0;
        String key = userId + ":" + anchorId + ":" + prefix;
        for (String k : st.loveSigns.keySet()) if (k.startsWith(key)) v += SIGN_EXP;
        java.util.Set<String> days = new java.util.HashSet<>();
        for (Map<String, Object> g : st.liveGifts)
            if (Store.num(g.get("userId")) == userId && Store.num(g.get("anchorId")) == anchorId
                    && String.valueOf(g.get("time")).startsWith(prefix)) days.add(String.valueOf(g.get("time")).substring(0, 10));
        return v + GIFT_EXP * days.size();
    }

    static int loveLevel(long intimacy) {
        return (int) Math.min(30, 1 + intimacy / 100);
    }

    /** The members of the anchor's team, closest first. */
    static List<Account> loveMembers(Store st, int anchorId) {
        List<Account> l = new ArrayList<>();
        for (Account a : st.accounts.values()) if (loveMember(st, a.id(), anchorId)) l.add(a);
        l.sort((x, y) -> Long.compare(intimacy(st, y.id(), anchorId, ""), intimacy(st, x.id(), anchorId, "")));
        return l;
    }

    /** Days left of the user's membership of the anchor's love team (0: none). */
    static int loveDays(Store st, int userId, int anchorId) {
        String last = st.loveTeams.get(userId + ":" + anchorId);
        if (last == null) return 0;
        return (int) Math.max(0, LocalDate.now().until(LocalDate.parse(last), java.time.temporal.ChronoUnit.DAYS) + 1);
    }

    /** The team's intimacy over a month ("yyyy-MM"): its members' intimacy with the anchor in that month. */
    static long teamMonth(Store st, int anchorId, String month) {
        long v = 0;
        for (Account a : loveMembers(st, anchorId)) v += intimacy(st, a.id(), anchorId, month);
        return v;
    }

    /** The love-team list (rank/getRank, rankType loveTeam): the rooms' teams by their intimacy over this month
     *  (back 0) or the last (1), most first; teams with none that month are not on it. */
    static List<Object> teamRank(Store st, int back) {
        String month = LocalDate.now().minusMonths(back).toString().substring(0, 7);
        List<Map<String, Object>> teams = new ArrayList<>();
        for (Map<String, Object> p : KdApi.programs(st)) {
            long v = Boolean.TRUE.equals(p.get("openLoveTeam")) ? teamMonth(st, Store.num(p.get("anchorId")), month) : 0;
            Account anchor = st.account(Store.num(p.get("anchorId")));
            if (v > 0) teams.add(map("userId", p.get("anchorId"), "nickname", p.get("nickname"), "avatar",
                    anchor != null ? anchor.get("avatar") : p.get("anchorAvatar"), "gender", anchor != null
                    && "F".equals(anchor.get("sex")) ? 2 : 1, "level", p.get("anchorLevelValue"), "_value", v,
                    "value", String.valueOf(v), "teamName", p.get("nickname") + "的团", "royalLevel", 0));
        }
        teams.sort((x, y) -> Long.compare((Long) y.get("_value"), (Long) x.get("_value")));
        return new ArrayList<>(teams.subList(0, Math.min(30, teams.size())));
    }

    /** The love team of a room's anchor (teamId is the anchor's id): joined from the balance for a number of days,
     *  a daily sign and a daily gift that earn intimacy, the members ranked by it. */
    static void loveTeam(BackendServer s, Store st) {
        s.on("kd:user/report", r -> {
            st.reports.add(map("reporter", r.user().id(), "target", r.i("targetId", 0), "targetType", r.p("type", ""),
                    "reason", "", "text", "", "images", new ArrayList<>(), "time", Store.now()));
            return "";
        });
        s.on("kd:room/getLoveTeamInfo", r -> {
            Account a = r.user();
            Map<String, Object> p = KdApi.program(st, r.i("programId", 0), false);
            if (p == null || !Boolean.TRUE.equals(p.get("openLoveTeam"))) throw new Fail(-1, "真爱团未开通");
            int anchor = Store.num(p.get("anchorId"));
            String now = LocalDate.now().toString().substring(0, 7);
            long month = teamMonth(st, anchor, now), mine = intimacy(st, a.id(), anchor, "");
            int rank = 1;
            for (Map<String, Object> o : KdApi.programs(st))
                if (Store.num(o.get("anchorId")) != anchor && teamMonth(st, Store.num(o.get("anchorId")), now) > month) rank++;
            List<Account> members = loveMembers(st, anchor);
            return map("teamId", anchor, "teamName", p.get("nickname") + "的团", "introduction", "加入" + p.get("nickname")
                    + "的真爱团", "monthIntimacy", month, "rank", month > 0 ? String.valueOf(rank) : "未上榜",
                    "intimacy", mine, "level", loveLevel(mine), "isJoin", loveMember(st, a.id(), anchor),
                    "myRank", members.indexOf(a) + 1, "goodsList", st.list("loveTeamGoods"),
                    "features", st.list("loveTeamFeatures"));
        });
        s.on("kd:room/joinLoveTeam", r -> {
            Account a = r.user();
            Map<String, Object> p = KdApi.program(st, r.i("programId", 0), false);
            Map<String, Object> goods = null;
            for (Map<String, Object> g : st.list("loveTeamGoods")) if (Store.num(g.get("type")) == r.i("days", 0)) goods = g;
            if (p == null || goods == null || !Boolean.TRUE.equals(p.get("openLoveTeam"))) throw new Fail(-1, "商品不存在");
            int anchor = Store.num(p.get("anchorId"));
            if (anchor == a.id()) throw new Fail(-1, "不能加入自己的真爱团");
            synchronized (a) {
                if (a.money() < Store.num(goods.get("coin"))) throw new Fail(-1211, "余额不足");
                a.put("_money", a.money() - Store.num(goods.get("coin")));
            }
            // a renewal adds its days to the days left
            String last = st.loveTeams.get(a.id() + ":" + anchor);
            LocalDate from = loveMember(st, a.id(), anchor) ? LocalDate.parse(last) : LocalDate.now().minusDays(1);
            st.loveTeams.put(a.id() + ":" + anchor, from.plusDays(Store.num(goods.get("type"))).toString());
            long mine = intimacy(st, a.id(), anchor, "");
            return map("intimacy", mine, "level", loveLevel(mine));
        });
        s.on("kd:room/getLoveTeamFansRank", r -> {
            Map<String, Object> p = KdApi.program(st, r.i("programId", 0), false);
            if (p == null) throw new Fail(-1, "直播间不存在");
            int anchor = Store.num(p.get("anchorId"));
            List<Object> l = new ArrayList<>();
            for (Account a : loveMembers(st, anchor)) {
                long v = intimacy(st, a.id(), anchor, "");
                l.add(map("userId", a.id(), "nickname", a.get("nickname"), "lastUpdateTime", a.get("activeDate"), "score", v,
                        "loveLevel", loveLevel(v)));
            }
            return map("list", AppApi.page(l, r), "teamName", p.get("nickname") + "的团");
        });
        s.on("kd:room/loveTeamMissionProgress", r -> {
            Account a = r.user();
            int anchor = r.i("teamId", 0);
            String today = LocalDate.now().toString();
            int gifts = 0;
            for (Map<String, Object> g : st.liveGifts)
                if (Store.num(g.get("userId")) == a.id() && Store.num(g.get("anchorId")) == anchor
                        && String.valueOf(g.get("time")).startsWith(today)) gifts++;
            return map("sign", map("name", "每日打卡", "exp", SIGN_EXP, "isCheckIn",
                    st.loveSigns.containsKey(a.id() + ":" + anchor + ":" + today), "icon", "/kd/img/love/sign.png"),
                    "taskList", List.of(map("name", "赠送任意礼物", "exp", GIFT_EXP, "currValue", Math.min(1, gifts),
                            "totalValue", 1, "icon", "/kd/img/love/gift.png")));
        });
        s.on("kd:room/loveTeamDaySign", r -> {
            Account a = r.user();
            Map<String, Object> p = KdApi.program(st, r.i("programId", 0), false);
            int anchor = p == null ? 0 : Store.num(p.get("anchorId"));
            if (!loveMember(st, a.id(), anchor)) throw new Fail(-1, "请先加入真爱团");
            if (st.loveSigns.putIfAbsent(a.id() + ":" + anchor + ":" + LocalDate.now(), true) != null)
                throw new Fail(-1, "今日已打卡");
            return map();
        });
    }

    /** The anchor of the room names or removes a manager. */
    private static Object manager(Store st, BackendServer.Req r, boolean on) {
        Account a = r.user();
        int program = r.i("programId", 0);
        Account to = st.account(r.i("userId", 0));
        if (identity(st, a.id(), program) != 10 || to == null) throw new Fail(-1, "没有权限");
        if (on) {
            st.managers.put(to.id() + ":" + program, true);
            st.sockets.liveEvent(String.valueOf(program), "localroom", "SET_MANAGER", map("toUserId", to.id(),
                    "toUserNickname", to.get("nickname")));
        } else {
            st.managers.remove(to.id() + ":" + program);
        }
        return "";
    }
}
