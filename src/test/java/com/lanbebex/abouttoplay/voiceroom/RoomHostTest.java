package com.lanbebex.abouttoplay.voiceroom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room's owner takes the host seat, invites a user onto a seat and kicks them off again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RoomHostTest {

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    static View dialog() {
        return RoomGiftTest.dialog();
    }

    static void click(int id) {
        Ui.await("a dialog with " + id, () -> dialog() != null && dialog().findViewById(id) != null);
        dialog().findViewById(id).performClick();
    }

    /** A seat answers taps on its avatar. */
    static void tap(VoiceChatRoomActivity room, int seat) {
        room.findViewById(RoomTest.SEATS[seat]).findViewById(R.id.avatar_iv).performClick();
    }

    /** Waits until the room has told me my host rights: the host seat, and an empty seat's invite, need them. */
    static void hostRights(VoiceChatRoomActivity room) {
        Ui.await("my host rights", () -> ((com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter)
                com.lanbebex.abouttoplay.careers.Ui.presenter(room)).getBusinessManager().hasHostPermission());
    }

    /** The owner takes the host seat and invites the deer onto a seat; returns that seat. */
    static int seatTheDeer(VoiceChatRoomActivity room, int channel, String myName) {
        return seatTheDeer(room, channel, myName, 0);
    }

    /** I take the host seat (1 in an order room) and invite the deer onto a seat; returns that seat. */
    static int seatTheDeer(VoiceChatRoomActivity room, int channel, String myName, int hostSeat) {
        Ui.await("the deer in the count", () -> Ui.shows(room.findViewById(R.id.room_online_number_tv), "在线人数 2"));
        hostRights(room);
        tap(room, hostSeat);
        Ui.await("me on the host seat", () -> Ui.shows(room.findViewById(RoomTest.SEATS[hostSeat]), myName));
        tap(room, 3);
        click(R.id.invite_people_phone_speaker_tv);
        Ui.await("the deer to invite", () -> dialog() != null && Ui.shows(dialog(), "小鹿"));
        Ui.row(dialog(), "小鹿").findViewById(R.id.action_iv).performClick();
        Ui.await("the deer on a seat", () -> TestServer.get().getStore().roomMics(channel).containsValue(10001));
        int seat = TestServer.get().getStore().roomMics(channel).entrySet().stream().filter(e -> e.getValue() == 10001).findFirst().get().getKey();
        Ui.await("the deer's name on the seat", () -> Ui.shows(room.findViewById(RoomTest.SEATS[seat]), "小鹿"));
        return seat;
    }

    @Test
    public void theOwnerInvitesAUserOntoASeatAndKicksThemOff() {
        int me = TestLogin.login("13952000031").getUserId();
        TestServer.get().getStore().setRoomOwner(5001, me);
        VoiceChatRoomActivity room = RoomTest.enter(5001);
        Peer deer = Peer.enter(5001, 10001);
        Ui.await("the deer in the count", () -> Ui.shows(room.findViewById(R.id.room_online_number_tv), "在线人数 2"));

        int seat = seatTheDeer(room, 5001, "玩友0031");
        View deerSeat = room.findViewById(RoomTest.SEATS[seat]);

        tap(room, seat);
        click(R.id.kick_speaker_leave_tv);
        click(R.id.right_tv);
        Ui.await("the deer off the seats", () -> !TestServer.get().getStore().roomMics(5001).containsValue(10001));
        Ui.await("the seat empty", () -> !Ui.shows(deerSeat, "小鹿"));
        deer.close();
    }

    /** Kicking off a seat as a manager: the room ranks a manager above its users (identity 30), so they may kick one off a seat. */
    @Test
    public void aManagerOnTheHostSeatKicksAUserOff() {
        int me = TestLogin.login("13952000033").getUserId();
        TestServer.get().getStore().addRoomManager(5002, me);
        VoiceChatRoomActivity room = RoomTest.enter(5002);
        Peer deer = Peer.enter(5002, 10001);
        int seat = seatTheDeer(room, 5002, "玩友0033", 1);

        tap(room, seat);
        click(R.id.kick_speaker_leave_tv);
        click(R.id.right_tv);
        Ui.await("the deer off the seats", () -> !TestServer.get().getStore().roomMics(5002).containsValue(10001));
        deer.close();
    }

    /** A mic ban: the owner bans a seated user's mic; the room and the online list carry it until it is lifted. */
    @Test
    public void theOwnerBansASeatedUsersMicAndLiftsIt() {
        int me = TestLogin.login("13952000032").getUserId();
        TestServer.get().getStore().setRoomOwner(5004, me);
        VoiceChatRoomActivity room = RoomTest.enter(5004);
        Peer deer = Peer.enter(5004, 10001);
        int seat = seatTheDeer(room, 5004, "玩友0032");

        tap(room, seat);
        Ui.await("the ban", () -> dialog() != null && Ui.shows(dialog().findViewById(R.id.speaker_mute_unmute_tv), "禁音"));
        click(R.id.speaker_mute_unmute_tv);
        // my room learns of the ban from the same notice, maybe later than the deer: the seat's menu reads it from there
        com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter mine =
                (com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter) com.lanbebex.abouttoplay.careers.Ui.presenter(room);
        Ui.await("the deer banned", () -> TestServer.get().getStore().micBanned(5004, 10001) && deer.heard("ADD_BANNED_ZMQ")
                && mine.existOnlineUser(10001) != null && mine.existOnlineUser(10001).getDisableMai() == 1);
        Peer late = Peer.enter(5004, 10002);
        Ui.await("the ban in the online list", () -> late.heard("\"disableMai\":1"));
        View mark = room.findViewById(RoomTest.SEATS[seat]).findViewById(R.id.mute_flag_iv);
        Ui.await("the seat's 静音 mark", mark::isShown);

        tap(room, seat);
        Ui.await("the ban shown", () -> dialog() != null && Ui.shows(dialog().findViewById(R.id.speaker_mute_unmute_tv), "取消禁音"));
        click(R.id.speaker_mute_unmute_tv);
        Ui.await("the ban lifted", () -> !TestServer.get().getStore().micBanned(5004, 10001) && deer.heard("DEL_BANNED_ZMQ"));
        Ui.await("the mark gone", () -> !mark.isShown());
        late.close();
        deer.close();
    }
}
