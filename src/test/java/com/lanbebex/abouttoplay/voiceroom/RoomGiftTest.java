/*
 * Room tests that act through dialogs and panels against the shared backend: a gift to a peer
 * picked from the online list, the gift panel and favourite word at a small screen size, and a
 * report of the room. The static dialog lookup here is reused by the other room tests. Each step
 * clicks, then waits until the screen and the backend's store agree.
 */
package com.lanbebex.abouttoplay.voiceroom;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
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

/** A gift to a user picked from the room's online list, paid from the balance (and the room's online list and rank). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RoomGiftTest {

    /**
     * Starts the shared test backend before any test in the class runs.
     */
    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /**
     * Gives the decor view of the newest dialog Robolectric has seen if it is still showing, else
     * null, so callers can poll for a sheet or card with one null check.
     */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    @Test
    public void aGiftFromTheOnlineListReachesItsUserAndIsPaidFromTheBalance() {
        // Keeps my user id to read my balance from the store.
        int me = TestLogin.login("13952000021").getUserId();
        VoiceChatRoomActivity room = RoomTest.enter(5001);
        Peer deer = Peer.enter(5001, 10001);
        // Waits for the backend to count the deer first, then for the count on screen.
        Ui.await("the deer online", () -> TestServer.get().getStore().roomOnline(5001) >= 2);
        Ui.await("the deer in the count", () -> Ui.shows(room.findViewById(R.id.room_online_number_tv), "在线人数 2"));

        room.findViewById(R.id.room_online_number_tv).performClick();
        Ui.await("the online list", () -> dialog() != null && Ui.shows(dialog(), "小鹿"));
        Ui.row(dialog(), "小鹿").performClick();
        Ui.await("the deer's card", () -> dialog() != null && dialog().findViewById(R.id.cardview_gift_tv) != null);
        // The card's gift button opens the room's gift panel for the deer.
        dialog().findViewById(R.id.cardview_gift_tv).performClick();
        View panel = room.findViewById(R.id.bottom_gifts_naming);
        Ui.await("the gifts", () -> panel.isShown() && Ui.shows(panel, "520"));

        Ui.row(panel, "520").performClick();
        panel.findViewById(R.id.gifts_send_tv).performClick();
        Ui.await("the payment", () -> TestServer.get().getStore().diamonds(me) == 1000 - 520);
        // The panel then shows the same new balance.
        Ui.await("the new balance", () -> Ui.shows(panel.findViewById(R.id.used_money_tv), "480"));

        // the room's contribution rank now lists me with the gift's value
        room.findViewById(R.id.rank_lly).performClick();
        // 玩友0021 is my seeded nickname, listed with the gift's value 520.
        Ui.await("me on the contribution rank", () -> dialog() != null && Ui.shows(dialog(), "玩友0021") && Ui.shows(dialog(), "520"));
        // the shown 周榜 reads chosen (white) from the opening, 总榜 unchosen (blue)
        assertEquals(0xFFFFFFFF, ((android.widget.TextView) dialog().findViewById(R.id.week_rank_tv)).getCurrentTextColor());
        // 0xFF47AAF9 is the opaque blue of an unchosen tab.
        assertEquals(0xFF47AAF9, ((android.widget.TextView) dialog().findViewById(R.id.whole_rank_tv)).getCurrentTextColor());
        // The deer is closed before the records page, which needs only my own data.
        deer.close();

        // the gift is in my diamond records
        android.app.Activity records = org.robolectric.Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.profile.money.WalletRecordDetailActivity.class,
                new android.content.Intent().putExtra(com.lanbebex.abouttoplay.ui.activities.profile.money.WalletRecordDetailActivity.MONEY_TYPE, com.lanbebex.abouttoplay.entity.MoneyType.DIAMOND)
                        .putExtra(com.lanbebex.abouttoplay.ui.activities.profile.money.WalletRecordDetailActivity.ORDER_TYPE, com.lanbebex.abouttoplay.entity.OrderRecordType.ALL)).setup().get();
        // My diamond records must list the gift as a line for 小鹿 spending 520 diamonds.
        Ui.await("the gift's record", () -> com.lanbebex.abouttoplay.careers.Ui.listed(records, R.id.detail_list_recylerview).contains("给小鹿,消耗520钻石"));
    }

    /** At the phone's size the footer's 礼物 opens the gift panel. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theFootersGiftWordOpensTheGifts() {
        TestLogin.login("13952000023");
        // Room 5004 is entered at the small screen size set for this test.
        VoiceChatRoomActivity room = RoomTest.enter(5004);
        // Taps the view whose text is 礼物 (gift) anywhere in the room's window.
        com.lanbebex.abouttoplay.careers.Ui.tap(room.getWindow().getDecorView(), "礼物");
        View panel = room.findViewById(R.id.bottom_gifts_naming);
        Ui.await("the gifts", () -> panel.isShown() && Ui.shows(panel, "520"));
    }

    /** The room's favourite at the phone's size: the header's 收藏 favours the room; the more menu then offers to undo it. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theHeadersFavouriteWordFavoursTheRoom() {
        TestLogin.login("13952000024");
        VoiceChatRoomActivity room = RoomTest.enter(5004);
        // Waits for the room's detail to load before the header's 收藏 (favourite) word is tapped.
        Ui.await("the room's info", () -> Ui.shows(room.findViewById(R.id.room_name_tv), "排麦练歌房"));
        com.lanbebex.abouttoplay.careers.Ui.tap(room.getWindow().getDecorView(), "收藏");
        // The favourite icon hides once the room is favoured.
        Ui.await("the room favoured", () -> !room.findViewById(R.id.favor_room_iv).isShown());
        room.findViewById(R.id.room_more_tv).performClick();
        // The more menu then offers 取消收藏, the undo.
        Ui.await("the more menu's undo", () -> dialog() != null && Ui.shows(dialog(), "取消收藏"));
    }

    /** A report of the room from its more menu is kept with its reporter and text. */
    @Test
    public void aReportOfTheRoomIsKept() {
        int me = TestLogin.login("13952000022").getUserId();
        VoiceChatRoomActivity room = RoomTest.enter(5004);
        room.findViewById(R.id.room_more_tv).performClick();
        // The report entry sits in the more menu.
        RoomHostTest.click(R.id.room_report_tv);
        Ui.await("the report form", () -> dialog() != null && dialog().findViewById(R.id.et_input) != null);
        View form = dialog();
        ((android.widget.EditText) form.findViewById(R.id.et_input)).setText("房间内有人发广告");
        // right_tv submits the report form.
        form.findViewById(R.id.right_tv).performClick();
        // The form hides and the store keeps one report for room 5004.
        Ui.await("the report kept", () -> !form.isShown() && TestServer.get().getStore().reports(5004).size() == 1);
        assertEquals(me, TestServer.get().getStore().reports(5004).get(0).get("reporter"));
        // The text is kept exactly as typed.
        assertEquals("房间内有人发广告", TestServer.get().getStore().reports(5004).get(0).get("text"));
    }
}
