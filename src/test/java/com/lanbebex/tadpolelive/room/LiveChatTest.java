/*
 * Tests the room's public chat through the "public_chat" input fragment and the chat socket. It
 * also calls ChatMessageManager.getChatInfo directly on raw JSON arrays. Room tests log in and
 * enter a room with the LiveRoomTest helpers, and type into the input with send. They then wait
 * for the line or broadcast to appear on screen, or for a balance to change in the Store. The
 * reconnect test drops the server side of the socket, then steps the looper and the wall clock
 * together until the user is a viewer again.
 */
package com.lanbebex.tadpolelive.room;

import static com.lanbebex.tadpolelive.room.LiveRoomTest.chat;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.chatHas;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.enter;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.tadpolelive.LiveRule;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.fragments.PublicChatFragment;
import com.lanbebex.tadpolelive.ui.fragments.UserInfoCardDialogFragment;
import com.lanbebex.tadpolelive.utils.chat.ChatMessageManager;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

import backend.Store;
import backend.WalletApi;

/** Public chat (@mention, paid and free broadcasts) over the KD chat socket, and the socket itself. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    @Rule public LiveRule rule = new LiveRule();

    /**
     * Clicks the write button and runs the posted work so the input fragment is attached. It
     * returns that fragment by tag, or null if it did not appear.
     */
    static PublicChatFragment openInput(KDLivePlayRoomActivity room) {
        room.findViewById(R.id.tv_live_home_bottom_write).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PublicChatFragment) room.getSupportFragmentManager().findFragmentByTag("public_chat");
    }

    /**
     * Sets the text, sends it, and runs the posted work; callers poll for the result, since it
     * only comes back through the socket.
     */
    static void send(PublicChatFragment input, String text) {
        ((EditText) input.getView().findViewById(R.id.et_live_home_input)).setText(text);
        input.getView().findViewById(R.id.tv_normal_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPublicLineComesBackThroughTheSocketIntoTheChatList() {
        login("13877000002");
        KDLivePlayRoomActivity room = enter(3001);
        send(openInput(room), "大家好");
        TestServer.waitFor("the line in the chat list", () -> chatHas(room, "大家好"));
    }

    @Test
    public void anAtMentionFromTheAnchorsCardGoesToTheAnchor() {
        login("13877000004");
        KDLivePlayRoomActivity room = enter(3001);
        room.findViewById(R.id.iv_player_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserInfoCardDialogFragment card = (UserInfoCardDialogFragment) room.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof UserInfoCardDialogFragment).findFirst().get();
        TextView name = card.getView().findViewById(R.id.tv_info_card_nickname);
        // Waits until the card has loaded the anchor's name, because tapping "call" builds the
        // mention from that name.
        TestServer.waitFor("the anchor's card", () -> "小鹿".contentEquals(name.getText()));
        card.getView().findViewById(R.id.tv_info_card_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PublicChatFragment input = (PublicChatFragment) room.getSupportFragmentManager().findFragmentByTag("public_chat");
        EditText text = input.getView().findViewById(R.id.et_live_home_input);
        // The call button opens the input prefilled with "@", the name and a trailing space.
        assertEquals("@小鹿 ", text.getText().toString());
        send(input, text.getText() + "唱首歌");
        // The mention is split off: the content keeps only the text after the name, and the
        // target's id and name are set.
        TestServer.waitFor("the mention in the chat list", () -> chat(room).stream()
                .anyMatch(c -> "唱首歌".equals(c.content.trim()) && c.toUserId == 10001 && "小鹿".equals(c.toUser)));
    }

    @Test
    public void aPaidBroadcastCostsTenThousandAndIsRefusedWithoutThem() {
        String phone = "13877000003";
        login(phone);
        KDLivePlayRoomActivity room = enter(3002);
        Store store = TestServer.get().getStore();
        PublicChatFragment input = openInput(room);
        // Switches the input into broadcast mode before sending, so the send is charged as a
        // broadcast.
        input.getView().findViewById(R.id.iv_send_broad).performClick();
        send(input, "喊话一次");
        // a new account holds 1000: refused, nothing charged
        TestServer.waitFor("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused broadcast charges nothing; the balance stays at 1000.
        assertEquals(1000, WalletApi.asset(store, phone, "DIAMOND"));

        WalletApi.setAsset(store, phone, "DIAMOND", 25000);
        input = openInput(room);
        input.getView().findViewById(R.id.iv_send_broad).performClick();
        send(input, "喊话两次");
        TextView shown = room.findViewById(R.id.tv_broadcast_message);
        TestServer.waitFor("the broadcast on screen", () -> shown.getText().toString().contains("喊话两次"));
        // One paid broadcast costs 10000: 25000 − 10000 = 15000.
        assertEquals(15000, WalletApi.asset(store, phone, "DIAMOND"));
    }

    /** A guard has a free broadcast a day: the input counts it, and sending it costs nothing. */
    @Test
    public void aGuardsFreeBroadcastIsCountedAndCostsNothing() {
        String phone = "13877000004";
        login(phone);
        KDLivePlayRoomActivity room = enter(3001);
        LiveGuardTest.buy(room, 0);
        TestServer.waitFor("the guard", () -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        PublicChatFragment input = openInput(room);
        EditText text = input.getView().findViewById(R.id.et_live_home_input);
        TestServer.waitFor("the free broadcast count", () -> "您有 1 条免费广播".equals(String.valueOf(text.getHint())));
        input.getView().findViewById(R.id.iv_send_broad).performClick();
        send(input, "守护喊话");
        TextView shown = room.findViewById(R.id.tv_broadcast_message);
        TestServer.waitFor("the broadcast on screen", () -> shown.getText().toString().contains("守护喊话"));
        // The broadcast was free, so the 300 spent went on the guard: 1000 − 300 = 700.
        assertEquals(700, WalletApi.asset(TestServer.get().getStore(), phone, "DIAMOND"));
        EditText again = openInput(room).getView().findViewById(R.id.et_live_home_input);
        // A new input is opened so that the hint is read again after the free broadcast was used.
        TestServer.waitFor("none left", () -> "您有 0 条免费广播".equals(String.valueOf(again.getHint())));
    }

    @Test
    public void theChatReconnectsAndLogsInAgainAfterTheServerDropsIt() throws Exception {
        AccountInfoVo me = login("13877000021");
        KDLivePlayRoomActivity room = enter(3002);
        Store store = TestServer.get().getStore();
        String uid = String.valueOf(me.getUserId());
        store.dropLiveSocket(me.getUserId());
        // Waits until the server no longer lists the user as a viewer of room 3002.
        TestServer.waitFor("the drop", () -> !store.liveViewers(3002).contains(uid));
        // heartbeats go unanswered; the client's heartbeat ticks on the main looper and reconnects once 15 s of
        // wall-clock time pass without a message, so both clocks move together here
        long end = System.nanoTime() + 60_000_000_000L;
        while (!store.liveViewers(3002).contains(uid) && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The real sleep moves the wall clock, while the idleFor call before it moves the
            // looper's clock.
            Thread.sleep(1000);
        }
        assertTrue("logged in again", store.liveViewers(3002).contains(uid));
        // Sending after the reconnect shows that the new socket carries chat as well.
        send(openInput(room), "又连上了");
        TestServer.waitFor("the line after the reconnect", () -> chatHas(room, "又连上了"));
    }

    @Test
    public void roomEventsAreReadFromTheirArrayPositions() throws Exception {
        AccountInfoVo me = login("13877000022");
        // A one-element array lets the proxy's lambda record a call.
        boolean[] out = new boolean[1];
        // The proxy records only goOutRoom calls and returns null for every method.
        ChatMessageManager.setOnMessageListener((ChatMessageManager.OnMessageListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ChatMessageManager.OnMessageListener.class}, (p, m, a) -> {
                    if (m.getName().equals("goOutRoom")) out[0] = true;
                    return null;
                }));
        // 1107: from id/name at 3/4, to id/name at 5/6, event at 7; 8 = kicked out
        ChatInfo kick = ChatMessageManager.getChatInfo(new JSONArray("[1107,0,0,\"7\",\"房管\",\"9\",\"某人\",8]"), "", 0, 1);
        assertEquals("房间消息：房管 将 某人 踢出直播间", kick.content);
        // A kick aimed at another user builds the chat line but does not call goOutRoom.
        assertFalse("someone else kicked: I stay", out[0]);
        // The same kick with this account's id as the target does call goOutRoom.
        ChatMessageManager.getChatInfo(new JSONArray("[1107,0,0,\"7\",\"房管\",\"" + me.getUserId() + "\",\"我\",8]"), "", 0, 1);
        assertTrue("I am kicked: I leave", out[0]);
        // a heartbeat answer and an unknown channel add no chat line
        assertNull(ChatMessageManager.getChatInfo(new JSONArray("[1104,0,0]"), "", 0, 1));
        assertNull(ChatMessageManager.getChatInfo(new JSONArray("[1102,0,0,\"nochannel\",\"{}\"]"), "", 0, 1));
    }

    /** A welcome whose context carries no levels greets the user as one of level 0. */
    @Test
    public void aWelcomeWithoutLevelsStillGreets() throws Exception {
        // The context carries a user id and nickname but no level fields.
        ChatInfo welcome = ChatMessageManager.getChatInfo(new JSONArray("[1102,0,0,\"localroom\",{\"msgType\":\"EVENT\","
                + "\"eventCode\":\"WELCOME\",\"context\":{\"userId\":9,\"nickname\":\"某人\"}}]"), "", 0, 1);
        assertEquals("来了", welcome.content);
        assertEquals(ChatInfo.TYPE_WELCOM, welcome.type);
    }
}
