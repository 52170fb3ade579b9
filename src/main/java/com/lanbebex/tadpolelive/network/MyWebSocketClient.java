/*
 * Keeps one chat WebSocket for a live room. socketConnect stores the chat token and program id,
 * then opens or reopens the socket; onOpen sends a login array built from them and the current
 * account; every incoming text is posted on the EventBus as a LiveRoomChatEvent. Frames are JSON
 * arrays of strings. A heartbeat Runnable on a Handler pings every 5 s and reconnects on a new
 * thread once nothing has arrived for 15 s. hearBeatTime is shared by the socket callbacks and the
 * heartbeat to measure that silence.
 */
package com.lanbebex.tadpolelive.network;

import android.os.Handler;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.events.LiveRoomChatEvent;
import com.lanbebex.tadpolelive.utils.LogUtil;

import java.net.URI;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.enums.ReadyState;
import org.json.JSONArray;

public class MyWebSocketClient {

    private URI mServerUri;
    private WebSocketClient webSocketClient;
    private static final String TAG = "SocketClient";
    /**
     * Time in ms of the last open, message or code -1 close; the heartbeat compares it with the
     * current time to decide whether the link is dead.
     */
    private long hearBeatTime;
    /**
     * Both are set by socketConnect before connecting, because sendLogin reads them from onOpen.
     */
    private String chatToken = "";
    private String RoomProgramId = "";
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the heartbeat
     * runs there, not on the socket's thread.
     */
    private Handler handler = new Handler();

    public MyWebSocketClient(URI serverUri) {
        this.mServerUri = serverUri;
        this.webSocketClient = new WebSocketClient(serverUri) {
            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                LogUtil.i(TAG, "socket onOpen");
                // Reset before scheduling, so the first heartbeat, 10 s later, measures silence
                // from this open and not from an older value.
                hearBeatTime = System.currentTimeMillis();
                sendLogin();
                handler.postDelayed(heartRunnable, 10000);
            }

            @Override
            public void onMessage(String msg) {
                hearBeatTime = System.currentTimeMillis();
                LogUtil.i(TAG, msg);
                LiveRoomChatEvent event = new LiveRoomChatEvent();
                event.setMessage(msg);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onClose(int i, String s, boolean b) {
                LogUtil.i(TAG, "socket close: code" + i);
                LogUtil.i(TAG, "socket close: remote" + b);
                // Java-WebSocket reports -1 when a connection could not be established. A stale
                // heartbeat does not repost itself, so this restarts the loop: sends then fail and
                // repost every 5 s until the 15 s window passes and another reconnect is tried.
                if (i == -1) {
                    hearBeatTime = System.currentTimeMillis();
                    handler.postDelayed(heartRunnable, 5000);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtil.e(TAG, "onError: " + e.getMessage());

            }
        };
    }

    /**
     * @param token         用户信息中chat_token的值
     * @param RoomProgramId 直播间的节目编号
     */
    public void socketConnect(String token, String RoomProgramId) {
        LogUtil.i(TAG, "socket start connect:");
        LogUtil.i(TAG, "connect token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        this.chatToken = token;
        this.RoomProgramId = RoomProgramId;
        try {
            LogUtil.i(TAG, "client!=null,start connect");
            // A client can call connect() only once; a closed one must use reconnect(), and an
            // open or connecting one is left alone, so repeated calls do not start a second
            // connection.
            ReadyState state = webSocketClient.getReadyState();
            if (ReadyState.NOT_YET_CONNECTED.equals(state)) {
                webSocketClient.connect();
            } else if (ReadyState.CLOSED.equals(state)) {
                webSocketClient.reconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送登录信息 0 101 5 节目编号 直播间编码 用户编码 用户昵称 等级{1普通 2队员 3队长}
    private void sendLogin() {
        String id = "" + KDApplicationOptions.getInstance().getAccount().getUserId();
        //判断chat_token是否为空，如果为空则传用户昵称，否则传chat_token
        String info;
        if (!TextUtils.isEmpty(chatToken)) {
            info = chatToken;
        } else {
            info = KDApplicationOptions.getInstance().getAccount().getNickname();
        }
        String nickName = info;
        // The third entry counts the entries after it: 5 here (program id, room code, user id,
        // token-or-nickname, level), 8 for chat frames and 0 for the heartbeat.
        String[] msg = new String[]{"0", "101", "5", RoomProgramId, "kedou", id, nickName, "3"};
        try {
            JSONArray loginMessage = new JSONArray(msg);
            LogUtil.i(TAG, "socket send login: ");
            // 日志中不输出chat_token
            String[] logged = msg.clone();
            // Index 6 is masked only when it holds the token, so a nickname still prints.
            if (!TextUtils.isEmpty(chatToken)) {
                logged[6] = "***";
            }
            LogUtil.i(TAG, "login: " + Arrays.toString(logged));
            webSocketClient.send(loginMessage.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送正常聊天信息 0 102 8 节目编号 直播间编码 用户编码 用户昵称 接收者编码 接收者昵称 聊天内容 common
    public void sendNormalMessage(String content) {
        String id = "" + KDApplicationOptions.getInstance().getAccount().getUserId();
        String nickName = KDApplicationOptions.getInstance().getAccount().getNickname();
        String[] msg = new String[]{"0", "102", "8", RoomProgramId, "kedou", id, nickName, "0", "", content, "common"};
        try {
            JSONArray loginMessage = new JSONArray(msg);
            LogUtil.i(TAG, "message: " + Arrays.toString(msg));
            webSocketClient.send(loginMessage.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送正常聊天信息 0 102 8 节目编号 直播间编码 用户编码 用户昵称 接收者编码 接收者昵称 聊天内容 common
    public void sendNormalToSomeOneMessage(String content, int recieverId, String reciever) {
        String id = "" + KDApplicationOptions.getInstance().getAccount().getUserId();
        String nickName = KDApplicationOptions.getInstance().getAccount().getNickname();
        // Same layout as sendNormalMessage, with the receiver entries filled in;
        // sendPrivateMessage differs only in its last entry.
        String[] msg = new String[]{"0", "102", "8", RoomProgramId, "kedou", id, nickName, "" + recieverId, reciever, content, "common"};
        try {
            JSONArray loginMessage = new JSONArray(msg);
            webSocketClient.send(loginMessage.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送私信 0 102 8 节目编号 直播间编码 用户编码 用户昵称 接收者编码 接收者昵称 聊天内容 private
    public void sendPrivateMessage(String content, int recieverId, String reciever) {
        String id = "" + KDApplicationOptions.getInstance().getAccount().getUserId();
        String nickName = KDApplicationOptions.getInstance().getAccount().getNickname();
        String[] msg = new String[]{"0", "102", "8", RoomProgramId, "kedou", id, nickName, "" + recieverId, reciever, content, "private"};
        try {
            JSONArray loginMessage = new JSONArray(msg);
            webSocketClient.send(loginMessage.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The client is nulled even if close throws, and the next heartbeat run then finds it null and
     * does not repost, ending the loop; connecting again needs a new instance.
     */
    public void disConnect() {
        LogUtil.i(TAG, "socket disconnect");
        try {
            if (webSocketClient != null) {
                webSocketClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            webSocketClient = null;
        }
    }

    public boolean isOpen() {
        if (this.webSocketClient != null) {
            return webSocketClient.isOpen();
        }
        return true;
    }

    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            String[] heartMessage = new String[]{"0", "104", "0"};
            try {
                JSONArray message = new JSONArray(heartMessage);
                // Example: if the last traffic was at t=0, a check at t=20 s sees 20000 > 15000
                // and reconnects instead of pinging. It does not repost, so onOpen or a -1 close
                // must restart the loop.
                if (System.currentTimeMillis() - hearBeatTime > 15000) {
                    LogUtil.i(TAG, "socket reconnect");
                    // Kept off the Handler's thread because reconnect() first tears down the old
                    // connection.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (webSocketClient != null) {
                                    webSocketClient.reconnect();
                                } else {
                                    new MyWebSocketClient(mServerUri);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    LogUtil.i(TAG, "socket 发心跳");
                    if (webSocketClient != null) {
                        webSocketClient.send(message.toString());
                        handler.postDelayed(this, 5000);
                    }
                }
            } catch (Exception e) {
                // A failed send, such as one on a closed socket, still reposts, so the loop keeps
                // running until the 15 s check triggers a reconnect.
                handler.postDelayed(this, 5000);
                e.printStackTrace();
            }
        }
    };

}
