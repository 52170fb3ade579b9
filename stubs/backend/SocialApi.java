package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Account;

import com.netease.nimlib.sdk.local.LocalServer;

import static backend.AppApi.map;
import static backend.AppApi.node;
import static backend.AppApi.page;

/**
 * Handlers of the app API for follows, friends, blacklist, notes, comments and likes, careers
 * and orders paid by balance, and the voice room's own calls (BIBI), from the callers' params.
 */
class SocialApi {

    static Map<String, Object> brief(Account a) {
        return map("userId", a.id(), "nickname", a.get("nickname"), "avatar", a.get("avatar"), "sex", a.get("sex"),
                "birthDate", a.get("birthDate"), "city", a.get("city"), "lastActiveTime", a.get("activeDate"));
    }

    /** Accounts on the other side of "a:b" keys for me (mine=true: I am a; else I am b). */
    static List<Object> related(Store st, Map<String, Boolean> rel, int me, boolean mine) {
        List<Object> l = new ArrayList<>();
        for (String k : rel.keySet()) {
            String[] p = k.split(":");
            int other = mine ? (Integer.parseInt(p[0]) == me ? Integer.parseInt(p[1]) : -1)
                    : (Integer.parseInt(p[1]) == me ? Integer.parseInt(p[0]) : -1);
            Account a = st.account(other);
            if (a != null) l.add(brief(a));
        }
        return l;
    }

    /** The user's friends but those the user blocked, as the friends page leaves them out. */
    static List<Object> friends(Store st, int me) {
        List<Object> l = related(st, st.friends, me, true);
        l.removeIf(f -> st.blacks.containsKey(me + ":" + ((Map<?, ?>) f).get("userId")));
        return l;
    }

    static boolean on(Req r) {
        String s = r.p("status", "1");
        return "1".equals(s) || "true".equalsIgnoreCase(s) || "ATTENTION".equalsIgnoreCase(s);
    }

    static void register(BackendServer s, Store st) {
        // ---- follows, friends, blacklist ----
        s.on("social/attentionUser", r -> {
            int me = r.user().id(), to = r.i("attentionUserId", 0);
            if (st.account(to) == null) throw new Fail(1003, "用户不存在");
            if (on(r) && st.follows.put(me + ":" + to, true) == null) {
                // the followed user's interactions inbox hears of it
                Account a = r.user();
                LocalServer.serverSend("online_INTERACTIVE_MESSAGE", "online_" + to, "关注了你", map("eventCode", "ATTENTION",
                        "msgType", "ATTENTION", "data", map("msgType", "ATTENTION", "nickName", a.get("nickname"), "content", "关注了你",
                                "avatar", a.get("avatar"), "happenTime", Store.now(), "fromUserId", me, "toUserId", to)));
            } else if (!on(r)) st.follows.remove(me + ":" + to);
            return "";
        });
        s.on("social/attentionUserList", r -> node(related(st, st.follows, r.user().id(), true), r));
        s.on("social/userFansList", r -> node(related(st, st.follows, r.user().id(), false), r));
        s.on("social/attentionUserCount", r -> map("followedCount",
                related(st, st.follows, r.i("otherUserId", r.user().id()), false).size()));
        s.on("social/blackUser", r -> {
            int me = r.user().id(), to = r.i("blockUserId", 0);
            if (on(r)) st.blacks.put(me + ":" + to, true);
            else st.blacks.remove(me + ":" + to);
            // the IM server's black list follows (it refuses the blocked user's messages)
            LocalServer.setBlack("online_" + me, "online_" + to, on(r));
            return "";
        });
        s.on("social/BlackUserList", r -> node(related(st, st.blacks, r.user().id(), true), r));
        s.on("social/msgNoDisturb", r -> {
            // the IM server's mute list follows
            LocalServer.setNotify("online_" + r.user().id(), "online_" + r.i("blockUserId", 0), !on(r));
            return "";
        });
        s.on("social/systemMsgNoDisturb", r -> "");
        // a report of a user (or, from inside a voice room, of the room by its id), its screenshots kept as uploads
        s.on("social/userReport", r -> {
            Account me = r.user();
            if (r.p("reportContent", "").isEmpty() && r.p("reportReason", "").isEmpty()) throw new Fail(1011, "请填写举报内容");
            List<String> images = new ArrayList<>();
            for (String part : new String[]{"reportImage", "reportImage1", "reportImage2", "reportImage3"})
                if (r.files.get(part) != null) images.add(st.saveUpload(r.files.get(part), "png"));
            st.reports.add(map("reporter", me.id(), "target", r.i("reportUserId", 0), "reason", r.p("reportReason", ""),
                    "text", r.p("reportContent", ""), "images", images, "time", Store.now()));
            return "";
        });
        s.on("social/applyFriend", r -> {
            Account me = r.user();
            int to = r.i("toUserId", 0);
            if (st.account(to) == null) throw new Fail(1003, "用户不存在");
            if (st.friends.containsKey(me.id() + ":" + to)) throw new Fail(1010, "你们已经是好友了");
            if (st.blacks.containsKey(to + ":" + me.id())) throw new Fail(1014, "对方已将你拉黑");
            Map<String, Object> rec = brief(me);
            rec.put("recordId", st.nextId());
            rec.put("status", "WAITING");
            rec.put("requestContent", r.p("applyContent", ""));
            rec.put("_from", me.id());
            rec.put("_to", to);
            st.friendRequests.add(rec);
            return "";
        });
        s.on("social/requestRecordList", r -> {
            int me = r.user().id();
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> rec : st.friendRequests) if (Store.num(rec.get("_to")) == me) l.add(rec);
            return page(l, r);
        });
        s.on("social/changeFriendRelation", r -> {
            int me = r.user().id();
            for (Map<String, Object> rec : st.friendRequests) {
                if (Store.num(rec.get("recordId")) != r.i("recordId", -1) || Store.num(rec.get("_to")) != me) continue;
                String status = r.p("status", "1");
                rec.put("status", status);
                if ("1".equals(status) || "APPROVED".equalsIgnoreCase(status)) {
                    int from = Store.num(rec.get("_from"));
                    st.friends.put(me + ":" + from, true);
                    st.friends.put(from + ":" + me, true);
                }
                return "";
            }
            throw new Fail(1011, "申请不存在");
        });
        s.on("social/deleteRequestRecord", r -> {
            st.friendRequests.removeIf(rec -> Store.num(rec.get("recordId")) == r.i("recordId", -1));
            return "";
        });
        s.on("social/deleteFriend", r -> {
            int me = r.user().id(), to = r.i("toUserId", 0);
            st.friends.remove(me + ":" + to);
            st.friends.remove(to + ":" + me);
            return "";
        });
        s.on("social/userFriendList", r -> {
            List<Object> l = new ArrayList<>();
            for (Object o : friends(st, r.user().id())) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
                m.put("pinYin", "");
                m.put("firstPinYin", "#");
                l.add(m);
            }
            return l;
        });
        s.on("career/keDouSearchData", r -> {
            // users whose id or nickname holds the search text, not the caller
            String q = r.p("searchText", "");
            int me = r.user().id();
            List<Object> l = new ArrayList<>();
            for (Account a : st.accounts.values()) {
                if (a.id() != me && !q.isEmpty() && (String.valueOf(a.id()).equals(q) || String.valueOf(a.get("nickname")).contains(q)))
                    l.add(brief(a));
            }
            return page(l, r);
        });
        s.on("user/queryUserRelationInfo", r -> {
            int me = r.user().id(), to = r.i("otherUserId", 0);
            return map("attentionStatus", st.follows.containsKey(me + ":" + to) ? "T" : "F",
                    "blackStatus", st.blacks.containsKey(me + ":" + to) ? "T" : "F");
        });

        // ---- notes, comments, likes ----
        s.on("invitation/queryInvitationInfo", r -> AppApi.noteView(st, note(st, r.i("postId", 0)), r.optUser()));
        s.on("invitation/hairInvitation", r -> {
            Account me = r.user();
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("postId", st.nextId());
            n.put("userId", me.id());
            n.put("groupId", r.i("groupId", 0));
            n.put("groupName", groupName(st, r.i("groupId", 0)));
            String type = r.p("resourceType", "TEXT");
            n.put("noteType", type);
            n.put("text", r.p("text", ""));
            // resources: a JSON array of uploaded paths (PHOTO: the photos; VIDEO: the video, then its cover) or one path
            List<String> photos = new ArrayList<>();
            String res = r.p("resources", "");
            if (res.startsWith("[")) for (Object x : BackendServer.GSON.fromJson(res, List.class)) photos.add(String.valueOf(x));
            else if (!res.isEmpty()) photos.add(res);
            if ("VIDEO".equals(type) && !photos.isEmpty()) n.put("videoUri", photos.remove(0));
            n.put("photos", photos);
            List<Object> resources = new ArrayList<>();
            for (String x : photos) resources.add(new LinkedHashMap<>());
            n.put("socialResourceList", resources);
            List<Object> themes = new ArrayList<>();
            for (String id : r.p("themes", "").split(","))
                for (Map<String, Object> t : st.list("topics"))
                    if (!id.isEmpty() && Store.num(t.get("themeId")) == Store.num(id)) themes.add(t);
            n.put("socialThemeList", themes);
            n.put("releaseTime", Store.now());
            n.put("releaseAddress", r.p("releaseAddress", ""));
            n.put("isHot", 0);
            n.put("favorNum", 0);
            st.notes.add(n);
            return "";
        });
        s.on("upload/hairImageUpload", r -> {
            if (r.files.isEmpty()) throw new Fail(1012, "没有文件");
            String path = st.saveUpload(r.files.values().iterator().next(), "VIDEO".equals(r.p("fileType")) ? "mp4" : "png");
            return map("file_path", path);
        });
        s.on("invitation/deleteInvitation", r -> {
            Map<String, Object> n = note(st, r.i("postId", 0));
            if (Store.num(n.get("userId")) != r.user().id()) throw new Fail(1013, "只能删除自己的帖子");
            st.notes.remove(n);
            return "";
        });
        s.on("invitation/reportInvitation", r -> {
            if (r.p("reportReason", "").isEmpty()) throw new Fail(1011, "举报不能为空");
            st.reports.add(map("reporter", r.user().id(), "target", r.i("targetId", 0), "targetType", r.p("targetType", ""),
                    "reason", r.p("reportReason", ""), "text", "", "images", new ArrayList<>(), "time", Store.now()));
            return "";
        });
        s.on("invitation/favorInvitationPost", r -> {
            int me = r.user().id();
            String key = ("COMMENT".equalsIgnoreCase(r.p("favorTargetType", "")) ? "comment:" : "note:")
                    + r.p("favorTargetId") + ":" + me;
            if (st.likes.remove(key) == null) {
                st.likes.put(key, true);
                boolean onComment = key.startsWith("comment:");
                Map<String, Object> c = onComment ? comment(st, r.i("favorTargetId", 0)) : null;
                Map<String, Object> n = note(st, onComment ? Store.num(c.get("_postId")) : r.i("favorTargetId", 0));
                interact(st, r.user(), n, Store.num((onComment ? c : n).get("userId")), "FAVOR", "赞了你", c, 0);
            }
            return "";
        });
        s.on("invitation/queryInvitationFavorList", r -> {
            List<Object> l = new ArrayList<>();
            String prefix = "note:" + r.i("postId", 0) + ":";
            for (String k : st.likes.keySet()) {
                if (!k.startsWith(prefix)) continue;
                Account a = st.account(Integer.parseInt(k.substring(prefix.length())));
                if (a != null) l.add(map("userId", a.id(), "nickname", a.get("nickname"), "avatar", a.get("avatar"), "favorTime", Store.now()));
            }
            return page(l, r);
        });
        s.on("invitation/invitationComment", r -> {
            Account me = r.user();
            note(st, r.i("postId", 0));
            Map<String, Object> c = map("commentId", st.nextId(), "userId", me.id(), "nickname", me.get("nickname"),
                    "avatar", me.get("avatar"), "text", r.p("text", ""), "commentTime", Store.now(), "favor", "0",
                    "favorNum", 0, "replyNum", 0, "replyDTOList", new ArrayList<>(), "_postId", r.i("postId", 0));
            st.comments.add(c);
            Map<String, Object> n = note(st, r.i("postId", 0));
            interact(st, me, n, Store.num(n.get("userId")), "COMMENT", r.p("text", ""), c, 0);
            return c;
        });
        s.on("invitation/invitationReply", r -> {
            Account me = r.user();
            Map<String, Object> c = comment(st, r.i("commentId", 0));
            Account target = st.account(r.i("targetUserId", 0));
            Map<String, Object> reply = map("replyId", st.nextId(), "userId", me.id(), "nickname", me.get("nickname"), "avatar", me.get("avatar"),
                    "text", r.p("text", ""), "targetId", r.i("targetId", 0), "targetType", r.p("targetType", ""),
                    "targetNickname", target != null ? target.get("nickname") : "", "replyTime", Store.now());
            List<Object> replies = Store.get(c, "replyDTOList");
            replies.add(reply);
            c.put("replyNum", replies.size());
            interact(st, me, note(st, Store.num(c.get("_postId"))), target != null ? target.id() : Store.num(c.get("userId")),
                    "REPLY", r.p("text", ""), c, Store.num(reply.get("replyId")));
            return reply;
        });
        s.on("invitation/queryInvitationPostReplyList", r -> {
            List<Object> l = new ArrayList<>();
            Account me = r.optUser();
            for (Map<String, Object> c : st.comments) if (Store.num(c.get("_postId")) == r.i("postId", 0)) l.add(commentView(st, c, me));
            return page(l, r);
        });
        s.on("invitation/queryReplyList", r -> commentView(st, comment(st, r.i("commentId", 0)), r.optUser()));
        s.on("invitation/queryTopicAllPost", r -> page(AppApi.notes(st, r, "topic"), r));
        s.on("invitation/queryUserSelfCircle", r -> {
            List<Object> l = new ArrayList<>();
            Account me = r.optUser();
            for (Map<String, Object> g : st.list("categories")) {
                List<Map<String, Object>> in = Store.get(g, "list");
                if (in == null || in.isEmpty()) continue;
                int id = Store.num(in.get(0).get("groupId"));
                Map<String, Object> c = circle(st, id, String.valueOf(g.get("title")), me);
                // SELF: the circles I joined
                if ("SELF".equals(r.p("queryType")) && !Boolean.TRUE.equals(c.get("joined"))) continue;
                l.add(c);
            }
            return l;
        });
        s.on("invitation/queryCircleInfo", r -> circle(st, r.i("groupId", 0), groupName(st, r.i("groupId", 0)), r.optUser()));
        s.on("invitation/groupRelation", r -> {
            String key = r.user().id() + ":" + r.i("groupId", 0);
            if ("IN".equals(r.p("type", "IN"))) st.groupMembers.put(key, true);
            else st.groupMembers.remove(key);
            return "";
        });

        // ---- careers ----
        s.on("career/queryCareerPlayerList", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            int careerId = r.i("careerId", 0);
            for (Map<String, Object> a : AppApi.anchors(st, r.p("sex")))
                for (Map<String, Object> c : careers(st.account(Integer.parseInt((String) a.get("userId")))))
                    if (careerId == 0 || Store.num(c.get("careerId")) == careerId) {
                        // each row carries the listed career: its id, name, price, unit and voice
                        a.putAll(map("careerId", String.valueOf(Store.num(c.get("careerId"))), "careerName", c.get("careerName"),
                                "mainCareerFee", Store.num(c.get("price")), "minCareerFee", Store.num(c.get("price")),
                                "mainCareerFeeUnit", c.getOrDefault("unit", "局"), "scopeId", Store.num(c.get("careerId")), "scopeName", c.get("careerName"),
                                "careerVoice", c.getOrDefault("voice", ""), "showVoice", c.getOrDefault("voice", ""),
                                "voiceTimesLength", Store.num(c.getOrDefault("voiceLength", 0))));
                        l.add(a);
                        break;
                    }
            return page(l, r);
        });
        s.on("career/queryOtherUserCategoryList", r -> {
            Account a = st.account(r.i("otherUserId", 0));
            List<Object> l = new ArrayList<>();
            if (a != null) for (Map<String, Object> c : careers(a)) l.add(scope(st, a, c));
            return l;
        });
        s.on("career/queryCareerInfoByOtherUser", r -> {
            Account a = st.account(r.i("otherUserId", 0));
            if (a == null) throw new Fail(1003, "用户不存在");
            for (Map<String, Object> c : careers(a))
                if (Store.num(c.get("careerId")) == r.i("careerId", 0)) return scope(st, a, c);
            throw new Fail(1014, "技能不存在");
        });
        // the hot words: the nine searched most (seed searchWords holds those searched before), ties in the order first searched
        s.on("career/querySearchPageData", r -> {
            List<Map<String, Object>> words = new ArrayList<>(st.list("searchWords"));
            words.sort((x, y) -> Store.num(y.get("times")) - Store.num(x.get("times")));
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> w : words.subList(0, Math.min(9, words.size()))) l.add(w.get("searchText"));
            return map("searchTextList", l, "mostPopularList", AppApi.anchors(st, null));
        });
        s.on("career/appSearchData", r -> {
            String q = r.p("searchText", "");
            if (!q.trim().isEmpty() && r.i("page", 1) == 1) searched(st, q.trim());
            List<Object> l = new ArrayList<>();
            for (Account a : st.accounts.values()) {
                if (careers(a).isEmpty() || !(String.valueOf(a.get("nickname")).contains(q) || String.valueOf(a.id()).equals(q))) continue;
                l.add(map("userId", String.valueOf(a.id()), "showImage", a.get("avatar"), "sex", a.get("sex"),
                        "nickname", a.get("nickname"), "birthDate", a.get("birthDate"), "namedIcon", "", "namedContent", ""));
            }
            return map("list", page(l, r));
        });

        // ---- orders, paid by balance (channel 90000); Alipay 10003 / WeChat 10004 stay unpaid ----
        s.on("v1/dispatch/createOrder", r -> {
            Account me = r.user();
            Account pm = st.account(r.i("playmateUserId", 0));
            if (pm == null) throw new Fail(1003, "陪玩不存在");
            Map<String, Object> career = null;
            for (Map<String, Object> c : careers(pm)) if (Store.num(c.get("careerId")) == r.i("careerId", 0)) career = c;
            if (career == null) throw new Fail(1014, "技能不存在");
            receiving(st, pm, career);
            int num = Math.max(1, r.i("num", 1));
            long orderId = st.nextId();
            // a coupon takes its value off the diamonds and is used up
            long fee = Math.round(Store.num(career.get("price")) * num * WalletApi.BALANCE_RATIO);
            Map<String, Object> coupon = r.p("couponSn") == null ? null : WalletApi.useCoupon(me, r.p("couponSn"));
            if (r.p("couponSn") != null && coupon == null) throw new Fail(1019, "抵扣券不可用");
            if (coupon != null) fee = Math.max(0, fee - WalletApi.get(Store.get(coupon, "extraDTO"), "discountAssetNum") / WalletApi.FEN_PER_DIAMOND);
            Map<String, Object> o = map("orderId", orderId, "careerId", Store.num(career.get("careerId")),
                    "careerName", career.get("careerName"), "careerIcon", "/img/yww/career/" + Store.num(career.get("careerId")) + ".png",
                    "num", num, "feeUnit", career.getOrDefault("unit", "局"), "offerFeeNum", Store.num(career.get("price")),
                    "orderTotalFeeNum", fee, "orderTotalFeeType", "DIAMOND",
                    "careerAssetNum", Store.num(career.get("price")), "careerAssetType", "DIAMOND",
                    "orderStatus", "PAYING", "orderBusiStatus", "PAY_WAITING", "createdTime", Store.now(), "_deadline", System.currentTimeMillis() + OrderApi.PAY_WINDOW,
                    "playerUserId", me.id(), "playerUserNickname", me.get("nickname"), "playerUserAvatar", me.get("avatar"),
                    "playmateUserId", pm.id(), "playmateUserNickname", pm.get("nickname"), "playmateUserAvatar", pm.get("avatar"),
                    "playerEvaluateStatus", "F", "playmateEvaluateStatus", "F", "appealStatus", "");
            st.orders.add(o);
            return String.valueOf(orderId);
        });
        s.on("v1/dispatch/dispatchOrderPay", r -> {
            Account me = r.user();
            Map<String, Object> o = order(st, r.l("orderId", 0));
            if (Store.num(o.get("playerUserId")) != me.id()) throw new Fail(1015, "订单不存在");
            if (!"PAYING".equals(o.get("orderStatus"))) throw new Fail(1016, "订单已支付");
            Account pm = st.account(Store.num(o.get("playmateUserId")));
            if (pm != null) receiving(st, pm, CareerApi.opened(pm, Store.num(o.get("careerId")), -1));
            if (r.i("channelId", 0) != 90000) return payRequest(st, o.get("orderId"));
            long fee = Store.num(o.get("orderTotalFeeNum"));
            synchronized (me) {
                if (me.money() < fee) throw new Fail(1018, "钻石余额不足,请先充值");
                me.put("_money", me.money() - fee);
                me.put("_spent", ((Number) me.getOrDefault("_spent", 0L)).longValue() + fee);
            }
            if (pm != null) pm.put("_income", ((Number) pm.getOrDefault("_income", 0L)).longValue() + fee);
            WalletApi.flow(me, "DIAMOND", "YW_SERVICE", "约玩" + o.get("careerName") + "支付" + fee + "钻石");
            if (pm != null) WalletApi.flow(pm, "RICE", "YW_INCOME", "约玩" + o.get("careerName") + "收入" + fee + "饭票");
            o.put("orderStatus", "PAID");
            o.put("orderBusiStatus", "ORDER_WAITING");
            o.put("_deadline", System.currentTimeMillis() + OrderApi.ACCEPT_WINDOW);
            o.put("payTime", Store.now());
            o.put("realPayAssetType", "DIAMOND");
            o.put("realPayNum", fee);
            o.put("payAmount", (int) fee);
            // the playmate's accept pop-up (MainPresenter's ORDER_WAITING listener)
            LocalServer.serverNotify("online_" + o.get("playmateUserId"), BackendServer.GSON.toJson(map("eventCode", "ORDER_WAITING",
                    "data", map("orderId", o.get("orderId"), "content", me.get("nickname") + "下单了" + o.get("careerName") + "×" + o.get("num")))));
            st.orderMessage(o, "ORDER_WAITING");
            // the playmate's greeting (WelcomeGreetingActivity, 接单设置) greets the buyer of each order they receive
            String hello = pm == null ? "" : String.valueOf(pm.getOrDefault("_welcome", ""));
            if (!hello.isEmpty()) LocalServer.serverSend("online_" + pm.id(), "online_" + me.id(), hello, null);
            return map("sign", "", "appid", "", "partnerid", "", "prepayid", "", "packageX", "", "noncestr", "", "timestamp", "");
        });
        // a recharge is an Alipay/WeChat payment: the order is made, the SDK stand-ins answer unpaid,
        // and nothing is credited (recharge/doneRechargeOrder answers it unpaid too)
        s.on("recharge/createRechargeOrder", r -> {
            r.user();
            return payRequest(st, st.nextId());
        });
        s.on("recharge/doneRechargeOrder", r -> {
            r.user();
            throw new Fail(1017, "订单未支付");
        });
        s.on("v1/dispatch/queryPlayerServiceOrder", r -> {
            int me = r.user().id();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> o : st.orders) if (Store.num(o.get("playerUserId")) == me) l.add(OrderApi.row(o));
            return page(l, r);
        });
        s.on("v1/dispatch/queryPlaymateServiceOrder", r -> {
            int me = r.user().id();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> o : st.orders) if (Store.num(o.get("playmateUserId")) == me) l.add(OrderApi.row(o));
            return page(l, r);
        });
        s.on("v1/dispatch/queryUserNotFinishOrderNum", r -> {
            int me = r.user().id(), n = 0;
            for (Map<String, Object> o : st.orders)
                if (Store.num(o.get("playerUserId")) == me && !"FINISH".equals(o.get("orderStatus"))) n++;
            return map("orderNum", n);
        });
        s.on("goods/newQueryGoodsList", r -> {
            Account me = r.optUser();
            List<Object> cats = new ArrayList<>();
            cats.add(map("name", "礼物", "enName", "GIFT_GOODS", "type", "GIFT", "list", st.list("gifts")));
            cats.add(map("name", "冠名", "enName", "NAMED", "type", "NAMED", "list", st.list("namingGoods")));
            // the playmate's latest naming: a new one starts when it ends
            Map<String, Object> last = lastNaming(st, r.i("playmateId", 0));
            Account namer = last == null ? null : st.account(Store.num(last.get("userId")));
            return map("DIAMOND", me != null ? me.money() : 0, "list", cats, "namedInfo", namer == null ? null
                    : map("namedAvatar", namer.get("avatar"), "namedNickName", namer.get("nickname"), "overdueDate", last.get("endTime"),
                    "namedPic", last.get("pic"), "playmateNickName", st.account(r.i("playmateId", 0)).get("nickname")));
        });
        s.on("recharge/createSendGiftOrder", r -> {
            // a gift in the 1:1 chat: its price times the number leaves the sender's diamonds for the receiver's income
            Account me = r.user(), to = st.account(r.i("toUserId", 0));
            if (to == null) throw new Fail(1003, "用户不存在");
            Map<String, Object> gift = null;
            boolean named = "NAMED".equals(r.p("goodsType"));
            for (Map<String, Object> g : st.list(named ? "namingGoods" : "gifts")) if (Store.num(g.get("goodsId")) == r.i("goodsId", 0)) gift = g;
            if (gift == null) throw new Fail(1033, "礼物不存在");
            long fee = (long) Store.num(gift.get("goodsPrice")) * (named ? 1 : Math.max(1, r.i("goodsNum", 1)));
            synchronized (me) {
                if (me.money() < fee) throw new Fail(1018, "钻石余额不足,请先充值");
                me.put("_money", me.money() - fee);
                me.put("_spent", ((Number) me.getOrDefault("_spent", 0L)).longValue() + fee);
            }
            to.put("_income", ((Number) to.getOrDefault("_income", 0L)).longValue() + fee);
            WalletApi.flow(me, "DIAMOND", "SEND_GIFT", "赠送" + gift.get("name") + "给" + to.get("nickname") + ",消耗" + fee + "钻石");
            WalletApi.flow(to, "RICE", "SEND_GIFT", "收到" + me.get("nickname") + "的" + gift.get("name") + ",获得" + fee + "饭票");
            st.roomGifts.add(map("channelId", 0, "from", me.id(), "to", to.id(), "value", fee, "time", System.currentTimeMillis()));
            if (!named) return map("orderId", st.nextId(), "toUserId", to.id(), "restAssetNum", me.money(), "userNamedId", 0);
            // a naming of the playmate for the goods' days, queued after the one running
            Map<String, Object> last = lastNaming(st, to.id());
            java.time.LocalDateTime start = last == null ? java.time.LocalDateTime.now()
                    : java.time.LocalDateTime.parse(String.valueOf(last.get("endTime")), TIME);
            Map<String, Object> n = map("userNamedId", st.nextId(), "userId", me.id(), "playmateId", to.id(), "pic", gift.get("pic"),
                    "namedContent", "", "startTime", TIME.format(start), "endTime", TIME.format(start.plusDays(Store.num(gift.get("_days")))));
            st.namings.add(n);
            return map("orderId", st.nextId(), "toUserId", to.id(), "restAssetNum", me.money(), "userNamedId", n.get("userNamedId"),
                    "userNamedStartTime", n.get("startTime"), "userNamedEndTime", n.get("endTime"));
        });
        // a 1:1 voice call answered: the server keeps its record (who joined which channel, when), named by the id it answers
        s.on("dispatch/evenMike", r -> {
            Map<String, Object> call = map("evenMikeId", String.valueOf(st.nextId()), "userId", r.user().id(),
                    "channel", r.p("serviceOrderId", ""), "startTime", Store.now());
            st.calls.add(call);
            return call.get("evenMikeId");
        });
        s.on("user/queryUserNamedInfo", r -> {
            Map<String, Object> n = naming(st, r);
            boolean overdue = TIME.format(java.time.LocalDateTime.now()).compareTo(String.valueOf(n.get("endTime"))) > 0;
            return map("overdue", overdue, "editable", !overdue && Store.num(n.get("userId")) == r.user().id(),
                    "namedContent", n.get("namedContent"), "startTime", n.get("startTime"), "endTime", n.get("endTime"));
        });
        // the namer names the playmate: the playmate's IM card shows the name and the naming goods' picture
        s.on("user/updateNamedContent", r -> {
            Map<String, Object> n = naming(st, r);
            if (Store.num(n.get("userId")) != r.user().id()) throw new Fail(1034, "无权修改冠名");
            if (r.p("content", "").isEmpty()) throw new Fail(1035, "请输入昵称");
            n.put("namedContent", r.p("content"));
            LocalServer.setUserExtension("online_" + n.get("playmateId"), "content", r.p("content"));
            LocalServer.setUserExtension("online_" + n.get("playmateId"), "image", "http://" + r.host + ":" + st.port + n.get("pic"));
            return "";
        });
        s.on("goods/queryYwwGiftList", r -> {
            Account me = r.optUser();
            return map("DIAMOND", me != null ? me.money() : 0, "GIFT_GOODS", st.list("gifts"), "BAG_GOODS", new ArrayList<>());
        });
    }

    static final java.time.format.DateTimeFormatter TIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The playmate's naming that ends last, null if none. */
    static Map<String, Object> lastNaming(Store st, int playmateId) {
        Map<String, Object> last = null;
        for (Map<String, Object> n : st.namings)
            if (Store.num(n.get("playmateId")) == playmateId && (last == null || String.valueOf(n.get("endTime")).compareTo(String.valueOf(last.get("endTime"))) > 0)) last = n;
        return last;
    }

    static Map<String, Object> naming(Store st, Req r) {
        for (Map<String, Object> n : st.namings) if (Store.num(n.get("userNamedId")) == r.i("userNamedId", 0)) return n;
        throw new Fail(1036, "冠名不存在");
    }

    /** The request an Alipay/WeChat SDK would be handed; the order stays unpaid. */
    static Map<String, Object> payRequest(Store st, Object orderId) {
        return map("sign", "", "appid", "", "partnerid", "", "prepayid", String.valueOf(orderId), "packageX", "",
                "noncestr", "", "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /**
     * Someone's like, comment or reply reaches the owner's community interactions inbox (the SOCIAL_MESSAGE system
     * account), with the note's text, first photo or video as its preview. Nothing for one's own.
     */
    static void interact(Store st, Account from, Map<String, Object> note, int to, String type, String content,
                         Map<String, Object> comment, int replyId) {
        if (from.id() == to) return;
        List<?> photos = note.get("photos") instanceof List ? (List<?>) note.get("photos") : new ArrayList<>();
        Object view = note.get("videoUri") != null ? note.get("videoUri") : !photos.isEmpty() ? photos.get(0) : note.get("text");
        Object data = BackendServer.clean(map("type", type, "nickName", from.get("nickname"), "avatar", from.get("avatar"),
                "fromUserId", from.id(), "toUserId", to, "postId", Store.num(note.get("postId")),
                "commentId", comment != null ? Store.num(comment.get("commentId")) : 0, "replyId", replyId,
                "content", content, "date", Store.now(), "viewContent", view), "http://localhost:" + st.port);
        LocalServer.serverSend("online_SOCIAL_MESSAGE", "online_" + to, content,
                map("eventCode", type, "msgType", type, "data", data));
    }

    static Map<String, Object> note(Store st, int id) {
        for (Map<String, Object> n : st.notes) if (Store.num(n.get("postId")) == id) return n;
        throw new Fail(101003, "帖子不存在"); // the code the note page closes on
    }

    static Map<String, Object> comment(Store st, int id) {
        for (Map<String, Object> c : st.comments) if (Store.num(c.get("commentId")) == id) return c;
        throw new Fail(1020, "评论不存在");
    }

    static Map<String, Object> order(Store st, long id) {
        for (Map<String, Object> o : st.orders) if (((Number) o.get("orderId")).longValue() == id) return o;
        throw new Fail(1015, "订单不存在");
    }

    static Map<String, Object> commentView(Store st, Map<String, Object> c, Account me) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        int id = Store.num(c.get("commentId")), n = 0;
        for (String k : st.likes.keySet()) if (k.startsWith("comment:" + id + ":")) n++;
        m.put("favorNum", n);
        m.put("favor", me != null && st.likes.containsKey("comment:" + id + ":" + me.id()) ? "TRUE" : "FALSE");
        return m;
    }

    static String groupName(Store st, int groupId) {
        for (Map<String, Object> c : AppApi.allCategories(st))
            if (Store.num(c.get("groupId")) == groupId) return String.valueOf(c.get("groupName"));
        return "";
    }

    static Map<String, Object> circle(Store st, int groupId, String name, Account me) {
        int members = 0;
        for (String k : st.groupMembers.keySet()) if (k.endsWith(":" + groupId)) members++;
        String kind = "";
        for (Map<String, Object> g : st.list("categories")) if (name.equals(g.get("title"))) kind = String.valueOf(g.get("_kind"));
        return map("groupId", groupId, "groupName", name, "categoryName", kind, "categoryChName", name,
                "joined", me != null && st.groupMembers.containsKey(me.id() + ":" + groupId), "memberNum", members,
                "activeUsers", new ArrayList<>(), "iconWebLarge", "/img/yww/group/" + groupId + ".png", "groupDescription", name);
    }

    /** One more search for the word. */
    static void searched(Store st, String q) {
        List<Map<String, Object>> words = st.list("searchWords");
        synchronized (words) {
            for (Map<String, Object> w : words)
                if (q.equals(w.get("searchText"))) {
                    w.put("times", Store.num(w.get("times")) + 1);
                    return;
                }
            words.add(map("searchText", q, "times", 1));
        }
    }

    static List<Map<String, Object>> careers(Account a) {
        List<Map<String, Object>> l = a == null ? null : Store.get(a, "_careers");
        return l != null ? l : new ArrayList<>();
    }

    /** A playmate takes orders of a career while it is switched on (isClose "T"), their 开启接单 is on and the backend's time is within their service hours. */
    static void receiving(Store st, Account pm, Map<String, Object> career) {
        if ("F".equals(career.get("isClose"))) throw new Fail(1064, "该技能已暂停接单");
        Map<String, Object> g = CareerApi.grab(pm);
        if ("F".equals(g.get("isService"))) throw new Fail(1065, "对方暂未开启接单");
        String now = java.time.Instant.ofEpochMilli(st.clock()).atZone(java.time.ZoneId.systemDefault()).toLocalTime().toString().substring(0, 5), from = String.valueOf(g.get("serviceStartTime")), to = String.valueOf(g.get("serviceEndTime"));
        if (from.compareTo(to) <= 0 ? now.compareTo(from) < 0 || now.compareTo(to) > 0 : now.compareTo(from) < 0 && now.compareTo(to) > 0)
            throw new Fail(1066, "不在对方的接单时间内(" + from + "-" + to + ")");
    }

    static boolean hasCareer(Account a, int careerId) {
        for (Map<String, Object> c : careers(a)) if (Store.num(c.get("careerId")) == careerId) return true;
        return false;
    }

    static Map<String, Object> scope(Store st, Account a, Map<String, Object> c) {
        int id = Store.num(c.get("careerId"));
        String icon = "/img/yww/career/" + id + ".png";
        return map("careerId", id, "careerName", c.get("careerName"), "careerIcon", icon, "careerCover", icon,
                "playerCareerCover", a.get("avatar"), "careerIntroduce", "", "playerIntroduce", c.getOrDefault("textIntroduce", a.get("signature")),
                "careerScore", CareerApi.score(st, a.id(), id), "careerServiceNum", Store.num(a.getOrDefault("_serviceTimes", 0)), "careerOrderNum", 0,
                "isMain", careers(a).indexOf(c) == 0 ? "1" : "0", "isEight", 0, "playerVoice", c.getOrDefault("voice", ""), "playerVideo", "",
                "voiceIntroduceLength", String.valueOf(Store.num(c.getOrDefault("voiceLength", 0))),
                "playersCareerFeeDTO", map("careerId", id, "feePrice", Store.num(c.get("price")),
                        "feeUnit", c.getOrDefault("unit", "局"), "userId", a.id(), "assetTypeMark", "DIAMOND", "assetTypeName", "钻石"),
                // the labels chosen when applying (the app sends them as a JSON array)
                "playersCareerLabelDTO", OrderApi.labels(c));
    }
}
