package backend;

import org.java_websocket.WebSocket;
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
            if (e.getKey().getResourceDescriptor().startsWith("/chat") && String.valueOf(room).equals(e.getValue())) n++;
        return n;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        rooms.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("backend socket: " + ex);
    }

    @Override
    public void onStart() {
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
        if ("101".equals(cmd) && a.size() > 3) {
            rooms.put(conn, String.valueOf(a.get(3)));
            conn.send("[1101,0,0]");
        } else if ("104".equals(cmd)) {
            conn.send("[1104,0,0]");
        } else if ("102".equals(cmd) && a.size() > 10) {
            String room = String.valueOf(a.get(3));
            Map<String, Object> body = AppApi.map("from_uid", String.valueOf(a.get(5)), "from_nickname", a.get(6),
                    "to_uid", String.valueOf(a.get(7)), "to_nickname", a.get(8), "content", a.get(9),
                    "from_json", AppApi.map("levelList", new ArrayList<>(), "goodsList", new ArrayList<>()));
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

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        bytes.order(ByteOrder.BIG_ENDIAN);
        if (bytes.remaining() < 8) return;
        bytes.getShort();
        short code = bytes.getShort();
        int len = bytes.getInt();
        byte[] body = new byte[Math.min(len, bytes.remaining())];
        bytes.get(body);
        List<String> strs = strs(body);
        if (code == 101) {
            // login: data0..data5 as VoiceRoomLoginAction adds them; the channel is among them
            if (strs.size() > 1) rooms.put(conn, strs.get(1));
            if (!strs.isEmpty()) users.put(conn, strs.get(0));
            conn.send(frame(1101, strs));
        } else if (code == 104) {
            conn.send(frame(1104, strs));
        } else if (code == 102) {
            String room = rooms.get(conn);
            byte[] out = frame(1102, strs);
            for (Map.Entry<WebSocket, String> e : rooms.entrySet())
                if (e.getValue().equals(room) && e.getKey().isOpen() && e.getKey().getResourceDescriptor().startsWith("/chat"))
                    e.getKey().send(out);
        }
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
        for (String s : strs) {
            byte[] d = s.getBytes(StandardCharsets.UTF_8);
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
}
