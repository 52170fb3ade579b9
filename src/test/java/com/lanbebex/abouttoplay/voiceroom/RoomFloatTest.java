package com.lanbebex.abouttoplay.voiceroom;

import static org.junit.Assert.assertTrue;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** Job 53's last step: minimising the room keeps me in it, as a float window. */
@RunWith(RobolectricTestRunner.class)
public class RoomFloatTest {

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    @Test
    public void minimisingKeepsTheRoomOpenInAFloatWindow() {
        TestLogin.login("13952000031");
        ShadowSettings.setCanDrawOverlays(true);
        VoiceChatRoomActivity room = RoomTest.enter(5001);
        int online = TestServer.get().getStore().roomOnline(5001);
        room.findViewById(R.id.room_more_tv).performClick();
        Ui.await("the more menu", () -> RoomGiftTest.dialog() != null && RoomGiftTest.dialog().findViewById(R.id.room_min_tv) != null);
        RoomGiftTest.dialog().findViewById(R.id.room_min_tv).performClick();
        Ui.await("the float window", () -> room.isFinishing() && MainApplication.getInstance().getVoiceRoomFloatView() != null);
        Ui.await("a while", () -> true);
        assertTrue("still in the room", TestServer.get().getStore().roomOnline(5001) == online);
    }
}
