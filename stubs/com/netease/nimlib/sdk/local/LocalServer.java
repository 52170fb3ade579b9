// Part of the NIM stand-in: the in-memory IM server on this device. For each account it keeps the chat history
// (one copy per side), recent contacts with unread counts, friends, black and mute lists and system messages;
// user cards are kept for every account that has logged in. One account at a time is logged in here; events
// for it reach the observers registered through the services, on the main looper.
package com.netease.nimlib.sdk.local;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class LocalServer {

    public static final String ONLINE_STATUS = "onlineStatus";
    public static final String RECEIVE_MESSAGE = "receiveMessage";
    public static final String CUSTOM_NOTIFICATION = "customNotification";
    public static final String REVOKE_MESSAGE = "revokeMessage";
    public static final String SYSTEM_MESSAGE = "systemMessage";
    public static final String FRIEND_CHANGED = "friendChanged";
    public static final String BLACK_LIST_CHANGED = "blackListChanged";
    public static final String MUTE_LIST_CHANGED = "muteListChanged";
    public static final String USER_INFO = "userInfo";

    /** What one account holds on the server. */
    static final class Account {
        final Map<String, List<IMMessage>> sessions = new HashMap<>();
        final Map<String, LocalRecentContact> recents = new LinkedHashMap<>();
        final Map<String, Friend> friends = new LinkedHashMap<>();
        final LinkedHashSet<String> black = new LinkedHashSet<>();
        final LinkedHashSet<String> mute = new LinkedHashSet<>();
        final List<SystemMessage> systemMessages = new ArrayList<>();
        String chatting;
    }

    /**
     * All accounts, histories, lists and cards live only in these static maps, so they are gone
     * when the process ends, unlike the data the NIM server stores.
     */
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, NimUserInfo> USERS = new LinkedHashMap<>();
    private static final Map<String, List<Observer<?>>> OBSERVERS = new HashMap<>();
    private static String current;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static MsgAttachmentParser parser;

    private LocalServer() {
    }

    // ---- observers ----

    public static synchronized void observe(String kind, Observer<?> observer, boolean register) {
        if (observer == null) return;
        List<Observer<?>> list = OBSERVERS.get(kind);
        if (list == null) OBSERVERS.put(kind, list = new ArrayList<>());
        list.remove(observer);
        if (register) list.add(observer);
    }

    /** Hands the event to the observers of that kind, on the main looper, if account is the one logged in. */
    private static void notifyIf(String account, final String kind, final Object event) {
        if (account == null || !account.equals(current)) return;
        final List<Observer<?>> list = OBSERVERS.get(kind);
        if (list == null || list.isEmpty()) return;
        final List<Observer<?>> copy = new ArrayList<>(list);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void run() {
                for (Observer o : copy) o.onEvent(event);
            }
        });
    }

    // ---- login ----

    public static synchronized int login(String account, String token) {
        // Any non-empty token is accepted for any account; only an empty account or token gets
        // 302, while the NIM server checks the token against the account.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) return 302;
        if (current != null && !current.equals(account)) logout();
        account(account);
        card(account);
        current = account;
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
        return 200;
    }

    public static synchronized void logout() {
        if (current == null) return;
        setStatus(StatusCode.UNLOGIN);
        current = null;
    }

    /** The account signed in on another device: the server ends this device's session with that reason. */
    public static synchronized void kickOut(String account, StatusCode reason) {
        if (current == null || !current.equals(account)) return;
        setStatus(reason);
        current = null;
    }

    public static synchronized StatusCode status() {
        return status;
    }

    public static synchronized String currentAccount() {
        return current;
    }

    private static void setStatus(StatusCode code) {
        status = code;
        notifyIf(current, ONLINE_STATUS, code);
    }

    private static Account account(String account) {
        Account a = ACCOUNTS.get(account);
        if (a == null) ACCOUNTS.put(account, a = new Account());
        return a;
    }

    private static Account me() {
        return current == null ? null : account(current);
    }

    // ---- messages ----

    public static synchronized void setAttachmentParser(MsgAttachmentParser p) {
        parser = p;
    }

    /** Sends from the account logged in; the answer code: 200, 7101 when the addressee has the sender on its black list. */
    public static synchronized int send(IMMessage message) {
        if (me() == null || message == null || TextUtils.isEmpty(message.getSessionId())) {
            if (message != null) message.setStatus(MsgStatusEnum.fail);
            return me() == null ? 1000 : 414;
        }
        return sendFrom(current, message);
    }

    /** Sends from an account: the one logged in here, or one logged in on another device (its send reaches this one). */
    public static synchronized int sendFrom(String from, IMMessage message) {
        Account me = account(from);
        String to = message.getSessionId();
        message.setFromAccount(from);
        message.setFromNick(nick(from));
        message.setDirect(MsgDirectionEnum.Out);
        if (message.getTime() == 0) message.setTime(System.currentTimeMillis());
        store(me, to, message);
        Account other = account(to);
        if (other.black.contains(from)) {
            message.setStatus(MsgStatusEnum.fail);
            return 7101;
        }
        message.setStatus(MsgStatusEnum.success);
        touchRecent(me, to, message, false);
        if (to.equals(from)) {
            notifyIf(from, RECEIVE_MESSAGE, Collections.singletonList(message));
            return 200;
        }
        IMMessage copy = message.copyFor(from, attachmentFor(message));
        store(other, from, copy);
        boolean countUnread = (message.getConfig() == null || message.getConfig().enableUnreadCount)
                && !from.equals(other.chatting);
        touchRecent(other, from, copy, countUnread);
        notifyIf(to, RECEIVE_MESSAGE, Collections.singletonList(copy));
        return 200;
    }

    /** The sender's nickname from its user card, as the server stamps it on each message. */
    private static String nick(String account) {
        NimUserInfo u = USERS.get(account);
        return u == null ? null : u.getName();
    }

    /** The app server's call: a text from a system account (or, for the seed, a user) to an account, with its extension. */
    public static synchronized void serverSend(String from, String to, String content, Map<String, Object> extension) {
        if (from == null || to == null) return;
        IMMessage m = new IMMessage(from, SessionTypeEnum.P2P, MsgTypeEnum.text);
        m.setFromAccount(from);
        m.setFromNick(nick(from));
        m.setDirect(MsgDirectionEnum.In);
        m.setStatus(MsgStatusEnum.unread);
        m.setContent(content);
        m.setRemoteExtension(extension);
        m.setTime(System.currentTimeMillis());
        Account other = account(to);
        store(other, from, m);
        touchRecent(other, from, m, !from.equals(other.chatting));
        notifyIf(to, RECEIVE_MESSAGE, Collections.singletonList(m));
    }

    private static MsgAttachment attachmentFor(IMMessage message) {
        MsgAttachment a = message.getAttachment();
        if (a == null || message.getMsgType() != MsgTypeEnum.custom || parser == null) return a;
        try {
            MsgAttachment parsed = parser.parse(a.toJson(false));
            return parsed != null ? parsed : a;
        } catch (RuntimeException e) {
            return a;
        }
    }

    private static void store(Account a, String session, IMMessage message) {
        List<IMMessage> list = a.sessions.get(session);
        if (list == null) a.sessions.put(session, list = new ArrayList<>());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTheSame(message)) {
                list.set(i, message);
                return;
            }
        }
        int at = list.size();
        while (at > 0 && list.get(at - 1).getTime() > message.getTime()) at--;
        list.add(at, message);
    }

    private static void touchRecent(Account a, String session, IMMessage message, boolean countUnread) {
        LocalRecentContact r = a.recents.remove(session);
        if (r == null) r = new LocalRecentContact(session, SessionTypeEnum.P2P);
        r.setLast(message);
        if (countUnread) r.addUnread();
        a.recents.put(session, r);
    }

    /** Stores a message in the logged-in account's history without sending it. */
    public static synchronized void saveLocal(IMMessage message, boolean notify, long time) {
        Account me = me();
        if (me == null || message == null) return;
        message.setTime(time);
        if (message.getFromAccount() == null) message.setFromAccount(current);
        if (message.getStatus() == MsgStatusEnum.sending) message.setStatus(MsgStatusEnum.success);
        store(me, message.getSessionId(), message);
        touchRecent(me, message.getSessionId(), message, false);
        if (notify) notifyIf(current, RECEIVE_MESSAGE, Collections.singletonList(message));
    }

    public static synchronized void update(IMMessage message) {
        Account me = me();
        if (me == null || message == null) return;
        List<IMMessage> list = me.sessions.get(message.getSessionId());
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTheSame(message)) list.set(i, message);
        }
    }

    /** Up to limit messages of the anchor's session older than the anchor, oldest first when asc. */
    public static synchronized List<IMMessage> history(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> out = new ArrayList<>();
        Account me = me();
        if (me == null || anchor == null) return out;
        List<IMMessage> list = me.sessions.get(anchor.getSessionId());
        if (list == null) return out;
        boolean old = direction != QueryDirectionEnum.QUERY_NEW;
        for (IMMessage m : list) {
            if (m.isTheSame(anchor)) continue;
            if (old ? m.getTime() <= anchor.getTime() : m.getTime() >= anchor.getTime()) out.add(m);
        }
        if (limit > 0 && out.size() > limit) {
            out = old ? new ArrayList<>(out.subList(out.size() - limit, out.size())) : new ArrayList<>(out.subList(0, limit));
        }
        if (!asc) Collections.reverse(out);
        return out;
    }

    public static synchronized List<IMMessage> byUuid(List<String> uuids) {
        List<IMMessage> out = new ArrayList<>();
        Account me = me();
        if (me == null || uuids == null) return out;
        for (List<IMMessage> list : me.sessions.values()) {
            for (IMMessage m : list) {
                if (uuids.contains(m.getUuid())) out.add(m);
            }
        }
        return out;
    }

    public static synchronized void delete(IMMessage message) {
        Account me = me();
        if (me == null || message == null) return;
        List<IMMessage> list = me.sessions.get(message.getSessionId());
        if (list == null) return;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isTheSame(message)) list.remove(i);
        }
    }

    public static synchronized void clearHistory(String session) {
        Account me = me();
        if (me != null) me.sessions.remove(session);
    }

    /** Withdraws a message the logged-in account sent, from both sides; the addressee is told. */
    public static synchronized int revoke(IMMessage message) {
        Account me = me();
        if (me == null || message == null) return 1000;
        // No age limit is checked here, so a message of any age can be withdrawn, while the NIM
        // server refuses to revoke a message older than its configured limit.
        if (message.getDirect() != MsgDirectionEnum.Out) return 414;
        delete(message);
        String to = message.getSessionId();
        Account other = ACCOUNTS.get(to);
        if (other != null && !to.equals(current)) {
            List<IMMessage> list = other.sessions.get(current);
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    IMMessage m = list.get(i);
                    if (m.isTheSame(message)) {
                        list.remove(i);
                        notifyIf(to, REVOKE_MESSAGE, new RevokeMsgNotification(m, current));
                    }
                }
            }
        }
        return 200;
    }

    public static synchronized void notification(CustomNotification n) {
        if (current == null || n == null || n.getSessionId() == null) return;
        n.setFromAccount(current);
        n.setTime(System.currentTimeMillis());
        notifyIf(n.getSessionId(), CUSTOM_NOTIFICATION, n);
    }

    /** The app server's call: a custom notification to an account; like any, it is not kept for an account that is not logged in. */
    public static synchronized void serverNotify(String to, String content) {
        if (to == null) return;
        CustomNotification n = new CustomNotification();
        n.setSessionId(to);
        n.setContent(content);
        n.setTime(System.currentTimeMillis());
        notifyIf(to, CUSTOM_NOTIFICATION, n);
    }

    // ---- recent contacts ----

    public static synchronized RecentContact recent(String session) {
        Account me = me();
        return me == null ? null : me.recents.get(session);
    }

    public static synchronized List<RecentContact> recents() {
        List<RecentContact> out = new ArrayList<>();
        Account me = me();
        if (me != null) out.addAll(me.recents.values());
        Collections.reverse(out);
        return out;
    }

    public static synchronized void deleteRecent(String session) {
        Account me = me();
        if (me != null && session != null) me.recents.remove(session);
    }

    public static synchronized void clearUnread(String session) {
        Account me = me();
        if (me == null) return;
        LocalRecentContact r = me.recents.get(session);
        if (r != null && r.getUnreadCount() > 0) {
            r.clearUnread();
            // the count changed: the app's message observers (the conversation list's) read the counts again; the
            // list is empty, as no message came
            notifyIf(current, RECEIVE_MESSAGE, new ArrayList<IMMessage>());
        }
        List<IMMessage> list = me.sessions.get(session);
        if (list != null) {
            for (IMMessage m : list) {
                if (m.getStatus() == MsgStatusEnum.unread) m.setStatus(MsgStatusEnum.read);
            }
        }
    }

    public static synchronized int totalUnread() {
        int n = 0;
        Account me = me();
        if (me != null) {
            for (LocalRecentContact r : me.recents.values()) n += r.getUnreadCount();
        }
        return n;
    }

    public static synchronized void setChatting(String session) {
        Account me = me();
        if (me != null) me.chatting = session;
    }

    // ---- friends, black and mute lists, system messages ----

    public static synchronized int addFriend(String account, boolean verify, String msg) {
        Account me = me();
        if (me == null || TextUtils.isEmpty(account)) return me == null ? 1000 : 414;
        if (account(account).black.contains(current)) return 7101;
        if (verify) {
            system(account, current, new AddFriendNotify(current, AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST, msg), msg);
        } else {
            befriend(current, account);
            system(account, current, new AddFriendNotify(current, AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT, msg), msg);
        }
        return 200;
    }

    public static synchronized int ackFriendRequest(String account, boolean agree) {
        if (me() == null || TextUtils.isEmpty(account)) return 1000;
        if (agree) befriend(current, account);
        system(account, current, new AddFriendNotify(current, agree ? AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND
                : AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND, null), null);
        return 200;
    }

    private static void befriend(String a, String b) {
        link(a, b);
        link(b, a);
    }

    private static void link(String owner, String friend) {
        Friend f = new Friend(friend);
        account(owner).friends.put(friend, f);
        notifyIf(owner, FRIEND_CHANGED, new FriendChangedNotify(Collections.singletonList(f), new ArrayList<String>()));
    }

    public static synchronized void deleteFriend(String account) {
        if (me() == null || account == null) return;
        unlink(current, account);
        unlink(account, current);
    }

    private static void unlink(String owner, String friend) {
        if (account(owner).friends.remove(friend) != null) {
            notifyIf(owner, FRIEND_CHANGED, new FriendChangedNotify(new ArrayList<Friend>(), Collections.singletonList(friend)));
        }
    }

    private static void system(String to, String from, AddFriendNotify notify, String content) {
        SystemMessage m = new SystemMessage(SystemMessageType.AddFriend, from, to, content, notify);
        account(to).systemMessages.add(m);
        notifyIf(to, SYSTEM_MESSAGE, m);
    }

    public static synchronized List<SystemMessage> systemMessages() {
        Account me = me();
        return me == null ? new ArrayList<SystemMessage>() : new ArrayList<>(me.systemMessages);
    }

    public static synchronized List<Friend> friends() {
        Account me = me();
        return me == null ? new ArrayList<Friend>() : new ArrayList<>(me.friends.values());
    }

    public static synchronized List<String> friendAccounts() {
        Account me = me();
        return me == null ? new ArrayList<String>() : new ArrayList<>(me.friends.keySet());
    }

    public static synchronized boolean isFriend(String account) {
        Account me = me();
        return me != null && me.friends.containsKey(account);
    }

    public static synchronized void setBlack(String account, boolean black) {
        if (current != null) setBlack(current, account, black);
    }

    /** The app server's call: owner's black list gains or loses account (owner is told if logged in here). */
    public static synchronized void setBlack(String owner, String account, boolean black) {
        if (owner == null || account == null) return;
        Account me = account(owner);
        boolean changed = black ? me.black.add(account) : me.black.remove(account);
        if (!changed) return;
        List<String> one = Collections.singletonList(account);
        List<String> none = new ArrayList<>();
        notifyIf(owner, BLACK_LIST_CHANGED, black ? new BlackListChangedNotify(one, none) : new BlackListChangedNotify(none, one));
    }

    public static synchronized List<String> blackList() {
        Account me = me();
        return me == null ? new ArrayList<String>() : new ArrayList<>(me.black);
    }

    public static synchronized boolean isBlack(String account) {
        Account me = me();
        return me != null && me.black.contains(account);
    }

    public static synchronized void setNotify(String account, boolean notify) {
        if (current != null) setNotify(current, account, notify);
    }

    /** The app server's call: owner's mute list loses (notify) or gains account. */
    public static synchronized void setNotify(String owner, String account, boolean notify) {
        if (owner == null || account == null) return;
        Account me = account(owner);
        boolean changed = notify ? me.mute.remove(account) : me.mute.add(account);
        if (changed) notifyIf(owner, MUTE_LIST_CHANGED, new MuteListChangedNotify(account, !notify));
    }

    public static synchronized List<String> muteList() {
        Account me = me();
        return me == null ? new ArrayList<String>() : new ArrayList<>(me.mute);
    }

    public static synchronized boolean isNotify(String account) {
        Account me = me();
        return me == null || !me.mute.contains(account);
    }

    // ---- user cards ----

    /** The app server's call: the account's card carries its nickname. */
    public static synchronized void setUserName(String account, String name) {
        if (account == null) return;
        card(account).setName(name);
    }

    /** The app server's call: the account's card carries its avatar (the address the app loads it from). */
    public static synchronized void setUserAvatar(String account, String avatar) {
        if (account == null) return;
        card(account).setAvatar(avatar);
    }

    /** The app server's call: a key of the account's card extension (what the card shows beside the name). */
    public static synchronized void setUserExtension(String account, String key, Object value) {
        if (account == null) return;
        NimUserInfo u = card(account);
        Map<String, Object> ext = u.getExtensionMap() == null ? new HashMap<String, Object>() : new HashMap<>(u.getExtensionMap());
        ext.put(key, value);
        u.setExtensionMap(ext);
    }

    /** The account's card, made on its first use. */
    private static NimUserInfo card(String account) {
        return USERS.computeIfAbsent(account, NimUserInfo::new);
    }

    public static synchronized NimUserInfo userInfo(String account) {
        return USERS.get(account);
    }

    public static synchronized List<NimUserInfo> allUserInfo() {
        return new ArrayList<>(USERS.values());
    }

    public static synchronized List<NimUserInfo> userInfos(List<String> accounts) {
        List<NimUserInfo> out = new ArrayList<>();
        if (accounts == null) return out;
        for (String a : accounts) {
            NimUserInfo u = USERS.get(a);
            if (u != null) out.add(u);
        }
        return out;
    }
}
