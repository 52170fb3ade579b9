/*
 * Drives a password lottery from start to joins in room 5004. The logged-in user gets 20000 added
 * in the backend store, opens the lottery form from the tools box, stakes 10000 with the password
 * 666 and starts it. The test then checks four things: the store holds one lottery, a joined peer
 * hears its start message, the stake left the balance and the lottery view shows. The lottery's
 * "_joined" set is then watched twice: as the peer says the password in chat, and as the user
 * joins from the lottery's card, which must also toast.
 */
package com.lanbebex.abouttoplay.voiceroom;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;

/** A user starts a password lottery with K币 from their balance; a guest saying the password and I myself join it (口令抽奖参与成功). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RoomLotteryTest {

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /**
     * Uses the gift test's helper, so every room test finds the open dialog the same way.
     */
    static View dialog() {
        return RoomGiftTest.dialog();
    }

    @Test
    public void aPasswordLotteryIsJoinedBySayingThePassword() {
        int me = TestLogin.login("13952000071").getUserId();
        // The top-up comes before the balance is read, so the later check counts only the stake.
        TestServer.get().getStore().addDiamonds(me, 20000);
        long before = TestServer.get().getStore().diamonds(me);
        VoiceChatRoomActivity room = RoomTest.enter(5004);
        Peer deer = Peer.enter(5004, 10001);
        // Two online means the peer is in the room before the lottery starts, so it can hear the
        // start message.
        Ui.await("the deer in the count", () -> Ui.shows(room.findViewById(R.id.room_online_number_tv), "在线人数 2"));

        room.findViewById(R.id.room_tools_box_iv).performClick();
        RoomHostTest.click(R.id.tools_interaction_prize_tip_tv);
        // The form counts as ready only when the start button exists and the one-minute countdown
        // text shows. The null checks come first because the dialog may not exist yet.
        Ui.await("the lottery form", () -> dialog() != null && dialog().findViewById(R.id.tv_start_game) != null
                && Ui.shows(dialog(), "倒计时1分钟"));
        View form = dialog();
        ((EditText) form.findViewById(R.id.et_input_text)).setText("10000");
        // The tv_input_command click comes before the second field is filled, and that field takes
        // the password.
        form.findViewById(R.id.tv_input_command).performClick();
        ((EditText) form.findViewById(R.id.et_input_text2)).setText("666");
        form.findViewById(R.id.tv_start_game).performClick();
        // The wait needs all three signs of the lottery: one lottery in the store for the room,
        // the peer's copy of INIT_LOTTERY_MSG, and the shown vp_lottery view.
        Ui.await("the lottery on", () -> TestServer.get().getStore().roomLotteries(5004).size() == 1 && deer.heard("INIT_LOTTERY_MSG")
                && room.findViewById(R.id.vp_lottery).isShown());
        // Worked: if the balance read 20500 after the top-up, a 10000 stake leaves 10500.
        assertEquals("the reward held from my balance", before - 10000, TestServer.get().getStore().diamonds(me));
        Map<String, Object> lottery = TestServer.get().getStore().roomLotteries(5004).get(0);
        // The joined set is taken once from the store's lottery map, and each wait below reads it
        // again.
        @SuppressWarnings("unchecked") Set<Integer> joined = (Set<Integer>) lottery.get("_joined");

        // The peer's join is the password said as a chat line, and it is checked before the user's
        // own join.
        deer.say(5004, 10001, "666");
        Ui.await("the deer in", () -> joined.contains(10001));

        View icon = room.findViewById(R.id.small_lottery_root);
        icon.performClick();
        Ui.await("the lottery's card", () -> dialog() != null && dialog().findViewById(R.id.ll_key_join) != null && Ui.shows(dialog(), "666"));
        dialog().findViewById(R.id.ll_key_join).performClick();
        // The user's join comes from the card's join row, and the wait ties it to the 口令抽奖参与成功
        // toast.
        Ui.await("me in by my chat line", () -> joined.contains(me) && ShadowToast.showedToast("口令抽奖参与成功"));
        deer.close();
    }
}
