package com.lanbebex.abouttoplay.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 53-54: enter a room, chat, take a mic. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    static VoiceChatRoomActivity enter(int channelId) {
        MainApplication app = MainApplication.getInstance();
        Ui.await("the voice-room account", () -> app.getBibiAccount().getUserId() == app.getAccount().getUserId());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VoiceChatRoomActivity.class).putExtra("mainChannelId", channelId);
        VoiceChatRoomActivity room = Robolectric.buildActivity(VoiceChatRoomActivity.class, in).setup().get();
        int before = TestServer.get().getStore().roomOnline(channelId);
        Ui.await("the room's socket", () -> TestServer.get().getStore().roomOnline(channelId) > before);
        return room;
    }

    static {
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void aChatLineSentInTheRoomComesBackIntoTheChatList() {
        TestLogin.login("13952000011");
        VoiceChatRoomActivity room = enter(5001);
        Ui.await("the room name", () -> "深夜电台".equals(((TextView) room.findViewById(R.id.room_name_tv)).getText().toString()));

        room.findViewById(R.id.message_input_tv).performClick();
        EditText et = room.findViewById(R.id.send_message_et);
        et.setText("大家好");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView chat = room.findViewById(R.id.chat_list_rv);
        Ui.await("the line in the chat list", () -> Ui.shows(chat, "大家好"));
        assertEquals("", et.getText().toString());

    }

    @Test
    public void takingAMicPutsMeOnASeat() {
        int me = TestLogin.login("13952000012").getUserId();
        VoiceChatRoomActivity room = enter(5001);
        TextView online = room.findViewById(R.id.room_online_number_tv);
        Ui.await("me in the online list", () -> online.getText().toString().equals("在线人数 " + TestServer.get().getStore().roomOnline(5001))
                && room.findViewById(R.id.room_up_mic_iv).isShown());

        room.findViewById(R.id.room_up_mic_iv).performClick();
        Ui.await("a seat for me", () -> TestServer.get().getStore().roomMics(5001).containsValue(me));
        int seat = TestServer.get().getStore().roomMics(5001).entrySet().stream().filter(e -> e.getValue() == me).findFirst().get().getKey();
        android.view.View seatView = room.findViewById(SEATS[seat]);
        Ui.await("my name on seat " + seat, () -> Ui.shows(seatView, "玩友0012"));
    }

    static final int[] SEATS = {R.id.speaker0_cl, R.id.speaker1_cl, R.id.speaker2_cl, R.id.speaker3_cl, R.id.speaker4_cl,
            R.id.speaker5_cl, R.id.speaker6_cl, R.id.speaker7_cl, R.id.speaker8_cl};
}
