/*
 * Tests entering a voice room, chatting, taking a seat, queueing for a mic and seeing seats drawn
 * on entry. Each test runs as a logged-in phone in a Robolectric activity against the in-process
 * TestServer. enter is the way in used by the other room tests too. It releases a voice channel
 * left from an earlier test, waits until the room account matches the login, grants the audio and
 * storage permissions, starts the activity, and waits until the store counts one more online user
 * in the channel. Peers join through Peer.enter and are closed at the end of a test. SEATS maps a
 * seat index from the store to its view id.
 */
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Enter a room, chat, take a mic (at 320x470, laid out with real fonts). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    /** Up before the app starts, as the server is for a phone: the app's opening queries are answered every run. */
    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    static VoiceChatRoomActivity enter(int channelId) {
        // Returns the resumed room activity once the backend sees its socket join.
        MainApplication app = MainApplication.getInstance();
        // an earlier test's user never left their room: leave its voice channel, as leaving a room does
        com.lanbebex.abouttoplay.business.manager.chatroom.AgoraVoiceRoomManager.getInstance().release();
        // The app's room account can still be the previous login's for a while, so the user ids
        // are compared until they match.
        Ui.await("the voice-room account", () -> app.getBibiAccount().getUserId() == app.getAccount().getUserId());
        // Granted before the activity is built, so its permission checks at create and resume
        // already pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VoiceChatRoomActivity.class).putExtra("mainChannelId", channelId);
        // setup runs create, start, postCreate, resume and visible in order.
        VoiceChatRoomActivity room = Robolectric.buildActivity(VoiceChatRoomActivity.class, in).setup().get();
        // The online count is taken just after setup. The wait needs it to rise, so entry counts
        // as done only when the store sees one more user in the channel.
        int before = TestServer.get().getStore().roomOnline(channelId);
        Ui.await("the room's socket", () -> TestServer.get().getStore().roomOnline(channelId) > before);
        return room;
    }

    static {
        // Sends Robolectric's log stream to standard out, so the app's logs show in the test
        // output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void aChatLineSentInTheRoomComesBackIntoTheChatList() {
        TestLogin.login("13952000011");
        VoiceChatRoomActivity room = enter(5001);
        // Waiting for the room name means the room's details have arrived and been bound to the
        // screen.
        Ui.await("the room name", () -> "深夜电台".equals(((TextView) room.findViewById(R.id.room_name_tv)).getText().toString()));

        room.findViewById(R.id.message_input_tv).performClick();
        EditText et = room.findViewById(R.id.send_message_et);
        et.setText("大家好");
        // Sends through the editor action, as the keyboard's send key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView chat = room.findViewById(R.id.chat_list_rv);
        Ui.await("the line in the chat list", () -> Ui.shows(chat, "大家好"));
        // The input is emptied once the line is sent.
        assertEquals("", et.getText().toString());
        // at 320x470 the newest line stands wholly within what the room shows, under the seats
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect fills in the part of the row on screen. Requiring that part to be
        // as tall as the row fails a row that is cut off at the list's edge.
        Ui.await("the line in sight", () -> Ui.row(chat, "大家好").getGlobalVisibleRect(seen) && seen.height() == Ui.row(chat, "大家好").getHeight());
    }

    /** Another user entering the room is welcomed by name in the chat list. */
    @Test
    public void aUserEnteringIsWelcomedInTheChatList() {
        TestLogin.login("13952000014");
        VoiceChatRoomActivity room = enter(5001);
        Peer tang = Peer.enter(5001, 10003);
        RecyclerView chat = room.findViewById(R.id.chat_list_rv);
        // Matched as shown, with two spaces between the name and 进入房间.
        Ui.await("the welcome row", () -> Ui.shows(chat, "糖糖  进入房间"));
        tang.close();
    }

    @Test
    public void takingAMicPutsMeOnASeat() {
        int me = TestLogin.login("13952000012").getUserId();
        VoiceChatRoomActivity room = enter(5001);
        TextView online = room.findViewById(R.id.room_online_number_tv);
        // The shown count must equal the store's count for the room, so the line on screen is
        // current. The up-mic button must also be shown before it is clicked.
        Ui.await("me in the online list", () -> online.getText().toString().equals("在线人数 " + TestServer.get().getStore().roomOnline(5001))
                && room.findViewById(R.id.room_up_mic_iv).isShown());

        room.findViewById(R.id.room_up_mic_iv).performClick();
        Ui.await("a seat for me", () -> TestServer.get().getStore().roomMics(5001).containsValue(me));
        // The wait above ensures one entry in the room's mic map holds my id, so findFirst has a
        // value. Its key is my seat index.
        int seat = TestServer.get().getStore().roomMics(5001).entrySet().stream().filter(e -> e.getValue() == me).findFirst().get().getKey();
        // Seat indexes from the store select the view in SEATS: index 0 is speaker0_cl.
        android.view.View seatView = room.findViewById(SEATS[seat]);
        Ui.await("my name on seat " + seat, () -> Ui.shows(seatView, "玩友0012"));
    }

    /** In a queue room, asking for a mic lines me up, the room hears of it, and leaving the queue takes me out. */
    @Test
    public void inAQueueRoomAskingForAMicLinesMeUp() {
        int me = TestLogin.login("13952000013").getUserId();
        VoiceChatRoomActivity room = enter(5004);
        Peer owner = Peer.enter(5004, 10003);
        android.view.View upMic = room.findViewById(R.id.room_up_mic_iv), queue = room.findViewById(R.id.room_sort_mic_iv);
        // Two online means the peer is in the room and will hear the queue message.
        Ui.await("the owner in the count", () -> Ui.shows(room.findViewById(R.id.room_online_number_tv), "在线人数 2") && upMic.isShown());

        upMic.performClick();
        // In this room the up-mic click puts me in the store's queue rather than on a seat. It
        // also swaps the up-mic button for the queue button.
        Ui.await("me in the queue", () -> TestServer.get().getStore().roomQueue(5004).contains(me) && queue.isShown() && !upMic.isShown());
        // The peer must receive both the CHANGE_MAI_YWW_ORDER message and my user id as a JSON
        // field.
        Ui.await("the owner told", () -> owner.heard("CHANGE_MAI_YWW_ORDER") && owner.heard("\"userId\":" + me));
        assertEquals("nobody seated", 0, TestServer.get().getStore().roomMics(5004).size());

        queue.performClick();
        // With only me in the queue, my place reads 1.
        Ui.await("my place", () -> RoomGiftTest.dialog() != null && Ui.shows(RoomGiftTest.dialog(), "你的位置：1"));
        RoomGiftTest.dialog().findViewById(R.id.cancel_sort_microphone_tv).performClick();
        // right_tv confirms the cancel in the dialog that follows.
        RoomHostTest.click(R.id.right_tv);
        Ui.await("out of the queue", () -> !TestServer.get().getStore().roomQueue(5004).contains(me) && upMic.isShown());
        owner.close();
    }

    /** Entering a room draws every seated user, also those seated after one whose phone has left the room. */
    @Test
    public void enteringShowsTheSeatsAfterOneWhoseUserLeft() {
        int me = TestLogin.login("13952000015").getUserId();
        TestServer.get().getStore().setRoomOwner(5001, me);
        VoiceChatRoomActivity room = enter(5001);
        Peer deer = Peer.enter(5001, 10001);
        // seatTheDeer returns the index of the seat it filled, and the invitee goes on the next
        // one. For example, if it returns 0, the invitee is seated at 1.
        int seat = RoomHostTest.seatTheDeer(room, 5001, "玩友0015") + 1;
        Peer tang = Peer.enter(5001, 10003);
        Ui.await("糖糖 in the count", () -> Ui.shows(room.findViewById(R.id.room_online_number_tv), "在线人数 3"));
        RoomHostTest.tap(room, seat);
        RoomHostTest.click(R.id.invite_people_phone_speaker_tv);
        Ui.await("糖糖 to invite", () -> RoomGiftTest.dialog() != null && Ui.shows(RoomGiftTest.dialog(), "糖糖"));
        Ui.row(RoomGiftTest.dialog(), "糖糖").findViewById(R.id.action_iv).performClick();
        // Boxing the id lets equals compare it with the map's value, and an empty seat gives null,
        // which simply fails the check.
        Ui.await("糖糖 on the next seat", () -> Integer.valueOf(10003).equals(TestServer.get().getStore().roomMics(5001).get(seat)));
        // The user on the earlier seat leaves before re-entry, which is the case this test covers.
        deer.close();
        room.findViewById(R.id.room_more_tv).performClick();
        RoomHostTest.click(R.id.room_exit_tv);
        // The room is left through the more menu's exit item, and the activity finishing marks it
        // done.
        Ui.await("out of the room", room::isFinishing);

        VoiceChatRoomActivity again = enter(5001);
        // After entering again, the later seat must still draw its user.
        Ui.await("糖糖 on her seat", () -> Ui.shows(again.findViewById(SEATS[seat]), "糖糖"));
        tang.close();
    }

    /**
     * Holds nine seat views, indexes 0 to 8, so seat keys read from the store must fall in that
     * range.
     */
    static final int[] SEATS = {R.id.speaker0_cl, R.id.speaker1_cl, R.id.speaker2_cl, R.id.speaker3_cl, R.id.speaker4_cl,
            R.id.speaker5_cl, R.id.speaker6_cl, R.id.speaker7_cl, R.id.speaker8_cl};
}
