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
 * (room/setManager, room/removeManager, room/userOperate), from the callers and the classes they parse.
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
