/*
 * Robolectric tests for a room's audience list, the user card opened from it, and what a manager
 * can do from the card's more menu: mute, kick, report and block. viewerThenManager sets up each
 * test: one phone joins room 3001 over a raw WebSocket as a viewer, and the app then logs in as a
 * second phone made manager and enters the room. NAMES maps each phone logged in to its nickname,
 * so the tests can find rows, cards and room notices by name, even after leaveRooms and a new
 * login. VIEWER and VIEWER_ID hold the viewer's socket and user id between setup, test and @After.
 */
package com.lanbebex.tadpolelive.room;

import static com.lanbebex.tadpolelive.room.LiveGuardTest.child;
import static com.lanbebex.tadpolelive.room.LiveGuardTest.tap;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.chatHas;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.constants.ApiConstants;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.tadpolelive.LiveRule;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.fragments.LineAudienceFragment;
import com.lanbebex.tadpolelive.ui.fragments.LineAudienceManagerFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.List;
import java.util.Map;

/** The audience and managers of a room (LineAudienceDialogFragment), the user card and moderation. */
@RunWith(RobolectricTestRunner.class)
public class LiveModerationTest {
    @Rule public LiveRule rule = new LiveRule();

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /**
     * Filled by login below and read by the tests after later logins.
     */
    static final java.util.Map<String, String> NAMES = new java.util.HashMap<>();

    static AccountInfoVo login(String phone) {
        // Logging in through this wrapper is what records the nickname in NAMES.
        AccountInfoVo me = LiveRoomTest.login(phone);
        NAMES.put(phone, me.getNickname());
        return me;
    }

    /** The viewer sits in the room on a socket of its own (another phone); the app logs in as the manager, made so by
     *  the test, and enters the room. */
    static KDLivePlayRoomActivity viewerThenManager(String viewer, String manager) {
        AccountInfoVo v = login(viewer);
        AccountInfoVo m = login(manager);
        VIEWER_ID = v.getUserId();
        // The manager role is written straight into the store, so the app sees it when it enters
        // the room.
        TestServer.get().getStore().setLiveManager(m.getUserId(), 3001);
        // The socket port is one above the API server's port. The handlers do nothing, so this
        // client only sends frames.
        VIEWER = new WebSocketClient(URI.create("ws://localhost:" + (URI.create(ApiConstants.SERVER).getPort() + 1) + "/json")) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String message) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception ex) {
            }
        };
        try {
            VIEWER.connectBlocking();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The server must list this user id among room 3001's viewers after this frame, which the
        // wait below checks before the manager enters.
        VIEWER.send("[\"0\",\"101\",\"0\",\"3001\",\"\",\"" + v.getUserId() + "\",\"" + v.getNickname() + "\"]");
        TestServer.waitFor("the viewer", () -> TestServer.get().getStore().liveViewers(3001).contains(String.valueOf(v.getUserId())));
        return enter(3001);
    }

    static WebSocketClient VIEWER;
    static int VIEWER_ID;

    @After
    public void leave() {
        // A test that failed before setting up the viewer leaves VIEWER null, or still holding a
        // socket an earlier test already closed.
        if (VIEWER != null) VIEWER.close();
    }

    /** Opens the audience list and the card of the viewer of that name. */
    static Fragment card(KDLivePlayRoomActivity room, String name) {
        tap(room, R.id.tv_player_line_num);
        RecyclerView list = child(room, "linePeople", LineAudienceFragment.class).getView().findViewById(R.id.rv_line_audience);
        View[] row = new View[1];
        // The list is laid out again on each poll, since rows the server sends later appear only
        // after a new layout.
        TestServer.waitFor("the viewer in the audience", () -> {
            LiveRoomTest.layout(list);
            for (int i = 0; i < list.getChildCount(); i++)
                if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_project_nickname)).getText()))
                    row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        row[0].findViewById(R.id.cl_protect_list_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment card = room.getSupportFragmentManager().findFragmentByTag("userDialog");
        TextView shown = card.getView().findViewById(R.id.tv_info_card_nickname);
        // The card opens before its data arrives, so the wait holds until it shows the expected
        // nickname.
        TestServer.waitFor("the card", () -> name.contentEquals(shown.getText()));
        return card;
    }

    /** Leaves the rooms opened so far, as the user does before another signs in: the app hands every socket's frames
     *  to each open room, so the old room's welcome (it signs in again on the login) would pass for the next room's. */
    public static void leaveRooms() {
        // Each controller is paused, stopped and destroyed in that order, the way the system tears
        // an activity down.
        LiveRule.OPEN.forEach(c -> c.pause().stop().destroy());
        LiveRule.OPEN.clear();
    }

    static Fragment more(KDLivePlayRoomActivity room, Fragment card) {
        card.getView().findViewById(R.id.iv_info_card_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return room.getSupportFragmentManager().findFragmentByTag("cardMore");
    }

    @Test
    public void theAudienceListShowsViewersAndManagers() {
        KDLivePlayRoomActivity room = viewerThenManager("13877000111", "13877000112");
        tap(room, R.id.tv_player_line_num);
        Fragment dialog = room.getSupportFragmentManager().findFragmentByTag("linePeople");
        TextView viewers = dialog.getView().findViewById(R.id.tv_line_num);
        // Two viewers: the socket viewer and the manager in the app.
        TestServer.waitFor("two viewers", () -> "2".contentEquals(viewers.getText()));
        dialog.getView().findViewById(R.id.tv_line_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView managers = dialog.getView().findViewById(R.id.tv_line_manager_num);
        // The manager count reads "1/1", the manager set up by viewerThenManager.
        TestServer.waitFor("one manager", () -> "1/1".contentEquals(managers.getText()));
        RecyclerView list = child(room, "linePeople", LineAudienceManagerFragment.class).getView().findViewById(R.id.rv_line_audience);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aManagerMutesAViewerWhoseLinesThenGoNowhere() {
        String viewer = "13877000121";
        KDLivePlayRoomActivity room = viewerThenManager(viewer, "13877000122");
        String name = NAMES.get(viewer);
        Fragment more = more(room, card(room, name));
        TextView mute = more.getView().findViewById(R.id.tv_choice_2);
        // The row is checked for its text before it is clicked, since the menu fills its rows once
        // the card's data is in.
        TestServer.waitFor("the mute row", () -> "禁言15分钟".contentEquals(mute.getText()));
        mute.performClick();
        TestServer.waitFor("the mute", () -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.waitFor("the room's notice", () -> chatHas(room, "房间消息：" + NAMES.get("13877000122") + " 禁言了 " + name));
        // the muted viewer's line is dropped; the manager's next line still comes through
        VIEWER.send("[\"0\",\"102\",\"0\",\"3001\",\"\",\"" + VIEWER_ID + "\",\"" + name
                + "\",\"0\",\"\",\"我还能说吗\",\"common\"]");
        LiveChatTest.send(LiveChatTest.openInput(room), "安静一下");
        TestServer.waitFor("the manager's line", () -> chatHas(room, "安静一下"));
        // The viewer's line went out first, so once the manager's later line has arrived, the
        // viewer's would be in the chat if it had been relayed.
        assertFalse(chatHas(room, "我还能说吗"));
        // entering again, the viewer is told so before sending
        leaveRooms();
        login(viewer);
        KDLivePlayRoomActivity again = enter(3001);
        // The send is retried on each poll until the room answers with the mute toast.
        TestServer.waitFor("the refusal", () -> {
            LiveChatTest.send(LiveChatTest.openInput(again), "再试一次");
            return "您已被禁言".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void aPlainViewerMayOnlyReportAndAKickIsAnnouncedToTheRoom() {
        String viewer = "13877000131", manager = "13877000132";
        KDLivePlayRoomActivity room = viewerThenManager(viewer, manager);
        // The manager's card menu offers the kick row.
        more(room, card(room, NAMES.get(viewer))).getView().findViewById(R.id.tv_choice_3).performClick();
        TestServer.waitFor("the kick", () -> "踢人成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.waitFor("the room's notice", () -> chatHas(room, "房间消息：" + NAMES.get(manager) + " 将 " + NAMES.get(viewer) + " 踢出直播间"));
        // a plain viewer sees no mute or kick on another's card
        leaveRooms();
        // A third phone, neither manager nor the viewer, opens the same viewer's card.
        login("13877000133");
        KDLivePlayRoomActivity plain = enter(3001);
        Fragment plainMore = more(plain, card(plain, NAMES.get(viewer)));
        assertEquals(View.GONE, plainMore.getView().findViewById(R.id.tv_choice_3).getVisibility());
        plainMore.getView().findViewById(R.id.tv_choice_5).performClick();
        TestServer.waitFor("the report", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The report is checked in the store against the viewer's user id, not only by its toast.
        assertEquals(1, TestServer.get().getStore().reports(VIEWER_ID).size());
    }

    @Test
    public void theCardShowsTheBadgesOfAViewerWhoseLevelIsFull() {
        String viewer = "13877000151";
        KDLivePlayRoomActivity room = viewerThenManager(viewer, "13877000152");
        // The viewer's card data is replaced in the store: a user level of 38 with an empty exp
        // list, and six badge icons.
        TestServer.get().getStore().setLiveCard(VIEWER_ID, List.of(Map.of("levelType", "USER_LEVEL", "levelValue", 38, "expList", List.of())),
                List.of(Map.of("goodsIcon", "/img/badge0.png"), Map.of("goodsIcon", "/img/badge1.png"), Map.of("goodsIcon", "/img/badge2.png"),
                        Map.of("goodsIcon", "/img/badge3.png"), Map.of("goodsIcon", "/img/badge4.png"), Map.of("goodsIcon", "/img/badge5.png")));
        View card = card(room, NAMES.get(viewer)).getView();
        // With no further level steps listed, the card shows this text instead of what is left to
        // the next level.
        assertEquals("等级已满", ((TextView) card.findViewById(R.id.tv_info_card_user_update)).getText().toString());
        // five in the first row, the sixth alone in the second
        assertEquals(5, ((ViewGroup) card.findViewById(R.id.ll_medal_image)).getChildCount());
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.ll_medal_image2)).getChildCount());
    }

    @Test
    public void theCardsBlockRowBlocksTheViewer() {
        String viewer = "13877000141";
        KDLivePlayRoomActivity room = viewerThenManager(viewer, "13877000142");
        Fragment card = card(room, NAMES.get(viewer));
        TextView block = more(room, card).getView().findViewById(R.id.tv_choice_4);
        // Both checks are needed: isShown alone would also hold for a row laid out with no height.
        assertTrue(block.isShown() && block.getHeight() > 0);
        assertEquals("拉黑", block.getText().toString());
        block.performClick();
        TestServer.waitFor("the block", () -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        // the card's more rows, opened again, read the black list back from the server
        TextView again = more(room, card).getView().findViewById(R.id.tv_choice_4);
        // Reopening the menu fetches the block state again, so the row turns to 取消拉黑 once the
        // block is stored.
        TestServer.waitFor("the unblock row", () -> "取消拉黑".contentEquals(again.getText()));
    }
}
