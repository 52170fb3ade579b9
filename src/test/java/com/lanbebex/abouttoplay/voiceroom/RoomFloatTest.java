/*
 * Tests minimising a voice room into a float window under Robolectric. The first test checks that
 * the backend's online count for room 5001 is the same after the activity finishes. The second
 * sends a gift to a peer, minimises, builds the room activity again for the same channel and
 * counts the gift's chat lines before and after.
 */
package com.lanbebex.abouttoplay.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** Minimising the room keeps me in it, as a float window. */
@RunWith(RobolectricTestRunner.class)
public class RoomFloatTest {

    /**
     * Starts the shared test backend before any test in the class runs.
     */
    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    @Test
    public void minimisingKeepsTheRoomOpenInAFloatWindow() {
        TestLogin.login("13952000031");
        // Grants the overlay permission that Settings.canDrawOverlays reports, which a window
        // drawn over other apps needs.
        ShadowSettings.setCanDrawOverlays(true);
        VoiceChatRoomActivity room = RoomTest.enter(5001);
        // The backend's online count before minimising, compared at the end.
        int online = TestServer.get().getStore().roomOnline(5001);
        room.findViewById(R.id.room_more_tv).performClick();
        Ui.await("the more menu", () -> RoomGiftTest.dialog() != null && RoomGiftTest.dialog().findViewById(R.id.room_min_tv) != null);
        RoomGiftTest.dialog().findViewById(R.id.room_min_tv).performClick();
        // Minimising finishes the activity while the application keeps a float view.
        Ui.await("the float window", () -> room.isFinishing() && MainApplication.getInstance().getVoiceRoomFloatView() != null);
        Ui.await("a while", () -> true);
        // An unchanged count means my socket stayed in the room after the activity ended.
        assertTrue("still in the room", TestServer.get().getStore().roomOnline(5001) == online);
    }

    /** A gift seen in the room is listed once when the float window opens the room again. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aGiftLineIsListedOnceWhenTheFloatReopensTheRoom() {
        TestLogin.login("13952000034");
        ShadowSettings.setCanDrawOverlays(true);
        VoiceChatRoomActivity room = RoomTest.enter(5001);
        // User 10001, seeded with the nickname 小鹿, joins over a bare socket.
        Peer deer = Peer.enter(5001, 10001);
        Ui.await("the deer in the count", () -> Ui.shows(room.findViewById(R.id.room_online_number_tv), "在线人数 2"));
        room.findViewById(R.id.room_online_number_tv).performClick();
        Ui.await("the online list", () -> RoomGiftTest.dialog() != null && Ui.shows(RoomGiftTest.dialog(), "小鹿"));
        // Tapping the deer's row in the online list opens their card.
        Ui.row(RoomGiftTest.dialog(), "小鹿").performClick();
        Ui.await("the deer's card", () -> RoomGiftTest.dialog() != null && RoomGiftTest.dialog().findViewById(R.id.cardview_gift_tv) != null);
        RoomGiftTest.dialog().findViewById(R.id.cardview_gift_tv).performClick();
        View panel = room.findViewById(R.id.bottom_gifts_naming);
        Ui.await("the gifts", () -> panel.isShown() && Ui.shows(panel, "520"));
        // Picks the 520 gift; the send button below then gives it to the deer.
        Ui.row(panel, "520").performClick();
        panel.findViewById(R.id.gifts_send_tv).performClick();
        RecyclerView chat = room.findViewById(R.id.chat_list_rv);
        Ui.await("the gift in the chat", () -> Ui.shows(chat, "送 小鹿"));
        // Exactly one gift line before minimising.
        assertEquals(1, giftLines(chat));

        room.findViewById(R.id.room_more_tv).performClick();
        Ui.await("the more menu", () -> RoomGiftTest.dialog() != null && RoomGiftTest.dialog().findViewById(R.id.room_min_tv) != null);
        RoomGiftTest.dialog().findViewById(R.id.room_min_tv).performClick();
        Ui.await("the float window", () -> room.isFinishing() && MainApplication.getInstance().getVoiceRoomFloatView() != null);
        // the float window opens the room again, as a tap on it does
        VoiceChatRoomActivity again = Robolectric.buildActivity(VoiceChatRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoiceChatRoomActivity.class).putExtra("mainChannelId", 5001)).setup().get();
        // The new activity gets the same channel through its "mainChannelId" extra.
        RecyclerView chatAgain = again.findViewById(R.id.chat_list_rv);
        Ui.await("the gift in the chat again", () -> Ui.shows(chatAgain, "送 小鹿"));
        // The reopened room must list the gift line once, not twice.
        assertEquals("gift lines", 1, giftLines(chatAgain));
        // Closes the peer's socket so it does not stay in the room for later tests.
        deer.close();
    }

    /**
     * Counts only the rows laid out as the list's children, not every adapter item.
     */
    private static int giftLines(RecyclerView chat) {
        int n = 0;
        for (int i = 0; i < chat.getChildCount(); i++) if (Ui.shows(chat.getChildAt(i), "送 小鹿")) n++;
        return n;
    }
}
