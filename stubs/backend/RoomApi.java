package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Account;

import static backend.AppApi.map;

/**
 * Handlers of a voice room's own calls (BIBI API under /voice/): entering, its detail, mics, the
 * mic queue of a queue room (_maiType YWW_LINEUP), bans and their notices on the /chat socket, the
 * host rights of the owner and managers, the notice board. Audio tokens are empty: no voice service
 * can be had here.
 */
class RoomApi {

    static Map<String, Object> room(Store st, int channelId) {
        for (Map<String, Object> r : st.list("rooms")) if (Store.num(r.get("channelId")) == channelId) return r;
        throw new Fail(1030, "房间不存在");
    }

    /** Only the room's owner and its managers may move others on or off the seats, ban them, or change the notice board. */
    static void owner(Store st, int channelId, Account me) {
        if (!host(st, channelId, me.id())) throw new Fail(1035, "您当前暂无权限");
    }

    static boolean host(Store st, int channelId, int user) {
        Map<String, Object> room = room(st, channelId);
        return Store.num(room.get("_owner")) == user
                || room.get("_managers") instanceof List && ((List<?>) room.get("_managers")).stream().anyMatch(m -> Store.num(m) == user);
    }

    static List<Integer> queue(Store st, int channelId) {
        return st.micQueues.computeIfAbsent(channelId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    static Map<Integer, Integer> mics(Store st, int channelId) {
        return st.mics.computeIfAbsent(channelId, k -> new TreeMap<>());
    }

    static void register(BackendServer s, Store st) {
        s.on("channel/checkEnterChannel", r -> {
            Map<String, Object> room = room(st, r.i("channelId", 0));
            Object pwd = room.get("_password");
            if (pwd != null && !pwd.equals(r.p("channelPwd"))) throw new Fail(1031, "房间密码错误");
            Account me = r.user();
            return BackendServer.md5("room:" + room.get("channelId") + ":" + me.id() + ":" + me.get("sessionId"));
        });
        s.on("channel/queryChannelDetail", r -> {
            Map<String, Object> room = room(st, r.i("channelId", 0));
            int id = Store.num(room.get("channelId"));
            Account owner = st.account(Store.num(room.getOrDefault("_owner", 0)));
            Map<String, Object> channel = map("id", id, "channelId", id, "subChannelId", 0,
                    "channelName", room.get("channelName"), "describe", room.getOrDefault("_describe", ""),
                    "welcomeSpeech", "欢迎来到" + room.get("channelName"), "coverPic", room.get("coverPic"),
                    "fitmentId", Store.num(room.get("fitmentId")), "scenceType", "1", "channelOwner", owner != null ? owner.id() : 0, "profileType", "1",
                    "voiceType", "AGORA", "status", "1", "isHide", "0", "storeNum", 0,
                    "onlineNum", String.valueOf(st.sockets != null ? st.sockets.online(id) : 0),
                    "createUser", owner != null ? owner.id() : 0, "createNickname", owner != null ? owner.get("nickname") : "",
                    "createPortrait", owner != null ? owner.get("avatar") : "", "createGender", owner != null ? owner.get("sex") : "1",
                    "backgroundAppPic", "/img/yxyy/bg/" + id + ".png", "createTime", Store.now());
            if (owner != null) channel.put("createActiveLevel", WalletApi.withLevel(owner).get("userLevelInfoDTO"));
            return map("channel", channel, "channelTypeDTO", map("typeId", Store.num(room.get("channelType")),
                    "typeName", room.get("channelTypeName")), "extendList", new ArrayList<>());
        });
        s.on("voice/queryVoiceMode", r -> map("channelId", r.i("channelId", 0), "duration", 0, "isControl", false,
                "isForbid", false, "maiType", room(st, r.i("channelId", 0)).getOrDefault("_maiType", "FREE"), "maxMaiXuTime", 0, "minMaiXuTime", 0, "upmaiIdentity", "", "voiceIdentity", ""));
        s.on("voice/queryOrderMaiOrderList", r -> micUsers(st, r.i("channelId", 0)));
        s.on("voice/queryChannelSnapshot", r -> micUsers(st, r.i("channelId", 0)));
        s.on("voice/queryMaiOrderList", r -> "YWW_LINEUP".equals(r.p("type")) ? queueOrders(st, r.i("channelId", 0)) : new ArrayList<>());
        s.on("voice/orderUpMai", r -> {
            Account me = r.user();
            int ch = r.i("channelId", 0);
            int user = r.i("objUserId", me.id());
            if (user != me.id()) owner(st, ch, me);
            int pos = r.i("position", -1);
            // in a queue room a user asking for no particular seat lines up; the host seats them from the queue
            boolean lineUp = "YWW_LINEUP".equals(room(st, ch).get("_maiType"));
            if (lineUp && user == me.id() && pos < 0) {
                if (!queue(st, ch).contains(user)) queue(st, ch).add(user);
                queueNotice(st, ch, me.id());
                return "";
            }
            if (queue(st, ch).remove((Integer) user)) queueNotice(st, ch, me.id());
            Map<Integer, Integer> m = mics(st, ch);
            synchronized (m) {
                m.values().removeIf(u -> u == user);
                if (pos < 0) for (pos = 1; m.containsKey(pos); pos++) ;
                if (m.containsKey(pos)) throw new Fail(1032, "该麦位已有人");
                m.put(pos, user);
            }
            notice(st, ch, "UP_FIX_MAI", user, pos, me.id());
            return "";
        });
        s.on("voice/orderDownMai", r -> {
            Account me = r.user();
            int ch = r.i("channelId", 0);
            int user = r.i("toUserId", me.id());
            if (user != me.id()) owner(st, ch, me);
            if (queue(st, ch).remove((Integer) user)) {
                queueNotice(st, ch, me.id());
                return "";
            }
            Map<Integer, Integer> m = mics(st, ch);
            int pos = 0;
            synchronized (m) {
                for (Map.Entry<Integer, Integer> e : m.entrySet()) if (e.getValue() == user) pos = e.getKey();
                m.remove(pos);
            }
            notice(st, ch, "DOWN_FIX_MAI", user, pos, me.id());
            return "";
        });
        s.on("voice/clearMaiOrder", r -> {
            int ch = r.i("channelId", 0);
            owner(st, ch, r.user());
            queue(st, ch).clear();
            if (st.sockets != null)
                st.sockets.voiceEvent(ch, "CLEAR_MAI_ORDER", map("channelId", ch, "operateId", r.user().id(), "type", r.p("type", "YWW_LINEUP")), null);
            return "";
        });
        // a ban (serviceId 300 speaking, 400 the mic) of a user in one room, until the host lifts it
        s.on("channel/userBanned", r -> {
            int ch = r.i("channelId", 0), user = r.i("objUserId", 0), service = r.i("serviceId", 0);
            owner(st, ch, r.user());
            if (st.account(user) == null) throw new Fail(1003, "用户不存在");
            int id = st.nextId();
            Map<String, Object> ban = map("channelId", ch, "userId", user, "serviceId", service, "authId", r.i("authId", 0));
            st.bans.put(id, ban);
            banNotice(st, "ADD_BANNED_ZMQ", id, ban, r.user());
            return "";
        });
        s.on("channel/delUserBanned", r -> {
            Map<String, Object> ban = st.bans.get(r.i("bannedId", 0));
            if (ban == null) throw new Fail(1036, "该用户未被禁");
            owner(st, Store.num(ban.get("channelId")), r.user());
            st.bans.remove(r.i("bannedId", 0));
            banNotice(st, "DEL_BANNED_ZMQ", r.i("bannedId", 0), ban, r.user());
            return "";
        });
        s.on("channel/findBulletinBoard", r -> {
            Map<String, Object> room = room(st, r.i("channelId", 0));
            return map("bulletinTitle", room.getOrDefault("_bulletinTitle", ""), "bulletinContent", room.getOrDefault("_bulletinContent", ""));
        });
        s.on("channel/saveChannelBulletinBoard", r -> {
            owner(st, r.i("channelId", 0), r.user());
            Map<String, Object> room = room(st, r.i("channelId", 0));
            room.put("_bulletinTitle", r.p("bulletinTitle", ""));
            room.put("_bulletinContent", r.p("bulletinContent", ""));
            if (st.sockets != null)
                st.sockets.voiceEvent(r.i("channelId", 0), "SAVE_BULLETIN_BOARD", map("channelId", r.i("channelId", 0),
                        "bulletinTitle", r.p("bulletinTitle", ""), "bulletinContent", r.p("bulletinContent", "")), null);
            return "";
        });
        s.on("goods/sendGift", r -> {
            Account me = r.user();
            Map<String, Object> gift = null;
            for (Map<String, Object> g : st.list("gifts")) if (Store.num(g.get("goodsId")) == r.i("goodsId", 0)) gift = g;
            if (gift == null) throw new Fail(1033, "礼物不存在");
            List<Integer> to = new ArrayList<>();
            for (int i = 0; r.p("toUserIds[" + i + "]") != null; i++) to.add(r.i("toUserIds[" + i + "]", 0));
            if (to.isEmpty()) throw new Fail(1034, "请选择送礼对象");
            long fee = (long) Store.num(gift.get("goodsPrice")) * Math.max(1, r.i("goodsNum", 1)) * to.size();
            synchronized (me) {
                if (me.money() < fee) throw new Fail(1018, "钻石余额不足,请先充值");
                me.put("_money", me.money() - fee);
                me.put("_spent", ((Number) me.getOrDefault("_spent", 0L)).longValue() + fee);
            }
            for (int u : to) {
                Account a = st.account(u);
                if (a != null) a.put("_income", ((Number) a.getOrDefault("_income", 0L)).longValue() + fee / to.size());
                WalletApi.flow(me, "DIAMOND", "SEND_GIFT", "赠送" + gift.get("name") + "给" + (a != null ? a.get("nickname") : u) + ",消耗" + fee / to.size() + "钻石");
                if (a != null) WalletApi.flow(a, "RICE", "SEND_GIFT", "收到" + me.get("nickname") + "的" + gift.get("name") + ",获得" + fee / to.size() + "饭票");
                st.roomGifts.add(map("channelId", r.i("ownerChannelId", 0), "from", me.id(), "to", u, "value", fee / to.size(),
                        "time", System.currentTimeMillis()));
            }
            Account first = st.account(to.get(0));
            int ch = r.i("ownerChannelId", 0);
            if (st.sockets != null)
                st.sockets.voiceEvent(ch, "SEND_GIFT_MESSAGE", map("type", "GIFT", "userIds", to, "pic", gift.get("pic"),
                        "goodsName", gift.get("name"), "animation", gift.get("animation"), "goodsId", gift.get("goodsId"),
                        "nickname", me.get("nickname"), "toNickname", first != null ? first.get("nickname") : "",
                        "goodsNum", Math.max(1, r.i("goodsNum", 1)), "userId", me.id(), "sex", me.get("sex")), null);
            return new ArrayList<>();
        });
        // RICH_* ranks the senders of the room's gifts, CHARM_* their receivers; *_WEEK counts the last 7 days
        s.on("channel/queryChannelRank", r -> {
            int ch = r.i("channelId", 0);
            String type = r.p("rankType", "RICH_TOTAL");
            boolean rich = type.startsWith("RICH");
            long since = type.endsWith("WEEK") ? System.currentTimeMillis() - 7L * 24 * 3600 * 1000 : 0;
            Map<Integer, Long> score = new TreeMap<>();
            for (Map<String, Object> g : st.roomGifts)
                if (Store.num(g.get("channelId")) == ch && ((Number) g.get("time")).longValue() >= since)
                    score.merge(Store.num(g.get(rich ? "from" : "to")), ((Number) g.get("value")).longValue(), Long::sum);
            List<Map.Entry<Integer, Long>> top = new ArrayList<>(score.entrySet());
            top.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : top.subList(0, Math.min(top.size(), r.i("pageSize", 10)))) {
                Account a = st.account(e.getKey());
                l.add(map("userId", e.getKey(), "score", e.getValue(), "nickname", a != null ? a.get("nickname") : "",
                        "avatar", a != null ? a.get("avatar") : "", "sex", a != null ? a.get("sex") : "1", "identityId", 0));
            }
            return l;
        });
        // the owner holds the host rights (1012/1112), the notice board (1001) and votes (1013/1113/1213); managers host
        s.on("channel/queryUserAuths", r -> {
            int ch = r.i("ownerChannelId", 0), user = r.i("queryUserId", 0);
            List<Object> auths = new ArrayList<>();
            boolean owner = Store.num(room(st, ch).get("_owner")) == user;
            if (host(st, ch, user))
                for (int a : owner ? new int[]{1001, 1012, 1112, 1013, 1113, 1213} : new int[]{1001, 1012, 1013})
                    auths.add(map("authId", a, "enabled", true, "status", "ACTIVE"));
            return List.of(map("channelId", ch, "auths", auths));
        });
        s.on("version/getAgoraToken", r -> "");
        s.on("version/getGMEToken", r -> "");
    }

    static List<Object> micUsers(Store st, int ch) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : new TreeMap<>(mics(st, ch)).entrySet()) {
            Account a = st.account(e.getValue());
            l.add(map("position", e.getKey(), "userId", e.getValue(), "channelId", ch,
                    "nickname", a != null ? a.get("nickname") : "", "avatar", a != null ? a.get("avatar") : ""));
        }
        return l;
    }

    static List<Object> queueOrders(Store st, int ch) {
        List<Object> l = new ArrayList<>();
        List<Integer> q = queue(st, ch);
        for (int i = 0; i < q.size(); i++) l.add(map("userId", q.get(i), "position", i + 1, "type", "YWW_LINEUP", "channelId", ch));
        return l;
    }

    static void queueNotice(Store st, int ch, int operator) {
        if (st.sockets != null)
            st.sockets.voiceEvent(ch, "CHANGE_MAI_YWW_ORDER", map("channelId", ch, "operateId", operator, "maiType", "YWW_LINEUP",
                    "orders", queueOrders(st, ch)), null);
    }

    static void banNotice(Store st, String event, int id, Map<String, Object> ban, Account by) {
        if (st.sockets != null)
            st.sockets.voiceFrame(Store.num(ban.get("channelId")), map("eventCode", event, "channelId", ban.get("channelId"),
                    "userId", ban.get("userId"), "serviceId", ban.get("serviceId"), "bannedId", id, "bannedUserId", by.id()), null);
    }

    /** The id of the user's ban of the service in the room, or 0. */
    static int banned(Store st, int ch, int user, int service) {
        for (Map.Entry<Integer, Map<String, Object>> e : st.bans.entrySet())
            if (Store.num(e.getValue().get("channelId")) == ch && Store.num(e.getValue().get("userId")) == user
                    && Store.num(e.getValue().get("serviceId")) == service) return e.getKey();
        return 0;
    }

    static void notice(Store st, int ch, String event, int user, int pos, int operator) {
        if (st.sockets != null)
            st.sockets.voiceEvent(ch, event, map("position", pos, "userId", user, "channelId", ch, "ownerChannelId", ch,
                    "operateId", operator), null);
    }
}
