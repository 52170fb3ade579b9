package backend;

import com.netease.nimlib.sdk.local.LocalServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.Store.Account;

import static backend.AppApi.map;

/**
 * Orders dispatched from a voice room (BIBI channel/*DispatchOrder*): the room's host asks for a
 * career at a price level; each playmate who offers it in that band is told (BIBI_DISPATCH); the
 * order runs until one of them takes it, the host ends it, or its time is up (DISPATCH_END).
 */
class RoomDispatchApi {

    /** Seconds a dispatched order waits for a playmate. */
    static final int TIMEOUT = 300;

    /** The playmates' prices for a career: its bands (level 1 the cheapest half, 2 the dearer) run between them. */
    static List<Integer> prices(Store st, int careerId) {
        List<Integer> l = new ArrayList<>();
        for (Account a : st.accounts.values())
            for (Map<String, Object> c : SocialApi.careers(a))
                if (Store.num(c.get("careerId")) == careerId) l.add(Store.num(c.get("price")));
        l.sort(Integer::compare);
        return l;
    }

    static List<Object> levels(List<Integer> prices) {
        List<Object> l = new ArrayList<>();
        if (prices.isEmpty()) return l;
        int min = prices.get(0), max = prices.get(prices.size() - 1), mid = prices.get((prices.size() - 1) / 2);
        l.add(map("level", 1, "levelName", "实惠", "minPrice", min, "maxPrice", mid, "price", min));
        if (max > mid) l.add(map("level", 2, "levelName", "优质", "minPrice", mid + 1, "maxPrice", max, "price", mid + 1));
        return l;
    }

    /** The room's order that still waits for a playmate, or null; one past its time ends here. */
    static Map<String, Object> running(Store st, int channelId) {
        for (Map<String, Object> d : st.roomDispatches)
            if (Store.num(d.get("channelId")) == channelId && "CALLING".equals(d.get("status"))) {
                if (elapsed(d) < TIMEOUT) return d;
                end(d, "TIMEOUT", 0);
            }
        return null;
    }

    static int elapsed(Map<String, Object> d) {
        return (int) ((System.currentTimeMillis() - ((Number) d.get("_start")).longValue()) / 1000);
    }

    /** Ends the order and tells the playmates it reached, but the one who took it. */
    @SuppressWarnings("unchecked")
    static void end(Map<String, Object> d, String status, int takenBy) {
        d.put("status", status);
        d.put("takenBy", takenBy);
        for (int pm : (List<Integer>) d.get("playmates"))
            if (pm != takenBy) LocalServer.serverNotify("online_" + pm, BackendServer.GSON.toJson(map("eventCode", "DISPATCH_END",
                    "data", map("dispatchId", d.get("dispatchId")))));
    }

    static Map<String, Object> dispatch(Store st, int id) {
        for (Map<String, Object> d : st.roomDispatches) if (Store.num(d.get("dispatchId")) == id) return d;
        throw new Fail(1060, "派单不存在");
    }

    static void register(BackendServer s, Store st) {
        s.on("default/queryVoiceDispatchCareerList", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : AppApi.allCategories(st)) {
                List<Integer> prices = prices(st, Store.num(c.get("careerId")));
                if (prices.isEmpty()) continue;
                l.add(map("careerId", c.get("careerId"), "careerName", c.get("careerName"), "icon", c.get("careerIcon"),
                        "price", prices.get(0), "assetType", "DIAMOND", "levelList", levels(prices)));
            }
            return l;
        });
        s.on("channel/voiceDispatchOrder", r -> {
            Account me = r.user();
            int ch = r.i("channelId", 0), career = r.i("careerId", 0), level = r.i("level", 0);
            RoomApi.owner(st, ch, me);
            synchronized (st.roomDispatches) {
                if (running(st, ch) != null) throw new Fail(1061, "当前已有派单进行中");
                // level 0 is any price; another names one of the career's bands
                int min = 0, max = Integer.MAX_VALUE;
                boolean band = level == 0;
                for (Object o : levels(prices(st, career)))
                    if (Store.num(((Map<?, ?>) o).get("level")) == level) {
                        min = Store.num(((Map<?, ?>) o).get("minPrice"));
                        max = Store.num(((Map<?, ?>) o).get("maxPrice"));
                        band = true;
                    }
                if (!band) throw new Fail(1062, "价格区间不存在");
                String sex = r.p("sex", "ALL");
                String careerName = "";
                List<Integer> reached = new ArrayList<>();
                for (Account a : st.accounts.values())
                    for (Map<String, Object> c : SocialApi.careers(a))
                        if (a.id() != me.id() && Store.num(c.get("careerId")) == career && Store.num(c.get("price")) >= min
                                && Store.num(c.get("price")) <= max && ("ALL".equals(sex) || sex.equals(a.get("sex")))) {
                            reached.add(a.id());
                            careerName = String.valueOf(c.get("careerName"));
                        }
                if (reached.isEmpty()) throw new Fail(1063, "暂无符合条件的陪玩");
                int id = st.nextId();
                Map<String, Object> d = map("dispatchId", id, "channelId", ch, "hostId", me.id(), "careerId", career,
                        "careerName", careerName, "sex", sex, "minPrice", min, "maxPrice", max == Integer.MAX_VALUE ? 0 : max,
                        "requirement", r.p("requirement", ""), "status", "CALLING", "playmates", reached, "sendTime", Store.now());
                d.put("_start", System.currentTimeMillis());
                st.roomDispatches.add(d);
                for (int pm : reached)
                    LocalServer.serverNotify("online_" + pm, BackendServer.GSON.toJson(map("eventCode", "BIBI_DISPATCH", "data",
                            map("dispatchId", id, "channelId", ch, "channelName", r.p("channelName", ""), "channelCover", r.p("channelCover", ""),
                                    "content", d.get("requirement"), "sendTime", d.get("sendTime"), "condition", map("careerName", careerName,
                                            "sex", sex, "minPrice", min, "maxPrice", d.get("maxPrice"), "requirement", d.get("requirement"))))));
                return id;
            }
        });
        // VoiceRoomDispatchOrder of the room's running order; none when no order runs
        s.on("channel/queryVoiceDispatchOrder", r -> {
            Map<String, Object> d = running(st, r.i("channelId", 0));
            if (d == null) return null;
            return map("dispatchId", d.get("dispatchId"), "careerName", d.get("careerName"), "sex", d.get("sex"),
                    "minPrice", d.get("minPrice"), "maxPrice", d.get("maxPrice"), "requirement", d.get("requirement"),
                    "time", elapsed(d), "dispatchTimeOut", TIMEOUT);
        });
        s.on("channel/voiceDispatchOrderEnd", r -> {
            Map<String, Object> d = dispatch(st, r.i("dispatchId", 0));
            RoomApi.owner(st, Store.num(d.get("channelId")), r.user());
            synchronized (st.roomDispatches) {
                if (!"CALLING".equals(d.get("status"))) throw new Fail(1064, "派单已结束");
                end(d, "END", 0);
            }
            return "";
        });
        s.on("channel/voiceDispatchOrderAccept", r -> {
            Account me = r.user();
            Map<String, Object> d = dispatch(st, r.i("dispatchId", 0));
            if (!((List<?>) d.get("playmates")).contains(me.id())) throw new Fail(1065, "您不符合该派单的条件");
            synchronized (st.roomDispatches) {
                if (running(st, Store.num(d.get("channelId"))) != d) throw new Fail(1064, "派单已结束");
                end(d, "TAKEN", me.id());
            }
            return "";
        });
    }
}
