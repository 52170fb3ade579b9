/*
 * Drives an order room end to end under Robolectric against the shared test backend: a user made
 * manager of room 5002 takes the host seat, sends an order from the tools sheet and later ends it.
 * Each step taps a view, then polls with Ui.await until the screen and the backend's store both
 * show the result, and the assertions read the store's dispatch record.
 */
package com.lanbebex.abouttoplay.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** A manager on the host seat of an order room dispatches an order at any price (不限) to the career's playmates, then ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RoomDispatchTest {

    /**
     * Starts the shared test backend before any test in the class runs.
     */
    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /**
     * The same lookup of the latest showing dialog that the gift test uses.
     */
    static View dialog() {
        return RoomGiftTest.dialog();
    }

    @Test
    public void theHostDispatchesAnOrderFromTheRoomAndEndsIt() {
        int me = TestLogin.login("13952000051").getUserId();
        // Makes me a manager of room 5002 in the backend's store before entering, so the room can
        // grant me host rights.
        TestServer.get().getStore().addRoomManager(5002, me);
        VoiceChatRoomActivity room = RoomTest.enter(5002);
        Ui.await("the room", () -> Ui.shows(room.findViewById(R.id.room_online_number_tv), "在线人数 1"));
        // the owner's seat, empty, shows the owner's card (the room detail carries the owner's level)
        RoomHostTest.tap(room, 0);
        // 阿泽 is the owner's seeded nickname.
        Ui.await("the owner's card", () -> dialog() != null && Ui.shows(dialog(), "阿泽"));
        // Tapping the host seat before the rights arrive would not seat me, so this wait comes
        // first.
        RoomHostTest.hostRights(room);
        // In an order room the host seat is 1, not 0.
        RoomHostTest.tap(room, 1);
        // Checks both the store's seat map and the seat's view, which shows my seeded nickname.
        Ui.await("me on the host seat", () -> Integer.valueOf(me).equals(TestServer.get().getStore().roomMics(5002).get(1))
                && Ui.shows(room.findViewById(RoomTest.SEATS[1]), "玩友0051"));

        room.findViewById(R.id.room_tools_box_iv).performClick();
        // Waits for the dispatch icon to be laid out as shown, not merely present in the sheet.
        Ui.await("the dispatch tool", () -> dialog() != null && dialog().findViewById(R.id.tools_send_order_iv) != null
                && dialog().findViewById(R.id.tools_send_order_iv).isShown());
        dialog().findViewById(R.id.tools_send_order_iv).performClick();
        Ui.await("the order form", () -> dialog() != null && dialog().findViewById(R.id.order_tv) != null);
        View form = dialog();
        form.findViewById(R.id.select_scopes_tv).performClick();
        Ui.await("the careers", () -> form.findViewById(R.id.btnSubmit) != null && form.findViewById(R.id.btnSubmit).isShown());
        // Confirms the picker's default choice, which the form then shows as 王者荣耀.
        form.findViewById(R.id.btnSubmit).performClick();
        Ui.await("a career picked", () -> Ui.shows(form.findViewById(R.id.select_scopes_tv), "王者荣耀"));
        com.lanbebex.abouttoplay.careers.Ui.tap(form, "女神"); // the playmates asked for, by the chip's word
        form.findViewById(R.id.order_tv).performClick();
        // The form hides once the order is sent, and the store then holds exactly one dispatch for
        // the room.
        Ui.await("the order out", () -> !form.isShown() && TestServer.get().getStore().roomDispatches(5002).size() == 1);
        Map<String, Object> order = TestServer.get().getStore().roomDispatches(5002).get(0);
        // Only user 10001 matches the picked career and the 女神 chip, so the list holds that one
        // id.
        assertEquals("the female playmate offering it", List.of(10001), order.get("playmates"));

        // the running order's sheet closed by back: its count (the order's 300 s) running out ends nothing
        room.findViewById(R.id.room_tools_box_iv).performClick();
        RoomHostTest.click(R.id.tools_send_order_iv);
        Ui.await("the running order's sheet", () -> dialog() != null && dialog().findViewById(R.id.intercept_dispatch_order_tv) != null);
        ShadowDialog.getLatestDialog().onBackPressed();
        // Moves the main looper's clock on by the order's 300 s, so any countdown the closed sheet
        // posted has had time to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        room.findViewById(R.id.room_tools_box_iv).performClick();
        RoomHostTest.click(R.id.tools_send_order_iv);
        // Reopening must still find the running order, with its career and the 不限 (no limit) price
        // range.
        Ui.await("the running order", () -> dialog() != null && dialog().findViewById(R.id.intercept_dispatch_order_tv) != null
                && Ui.shows(dialog(), "王者荣耀") && Ui.shows(dialog().findViewById(R.id.price_range_tv), "不限"));
        dialog().findViewById(R.id.intercept_dispatch_order_tv).performClick();
        // Waits for the map fetched above to read END.
        Ui.await("the order ended", () -> "END".equals(order.get("status")));
    }
}
