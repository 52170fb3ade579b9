package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
        st.onTime.add(() -> remind(st));
        KdPlayApi.CLOCK.scheduleWithFixedDelay(() -> remind(st), 10, 10, java.util.concurrent.TimeUnit.SECONDS);
        // OrderDetailInfoVo, for the two parties only
        s.on("recharge/queryUserOrderInfo", r -> detail(st, party(st, r), r.user()));
        s.on("v1/dispatch/acceptByPlaymate", r -> step(st, r, "playmateUserId", "ORDER_WAITING", "SERVICE_WAITING", 0));
        s.on("v1/dispatch/playmateAcceptOrder", r -> step(st, r, "playmateUserId", "ORDER_WAITING", "SERVICE_WAITING", 0));
        s.on("v1/dispatch/startService", r -> {
            step(st, r, "playmateUserId", "SERVICE_WAITING", "SERVICE_IN", 0);
            Map<String, Object> o = party(st, r);
            o.put("_serviceEnd", st.clock() + Store.num(o.get("num")) * ("小时".equals(o.get("feeUnit")) ? 3600_000L : 1800_000L));
            return "";
        });
        s.on("v1/dispatch/stopService", r -> step(st, r, "playmateUserId", "SERVICE_IN", "SERVICE_STOP", CONFIRM_WINDOW));
        s.on("v1/dispatch/playerConfirmOrder", r -> {
            step(st, r, "playerUserId", "SERVICE_STOP", "SERVICE_SURE", 0);
            CareerApi.served(st, party(st, r));
            return "";
        });
        // the playmate declines a paid order: it closes and the player gets the diamonds back
        s.on("v1/dispatch/cancelByPlaymate", r -> {
            step(st, r, "playmateUserId", "ORDER_WAITING", "REFUND", 0);
            Map<String, Object> o = party(st, r);
            o.put("orderStatus", "CLOSED");
            refund(st, o);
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
        // the caller calls the same playmates once more while the call still runs
        s.on("dispatch/callAgain", r -> {
            for (Map<String, Object> d : st.dispatchesOf(r.user().id()))
                if (Store.num(d.get("dispatchId")) == r.i("dispatchId", 0)) {
                    if (!"CALLING".equals(d.get("dispatchStatus"))) throw new Fail(1055, "呼叫已结束");
                    d.put("dispatchTimes", Store.num(d.getOrDefault("dispatchTimes", 1)) + 1);
                    return "";
                }
            throw new Fail(1054, "呼叫不存在");
        });
        // the chat's order bar (OrderChatVo): the order its playmate chose to show, else the newest unfinished one
        // between the caller and the other user (playmateUserId), and the list of their unfinished orders
        s.on("v1/dispatch/queryServiceOrderForChat", r -> {
            List<Map<String, Object>> l = unfinished(st, r.user().id(), r.i("playmateUserId", 0));
            Object shown = st.shownOrders.get(r.user().id() + ":" + r.i("playmateUserId", 0));
            // num: how many more of them the bar's list holds
            for (Map<String, Object> o : l) if (o.get("orderId").equals(shown)) return num(chat(st, o), l.size() - 1);
            return l.isEmpty() ? null : num(chat(st, l.get(l.size() - 1)), l.size() - 1);
        });
        s.on("v1/dispatch/queryAllNotFinishServiceOrderForChat", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> o : unfinished(st, r.user().id(), r.i("playmateUserId", 0))) l.add(0, chat(st, o));
            return l;
        });
        s.on("v1/dispatch/setServiceShow", r -> {
            Map<String, Object> o = party(st, r);
            int me = r.user().id(), other = Store.num(o.get("playerUserId")) == me ? Store.num(o.get("playmateUserId")) : Store.num(o.get("playerUserId"));
            st.shownOrders.put(me + ":" + other, o.get("orderId"));
            return "";
        });
        // the playmate ends a service not yet started: the order closes and the player gets the diamonds back
        s.on("v1/dispatch/cancelService", r -> {
            Map<String, Object> o = party(st, r);
            if (Store.num(o.get("playmateUserId")) != r.user().id()) throw new Fail(1040, "无权操作该订单");
            synchronized (o) {
                if (!"PAID".equals(o.get("orderStatus")) || !List.of("ORDER_WAITING", "SERVICE_WAITING").contains(o.get("orderBusiStatus")))
                    throw new Fail(1039, "订单状态已变化,请刷新");
                o.put("orderBusiStatus", "REFUND");
                o.put("orderStatus", "CLOSED");
            }
            refund(st, o);
            return "";
        });
        // the free-order activity: sharing it earns the user one chance, spent on a free order with a playmate who offers one
        s.on("default/queryFreeActivityShared", r -> map("link", "http://" + r.host + ":" + s.port + "/h5/free?userId=" + r.user().id(),
                "title", "分享免费约玩", "content", "分享给好友,免费约一单", "icon", "/img/yww/free.png", "nextAction", ""));
        s.on("activity/sharedGetChance", r -> {
            Account me = r.user();
            synchronized (me) {
                if (usedChance(st, me.id())) throw new Fail(1061, "您已参加过免单活动");
                if (chance(st, me.id()) == null) st.freeChances.add(map("chanceId", st.nextId(), "userId", me.id(), "used", false));
            }
            return "";
        });
        s.on("activity/queryFreePlaymateList", r -> {
            List<Object> l = new ArrayList<>();
            for (Account a : st.accounts.values()) {
                if (!offersFree(st, a)) continue;
                List<Object> names = new ArrayList<>();
                for (Map<String, Object> c : SocialApi.careers(a)) names.add(c.get("careerName"));
                Map<String, Object> c = SocialApi.careers(a).get(0);
                l.add(map("userId", String.valueOf(a.id()), "nickname", a.get("nickname"), "showImage", a.get("avatar"), "sex", a.get("sex"),
                        "city", a.get("city"), "birthDate", a.get("birthDate"), "activeDate", Store.now(), "careerId", String.valueOf(c.get("careerId")),
                        "careerName", c.get("careerName"), "mainCareerFee", Store.num(c.get("price")), "mainCareerFeeUnit", c.getOrDefault("unit", "局"),
                        "careerList", names, "isFree", 1, "isOnline", 1));
            }
            return l;
        });
        s.on("v1/dispatch/freeCreateOrder", r -> {
            Account me = r.user(), pm = st.account(r.i("playmateId", 0));
            Map<String, Object> career = null;
            if (pm != null) for (Map<String, Object> c : SocialApi.careers(pm)) if (Store.num(c.get("careerId")) == r.i("careerId", 0)) career = c;
            if (career == null) throw new Fail(1014, "技能不存在");
            Map<String, Object> o;
            synchronized (st.freeChances) {
                Map<String, Object> chance = chance(st, me.id());
                if (chance == null || Store.num(chance.get("chanceId")) != r.i("chanceId", 0)) throw new Fail(1062, "免单机会不存在");
                if (!offersFree(st, pm)) throw new Fail(1063, "该玩伴没有免单活动");
                chance.put("used", true);
                o = map("orderId", (long) st.nextId(), "careerId", Store.num(career.get("careerId")), "careerName", career.get("careerName"),
                        "careerIcon", "/img/yww/career/" + Store.num(career.get("careerId")) + ".png", "num", 1, "feeUnit", career.getOrDefault("unit", "局"),
                        "offerFeeNum", 0, "orderTotalFeeNum", 0, "orderTotalFeeType", "DIAMOND", "careerAssetNum", 0, "careerAssetType", "DIAMOND",
                        "orderStatus", "PAID", "orderBusiStatus", "ORDER_WAITING", "activityType", "FREE_YW", "createdTime", Store.now(), "payTime", Store.now(),
                        "_deadline", System.currentTimeMillis() + ACCEPT_WINDOW, "realPayNum", 0L,
                        "playerUserId", me.id(), "playerUserNickname", me.get("nickname"), "playerUserAvatar", me.get("avatar"),
                        "playmateUserId", pm.id(), "playmateUserNickname", pm.get("nickname"), "playmateUserAvatar", pm.get("avatar"),
                        "playerEvaluateStatus", "F", "playmateEvaluateStatus", "F", "appealStatus", "");
                st.orders.add(o);
            }
            LocalServer.serverNotify("online_" + pm.id(), BackendServer.GSON.toJson(map("eventCode", "ORDER_WAITING",
                    "data", map("orderId", o.get("orderId"), "content", me.get("nickname") + "下单了" + o.get("careerName") + "×1"))));
            return detail(st, o, me);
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
        // CareerInfo: the careers some playmate offers, by kind, one level priced at the cheapest offer (in fen, so a
        // yuan price: BALANCE) and in that offer's unit
        s.on("activity/queryFastMathCareerList", r -> {
            Map<String, Object> out = map("GAME", new ArrayList<>(), "CHAT", new ArrayList<>());
            for (Map<String, Object> g : st.list("categories"))
                for (Map<String, Object> c : Store.<List<Map<String, Object>>>get(g, "list")) {
                    int id = Store.num(c.get("careerId"));
                    Map<String, Object> cheapest = cheapest(st, id);
                    if (cheapest == null) continue;
                    int low = Store.num(cheapest.get("price"));
                    String unit = "/" + unit(st, id);
                    List<Object> levels = new ArrayList<>();
                    levels.add(map("level", 1, "levelName", "不限", "price", low, "unit", unit, "minPrice", low, "maxPrice", low));
                    Store.<List<Object>>get(out, String.valueOf(g.get("_kind"))).add(map("careerId", id, "careerName", c.get("careerName"),
                            "price", low, "unit", unit, "assetType", "BALANCE", "icon", "/img/yww/career/" + id + ".png", "levelList", levels));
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
            Map<String, Object> m = map("matchId", st.nextId(), "userId", me.id(), "matchStatus", "MATCHING", "careerId", r.i("careerId", 0),
                    "price", price, "num", num, "sex", r.p("sex", ""), "requirement", r.p("requirement", ""), "payAssetType", "DIAMOND",
                    "payAssetNum", fee, "createTime", Store.now(), "_deadline", System.currentTimeMillis() + PAY_WINDOW);
            st.matches.add(m);
            // one that no playmate took in its window is the system's cancel, refunded as the waiting screen says
            KdPlayApi.CLOCK.schedule(() -> refund(me, m, "SYSTEM_CANCEL"), PAY_WINDOW, TimeUnit.MILLISECONDS);
            WalletApi.flow(me, "DIAMOND", "YW_SERVICE", "快速匹配支付" + fee + "钻石");
            // the grab pop-up of each playmate who offers the career and has grabbing on
            String note = BackendServer.GSON.toJson(Clean.wire(grabbing(st, m, me), st));
            for (Account a : st.accounts.values())
                if (a != me && SocialApi.hasCareer(a, r.i("careerId", 0)) && "T".equals(CareerApi.grab(a).get("isOrders"))
                        && !"F".equals(CareerApi.opened(a, r.i("careerId", 0), -1).get("isOrders")))
                    LocalServer.serverNotify("online_" + a.id(), note);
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
            if (!refund(me, m, "USER_CANCEL")) throw new Fail(1053, "该匹配已结束");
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
                l.add(0, grabbing(st, m, buyer));
            }
            return AppApi.page(l, r);
        });
        // a playmate with the career takes a running match; the first one wins
        s.on("v1/dispatch/fastMatchOrderAccept", r -> {
            Account me = r.user();
            Map<String, Object> m = null;
            for (Map<String, Object> x : st.matches) if (Store.num(x.get("matchId")) == r.i("matchId", 0)) m = x;
            if (m == null) throw new Fail(101080, "该订单已取消");
            if (!SocialApi.hasCareer(me, Store.num(m.get("careerId")))) throw new Fail(1054, "您未开通该领域");
            Account buyer = st.account(Store.num(m.get("userId")));
            synchronized (m) {
                if ("ACCEPT".equals(m.get("matchStatus"))) throw new Fail(101072, "该订单已被抢");
                if (!"MATCHING".equals(m.get("matchStatus")) || left(m) <= 0) throw new Fail(101080, "该订单已取消");
                m.put("matchStatus", "ACCEPT");
                m.put("playmateUserId", me.id());
            }
            // the grab makes the order between the two with the diamonds the buyer paid; the playmate has taken it
            Map<String, Object> career = CareerApi.opened(me, Store.num(m.get("careerId")), -1);
            long fee = ((Number) m.get("payAssetNum")).longValue();
            Map<String, Object> o = map("orderId", (long) st.nextId(), "careerId", Store.num(career.get("careerId")), "careerName", career.get("careerName"),
                    "careerIcon", "/img/yww/career/" + Store.num(career.get("careerId")) + ".png", "num", Store.num(m.get("num")),
                    "feeUnit", career.getOrDefault("unit", "局"), "offerFeeNum", Store.num(m.get("price")), "orderTotalFeeNum", fee,
                    "orderTotalFeeType", "DIAMOND", "careerAssetNum", Store.num(m.get("price")), "careerAssetType", "DIAMOND",
                    "orderStatus", "PAID", "orderBusiStatus", "SERVICE_WAITING", "activityType", "FAST_MATCH", "matchId", m.get("matchId"),
                    "createdTime", Store.now(), "payTime", Store.now(), "_deadline", 0L, "realPayAssetType", "DIAMOND", "realPayNum", fee,
                    "playerUserId", buyer.id(), "playerUserNickname", buyer.get("nickname"), "playerUserAvatar", buyer.get("avatar"),
                    "playmateUserId", me.id(), "playmateUserNickname", me.get("nickname"), "playmateUserAvatar", me.get("avatar"),
                    "playerEvaluateStatus", "F", "playmateEvaluateStatus", "F", "appealStatus", "");
            st.orders.add(o);
            m.put("orderId", o.get("orderId"));
            synchronized (buyer) {
                buyer.put("_spent", ((Number) buyer.getOrDefault("_spent", 0L)).longValue() + fee);
            }
            me.put("_income", ((Number) me.getOrDefault("_income", 0L)).longValue() + fee);
            WalletApi.flow(me, "RICE", "YW_INCOME", "快速匹配" + career.get("careerName") + "收入" + fee + "饭票");
            // the buyer's waiting screen (OrderMatchingPresenter) learns who took it
            LocalServer.serverNotify("online_" + buyer.id(), BackendServer.GSON.toJson(Clean.wire(map("eventCode", "MATCH_SUCCESS", "serviceOrderId", o.get("orderId"),
                    "data", map("matchId", m.get("matchId"), "grabUserId", me.id(), "showImage", me.get("avatar"), "nickName", me.get("nickname"),
                            "serviceNum", CareerApi.served(st, me.id(), Store.num(m.get("careerId"))),
                            "serviceScore", CareerApi.score(st, me.id(), Store.num(m.get("careerId"))), "voiceIntroduce", career.getOrDefault("voice", ""))), st)));
            st.orderMessage(o, "SERVICE_WAITING");
            return "";
        });
        s.on("v1/dispatch/queryFastMatchRecords", r -> {
            int me = r.user().id();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> m : st.matches)
                if (Store.num(m.get("userId")) == me) {
                    Map<String, Object> v = new LinkedHashMap<>(m);
                    v.put("leftTime", left(m));
                    // the record reads MatchOrderStatus: taken SUCCESS, cancelled by the user, or by the system once its time ran out
                    Object status = m.get("matchStatus");
                    v.put("matchStatus", "ACCEPT".equals(status) ? "SUCCESS" : "CANCEL".equals(status) ? m.get("_cancelledBy") : left(m) <= 0 ? "SYSTEM_CANCEL" : status);
                    Account pm = st.account(Store.num(m.getOrDefault("playmateUserId", 0)));
                    if (pm != null) v.putAll(map("toUserId", pm.id(), "nickname", pm.get("nickname"), "avatar", pm.get("avatar")));
                    // the playmate who took it introduces himself by that career's voice, as the grab told the buyer
                    for (Map<String, Object> c : SocialApi.careers(pm))
                        if (Store.num(c.get("careerId")) == Store.num(m.get("careerId"))) v.put("voiceIntroduce", c.getOrDefault("voice", ""));
                    v.put("unit", "/" + unit(st, Store.num(m.get("careerId"))));
                    for (Map<String, Object> c : AppApi.allCategories(st)) if (Store.num(c.get("careerId")) == Store.num(m.get("careerId"))) v.put("careerName", c.get("careerName"));
                    l.add(0, v);
                }
            return AppApi.page(l, r);
        });
    }

    /** The cheapest offer of the career among the playmates, null when none offers it. */
    static Map<String, Object> cheapest(Store st, int careerId) {
        Map<String, Object> low = null;
        for (Account a : st.accounts.values())
            for (Map<String, Object> k : SocialApi.careers(a))
                if (Store.num(k.get("careerId")) == careerId && (low == null || Store.num(k.get("price")) < Store.num(low.get("price")))) low = k;
        return low;
    }

    /** The unit of the career's cheapest offer (局 when none offers it). */
    static Object unit(Store st, int careerId) {
        Map<String, Object> cheapest = cheapest(st, careerId);
        return cheapest == null ? "局" : cheapest.getOrDefault("unit", "局");
    }

    /** DispatchMatchOrderInfo of a running match, in the unit of the career's cheapest offer; the row reads a diamond amount in thousandths of a yuan (1 diamond = 0.1 yuan). */
    static Map<String, Object> grabbing(Store st, Map<String, Object> m, Account buyer) {
        String career = String.valueOf(CareerApi.category(st, Store.num(m.get("careerId"))).get("careerName"));
        return map("eventCode", "ORDER_GRABBING", "status", "GRAB_ORDER", "data", map("matchId", m.get("matchId"),
                "userId", buyer.id(), "fromUserId", buyer.id(), "avatar", buyer.get("avatar"), "nickname", buyer.get("nickname"),
                "sendTime", m.get("createTime"), "leftTime", left(m), "content", m.get("requirement"),
                "condition", map("payAssetType", "DIAMOND", "payAssetNum", ((Number) m.get("payAssetNum")).longValue() * 100, "unit", unit(st, Store.num(m.get("careerId"))),
                        "number", m.get("num"), "sex", m.get("sex"), "careerName", career, "minPrice", m.get("price"),
                        "maxPrice", m.get("price"), "requirement", m.get("requirement"))));
    }

    /** The unused free-order chance the user earned by sharing, null if none. */
    static Map<String, Object> chance(Store st, int user) {
        for (Map<String, Object> c : st.freeChances) if (Store.num(c.get("userId")) == user && !Boolean.TRUE.equals(c.get("used"))) return c;
        return null;
    }

    static boolean usedChance(Store st, int user) {
        for (Map<String, Object> c : st.freeChances) if (Store.num(c.get("userId")) == user && Boolean.TRUE.equals(c.get("used"))) return true;
        return false;
    }

    /** The playmates of the activity (seed freeOrderPlaymates) offer free orders. */
    static boolean offersFree(Store st, Account a) {
        return ((List<?>) st.seed.getOrDefault("freeOrderPlaymates", List.of())).contains((double) a.id());
    }

    /** Seconds left of an order in service. */
    static long serviceLeft(Store st, Map<String, Object> o) {
        return Math.max(0, (((Number) o.getOrDefault("_serviceEnd", 0L)).longValue() - st.clock()) / 1000);
    }

    /**
     * An order in service near its end: 15 minutes before, its playmate is told to offer a renewal; 10 minutes before
     * the end of a free one, its player is asked to book the playmate again (each once).
     */
    static void remind(Store st) {
        for (Map<String, Object> o : st.orders) {
            if (!"SERVICE_IN".equals(o.get("orderBusiStatus"))) continue;
            long left = serviceLeft(st, o);
            if (left <= 15 * 60 && o.putIfAbsent("_playmateReminded", true) == null)
                LocalServer.serverNotify("online_" + o.get("playmateUserId"), BackendServer.GSON.toJson(map("eventCode", "SERVICE_FINISH_PLAYMATE_REMIND",
                        "data", map("orderId", o.get("orderId"), "title", "服务即将结束", "publishTime", Store.now()))));
            if (left <= 10 * 60 && "FREE_YW".equals(o.get("activityType")) && o.putIfAbsent("_playerReminded", true) == null)
                LocalServer.serverNotify("online_" + o.get("playerUserId"), BackendServer.GSON.toJson(map("eventCode", "SERVICE_FINISH_PLAYER_REMIND",
                        "data", map("orderId", o.get("orderId"), "playmateId", o.get("playmateUserId"), "careerId", o.get("careerId"),
                                "title", "免费约玩即将结束", "publishTime", Store.now()))));
        }
    }

    /** The paid order's diamonds go back from the playmate's income to the player. */
    static void refund(Store st, Map<String, Object> o) {
        long fee = ((Number) o.getOrDefault("realPayNum", 0L)).longValue();
        Account player = st.account(Store.num(o.get("playerUserId"))), pm = st.account(Store.num(o.get("playmateUserId")));
        synchronized (player) {
            player.put("_money", player.money() + fee);
        }
        pm.put("_income", ((Number) pm.getOrDefault("_income", 0L)).longValue() - fee);
        WalletApi.flow(player, "DIAMOND", "YW_REFUND", "约玩" + o.get("careerName") + "退款" + fee + "钻石");
        WalletApi.flow(pm, "RICE", "YW_REFUND", "约玩" + o.get("careerName") + "退款扣除" + fee + "饭票");
    }

    /** The paid orders between two users, either side buying, not yet closed, nor confirmed and rated by a; oldest first. */
    static List<Map<String, Object>> unfinished(Store st, int a, int b) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : st.orders) {
            int pl = Store.num(o.get("playerUserId")), pm = Store.num(o.get("playmateUserId"));
            boolean rated = "T".equals(o.get(pl == a ? "playerEvaluateStatus" : "playmateEvaluateStatus"));
            if ((pl == a && pm == b || pl == b && pm == a) && "PAID".equals(o.get("orderStatus"))
                    && !("SERVICE_SURE".equals(o.get("orderBusiStatus")) && rated))
                l.add(o);
        }
        return l;
    }

    static Map<String, Object> num(Map<String, Object> chat, int others) {
        chat.put("num", others);
        return chat;
    }

    /** An order as the chat's order bar reads it (OrderChatVo). */
    static Map<String, Object> chat(Store st, Map<String, Object> o) {
        Map<String, Object> c = map("serviceOrderId", o.get("orderId"), "icon", o.get("careerIcon"), "cover", o.get("careerIcon"),
                "serviceNum", o.get("num"), "serviceEndLeftSeconds", "SERVICE_IN".equals(o.get("orderBusiStatus")) ? serviceLeft(st, o) : null);
        for (String k : List.of("orderId", "careerId", "careerName", "careerAssetNum", "careerAssetType", "feeUnit", "orderStatus", "orderBusiStatus",
                "appealStatus", "playerUserId", "playmateUserId", "playerUserNickname", "playmateUserNickname", "playerEvaluateStatus",
                "playmateEvaluateStatus", "activityType")) c.put(k, o.get(k));
        return c;
    }

    /** Gives a match that no playmate took back to its buyer in diamonds; false once it has ended. */
    static boolean refund(Account me, Map<String, Object> m, String by) {
        synchronized (me) {
            if (!"MATCHING".equals(m.get("matchStatus"))) return false;
            m.put("matchStatus", "CANCEL");
            m.put("_cancelledBy", by);
            me.put("_money", me.money() + ((Number) m.get("payAssetNum")).longValue());
        }
        WalletApi.flow(me, "DIAMOND", "YW_REFUND", "快速匹配取消退回" + m.get("payAssetNum") + "钻石");
        return true;
    }

    static Map<String, Object> current(Store st, Account me) {
        for (Map<String, Object> m : st.matches)
            if (Store.num(m.get("userId")) == me.id() && "MATCHING".equals(m.get("matchStatus")) && left(m) > 0) return m;
        return null;
    }

    /** The seconds left to a match's or an order's deadline, 0 once passed (or with none). */
    static long left(Map<String, Object> m) {
        return Math.max(0, (((Number) m.getOrDefault("_deadline", 0L)).longValue() - System.currentTimeMillis()) / 1000);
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
        // the step as the parties' open chats (their order bars) and order details hear it: the order status notice
        Map<String, Object> data = map("orderId", o.get("orderId"), "userId", o.get("playerUserId"), "extra", map("ywwServiceId", o.get("orderId"),
                "playerEvaluateStatus", o.get("playerEvaluateStatus"), "playmateEvaluateStatus", o.get("playmateEvaluateStatus")));
        for (String s : new String[]{"playerUserId", "playmateUserId"})
            LocalServer.serverNotify("online_" + Store.num(o.get(s)), BackendServer.GSON.toJson(map("eventCode", to, "data", data)));
        return "";
    }

    /** An order as the order lists show it: with the seconds left to its step's deadline (to pay, accept, confirm). */
    static Map<String, Object> row(Map<String, Object> o) {
        Map<String, Object> m = new LinkedHashMap<>(o);
        m.put("expireLeftSeconds", left(o));
        return m;
    }

    static Map<String, Object> detail(Store st, Map<String, Object> o, Account me) {
        long left = left(o);
        int fen = Store.num(o.get("offerFeeNum")) * Store.num(o.get("num"));
        // the diamonds paid (or to pay) as fen; a coupon made up the rest of the price
        long paid = Store.num(o.getOrDefault("realPayNum", o.get("orderTotalFeeNum"))) * WalletApi.FEN_PER_DIAMOND;
        Map<String, Object> extra = map("careerId", o.get("careerId"), "careerName", o.get("careerName"), "careerCategoryName", o.get("careerName"),
                "payAssetNum", o.getOrDefault("realPayNum", o.get("orderTotalFeeNum")), "payAssetType", "DIAMOND",
                "playerUserId", o.get("playerUserId"), "playmateUserId", o.get("playmateUserId"), "ywwServiceId", o.get("orderId"),
                "ywwServiceNum", o.get("num"), "playerEvaluateStatus", o.get("playerEvaluateStatus"),
                "playmateEvaluateStatus", o.get("playmateEvaluateStatus"), "activityType", o.getOrDefault("activityType", ""),
                "serviceEndLeftSeconds", "SERVICE_STOP".equals(o.get("orderBusiStatus")) ? left
                        : "SERVICE_IN".equals(o.get("orderBusiStatus")) ? serviceLeft(st, o) : 0);
        Map<String, Object> d = new LinkedHashMap<>(map("orderId", o.get("orderId"), "orderStatus", o.get("orderStatus"),
                "orderBusiStatus", o.get("orderBusiStatus"), "appealStatus", o.get("appealStatus"), "createdTime", o.get("createdTime"),
                "offerFeeNum", Math.max(0, fen - paid), "orderTotalFeeNum", fen, "orderTotalFeeType", "BALANCE", "realPayNum", paid,
                "expireLeftSeconds", left, "playmateAvatar", o.get("playmateUserAvatar"), "playmateNickname", o.get("playmateUserNickname")));
        d.put("extra", extra);
        return d;
    }
}
