/*
 * Runs a room's mic votes in memory. Each vote is a map in the store's vote list. It holds its
 * options as option number to seated user id, and its ballots as voter id to option, so each voter
 * can hold only one ballot. Status is worked out when it is read: a VOTING vote whose end time has
 * passed turns END at the next call to status. One daemon clock thread makes that call once the
 * duration is over, to send the end notice. Ballots, cancelling and that end check all lock the
 * vote map. Results count the ballots per option and flag every option tied for the top count, as
 * long as that count is above zero.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import backend.BackendServer.Fail;
import backend.Store.Account;

import static backend.AppApi.map;

/**
 * Mic votes of a voice room (BIBI channel/*Vote*): the owner puts seated users up as options, each
 * user in the room casts one ballot while the vote runs, counts come from the ballots.
 */
class VoteApi {

    static Map<String, Object> vote(Store st, int voteId) {
        for (Map<String, Object> v : st.votes) if (Store.num(v.get("voteId")) == voteId) return v;
        throw new Fail(1040, "投票不存在");
    }

    /** VOTING until its time is up, then END; a cancelled vote stays CANCEL. */
    static String status(Map<String, Object> v) {
        if ("VOTING".equals(v.get("voteStatus")) && System.currentTimeMillis() >= ((Number) v.get("_end")).longValue())
            v.put("voteStatus", "END");
        return (String) v.get("voteStatus");
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, Integer> ballots(Map<String, Object> v) {
        return (Map<Integer, Integer>) v.get("_ballots");
    }

    static Map<String, Object> info(Store st, Map<String, Object> v, Account me) {
        Map<Integer, Long> count = new TreeMap<>();
        for (int o : ballots(v).values()) count.merge(o, 1L, Long::sum);
        long top = count.values().stream().max(Long::compare).orElse(0L);
        List<Object> options = new ArrayList<>();
        for (Map.Entry<Integer, Integer> o : ((Map<Integer, Integer>) Store.get(v, "_options")).entrySet()) {
            Account a = st.account(o.getValue());
            long n = count.getOrDefault(o.getKey(), 0L);
            options.add(map("optionNum", o.getKey(), "votedNum", n, "isHighOption", n > 0 && n == top ? "T" : "F",
                    "createUserAvatar", a != null ? a.get("avatar") : "",
                    "optionContent", BackendServer.GSON.toJson(map("userId", o.getValue(),
                            "nickname", a != null ? a.get("nickname") : "", "avatar", a != null ? a.get("avatar") : ""))));
        }
        List<Integer> mine = new ArrayList<>();
        if (me != null && ballots(v).containsKey(me.id())) mine.add(ballots(v).get(me.id()));
        long left = Math.max(0, (((Number) v.get("_end")).longValue() - System.currentTimeMillis()) / 1000);
        Account by = st.account(Store.num(v.get("_creator")));
        return map("voteId", v.get("voteId"), "voteName", v.get("voteName"), "voteType", "MAI_VOTE",
                "createTime", v.get("createTime"), "duration", v.get("duration"), "expireSeconds", left,
                "voteStatus", status(v), "voteOptionResultDTOList", options, "selectOptionNum", mine,
                "totalNum", ballots(v).size(), "createUserId", v.get("_creator"),
                "createUserNickname", by != null ? by.get("nickname") : "", "createUserAvatar", by != null ? by.get("avatar") : "");
    }

    /** The room's notice of a vote: VOTE_CREATE_MESSAGE, VOTE_CANCEL_MESSAGE or VOTE_END_MESSAGE. */
    static void notice(Store st, Map<String, Object> v, String event) {
        if (st.sockets != null)
            st.sockets.voiceEvent(Store.num(v.get("channelId")), event, map("voteId", v.get("voteId"), "voteName", v.get("voteName"),
                    "ownerChannelId", v.get("channelId"), "voteStatus", v.get("voteStatus"), "closeTime", v.get("duration")), null);
    }

    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "vote-clock");
        t.setDaemon(true);
        return t;
    });

    static void register(BackendServer s, Store st) {
        s.on("channel/QueryVoteDuration", r -> List.of("60", "180", "300", "600"));
        s.on("channel/createVote", r -> {
            Account me = r.user();
            int ch = r.i("channelId", 0);
            RoomApi.owner(st, ch, me);
            for (Map<String, Object> v : st.votes)
                if (Store.num(v.get("channelId")) == ch && "VOTING".equals(status(v))) throw new Fail(1041, "有一个投票正在进行中");
            Map<String, Object> picked = BackendServer.GSON.fromJson(r.p("userIds", "{}"), Map.class);
            Map<Integer, Integer> options = new TreeMap<>();
            for (Map.Entry<String, Object> e : picked.entrySet()) options.put(Store.num(e.getKey()), Store.num(e.getValue()));
            if (options.size() < 2) throw new Fail(1042, "请至少选择两个投票选项");
            int duration = r.i("duration", 0);
            if (duration <= 0) throw new Fail(1043, "请输入投票时长");
            Map<String, Object> v = new LinkedHashMap<>(map("voteId", st.nextId(), "channelId", ch,
                    "voteName", r.p("voteName", ""), "duration", duration, "createTime", Store.now(), "voteStatus", "VOTING"));
            v.put("_end", System.currentTimeMillis() + duration * 1000L);
            v.put("_options", options);
            v.put("_ballots", new LinkedHashMap<Integer, Integer>());
            v.put("_creator", me.id());
            st.votes.add(v);
            notice(st, v, "VOTE_CREATE_MESSAGE");
            // when its time is up the vote ends and the room hears of it, unless it was cancelled first
            CLOCK.schedule(() -> {
                synchronized (v) {
                    if ("END".equals(status(v))) notice(st, v, "VOTE_END_MESSAGE");
                }
            }, duration, TimeUnit.SECONDS);
            return String.valueOf(v.get("voteId"));
        });
        s.on("channel/queryProcessingVote", r -> {
            int ch = r.i("channelId", 0);
            for (Map<String, Object> v : st.votes)
                if (Store.num(v.get("channelId")) == ch && "VOTING".equals(status(v)))
                    return map("voteId", v.get("voteId"), "voteName", v.get("voteName"), "ownerChannelId", ch,
                            "voteStatus", "VOTING", "closeTime", info(st, v, null).get("expireSeconds"));
            return null;
        });
        // the room's votes that are over, newest first
        s.on("channel/queryVoteHistory", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> v : st.votes)
                if (Store.num(v.get("channelId")) == r.i("channelId", 0) && !"VOTING".equals(status(v))) l.add(0, info(st, v, r.optUser()));
            return l;
        });
        s.on("channel/queryVoteInfo", r -> info(st, vote(st, r.i("voteId", 0)), r.optUser()));
        s.on("channel/queryVoteResult", r -> info(st, vote(st, r.i("voteId", 0)), r.optUser()));
        s.on("channel/userVote", r -> {
            Account me = r.user();
            Map<String, Object> v = vote(st, r.i("voteId", 0));
            int option = r.i("userIds", -1);
            if (!((Map<?, ?>) v.get("_options")).containsKey(option)) throw new Fail(1044, "投票选项不存在");
            synchronized (v) {
                if (!"VOTING".equals(status(v))) throw new Fail(1045, "投票已结束");
                if (ballots(v).containsKey(me.id())) throw new Fail(1046, "您已投过票");
                ballots(v).put(me.id(), option);
            }
            return "";
        });
        s.on("channel/cancelVote", r -> {
            Map<String, Object> v = vote(st, r.i("voteId", 0));
            RoomApi.owner(st, Store.num(v.get("channelId")), r.user());
            synchronized (v) {
                if (!"VOTING".equals(status(v))) throw new Fail(1045, "投票已结束");
                v.put("voteStatus", "CANCEL");
            }
            notice(st, v, "VOTE_CANCEL_MESSAGE");
            return "";
        });
    }
}
