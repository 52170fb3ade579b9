package backend;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for both chat servers, on one loopback port: "/chat" is the voice-room socket (frames
 * as VoiceRoomMsgPacker writes them: short version, short code, int length, a ProtoMsgAvg entity
 * of repeated bytes "strs" = field 1), "/json" the live room socket (JSON arrays as
 * MyWebSocketClient sends them: 101 login, 102 chat, 104 heartbeat).
 */
class ChatSockets extends WebSocketServer {

    private final Store store;
    /** connection -> room id (voice channel or live program) */
    private final Map<WebSocket, String> rooms = new ConcurrentHashMap<>();

    ChatSockets(Store store, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.store = store;
    }

    int online(int room) {
        int n = 0;
        for (Map.Entry<WebSocket, String> e : rooms.entrySet())
            if (isVoice(e.getKey()) && String.valueOf(room).equals(e.getValue())) n++;
        return n;
    }

    /** The user ids logged in to the live room's JSON socket. */
    List<String> liveViewers(String program) {
        List<String> l = new ArrayList<>();
        for (Map.Entry<WebSocket, String> e : rooms.entrySet())
            if (!isVoice(e.getKey()) && program.equals(e.getValue()) && users.containsKey(e.getKey())
                    && !l.contains(users.get(e.getKey()))) l.add(users.get(e.getKey()));
        return l;
    }

    /** A 1102 EVENT frame on the channel ("localroom", "broadcast") to the live room's sockets, or to every live socket. */
    void liveEvent(String program, String channel, String eventCode, Object context) {
        live(program, channel, AppApi.map("msgType", "EVENT", "eventCode", eventCode, "context", context));
    }

    /** A 1102 frame of this message (its msgType tells which) on the channel, as liveEvent. */
    void live(String program, String channel, Map<String, Object> message) {
        String body = BackendServer.GSON.toJson(Clean.wire(message, store));
        String out = BackendServer.GSON.toJson(new Object[]{1102, 0, 0, channel, body});
        for (Map.Entry<WebSocket, String> e : rooms.entrySet())
            if (!isVoice(e.getKey()) && (program == null || program.equals(e.getValue())) && e.getKey().isOpen())
                e.getKey().send(out);
    }

    /** A 1107 room event (4 unmute, 5 mute, 8 kick) from one user to another, to the live room's sockets. */
    void liveRoomEvent(String program, Store.Account from, Store.Account to, int event) {
        String out = BackendServer.GSON.toJson(new Object[]{1107, 0, 0, String.valueOf(from.id()), from.get("nickname"),
                String.valueOf(to.id()), to.get("nickname"), event});
        for (Map.Entry<WebSocket, String> e : rooms.entrySet())
            if (!isVoice(e.getKey()) && program.equals(e.getValue()) && e.getKey().isOpen()) e.getKey().send(out);
    }

    /** Closes the user's live-room sockets, as a server restart would. */
    void dropLive(String uid) {
        for (Map.Entry<WebSocket, String> e : rooms.entrySet())
            if (!isVoice(e.getKey()) && uid.equals(users.get(e.getKey()))) e.getKey().close(1001, "going away");
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String room = rooms.remove(conn);
        String uid = users.remove(conn);
        if (room != null && uid != null && isVoice(conn)) {
            try {
                voiceEvent(Integer.parseInt(room), "USER_LOGOUT_MSG", onlineUser(uid, room), conn);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("backend socket: " + ex);
    }

    /**
     * Java-WebSocket's selector sets a connection back to read-only after a write, which can undo the write demand of a
     * frame sent meanwhile from a worker thread (onMessage): the frame then waits in the queue for good. A server
     * delivers what it sends, so this asks again for the connections that still hold frames.
     */
    @Override
    public void onStart() {
        Thread flush = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (WebSocket c : getConnections())
                    if (!((WebSocketImpl) c).outQueue.isEmpty() && ((WebSocketImpl) c).getSelectionKey() != null) onWriteDemand(c);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "chat-socket-flush");
        flush.setDaemon(true);
        flush.start();
    }

    // ---- live room: JSON arrays ----

    @Override
    public void onMessage(WebSocket conn, String message) {
        List<?> a;
        try {
            a = BackendServer.GSON.fromJson(message, List.class);
        } catch (Exception e) {
            return;
        }
        if (a == null || a.size() < 2) return;
        String cmd = String.valueOf(a.get(1));
        if ("101".equals(cmd) && a.size() > 5) {
            rooms.put(conn, String.valueOf(a.get(3)));
            users.put(conn, String.valueOf(a.get(5)));
            conn.send("[1101,0,0]");
            Store.Account who = account(String.valueOf(a.get(5)));
            liveEvent(String.valueOf(a.get(3)), "localroom", "WELCOME", AppApi.map("userId", Store.num(a.get(5)),
                    "nickname", who != null ? who.get("nickname") : a.get(6), "levels", new ArrayList<>()));
        } else if ("104".equals(cmd)) {
            conn.send("[1104,0,0]");
        } else if ("102".equals(cmd) && a.size() > 10) {
            String room = String.valueOf(a.get(3));
            if (store.mutes.containsKey(Store.num(a.get(5)) + ":" + room)) return; // muted here: the line goes nowhere
            Map<String, Object> body = AppApi.map("from_uid", String.valueOf(a.get(5)), "from_nickname", a.get(6),
                    "to_uid", String.valueOf(a.get(7)), "to_nickname", a.get(8), "content", a.get(9),
                    "from_json", AppApi.map("levelList", new ArrayList<>(), "goodsList", new ArrayList<>(),
                            "loveTeamTagInfo", AppApi.map()));
            String channel = String.valueOf(a.get(10));
            String out = BackendServer.GSON.toJson(new Object[]{1102, 0, 0, channel, BackendServer.GSON.toJson(body)});
            for (Map.Entry<WebSocket, String> e : rooms.entrySet()) {
                if (!room.equals(e.getValue()) || !e.getKey().isOpen()) continue;
                if ("private".equals(channel) && e.getKey() != conn && !sameUser(e.getKey(), a.get(7))) continue;
                e.getKey().send(out);
            }
        }
    }

    private final Map<WebSocket, String> users = new ConcurrentHashMap<>();

    private boolean sameUser(WebSocket c, Object uid) {
        return String.valueOf(uid).equals(users.get(c));
    }

    // ---- voice room: protobuf frames ----
    // in:  101 login [subChannelId, channelId, uid, nickname, roomId, clientType], 104 heartbeat,
    //      102 chat [subChannelId, channelId, uid, roomId, terminalType, emoticonId, content, "common"]
    // out: 1618 [channelId, subChannelId, "userList", {"<channelId>": [online users]}], 1104,
    //      1102 [channelId, subChannelId, type, json] ("common" chat, or "" with an eventCode)

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        bytes.order(ByteOrder.BIG_ENDIAN);
        if (bytes.remaining() < 8) return;
        bytes.getShort();
        short code = bytes.getShort();
        int len = bytes.getInt();
        byte[] body = new byte[Math.max(0, Math.min(len, bytes.remaining()))];
        bytes.get(body);
        List<String> strs = strs(body);
        if (code == 101 && strs.size() >= 3) {
            String channel = strs.get(1);
            rooms.put(conn, channel);
            users.put(conn, strs.get(2));
            List<Object> online = new ArrayList<>();
            for (Map.Entry<WebSocket, String> e : rooms.entrySet())
                if (channel.equals(e.getValue()) && isVoice(e.getKey())) online.add(onlineUser(users.get(e.getKey()), channel));
            conn.send(frame(1618, List.of(channel, strs.get(0), "userList",
                    BackendServer.GSON.toJson(Clean.wire(AppApi.map(channel, online), store)))));
            // the enter notice goes on the room's own channel type, under which the chat list draws its 欢迎 row
            voiceFrame(Integer.parseInt(channel), "localroom", AppApi.map("eventCode", "USER_ENTER_MSG",
                    "context", onlineUser(strs.get(2), channel)), conn);
        } else if (code == 104) {
            conn.send(frame(1104, new ArrayList<>()));
        } else if (code == 102 && strs.size() >= 7) {
            String channel = rooms.get(conn);
            if (channel == null) return;
            Store.Account a = account(strs.get(2));
            LotteryApi.chat(store, Store.num(channel), Store.num(strs.get(2)), strs.get(6));
            String json = BackendServer.GSON.toJson(AppApi.map("content", strs.get(6), "from_uid", strs.get(2),
                    "from_nickname", a != null ? a.get("nickname") : strs.get(2), "from_json", Clean.wire(onlineUser(strs.get(2), channel), store)));
            byte[] out = frame(1102, List.of(channel, strs.get(0), "common", json));
            for (Map.Entry<WebSocket, String> e : rooms.entrySet())
                if (channel.equals(e.getValue()) && isVoice(e.getKey()) && e.getKey().isOpen()) e.getKey().send(out);
        }
    }

    /** A room notice (eventCode + context) to everyone in the voice channel but skip. */
    void voiceEvent(int channel, String eventCode, Object context, WebSocket skip) {
        voiceFrame(channel, AppApi.map("eventCode", eventCode, "context", context), skip);
    }

    /** A room notice of the given body (a ban's fields go beside its eventCode, as the client reads them). */
    void voiceFrame(int channel, Map<String, Object> body, WebSocket skip) {
        voiceFrame(channel, "", body, skip);
    }

    /** A room notice of the given type ("" for none) and body. */
    void voiceFrame(int channel, String type, Map<String, Object> body, WebSocket skip) {
        String json = BackendServer.GSON.toJson(Clean.wire(body, store));
        byte[] out = frame(1102, List.of(String.valueOf(channel), String.valueOf(channel), type, json));
        for (Map.Entry<WebSocket, String> e : rooms.entrySet())
            if (String.valueOf(channel).equals(e.getValue()) && isVoice(e.getKey()) && e.getKey() != skip && e.getKey().isOpen())
                e.getKey().send(out);
    }

    private static boolean isVoice(WebSocket c) {
        String d = c.getResourceDescriptor();
        return d == null || !d.startsWith("/json");
    }

    private Store.Account account(String uid) {
        try {
            return store.account(Integer.parseInt(uid));
        } catch (Exception e) {
            return null;
        }
    }

    /** A user as the room's online list shows them; identity 10 for the room's owner, 30 (全频道管理员) for its managers, 60 for others. */
    Map<String, Object> onlineUser(String uid, String room) {
        Store.Account a = account(uid);
        int identity = 60;
        try {
            if (Store.num(RoomApi.room(store, Integer.parseInt(room)).get("_owner")) == Store.num(uid)) identity = 10;
            else if (RoomApi.host(store, Integer.parseInt(room), Store.num(uid))) identity = 30;
        } catch (RuntimeException ignored) {
        }
        int ch = Store.num(room), mai = RoomApi.banned(store, ch, Store.num(uid), 400), speak = RoomApi.banned(store, ch, Store.num(uid), 300);
        return AppApi.map("userId", a != null ? a.id() : Store.num(uid), "nickname", a != null ? a.get("nickname") : uid,
                "portrait", a != null ? a.get("avatar") : "", "gender", a != null ? a.get("sex") : "1",
                "signature", a != null ? a.get("signature") : "", "identity", identity, "userType", a != null ? a.getOrDefault("userType", "USER") : "USER", "linkStatus", 0,
                "disableMai", mai != 0 ? 1 : 0, "disableMaiId", mai, "disableSpeak", speak != 0 ? 1 : 0, "disableSpeakId", speak);
    }

    /** Decodes repeated bytes field 1 of ProtoMsgAvgEntity. */
    static List<String> strs(byte[] b) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < b.length) {
            int tag = b[i++] & 0xff;
            int[] v = varint(b, i);
            i = v[1];
            if ((tag & 7) == 2) {
                if (tag >> 3 == 1) out.add(new String(b, i, v[0], StandardCharsets.UTF_8));
                i += v[0];
            } else if ((tag & 7) != 0) {
                break;
            }
        }
        return out;
    }

    private static int[] varint(byte[] b, int i) {
        int r = 0, shift = 0;
        while (i < b.length) {
            int x = b[i++] & 0xff;
            r |= (x & 0x7f) << shift;
            if ((x & 0x80) == 0) break;
            shift += 7;
        }
        return new int[]{r, i};
    }

    static byte[] frame(int code, List<String> strs) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        for (int k = 0; k < strs.size(); k++) {
            byte[] d = strs.get(k).getBytes(StandardCharsets.UTF_8);
            // the online-user list (1618) goes zlib-compressed in its last string, as VoiceRoomMsgUnpacker reads it
            if (code == 1618 && k == strs.size() - 1) d = deflate(d);
            p.write(0x0a);
            int n = d.length;
            while (n >= 0x80) {
                p.write((n & 0x7f) | 0x80);
                n >>>= 7;
            }
            p.write(n);
            p.write(d, 0, d.length);
        }
        byte[] c = p.toByteArray();
        ByteBuffer buf = ByteBuffer.allocate(8 + c.length).order(ByteOrder.BIG_ENDIAN);
        buf.putShort((short) 0).putShort((short) code).putInt(c.length).put(c);
        return buf.array();
    }

    private static byte[] deflate(byte[] d) {
        java.util.zip.Deflater z = new java.util.zip.Deflater();
        z.setInput(d);
        z.finish();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!z.finished()) o.write(buf, 0, z.deflate(buf));
        z.end();
        return o.toByteArray();
    }
}
