/*
 * Keeps one WebSocket connection to a chat room alive: the constructor queues client creation on a
 * single-thread write executor, and 7 seconds after connecting a main-looper check hands over to a
 * reconnect worker unless login has succeeded on an open socket. Once setLoginRoomResult reports
 * success, a 5-second main-thread timer queues scheduleTask on the write thread, which either
 * sends a heartbeat or, when the heartbeat time is stale and the socket is closed, stops the timer
 * and starts reconnecting. The ReconnectWorker checks on its own HandlerThread every 6 seconds and
 * passes itself to the listener's onReconnect. The listener answers through reconnectSocket, which
 * only acts for that same live worker. release stops the timers and closes the client, the worker
 * and both executors.
 */
package com.lanbebex.abouttoplay.business.manager.chatroom;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.business.chatroom.CustomWebSocketClient;
import com.lanbebex.abouttoplay.entity.listeners.WebSocketListener;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.utils.sys.NetworkUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebSocketManager {
    public static final String TAG = "WebSocketManager";
    public static final int HEART_BEAT_INTERVAL = 5 * 1000;
    /**
     * Volatile because it is replaced on the write thread and read from the main and worker
     * threads.
     */
    private volatile CustomWebSocketClient mWebSocketClient;
    /**
     * scheduleTask treats more than 7000 ms since this time as stale.
     */
    private volatile long mHeartBeatTime;
    private WebSocketListener mListener;
    private ExecutorService mReadService, mWriteService;
    /**
     * Only the constructor's url is ever added, and client creation always uses index 0.
     */
    private List<String> mServerUrisList;
    /**
     * Null when no reconnect cycle is running, and startConnectWorker only creates a worker while
     * it is null.
     */
    private ReconnectWorker mReconnectWorker;
    /**
     * Created in createWebSocketClient, so it stays null until the delayed creation task has run.
     */
    private Handler scheduleHandler;

    private volatile boolean mPrepareExit = false;
    private volatile boolean mIsKickOut = false;
    private boolean mIsLoginRoomSuccess;

    /**
     * Throws NullPointerException for a null or empty url or a null listener, then starts the
     * executors and schedules the connection.
     */
    public WebSocketManager(String url, WebSocketListener listener) {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("server address invalid");
        }

        if (listener == null) {
            throw new NullPointerException("listener is not null Exception");
        }

        mServerUrisList = new ArrayList<>();
        mServerUrisList.add(url);

        this.mListener = listener;
        createReadWriteService();
    }

    /**
     * 开启通信
     */
    private void createWebSocketClient(String url) {
        mWebSocketClient = new CustomWebSocketClient(URI.create(url), mListener);
        mWebSocketClient.connect();
        scheduleHandler = new Handler(Looper.getMainLooper());
        // 7000 ms later on the main thread, a connection that has not both opened and been
        // confirmed by setLoginRoomResult(true) is handed to the reconnect worker.
        scheduleHandler.postDelayed(() -> {
            if (!getLoginRoomResult() || !isOpened()) {
                startConnectWorker();
            }
        }, 7000);
    }

    //接收登录消息回执之后，可以开启心跳机制
    public synchronized void setLoginRoomResult(boolean loginResult) {
        Log.e("socket:", "setLoginRoomResult " + loginResult + " " + isOpened());
        // A false result or a closed socket leaves the earlier flag unchanged. Resetting the
        // heartbeat time keeps the first scheduleTask from seeing a stale interval.
        if (loginResult && isOpened()) {
            mIsLoginRoomSuccess = loginResult;
            mHeartBeatTime = System.currentTimeMillis();
            stopConnectWorker();
            setupHeartBeatServiceTimer();
        }
    }

    public synchronized void setExit() {
        // With the flag cleared, scheduleTask stops queuing heartbeats, and the reconnect worker
        // no longer treats the connection as logged in.
        mIsLoginRoomSuccess = false;
    }

    public void setKickOut(boolean isKickOut) {
        this.mIsKickOut = isKickOut;
    }

    public boolean isKickOut() {
        return this.mIsKickOut;
    }

    /**
     * 发送消息
     */
    public synchronized void sendMessage(final byte[] msg) {
        // Null or empty messages, and messages sent while the socket is closed, are dropped
        // without notice. Sends go through the write thread so they keep their order with
        // heartbeats.
        if (msg == null || msg.length == 0)
            return;

        if (isOpened()) {
            Runnable runnable = () -> sendMsg(msg);
            if (mWriteService != null) {
                mWriteService.execute(runnable);
            }
        }
    }

    private void createReadWriteService() {
        // Each executor has one thread, so its tasks run one at a time in submission order.
        mReadService = Executors.newFixedThreadPool(1);
        mWriteService = Executors.newFixedThreadPool(1);
        Runnable runnable = () -> createWebSocketClient(mServerUrisList.get(0));
        // new Handler() binds to the calling thread's looper, so the constructor must run on a
        // thread that has one. Creation starts about 80 ms later.
        new Handler().postDelayed(() -> submitWriteTask(runnable), 80);
    }

    private final Runnable mScheduleRunnable = () -> scheduleTask();

    /**
     * Runs on the write thread at each timer tick. Example: heartbeat time 8000 ms old and socket
     * closed, so the timer stops and the worker starts. Stale but still open and logged in falls
     * through to the heartbeat branch.
     */
    private synchronized void scheduleTask() {
        try {
            long interval = System.currentTimeMillis() - mHeartBeatTime;
            boolean isReconnect = interval > 7 * 1000;
            boolean isOpened = isOpened();
            Log.e("socket:", "scheduleTask " + isReconnect + " " + isOpened + " " + interval);
            if (isReconnect && !isOpened) {
                stopHeartBeatServiceTimer();
                startConnectWorker();
            } else if (getLoginRoomResult() && isOpened) {
                stopConnectWorker();
                sendHeartBeatMessage();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 关闭客户端
     */
    public void destroyClient() {
        // In either branch the field ends null, so isOpened reports false afterwards.
        if (isOpened()) {
            disSocketConnect();
        } else {
            if (mWebSocketClient != null) {
                mWebSocketClient.close();
                mWebSocketClient.setListener(null);
            }
        }
        mWebSocketClient = null;
    }

    private synchronized boolean getLoginRoomResult() {
        return mIsLoginRoomSuccess;
    }

    public void release() {
        mPrepareExit = true;
        // Timers are removed first so no new schedule ticks get queued while the client and
        // executors shut down.
        if (scheduleHandler != null) {
            scheduleHandler.removeCallbacks(mScheduleRunnable);
            scheduleHandler.removeCallbacks(mSubmitScheduleRunnable);
        }
        destroyClient();
        if (mReconnectWorker != null) {
            mReconnectWorker.shutdown();
        }
        mReconnectWorker = null;
        if (mWriteService != null) {
            mWriteService.shutdownNow();
        }
        if (mReadService != null) {
            mReadService.shutdownNow();
        }

        // After this, submitWriteTask and submitReadTask do nothing.
        mWriteService = null;
        mReadService = null;
    }

    /**
     * Callers refresh the timestamp that scheduleTask compares against. If it is not refreshed for
     * over 7 seconds while the socket is closed, reconnection begins.
     */
    public void setHeartBeatTime(long mHeartBeatTime) {
        this.mHeartBeatTime = mHeartBeatTime;
    }

    /**
     * 将任务提交到写线程
     */
    public void submitWriteTask(Runnable runnable) {
        if (mWriteService != null) {
            mWriteService.submit(runnable);
        }
    }

    /**
     * 将任务提交到读线程
     */
    public void submitReadTask(Runnable runnable) {
        if (mReadService != null) {
            mReadService.submit(runnable);
        }
    }

    /**
     * Sends at once on the calling thread, skipping the open check and the write queue that
     * sendMessage uses.
     */
    public void sendOnlyLoginMessage(final byte[] msg) {
        sendMsg(msg);
    }

    /**
     * 重试连接
     */
    public void retryConnect() {
        if (mWebSocketClient != null && !mWebSocketClient.isOpen()) {
            mWebSocketClient.reconnect();
        }
    }

    public void reconnectSocket(Object tag) {
        if (tag == null) {
            return;
        }

        // A worker from an earlier cycle may still reach the listener, so only the current
        // instance is honoured.
        if (tag != mReconnectWorker) {
            return;
        }

        ReconnectWorker worker = (ReconnectWorker) tag;
        if (!worker.isAlive() || worker.released) {
            return;
        }

        // The retry message is handled on the worker's thread, which calls reconnect on the client
        // there.
        mReconnectWorker.requestReconnect();
    }

    /**
     * 发送心跳包
     */
    private void sendHeartBeatMessage() {
        submitWriteTask(() -> {
            sendMsg(ChatRoomMsgParserManager.packHeartBeatMsg());
        });
    }

    /**
     * A null client throws NullPointerException, which is caught and printed here along with any
     * send failure.
     */
    private void sendMsg(byte[] msg) {
        try {
            mWebSocketClient.send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭客户端连接
     */
    private void disSocketConnect() {
        Log.e("socket", "socket disconnect");
        try {
            if (mWebSocketClient != null) {
                mWebSocketClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even when close throws.
            mWebSocketClient = null;
        }
    }

    public synchronized CustomWebSocketClient getWebSocket() {
        return mWebSocketClient;
    }

    /**
     * 判断WebSocket是否处于开启状态
     */
    public synchronized boolean isOpened() {
        if (mWebSocketClient == null) {
            return false;
        }
        else {
            return mWebSocketClient.isOpen();
        }
    }

    /**
     * Reposts itself every 5000 ms until removed. Each tick only queues scheduleTask, so the
     * socket check and send stay off the main thread.
     */
    private final Runnable mSubmitScheduleRunnable = new Runnable() {
        @Override
        public void run() {
            submitWriteTask(mScheduleRunnable);
            scheduleHandler.postDelayed(this, HEART_BEAT_INTERVAL);
        }
    };

    private void setupHeartBeatServiceTimer() {
        // The first tick comes 1000 ms after login succeeds.
        scheduleHandler.postDelayed(mSubmitScheduleRunnable, 1 * 1000);
    }

    private void stopHeartBeatServiceTimer() {
        // A scheduleTask already queued on the write executor still runs.
        scheduleHandler.removeCallbacks(mScheduleRunnable);
        scheduleHandler.removeCallbacks(mSubmitScheduleRunnable);
    }

    private class ReconnectWorker extends HandlerThread {
        /**
         * Counts attempts in this cycle. It is reset once the connection is open and logged in.
         */
        private volatile int reconnectCount;
        private final int MSG_TYPE_WEBSOCKET_RECONNECT = 66666;
        private final int MSG_TYPE_WEBSOCKET_RETRY = 88888;
        private Handler handler;
        private OnResponseListener listener;
        /**
         * Set by shutdown and checked for every message and by reconnectSocket.
         */
        private boolean released;

        public ReconnectWorker(@NonNull String name, OnResponseListener response) {
            super(name);
            this.listener = response;
        }

        public void startWorker() {
            if (isAlive()) {
                return;
            }

            // getLooper blocks until the started thread has prepared its looper, so the handler
            // can be built right away.
            start();
            handler = new Handler(getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // After a kick-out or a shutdown, any message that still arrives quits the
                    // thread.
                    if (mIsKickOut || released || !isAlive()) {
                        shutdown();
                        return true;
                    }

                    if (msg.what == MSG_TYPE_WEBSOCKET_RECONNECT) {
                        Log.d("socket", "prepare reconnect current thread=" + getThreadId());
                        // Example: attempts at 0, 6 and 12 seconds raise the count to 3. The check
                        // at 18 seconds reports failure, and that stops the worker and calls
                        // onReconnectFailed.
                        if (reconnectCount >= 3) {
                            if (listener != null) {
                                listener.onFailedResponse(false);
                            }
                            return true;
                        }
                        if (!NetworkUtil.isNetworkConnected(MainApplication.getInstance())) {
                            // With no network, the check repeats every 5000 ms without using up an
                            // attempt.
                            handler.sendEmptyMessageDelayed(MSG_TYPE_WEBSOCKET_RECONNECT, 5 * 1000);
                            return true;
                        }
                        // A destroyed client leaves nothing to reconnect, so the worker stops
                        // itself.
                        if (getWebSocket() == null) {
                            stopConnectWorker();
                            return true;
                        }
                        if (getLoginRoomResult() && isOpened()) {
                            reconnectCount = 0;
                            stopConnectWorker();
                            return true;
                        }
                        reconnectCount++;
                        Log.e("socket", "reconnect times:" + reconnectCount + " " + getLoginRoomResult() + " " + isOpened());
                        if (mListener != null) {
                            mListener.onReconnect(ReconnectWorker.this);
                        }
                        handler.sendEmptyMessageDelayed(MSG_TYPE_WEBSOCKET_RECONNECT, 6 * 1000);
                    }
                    else if (msg.what == MSG_TYPE_WEBSOCKET_RETRY) {
                        // Copied into a local so that a release nulling the field between the
                        // check and the call cannot cause a null dereference.
                        CustomWebSocketClient client = mWebSocketClient;
                        if (client != null) {
                            client.reconnect();
                        }
                    }
                    return true;
                }
            });

            handler.sendEmptyMessage(MSG_TYPE_WEBSOCKET_RECONNECT);
        }

        public void requestReconnect() {
            // handler is only set in startWorker, so this must come after it.
            handler.sendEmptyMessage(MSG_TYPE_WEBSOCKET_RETRY);
        }

        public void cancelMessages() {
            if (handler != null) {
                handler.removeMessages(MSG_TYPE_WEBSOCKET_RECONNECT);
                handler.removeMessages(MSG_TYPE_WEBSOCKET_RETRY);
            }
        }

        public synchronized void shutdown() {
            released = true;
            cancelMessages();
            try {
                // Quits the looper once messages already due are handled. Later delayed messages
                // are discarded.
                quitSafely();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startConnectWorker() {
        // Only one worker runs at a time, and a call made while one exists does nothing.
        if (mReconnectWorker == null) {
            mReconnectWorker = new ReconnectWorker("worker", new OnResponseListener() {
                @Override
                public void onFailedResponse(Object data) {
                    stopConnectWorker();
                    if (mListener != null) {
                        mListener.onReconnectFailed();
                    }
                }
            });
            mReconnectWorker.startWorker();
        }
    }

    private void stopConnectWorker() {
        if (mReconnectWorker != null) {
            mReconnectWorker.shutdown();
        }
        // A thread can only be started once, so clearing the field makes the next cycle build a
        // new worker.
        mReconnectWorker = null;
    }
}
