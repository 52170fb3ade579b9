// Stand-in for Tencent GME's context (com.tencent.TMG.ITMGContext): no voice server or audio device here.
// Entering and leaving a room answer with the events the caller waits for (ENTER_ROOM with result 0, or an
// error result for a missing room id or token; USER_UPDATE for the local user; EXIT_ROOM), handed to the
// delegate when the caller polls. No sound; levels read 0; accompaniment plays silently until stopped.
package com.tencent.TMG;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ITMGContext {

    public enum ITMG_MAIN_EVENT_TYPE {
        ITMG_MAIN_EVENT_TYPE_ENTER_ROOM,
        ITMG_MAIN_EVENT_TYPE_EXIT_ROOM,
        ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT,
        ITMG_MAIN_EVNET_TYPE_USER_UPDATE,
        ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_QUALITY,
        ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH
    }

    public interface ITMGDelegate {
        void OnEvent(ITMG_MAIN_EVENT_TYPE type, Intent data);
    }

    public static class AudioCtrl {
        private boolean send;

        public int EnableMic(boolean enable) {
            send = enable;
            return 0;
        }

        public int EnableAudioCaptureDevice(boolean enable) {
            return 0;
        }

        public int EnableAudioSend(boolean enable) {
            send = enable;
            return 0;
        }

        public int EnableAudioPlayDevice(boolean enable) {
            return 0;
        }

        public int EnableAudioRecv(boolean enable) {
            return 0;
        }

        public int EnableSpeaker(boolean enable) {
            return 0;
        }

        public int GetSendStreamLevel() {
            return 0;
        }

        public int GetRecvStreamLevel(String openId) {
            return 0;
        }
    }

    public static class Room {
        public int ChangeRoomType(int roomType) {
            return 0;
        }
    }

    public static class AudioEffectCtrl {
        private int volume = 100;

        public int StartAccompany(String filePath, boolean loopBack, int loopCount) {
            return 0;
        }

        public int StopAccompany(int duckerTime) {
            return 0;
        }

        public int SetAccompanyVolume(int volume) {
            this.volume = volume;
            return 0;
        }

        public int GetAccompanyVolume() {
            return volume;
        }
    }

    private static ITMGContext instance;

    private final AudioCtrl audioCtrl = new AudioCtrl();
    private final Room room = new Room();
    private final AudioEffectCtrl effectCtrl = new AudioEffectCtrl();
    private final List<Object[]> pending = new ArrayList<>();
    private ITMGDelegate delegate;
    private String openId;
    private boolean entered;

    public static synchronized ITMGContext GetInstance(Context context) {
        if (instance == null) instance = new ITMGContext();
        return instance;
    }

    public int Init(String appId, String openId) {
        this.openId = openId;
        return 0;
    }

    public int Uninit() {
        entered = false;
        synchronized (pending) {
            pending.clear();
        }
        return 0;
    }

    public int SetLogLevel(int levelWrite, int levelPrint) {
        return 0;
    }

    public void SetTMGDelegate(ITMGDelegate delegate) {
        this.delegate = delegate;
    }

    public AudioCtrl GetAudioCtrl() {
        return audioCtrl;
    }

    public Room GetRoom() {
        return room;
    }

    public AudioEffectCtrl GetAudioEffectCtrl() {
        return effectCtrl;
    }

    public boolean IsRoomEntered() {
        return entered;
    }

    public int EnterRoom(String roomId, int roomType, byte[] authBuffer) {
        Intent data = new Intent();
        if (roomId == null || roomId.isEmpty() || authBuffer == null || authBuffer.length == 0) {
            data.putExtra("result", 1004);
            data.putExtra("error_info", "bad room id or token");
            queue(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, data);
            return 1004;
        }
        entered = true;
        data.putExtra("result", 0);
        data.putExtra("error_info", "");
        queue(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, data);
        if (openId != null) {
            Intent users = new Intent();
            users.putExtra("event_id", 1);
            users.putExtra("user_list", new String[]{openId});
            queue(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, users);
        }
        return 0;
    }

    public int ExitRoom() {
        if (!entered) return 0;
        entered = false;
        queue(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, new Intent());
        return 0;
    }

    /** Hands the queued events to the delegate, on the polling thread. */
    public void Poll() {
        List<Object[]> events;
        synchronized (pending) {
            if (pending.isEmpty()) return;
            events = new ArrayList<>(pending);
            pending.clear();
        }
        ITMGDelegate d = delegate;
        if (d == null) return;
        for (Object[] e : events) {
            d.OnEvent((ITMG_MAIN_EVENT_TYPE) e[0], (Intent) e[1]);
        }
    }

    private void queue(ITMG_MAIN_EVENT_TYPE type, Intent data) {
        synchronized (pending) {
            pending.add(new Object[]{type, data});
        }
    }
}
