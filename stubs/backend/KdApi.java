package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer.Fail;
import backend.Store.Account;

import static backend.AppApi.map;

/**
 * Handlers of the live module's API (its network/ApiService under /kd/), from its callers and the
 * classes they parse (network/ApiResponse: code, msg, data). The module signs in with the app's
 * account, so the app's sessions serve here too.
 */
class KdApi {

    /** What one paid broadcast costs (the chat input's hint: 10,000 a message); a guard has free ones. */
    static final long BROADCAST_PRICE = 10000;
    /** The gift runway: the least a send must be worth to be lit (GiveGiftFragment), and how long it stays. */
    static final long RUNWAY_MIN = 50000;
    static final int RUNWAY_SECONDS = 120;

    static void register(BackendServer s, Store st) {
        s.on("kd:common/getHtml", r -> map("staticUrl", "/kd/static/", "aboutUs", "/h5/about", "userProtocolUrl",
                "/h5/protocol", "privacy", "/h5/privacy", "commonProblems", "/h5/problems", "topRankH5", "/h5/topRank", "voiceStarRule", "/h5/voiceStarRule"));
        s.on("kd:user/login", r -> {
            Account a = st.byMobile(r.p("username"));
            if (a == null || a.get("_password") == null || !a.get("_password").equals(r.p("password")))
                throw new Fail(1004, "账号或密码错误");
            st.login(a);
            return kdAccount(a);
        });
        s.on("kd:user/loginVisitor", r -> map("userId", 0, "nickname", "游客", "session_id", "", "userType", "VISITOR"));
        s.on("kd:program/getChannelList", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : st.list("liveChannels")) l.add(c);
            return map("list", l, "tagGroupId", 0, "name", "直播");
        });
        s.on("kd:program/getHotProgramList", r -> map("bannerList", map("shuffling", st.list("liveBanners")),
                "liveList", programs(st), "topList", new ArrayList<>(), "userId", 0, "lastUpdateTime", 0));
        s.on("kd:program/allLive", r -> map("list", AppApi.page(programs(st), r)));
        s.on("kd:program/getFocusList", r -> {
            // the rooms on air, hottest first (heat plus the gifts received here)
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> p : programs(st)) if (Store.num(p.get("status")) == 1) l.add(p);
            l.sort((x, y) -> Long.compare(heat(st, y), heat(st, x)));
            return map("list", l);
        });
        registerRoom(s, st);
        s.on("kd:program/randomAnchor", r -> map("list", programs(st)));
        s.on("kd:room/checkEnterRoom", r -> {
            Map<String, Object> server = map("serverDomain", r.host, "wssJsonSocketPort", st.port + 1);
            List<Object> l = new ArrayList<>();
            l.add(server);
            Account a = r.optUser();
            if (a != null && program(st, r.i("programId", 0), false) != null) {
                List<Integer> seen = st.watched.computeIfAbsent(a.id(), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
                seen.remove(Integer.valueOf(r.i("programId", 0)));
                seen.add(0, r.i("programId", 0));
            }
            return map("roomServerList", l, "token", a != null ? String.valueOf(a.get("nickname")) : "");
        });
    }

    /** The live room's own calls: details, viewers, follows, the viewer's state in the room. */
    static void registerRoom(BackendServer s, Store st) {
        s.on("kd:program/getProgramDetail", r -> {
            Map<String, Object> p = program(st, r.i("programId", 0), "anchorId".equals(r.p("type")));
            if (p == null) throw new Fail(-1, "直播间不存在");
            Account anchor = st.account(Store.num(p.get("anchorId")));
            List<Object> levels = new ArrayList<>();
            levels.add(map("levelType", "ANCHOR_LEVEL", "levelValue", p.get("anchorLevelValue")));
            String stream = "rtmp://" + r.host + "/live/" + Store.num(p.get("programId"));
            return map("programId", p.get("programId"), "programTitle", p.get("programTitle"),
                    "programStatus", p.get("status"), "openLoveTeam", p.getOrDefault("openLoveTeam", false),
                    "ownerAnchor", map("anchorId", p.get("anchorId"), "nickname", p.get("nickname"),
                            "avatar", anchor != null ? anchor.get("avatar") : p.get("anchorAvatar"), "levelList", levels),
                    "streamInfo", map("streamAddress", map("rtmp", List.of(stream), "flv", List.of(), "hls", List.of())));
        });
        s.on("kd:room/getUserList", r -> {
            List<Object> viewers = new ArrayList<>();
            for (String uid : st.sockets.liveViewers(String.valueOf(r.i("programId", 0)))) {
                Account a = st.account(Store.num(uid));
                if (a != null) viewers.add(map("userId", a.id(), "nickName", a.get("nickname"), "avatar", a.get("avatar"),
                        "levelList", KdRoomUserApi.LEVELS, "identity", KdRoomUserApi.identity(st, a.id(), r.i("programId", 0))));
            }
            // the room's guards (online: in the room) and its managers
            Map<String, Object> p = program(st, r.i("programId", 0), false);
            List<Object> guards = new ArrayList<>(), managers = new ArrayList<>();
            for (Account a : st.accounts.values()) {
                if (p != null && KdRoomUserApi.guardDays(st, a.id(), Store.num(p.get("anchorId"))) > 0)
                    guards.add(map("userId", a.id(), "isOnline", st.sockets.liveViewers(String.valueOf(r.i("programId", 0)))
                            .contains(String.valueOf(a.id())) ? 1 : 0));
                if (KdRoomUserApi.identity(st, a.id(), r.i("programId", 0)) == 41)
                    managers.add(map("userId", a.id(), "nickName", a.get("nickname"), "avatar", a.get("avatar"),
                            "levelList", KdRoomUserApi.LEVELS, "identity", 41, "badgeList", new ArrayList<>(), "prettyNum", 0));
            }
            return map("viewer", viewers, "total", viewers.size(), "guard", guards, "guardCount", guards.size(),
                    "manager", managers, "managerCount", managers.size());
        });
        s.on("kd:room/getEnterUserInfo", r -> {
            Account a = r.user();
            Map<String, Object> p = program(st, r.i("programId", 0), false);
            boolean subs = p != null && st.follows.containsKey(a.id() + ":" + Store.num(p.get("anchorId")));
            int program = r.i("programId", 0);
            boolean guard = p != null && KdRoomUserApi.guardDays(st, a.id(), Store.num(p.get("anchorId"))) > 0;
            return map("isSubs", subs ? 1 : 0, "muted", KdRoomUserApi.muted(st, a.id(), program),
                    "identity", KdRoomUserApi.identity(st, a.id(), program), "isVip", 0, "isGuard", guard ? 1 : 0,
                    "levelList", new ArrayList<>());
        });
        s.on("kd:rank/roomRank", r -> {
            // gift value sent in the room this day, week or month (rankType)
            String type = r.p("rankType", "day"), now = period(type, 0);
            Map<Integer, Long> sums = new LinkedHashMap<>();
            for (Map<String, Object> g : st.liveGifts)
                if (Store.num(g.get("programId")) == r.i("programId", 0) && now.equals(period(type, String.valueOf(g.get("time")))))
                    sums.merge(Store.num(g.get("userId")), ((Number) g.get("value")).longValue(), Long::sum);
            List<Map.Entry<Integer, Long>> top = new ArrayList<>(sums.entrySet());
            top.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : top.subList(0, Math.min(top.size(), r.i("showNums", 10)))) {
                Account a = st.account(e.getKey());
                l.add(map("value", e.getValue(), "nickname", a != null ? a.get("nickname") : "", "avatar",
                        a != null ? a.get("avatar") : "", "level", 0));
            }
            return map("list", l);
        });
        s.on("kd:program/getChangeProgramList", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> p : programs(st))
                if (Store.num(p.get("status")) == 1) l.add(map("programId", p.get("programId")));
            return map("list", l);
        });
        // no PK runs in this stand-in (super red bags: KdPlayApi)
        s.on("kd:room/getProgramPkInfo", r -> map("pkStatus", "F", "punishStatus", "F", "drawStatus", "F"));
        s.on("kd:room/getProgramRedpackedInfo", r -> {
            // the room's red bags that still hold shares and that this viewer has not taken, open now
            Account me = r.optUser();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> b : st.redBags)
                if (Store.num(b.get("programId")) == r.i("programId", 0) && ((Number) b.get("_left")).longValue() > 0
                        && (me == null || !((List<?>) b.get("_takers")).contains(me.id()))) {
                    Map<String, Object> v = new LinkedHashMap<>(b);
                    v.put("leftSeconds", 0);
                    l.add(v);
                }
            return map("list", l);
        });
        s.on("kd:room/queryRedPacketRoom", r -> {
            // the rooms whose red bags still hold shares, with how many have taken one
            Map<Integer, Integer> takers = new LinkedHashMap<>();
            for (Map<String, Object> b : st.redBags)
                if (((Number) b.get("_left")).longValue() > 0)
                    takers.merge(Store.num(b.get("programId")), ((List<?>) b.get("_takers")).size(), Integer::sum);
            List<Object> l = new ArrayList<>();
            takers.forEach((id, n) -> l.add(roomRecord(st, program(st, id, false), n)));
            return map("records", l, "totalCount", l.size(), "offset", 0, "limit", l.size());
        });
        s.on("kd:room/getTreasure", r -> {
            // the room's lucky bag fills with the value of the gifts sent in the room today (full at 100,000)
            long v = 0;
            for (Map<String, Object> g : st.liveGifts)
                if (Store.num(g.get("programId")) == r.i("programId", 0) && String.valueOf(g.get("time")).startsWith(Store.now().substring(0, 10)))
                    v += ((Number) g.get("value")).longValue();
            // the client reads this answer as JSON text
            return BackendServer.GSON.toJson(map("programTreasureNum", v));
        });
        s.on("kd:room/grabRedPacket", r -> {
            Account a = r.user();
            Map<String, Object> b = null;
            for (Map<String, Object> x : st.redBags) if (String.valueOf(x.get("redPacketId")).equals(r.p("redPacketId"))) b = x;
            if (b == null) throw new Fail(-1, "红包不存在");
            synchronized (b) {
                List<Integer> takers = Store.get(b, "_takers");
                if (takers.contains(a.id())) throw new Fail(-1, "您已抢过这个红包");
                int parts = Store.num(b.get("_parts")) - takers.size();
                long left = ((Number) b.get("_left")).longValue();
                if (parts <= 0 || left <= 0) throw new Fail(1008, "红包已抢完");
                // even shares; the last takes what is left
                long amount = parts == 1 ? left : left / parts;
                b.put("_left", left - amount);
                takers.add(a.id());
                synchronized (a) {
                    a.put("_money", a.money() + amount);
                }
                return map("amount", amount);
            }
        });
        s.on("kd:activity/sendRedPacket", r -> {
            // a viewer's red bag in the room, paid from the balance; a NORMAL bag's amount is each share's
            Account a = r.user();
            Map<String, Object> p = program(st, r.i("programId", 0), false);
            int parts = r.i("quantity", 0);
            long total = r.l("amount", 0) * ("NORMAL".equals(r.p("redPacketType")) ? parts : 1);
            if (p == null || parts <= 0 || total <= 0) throw new Fail(-1, "参数错误");
            synchronized (a) {
                if (a.money() < total) throw new Fail(-1101, "余额不足");
                a.put("_money", a.money() - total);
            }
            Map<String, Object> b = map("redPacketId", "R" + st.nextId(), "programId", p.get("programId"), "sendObjectId", a.id(),
                    "sendObjectNickname", a.get("nickname"), "sendObjectType", "PLAYER", "amountTotal", total, "contentType", "COIN",
                    "redPacketType", r.p("redPacketType"), "passwordType", r.p("passwordType", ""), "password", r.p("password", ""), "_parts", parts,
                    "_left", total, "_takers", new CopyOnWriteArrayList<Integer>());
            st.redBags.add(b);
            return null;
        });
        s.on("kd:program/getHeadLineRealTime", r -> {
            // the anchor's place by gift value received this hour ("" when none)
            String hour = Store.now().substring(0, 13);
            Map<Integer, Long> sums = new LinkedHashMap<>();
            for (Map<String, Object> g : st.liveGifts)
                if (String.valueOf(g.get("time")).startsWith(hour))
                    sums.merge(Store.num(g.get("anchorId")), ((Number) g.get("value")).longValue(), Long::sum);
            Long mine = sums.get(r.i("anchorId", 0));
            // the client reads this answer as JSON text
            if (mine == null) return BackendServer.GSON.toJson(map("rank", ""));
            int place = 1;
            for (long v : sums.values()) if (v > mine) place++;
            return BackendServer.GSON.toJson(map("rank", String.valueOf(place)));
        });
        s.on("kd:goods/getGiftList", r -> {
            List<Object> gifts = new ArrayList<>();
            for (Map<String, Object> g : st.list("gifts"))
                gifts.add(map("goodsId", g.get("goodsId"), "goodsName", g.get("name"), "pic", g.get("pic"),
                        "rent", g.get("goodsPrice"), "common", true, "count", 0));
            List<Object> l = new ArrayList<>();
            l.add(map("goodsTypeName", "礼物", "list", gifts));
            return map("list", l);
        });
        s.on("kd:consume/sendGift", r -> {
            Account a = r.user();
            Map<String, Object> p = program(st, r.i("programId", 0), false);
            Map<String, Object> gift = null;
            for (Map<String, Object> g : st.list("gifts")) if (Store.num(g.get("goodsId")) == r.i("giftId", -1)) gift = g;
            if (gift == null) gift = KdPlayApi.exploreGift(r.i("giftId", -1));
            int num = r.i("giftNum", 0);
            if (p == null || gift == null || num <= 0) throw new Fail(-1, "礼物不存在");
            long cost = (long) Store.num(gift.get("goodsPrice")) * num;
            synchronized (a) {
                if (a.money() < cost) throw new Fail(-1101, "余额不足");
                a.put("_money", a.money() - cost);
            }
            KdPlayApi.gave(st, a, gift, num, Store.num(p.get("programId")));
            Account to = st.account(r.i("targetId", 0));
            st.liveGifts.add(map("programId", p.get("programId"), "anchorId", p.get("anchorId"), "userId", a.id(),
                    "toUserId", r.i("targetId", 0), "giftId", gift.get("goodsId"), "count", num, "value", cost, "time", Store.now()));
            // a lit runway (runwayShowMark 1) worth more than the runway's standing mark takes the runway over
            if (r.i("runwayShowMark", 0) == 1 && cost >= RUNWAY_MIN && cost > runwayMax(st)) {
                Map<String, Object> run = map("nickname", a.get("nickname"), "toNickname", to != null ? to.get("nickname") : p.get("nickname"),
                        "anchorId", p.get("anchorId"), "goodsName", gift.get("name"), "goodsPicId", gift.get("goodsId"),
                        "count", num, "runwayPoint", cost, "runwayAppend", p.get("programTitle"), "dateLong",
                        System.currentTimeMillis(), "_end", System.currentTimeMillis() + RUNWAY_SECONDS * 1000L);
                st.runways.add(run);
                // every open room hears of it (ChatMessageManager's broadcast RUNWAY reads the anchor as toUserId)
                Map<String, Object> event = new LinkedHashMap<>(run);
                event.put("toUserId", p.get("anchorId"));
                event.put("seconds", RUNWAY_SECONDS);
                st.sockets.liveEvent(null, "broadcast", "RUNWAY", event);
            }
            List<Object> levels = new ArrayList<>();
            st.sockets.liveEvent(String.valueOf(Store.num(p.get("programId"))), "localroom", "SEND_GIFT", map("levels", levels,
                    "count", num, "userId", a.id(), "nickname", a.get("nickname"), "toUserId", r.i("targetId", 0),
                    "toNickname", to != null ? to.get("nickname") : p.get("nickname"), "goodsName", gift.get("name"),
                    "goodsId", gift.get("goodsId"), "goodsPicId", gift.get("goodsId"), "lastUpdateTime", 0,
                    "greenCard", false, "vip", map("isVip", false)));
            // a gift with an animation also plays it over the room: its SVGA and MP3 under its id (GiftResApi.effect)
            int id = Store.num(gift.get("goodsId"));
            if (GiftResApi.animation(gift) != null)
                st.sockets.live(String.valueOf(Store.num(p.get("programId"))), "localroom", map("msgType", "ANIMATION", "animId", id,
                        "animName", gift.get("name"), "display", "CENTER", "resources",
                        List.of(map("resType", "SVGA", "resValue", id), map("resType", "MP3", "resValue", id))));
            return map("coin", a.money());
        });
        s.on("kd:program/getRunwayMax", r -> map("maxValue", runwayMax(st)));
        s.on("kd:program/getRunwayMsg", r -> {
            List<Object> l = new ArrayList<>();
            Map<String, Object> now = runway(st);
            if (now != null) {
                Map<String, Object> v = new LinkedHashMap<>(now);
                v.put("seconds", (((Number) now.get("_end")).longValue() - System.currentTimeMillis()) / 1000);
                l.add(v);
            }
            return map("list", l);
        });
        s.on("kd:user/getBoardcastNum", r -> BackendServer.GSON.toJson(map("count", freeBroadcasts(st, r.user()))));
        s.on("kd:consume/sendBroadcast", r -> {
            Account a = r.user();
            String text = r.p("message", "");
            if (text.isEmpty()) throw new Fail(-1, "内容不能为空");
            synchronized (a) {
                // a free one first, while the day's are not all used
                if (freeBroadcasts(st, a) > 0) st.freeBroadcasts.merge(a.id() + ":" + Store.now().substring(0, 10), 1, Integer::sum);
                else if (a.money() < BROADCAST_PRICE) throw new Fail(-1101, "余额不足");
                else a.put("_money", a.money() - BROADCAST_PRICE);
            }
            st.sockets.liveEvent(null, "broadcast", "BROADCAST", map("nickname", a.get("nickname"), "message", text,
                    "programId", r.i("programId", 0)));
            return map("coin", a.money());
        });
        s.on("kd:room/getRoomSingleUser", r -> {
            Account u = st.account(r.i("userId", 0));
            if (u == null) throw new Fail(-1, "用户不存在");
            boolean anchor = program(st, u.id(), true) != null;
            return map("userId", u.id(), "nickName", u.get("nickname"), "avatar", u.get("avatar"),
                    "province", u.getOrDefault("province", ""), "city", u.getOrDefault("city", ""),
                    "introduce", u.getOrDefault("signature", ""), "userType", anchor ? "ANCHOR" : "USER",
                    "levelList", u.getOrDefault("_liveLevels", new ArrayList<>()), "badgeList", u.getOrDefault("_liveBadges", new ArrayList<>()), "prettyNum", 0,
                    "identity", KdRoomUserApi.identity(st, u.id(), r.i("programId", 0)),
                    "muted", KdRoomUserApi.muted(st, u.id(), r.i("programId", 0)));
        });
        s.on("kd:rank/getRank", r -> {
            if ("loveTeam".equals(r.p("rankType")))
                return map("rankList", KdRoomUserApi.teamRank(st, r.i("preCycle", 0)), "awardTxt", "");
            // rich: gift value sent; star: gift value received; hot: gifts received (by count);
            // over this (preCycle 0) or the last (1) day, week or month
            List<Map.Entry<Integer, Long>> top = ranked(st, r.p("rankType", "rich"), r.p("dateType", "day"), r.i("preCycle", 0));
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : top.subList(0, Math.min(30, top.size()))) {
                Account a = st.account(e.getKey());
                l.add(map("userId", e.getKey(), "nickname", a != null ? a.get("nickname") : "", "avatar",
                        a != null ? a.get("avatar") : "", "gender", a != null && "F".equals(a.get("sex")) ? 2 : 1, "level", 0,
                        "value", String.valueOf(e.getValue()), "royalLevel", 0));
            }
            return map("rankList", l, "awardTxt", "");
        });
        s.on("kd:program/yesterdayUser", r -> {
            // yesterday's richest senders
            List<Map.Entry<Integer, Long>> top = ranked(st, "rich", "day", 1);
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : top.subList(0, Math.min(10, top.size()))) {
                Account a = st.account(e.getKey());
                l.add(map("rank", l.size() + 1, "nickname", a != null ? a.get("nickname") : "",
                        "avatar", a != null ? a.get("avatar") : "", "royalLevel", 0));
            }
            return map("list", l);
        });
        s.on("kd:rank/getWeekRank", r -> {
            // the week star: for each gift sent in the week (preCycle weeks back), its anchors by the count received
            // and its senders by the count sent, each with the weeks running they have stood on that list
            int back = r.i("preCycle", 0), top = r.i("showNums", 3);
            List<Object> anchors = new ArrayList<>(), richer = new ArrayList<>();
            for (Map<String, Object> g : st.list("gifts")) {
                if (weekTop(st, g, back, "anchorId", top).isEmpty()) continue;
                anchors.add(map("rankTargetData", map("pic", g.get("pic"), "name", g.get("name")),
                        "rankList", weekRows(st, g, back, "anchorId", top)));
                richer.add(map("rankList", weekRows(st, g, back, "userId", top)));
            }
            return map("anchor", anchors, "richer", richer);
        });
        s.on("kd:user/watchRecord", r -> {
            List<Object> l = new ArrayList<>();
            for (int id : st.watched.getOrDefault(r.user().id(), new ArrayList<>())) l.add(program(st, id, false));
            return map("list", AppApi.page(l, r), "totalCount", l.size());
        });
        s.on("kd:user/myAnchorList", r -> {
            // the anchors followed ("subscribe"), guarded ("guard"), whose love team I am in ("loveTeam"),
            // or whose room I manage ("manage")
            Account a = r.user();
            String type = r.p("type", "");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> p : programs(st)) {
                int anchorId = Store.num(p.get("anchorId"));
                boolean follows = st.follows.containsKey(a.id() + ":" + anchorId), team = "loveTeam".equals(type);
                int days = "guard".equals(type) ? KdRoomUserApi.guardDays(st, a.id(), anchorId)
                        : team ? KdRoomUserApi.loveDays(st, a.id(), anchorId) : 0;
                if (!("subscribe".equals(type) ? follows : "manage".equals(type)
                        ? st.managers.containsKey(a.id() + ":" + Store.num(p.get("programId"))) : days > 0)) continue;
                Account anchor = st.account(anchorId);
                l.add(map("userId", p.get("anchorId"), "programId", p.get("programId"), "nickname", p.get("nickname"),
                        "avatar", anchor != null ? anchor.get("avatar") : p.get("anchorAvatar"),
                        "levelValue", p.get("anchorLevelValue"), "liveStatus", Store.num(p.get("status")) == 1 ? "T" : "F",
                        "attention", follows, "surplusDay", days,
                        "teamLevel", team ? KdRoomUserApi.loveLevel(KdRoomUserApi.intimacy(st, a.id(), anchorId, "")) : 0,
                        "teamName", team ? p.get("nickname") + "的团" : ""));
            }
            return map("list", AppApi.page(l, r));
        });
        s.on("kd:user/addUserProgram", r -> follow(st, r, true));
        s.on("kd:user/removeUserProgram", r -> follow(st, r, false));
        s.on("kd:program/getMyPrograms", r -> {
            Account a = r.user();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> p : programs(st))
                if (st.follows.containsKey(a.id() + ":" + Store.num(p.get("anchorId")))
                        && (!"true".equals(r.p("nowLive")) || Store.num(p.get("status")) == 1)) l.add(p);
            return map("list", AppApi.page(l, r), "totalCount", l.size());
        });
    }

    /** A room of the red-bag room lists (LotteryRoomInfo's records), with the users taking part. */
    static Map<String, Object> roomRecord(Store st, Map<String, Object> p, int users) {
        return map("programId", p.get("programId"), "anchorId", p.get("anchorId"), "anchorNickname", p.get("nickname"),
                "anchorLevel", p.get("anchorLevelValue"), "anchorLastUpateTime", "", "userCount", users);
    }

    /** Follows or unfollows the anchor of the program (or the anchor by id when isAnchorId is 1). */
    private static Object follow(Store st, BackendServer.Req r, boolean on) {
        Account a = r.user();
        int anchor = r.i("programId", 0);
        if (r.i("isAnchorId", 0) != 1) {
            Map<String, Object> p = program(st, anchor, false);
            if (p == null) throw new Fail(-1, "直播间不存在");
            anchor = Store.num(p.get("anchorId"));
        }
        if (on && st.follows.put(a.id() + ":" + anchor, true) == null) {
            Map<String, Object> p = program(st, anchor, true);
            if (p != null) st.sockets.liveEvent(String.valueOf(Store.num(p.get("programId"))), "localroom",
                    "SubscribeProgram", map("userId", a.id(), "nickname", a.get("nickname")));
        } else if (!on) {
            st.follows.remove(a.id() + ":" + anchor);
        }
        return "";
    }

    /** The free broadcasts left to the user today: one a day for each anchor it guards. */
    static int freeBroadcasts(Store st, Account a) {
        int guarded = 0;
        for (Map<String, Object> p : programs(st))
            if (KdRoomUserApi.guardDays(st, a.id(), Store.num(p.get("anchorId"))) > 0) guarded++;
        return Math.max(0, guarded - st.freeBroadcasts.getOrDefault(a.id() + ":" + Store.now().substring(0, 10), 0));
    }

    /** The ids, most first: "rich" senders by gift value, "star" anchors by value received, "hot" anchors by gifts
     *  received; over this (back 0) or an earlier day, week or month. */
    static List<Map.Entry<Integer, Long>> ranked(Store st, String type, String dateType, int back) {
        String period = period(dateType, back);
        Map<Integer, Long> sums = new LinkedHashMap<>();
        for (Map<String, Object> g : st.liveGifts) {
            if (!period.equals(period(dateType, String.valueOf(g.get("time"))))) continue;
            int who = Store.num(g.get("rich".equals(type) ? "userId" : "anchorId"));
            sums.merge(who, "hot".equals(type) ? Store.num(g.get("count")) : ((Number) g.get("value")).longValue(), Long::sum);
        }
        List<Map.Entry<Integer, Long>> top = new ArrayList<>(sums.entrySet());
        top.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        return top;
    }

    /** The runway's message while it stays, or null. */
    static Map<String, Object> runway(Store st) {
        Map<String, Object> last = st.runways.isEmpty() ? null : st.runways.get(st.runways.size() - 1);
        return last != null && ((Number) last.get("_end")).longValue() > System.currentTimeMillis() ? last : null;
    }

    static long runwayMax(Store st) {
        Map<String, Object> now = runway(st);
        return now == null ? 0 : ((Number) now.get("runwayPoint")).longValue();
    }

    /** The ids (anchorId or userId of the sender) with the most of that gift in the week, most first. */
    static List<Map.Entry<Integer, Long>> weekTop(Store st, Map<String, Object> gift, int back, String who, int top) {
        String week = period("week", back);
        Map<Integer, Long> sums = new LinkedHashMap<>();
        for (Map<String, Object> g : st.liveGifts)
            if (Store.num(g.get("giftId")) == Store.num(gift.get("goodsId")) && week.equals(period("week", String.valueOf(g.get("time")))))
                sums.merge(Store.num(g.get(who)), (long) Store.num(g.get("count")), Long::sum);
        List<Map.Entry<Integer, Long>> l = new ArrayList<>(sums.entrySet());
        l.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        return l.subList(0, Math.min(top, l.size()));
    }

    static List<Object> weekRows(Store st, Map<String, Object> gift, int back, String who, int top) {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : weekTop(st, gift, back, who, top)) {
            int times = 1;
            while (times < 5 && weekTop(st, gift, back + times, who, top).stream().anyMatch(x -> x.getKey().equals(e.getKey())))
                times++;
            Account a = st.account(e.getKey());
            rows.add(map("avatar", a != null ? a.get("avatar") : "", "level", 0, "nickname", a != null ? a.get("nickname") : "",
                    "userType", "anchorId".equals(who) ? "ANCHOR" : "USER", "value", e.getValue(), "times", times));
        }
        return rows;
    }

    /** The period key of a time ("yyyy-MM-dd HH:mm:ss") for "day", "week" or "month". */
    static String period(String dateType, String time) {
        java.time.LocalDate d = java.time.LocalDate.parse(time.substring(0, 10));
        return "month".equals(dateType) ? time.substring(0, 7) : "week".equals(dateType)
                ? d.with(java.time.DayOfWeek.MONDAY).toString() : d.toString();
    }

    /** The period key of now, or of the period before (back = 1). */
    static String period(String dateType, int back) {
        java.time.LocalDate d = java.time.LocalDate.now();
        d = "month".equals(dateType) ? d.minusMonths(back) : "week".equals(dateType) ? d.minusWeeks(back) : d.minusDays(back);
        return period(dateType, d + " 00:00:00");
    }

    static long heat(Store st, Map<String, Object> p) {
        long h = Store.num(p.get("integratedHeat"));
        for (Map<String, Object> g : st.liveGifts)
            if (Store.num(g.get("programId")) == Store.num(p.get("programId"))) h += ((Number) g.get("value")).longValue();
        return h;
    }

    static Map<String, Object> program(Store st, int id, boolean byAnchor) {
        for (Map<String, Object> p : programs(st))
            if (Store.num(p.get(byAnchor ? "anchorId" : "programId")) == id) return p;
        return null;
    }

    static List<Map<String, Object>> programs(Store st) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : st.list("programs")) {
            Map<String, Object> m = new LinkedHashMap<>(p);
            m.putIfAbsent("status", 1);
            l.add(m);
        }
        return l;
    }

    static Map<String, Object> kdAccount(Account a) {
        return map("userId", a.id(), "nickname", a.get("nickname"), "mobile", a.get("mobile"), "session_id",
                a.get("sessionId"), "userType", "USER", "userName", a.get("mobile"), "coin", a.money(),
                "levelList", new ArrayList<>(), "setPassword", a.get("_password") != null, "bind", true);
    }
}
