package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.Store.Account;
import com.netease.nimlib.sdk.local.LocalServer;

import static backend.AppApi.map;

/**
 * An order's life after it is paid (v1/dispatch/...): the playmate accepts, starts and stops the service, the player
 * confirms it, each side rates the other once, the player appeals; the detail the order screens read.
 * orderStatus PAYING / PAID / CLOSED; orderBusiStatus ORDER_WAITING -> SERVICE_WAITING -> SERVICE_IN -> SERVICE_STOP
 * -> SERVICE_SURE (or REFUND when the playmate declines); appealStatus "" / UN_CHECKED / CANCEL.
 */
class OrderApi {
    static final long PAY_WINDOW = 15 * 60_000L, ACCEPT_WINDOW = 10 * 60_000L, CONFIRM_WINDOW = 48 * 3600_000L;

    static void register(BackendServer s, Store st) {
        registerMatch(s, st);
        // OrderDetailInfoVo, for the two parties only
        s.on("recharge/queryUserOrderInfo", r -> detail(party(st, r), r.user()));
        s.on("v1/dispatch/acceptByPlaymate", r -> step(st, r, "playmateUserId", "ORDER_WAITING", "SERVICE_WAITING", 0));
        s.on("v1/dispatch/playmateAcceptOrder", r -> step(st, r, "playmateUserId", "ORDER_WAITING", "SERVICE_WAITING", 0));
        s.on("v1/dispatch/startService", r -> step(st, r, "playmateUserId", "SERVICE_WAITING", "SERVICE_IN", 0));
        s.on("v1/dispatch/stopService", r -> step(st, r, "playmateUserId", "SERVICE_IN", "SERVICE_STOP", CONFIRM_WINDOW));
        s.on("v1/dispatch/playerConfirmOrder", r -> step(st, r, "playerUserId", "SERVICE_STOP", "SERVICE_SURE", 0));
        // the playmate declines a paid order: it closes and the player gets the diamonds back
        s.on("v1/dispatch/cancelByPlaymate", r -> {
            step(st, r, "playmateUserId", "ORDER_WAITING", "REFUND", 0);
            Map<String, Object> o = party(st, r);
            o.put("orderStatus", "CLOSED");
            long fee = ((Number) o.getOrDefault("realPayNum", 0L)).longValue();
            Account player = st.account(Store.num(o.get("playerUserId"))), pm = st.account(Store.num(o.get("playmateUserId")));
            synchronized (player) {
                player.put("_money", player.money() + fee);
            }
            pm.put("_income", ((Number) pm.getOrDefault("_income", 0L)).longValue() - fee);
            return "";
        });
        s.on("v1/dispatch/submitAppeal", r -> {
            Map<String, Object> o = party(st, r);
            if (Store.num(o.get("playerUserId")) != r.user().id()) throw new Fail(1041, "只有玩家可以申诉");
            if ("PAYING".equals(o.get("orderStatus")) || "CLOSED".equals(o.get("orderStatus"))) throw new Fail(1042, "该订单不能申诉");
            if ("UN_CHECKED".equals(o.get("appealStatus"))) throw new Fail(1043, "已申诉");
            o.put("appealStatus", "UN_CHECKED");
            o.put("_appealReason", r.p("content", r.p("reason", "")));
            return "";
        });
        s.on("v1/dispatch/cancelAppeal", r -> {
            Map<String, Object> o = party(st, r);
            if (Store.num(o.get("playerUserId")) != r.user().id() || !"UN_CHECKED".equals(o.get("appealStatus")))
                throw new Fail(1044, "没有待处理的申诉");
            o.put("appealStatus", "CANCEL");
            return "";
        });
        // operateUserId is the one rated; each side rates once, after the player has confirmed the service
        s.on("v1/dispatch/evaluate", r -> {
            Account me = r.user();
            Map<String, Object> o = SocialApi.order(st, r.l("serviceOrderId", 0));
            boolean player = Store.num(o.get("playerUserId")) == me.id();
            if (!player && Store.num(o.get("playmateUserId")) != me.id()) throw new Fail(1015, "订单不存在");
            if (r.i("operateUserId", 0) != Store.num(o.get(player ? "playmateUserId" : "playerUserId")))
                throw new Fail(1045, "评价对象错误");
            if (!"SERVICE_SURE".equals(o.get("orderBusiStatus"))) throw new Fail(1046, "服务未完成,不能评价");
            String flag = player ? "playerEvaluateStatus" : "playmateEvaluateStatus";
            synchronized (o) {
                if ("T".equals(o.get(flag))) throw new Fail(1047, "您已经评价过了");
                o.put(flag, "T");
            }
            int score = r.i("score", 5);
            if (score < 1 || score > 5) throw new Fail(1048, "评分错误");
            st.evaluations.add(map("orderId", o.get("orderId"), "careerId", o.get("careerId"), "fromUserId", me.id(),
                    "toUserId", r.i("operateUserId", 0), "score", score, "isAnonymous", r.p("isAnonymous", "F"),
                    "labels", r.p("labels", "[]"), "createdTime", Store.now()));
            return "";
        });
        // DispatchResultInfo: a call for playmates of a career (any when none is named) reaches each one who offers it
        s.on("v1/dispatch/call", r -> {
            Account me = r.user();
            int career = r.i("careerId", 0);
            List<Object> reached = new ArrayList<>();
            for (Account a : st.accounts.values())
                for (Map<String, Object> c : SocialApi.careers(a))
                    if (a.id() != me.id() && (career == 0 || Store.num(c.get("careerId")) == career) && !reached.contains(a.id())) reached.add(a.id());
            int id = st.nextId();
            synchronized (me) {
                for (Map<String, Object> d : st.dispatchesOf(me.id())) if ("CALLING".equals(d.get("dispatchStatus"))) d.put("dispatchStatus", "CANCEL");
                st.dispatches.add(map("dispatchId", id, "callUserId", me.id(), "careerId", career, "careerName", r.p("careerName", ""),
                        "dispatchStatus", "CALLING", "playmates", reached, "createdTime", Store.now()));
            }
            for (Object pm : reached)
                LocalServer.serverNotify("online_" + pm, BackendServer.GSON.toJson(map("eventCode", "DISPATCH_RECORD", "dispatchId", id,
                        "callUserId", me.id(), "player", map("userId", me.id(), "nickName", me.get("nickname"), "avatar", me.get("avatar"),
                                "careerId", career, "careerName", r.p("careerName", "")))));
            return map("callUserId", me.id(), "dispatchId", id, "dispatchTimes", 1, "playmateNum", reached.size(),
                    "playerChooseExpireDate", Store.now());
        });
        s.on("v1/dispatch/cancelCall", r -> {
            for (Map<String, Object> d : st.dispatchesOf(r.user().id()))
                if (Store.num(d.get("dispatchId")) == r.i("dispatchId", 0)) {
                    if (!"CALLING".equals(d.get("dispatchStatus"))) throw new Fail(1055, "呼叫已结束");
                    d.put("dispatchStatus", "CANCEL");
                    return "";
                }
            throw new Fail(1054, "呼叫不存在");
        });
        // UserEvaluationList: the ratings a user received (on one career unless careerId is 0), newest first
        s.on("v1/dispatch/queryUserEvaluatedListMap", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> e : rated(st, r.i("otherId", 0), r.i("careerId", 0))) {
                Account from = st.account(Store.num(e.get("fromUserId")));
                l.add(0, map("isAnonymous", e.get("isAnonymous"), "operatorId", Store.num(e.get("fromUserId")), "nickname", from.get("nickname"),
                        "avatar", from.get("avatar"), "labels", labels(e), "score", Store.num(e.get("score")), "createdTime", e.get("createdTime")));
            }
            return AppApi.node(l, r);
        });
        // UserEvaluationScore: the labels a user's ratings gave, by how often
        s.on("v1/dispatch/queryUserScore", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Map<String, Object> e : rated(st, r.i("otherUserId", 0), 0))
                for (Map<String, Object> l : labels(e)) counts.merge(String.valueOf(l.get("labelName")), 1, Integer::sum);
            List<Object> ls = new ArrayList<>();
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(x -> ls.add(map("labelName", x.getKey(), "count", x.getValue())));
            return map("userId", r.i("otherUserId", 0), "evaluatedLabel", ls);
        });
        // DispatchDetailInfo: a playmate's labels on one career by how often given, finished orders and mean score
        s.on("v1/dispatch/queryCareersServiceInfo", r -> {
            int user = r.i("playerUserId", 0), career = r.i("careerId", 0), done = 0, sum = 0;
            Map<String, Integer> counts = new LinkedHashMap<>();
            List<Map<String, Object>> rs = rated(st, user, career);
            for (Map<String, Object> e : rs) {
                sum += Store.num(e.get("score"));
                for (Map<String, Object> l : labels(e)) counts.merge(String.valueOf(l.get("labelName")), 1, Integer::sum);
            }
            for (Map<String, Object> o : st.orders)
                if (Store.num(o.get("playmateUserId")) == user && Store.num(o.get("careerId")) == career && "SERVICE_SURE".equals(o.get("orderBusiStatus"))) done++;
            List<Object> ls = new ArrayList<>();
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(x -> ls.add(map("labelName", x.getKey(), "count", x.getValue())));
            String mean = rs.isEmpty() ? "0" : String.format("%.1f", sum / (double) rs.size());
            return map("evaluatedLabel", ls, "careerLabelDTO", new ArrayList<>(), "lastTenTimesScore", 0,
                    "careerServiceTimesInfo", map("serviceTimes", done, "serviceScoreTimes", mean));
        });
        // ServerEvaluationInfo: the seed's labels and those users added, a page of pageSize at a time
        s.on("v1/dispatch/queryEvaluationLabelList", r -> {
            List<Object> all = new ArrayList<>(st.list("evaluationLabels"));
            all.addAll(st.addedLabels);
            int size = Math.max(1, r.i("pageSize", 5)), from = (Math.max(1, r.i("currentPage", 1)) - 1) * size;
            return map("labelDTOs", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))),
                    "totalRows", all.size());
        });
        s.on("v1/dispatch/insertEvaluateLabel", r -> {
            r.user();
            String name = r.p("labelName", "").trim();
            if (name.isEmpty()) throw new Fail(1049, "标签不能为空");
            Map<String, Object> l = map("labelId", st.nextId(), "labelName", name, "checked", false);
            st.addedLabels.add(l);
            return l;
        });
    }

    /** Quick match (v1/dispatch/...FastMatch...): the buyer posts a paid want-ad that playmates may grab for 15 minutes. */
    static void registerMatch(BackendServer s, Store st) {
        // CareerInfo: the careers some playmate offers, by kind, one level priced at the cheapest offer
        s.on("activity/queryFastMathCareerList", r -> {
            Map<String, Object> out = map("GAME", new ArrayList<>(), "CHAT", new ArrayList<>());
            for (Map<String, Object> g : st.list("categories"))
                for (Map<String, Object> c : Store.<List<Map<String, Object>>>get(g, "list")) {
                    int id = Store.num(c.get("careerId")), low = Integer.MAX_VALUE;
                    for (Account a : st.accounts.values())
                        for (Map<String, Object> k : SocialApi.careers(a)) if (Store.num(k.get("careerId")) == id) low = Math.min(low, Store.num(k.get("price")));
                    if (low == Integer.MAX_VALUE) continue;
                    List<Object> levels = new ArrayList<>();
                    levels.add(map("level", 1, "levelName", "不限", "price", low, "unit", "局", "minPrice", low, "maxPrice", low));
                    Store.<List<Object>>get(out, String.valueOf(g.get("_kind"))).add(map("careerId", id, "careerName", c.get("careerName"),
                            "price", low, "unit", "局", "assetType", "DIAMOND", "icon", "/img/yww/career/" + id + ".png", "levelList", levels));
                }
            return out;
        });
        s.on("v1/dispatch/createMatchOrder", r -> {
            Account me = r.user();
            int price = r.i("price", 0), num = Math.max(1, r.i("ywwNum", 1));
            if (price <= 0) throw new Fail(1050, "价格错误");
            long fee = Math.round(price * num * WalletApi.BALANCE_RATIO);
            if (r.i("channelId", 0) != 90000) return SocialApi.payRequest(st, st.nextId());
            synchronized (me) {
                if (current(st, me) != null) throw new Fail(1051, "您已有正在匹配的订单");
                if (me.money() < fee) throw new Fail(1018, "钻石余额不足,请先充值");
                me.put("_money", me.money() - fee);
            }
            st.matches.add(map("matchId", st.nextId(), "userId", me.id(), "matchStatus", "MATCHING", "careerId", r.i("careerId", 0),
                    "price", price, "num", num, "sex", r.p("sex", ""), "requirement", r.p("requirement", ""), "payAssetType", "DIAMOND",
                    "payAssetNum", fee, "createTime", Store.now(), "_deadline", System.currentTimeMillis() + PAY_WINDOW));
            return SocialApi.payRequest(st, "");
        });
        // UserOrderMatchStatus of the caller's running match, none when nothing runs
        s.on("v1/dispatch/queryFastMatchOrderInfo", r -> {
            Map<String, Object> m = current(st, r.user());
            return m == null ? null : map("matchStatus", m.get("matchStatus"), "matchId", m.get("matchId"), "leftTime", left(m));
        });
        // cancelling a match no playmate took gives the diamonds back
        s.on("v1/dispatch/cancelFastMatchOrder", r -> {
            Account me = r.user();
            Map<String, Object> m = null;
            for (Map<String, Object> x : st.matches) if (Store.num(x.get("matchId")) == r.i("matchId", 0) && Store.num(x.get("userId")) == me.id()) m = x;
            if (m == null) throw new Fail(1052, "匹配不存在");
            synchronized (me) {
                if (!"MATCHING".equals(m.get("matchStatus"))) throw new Fail(1053, "该匹配已结束");
                m.put("matchStatus", "CANCEL");
                me.put("_money", me.money() + ((Number) m.get("payAssetNum")).longValue());
            }
            return "";
        });
        // DispatchMatchOrderInfo: the running matches of the careers the caller has opened, to grab (another's only)
        s.on("v1/dispatch/queryFastMatchOrderMessageList", r -> {
            Account me = r.user();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> m : st.matches) {
                Account buyer = st.account(Store.num(m.get("userId")));
                if (!"MATCHING".equals(m.get("matchStatus")) || left(m) <= 0 || buyer == null || buyer.id() == me.id()
                        || !SocialApi.hasCareer(me, Store.num(m.get("careerId")))) continue;
                String career = String.valueOf(CareerApi.category(st, Store.num(m.get("careerId"))).get("careerName"));
                l.add(0, map("eventCode", "ORDER_GRABBING", "status", "GRAB_ORDER", "data", map("matchId", m.get("matchId"),
                        "userId", buyer.id(), "fromUserId", buyer.id(), "avatar", buyer.get("avatar"), "nickname", buyer.get("nickname"),
                        "sendTime", m.get("createTime"), "leftTime", left(m), "content", m.get("requirement"),
                        "condition", map("payAssetType", "DIAMOND", "payAssetNum", m.get("payAssetNum"), "unit", "局", "number", m.get("num"),
                                "sex", m.get("sex"), "careerName", career, "minPrice", m.get("price"), "maxPrice", m.get("price"),
                                "requirement", m.get("requirement")))));
            }
            return AppApi.page(l, r);
        });
        // a playmate with the career takes a running match; the first one wins
        s.on("v1/dispatch/fastMatchOrderAccept", r -> {
            Account me = r.user();
            Map<String, Object> m = null;
            for (Map<String, Object> x : st.matches) if (Store.num(x.get("matchId")) == r.i("matchId", 0)) m = x;
            if (m == null) throw new Fail(1052, "匹配不存在");
            if (!SocialApi.hasCareer(me, Store.num(m.get("careerId")))) throw new Fail(1054, "您未开通该领域");
            synchronized (m) {
                if (!"MATCHING".equals(m.get("matchStatus")) || left(m) <= 0) throw new Fail(1055, "该订单已被抢");
                m.put("matchStatus", "ACCEPT");
                m.put("playmateUserId", me.id());
            }
            return "";
        });
        s.on("v1/dispatch/queryFastMatchRecords", r -> {
            int me = r.user().id();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> m : st.matches)
                if (Store.num(m.get("userId")) == me) {
                    Map<String, Object> v = new LinkedHashMap<>(m);
                    v.put("leftTime", left(m));
                    for (Map<String, Object> c : AppApi.allCategories(st)) if (Store.num(c.get("careerId")) == Store.num(m.get("careerId"))) v.put("careerName", c.get("careerName"));
                    l.add(0, v);
                }
            return AppApi.page(l, r);
        });
    }

    static Map<String, Object> current(Store st, Account me) {
        for (Map<String, Object> m : st.matches)
            if (Store.num(m.get("userId")) == me.id() && "MATCHING".equals(m.get("matchStatus")) && left(m) > 0) return m;
        return null;
    }

    static long left(Map<String, Object> m) {
        return Math.max(0, (((Number) m.get("_deadline")).longValue() - System.currentTimeMillis()) / 1000);
    }

    static List<Map<String, Object>> rated(Store st, int user, int career) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> e : st.evaluationsOf(user)) if (career == 0 || Store.num(e.get("careerId")) == career) l.add(e);
        return l;
    }

    static List<Map<String, Object>> labels(Map<String, Object> e) {
        Object l = e.get("labels");
        List<Map<String, Object>> out = l instanceof List ? Store.get(e, "labels") : BackendServer.GSON.fromJson(String.valueOf(l), List.class);
        return out != null ? out : new ArrayList<>();
    }

    /** The order the request names, if the caller is one of its two parties. */
    static Map<String, Object> party(Store st, BackendServer.Req r) {
        int me = r.user().id();
        Map<String, Object> o = SocialApi.order(st, r.l("orderId", r.l("serviceOrderId", 0)));
        if (Store.num(o.get("playerUserId")) != me && Store.num(o.get("playmateUserId")) != me) throw new Fail(1015, "订单不存在");
        return o;
    }

    /** Moves the order from one business status to the next when the caller is the side that may do it. */
    static Object step(Store st, BackendServer.Req r, String side, String from, String to, long window) {
        Map<String, Object> o = party(st, r);
        if (Store.num(o.get(side)) != r.user().id()) throw new Fail(1040, "无权操作该订单");
        synchronized (o) {
            if (!"PAID".equals(o.get("orderStatus")) || !from.equals(o.get("orderBusiStatus")) || "UN_CHECKED".equals(o.get("appealStatus")))
                throw new Fail(1039, "订单状态已变化,请刷新");
            o.put("orderBusiStatus", to);
            o.put("_deadline", window > 0 ? System.currentTimeMillis() + window : 0L);
        }
        st.orderMessage(o, to);
        return "";
    }

    static Map<String, Object> detail(Map<String, Object> o, Account me) {
        long deadline = ((Number) o.getOrDefault("_deadline", 0L)).longValue();
        long left = Math.max(0, (deadline - System.currentTimeMillis()) / 1000);
        int fen = Store.num(o.get("offerFeeNum")) * Store.num(o.get("num"));
        Map<String, Object> extra = map("careerId", o.get("careerId"), "careerName", o.get("careerName"), "careerCategoryName", o.get("careerName"),
                "payAssetNum", o.getOrDefault("realPayNum", o.get("orderTotalFeeNum")), "payAssetType", "DIAMOND",
                "playerUserId", o.get("playerUserId"), "playmateUserId", o.get("playmateUserId"), "ywwServiceId", o.get("orderId"),
                "ywwServiceNum", o.get("num"), "playerEvaluateStatus", o.get("playerEvaluateStatus"),
                "playmateEvaluateStatus", o.get("playmateEvaluateStatus"), "activityType", o.getOrDefault("activityType", ""),
                "serviceEndLeftSeconds", "SERVICE_STOP".equals(o.get("orderBusiStatus")) ? left : 0);
        Map<String, Object> d = new LinkedHashMap<>(map("orderId", o.get("orderId"), "orderStatus", o.get("orderStatus"),
                "orderBusiStatus", o.get("orderBusiStatus"), "appealStatus", o.get("appealStatus"), "createdTime", o.get("createdTime"),
                "offerFeeNum", 0, "orderTotalFeeNum", fen, "orderTotalFeeType", "BALANCE", "realPayNum", fen,
                "expireLeftSeconds", left, "playmateAvatar", o.get("playmateUserAvatar"), "playmateNickname", o.get("playmateUserNickname")));
        d.put("extra", extra);
        return d;
    }
}
