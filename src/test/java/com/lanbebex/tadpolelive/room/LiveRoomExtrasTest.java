/*
 * Robolectric tests that log in, open a live room against the shared TestServer backend, and check
 * what the server's answers make the room's screens show. They cover the contribution rankings
 * after a gift, the "more" menu's games and fixed entry, the anchor's hourly place and its web
 * page, and taking a share of the room's red bag. They reuse the login, enter, give, tap and chat
 * helpers of LiveRoomTest, LiveGiftTest and LiveGuardTest. They poll with TestServer.waitFor
 * wherever the screen changes only after a network reply. A screen the room asks to start is built
 * by hand from the captured intent and added to LiveRule.OPEN, as enter does for rooms.
 */
package com.lanbebex.tadpolelive.room;

import static com.lanbebex.tadpolelive.room.LiveGiftTest.give;
import static com.lanbebex.tadpolelive.room.LiveGuardTest.tap;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.chatHas;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.enter;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.tadpolelive.LiveRule;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDContributeValueActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.KDMyFragmentActivity;
import com.lanbebex.tadpolelive.ui.fragments.MonthListFragment;
import com.lanbebex.tadpolelive.ui.fragments.SceneListFragment;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A room's contribution rankings, its "more" menu, its hourly headline place; its red bag. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomExtrasTest {
    @Rule public LiveRule rule = new LiveRule();

    @BeforeClass
    public static void backend() {
        // Calls TestServer.get() once before the class's first test, so whatever that call sets up
        // is in place before any room opens.
        TestServer.get();
    }

    /**
     * Looks through the rankings screen's fragments for one of the given class whose view exists,
     * and returns that view's text at id. It returns "" while no such fragment has a view, so a
     * waitFor condition comparing it with a nickname stays false until the page is built.
     */
    static String first(KDContributeValueActivity ranks, Class<? extends Fragment> page, int id) {
        for (Fragment f : ranks.getSupportFragmentManager().getFragments())
            if (page.isInstance(f) && f.getView() != null) return ((TextView) f.getView().findViewById(id)).getText().toString();
        return "";
    }

    @Test
    public void aGiftPutsTheGiverFirstOnTheRoomsContributions() {
        String me = login("13877000301").getNickname();
        KDLivePlayRoomActivity room = enter(3001);
        // Ten of the gift: the chat echo is the trimmed line "x10", and the scene total asserted
        // below is 100 for these ten.
        give(room, "爱心", R.id.tv_choice_10);
        TestServer.waitFor("the gift line", () -> chatHas(room, "x10"));
        // The tap only records an intent for the rankings screen, since Robolectric does not start
        // it; the next lines build the screen from getNextStartedActivity.
        tap(room, R.id.rll_money);
        ActivityController<KDContributeValueActivity> c = Robolectric.buildActivity(KDContributeValueActivity.class,
                shadowOf(room).getNextStartedActivity()).setup();
        LiveRule.OPEN.add(c);
        KDContributeValueActivity ranks = c.get();
        TestServer.waitFor("me first in this scene", () -> me.equals(first(ranks, SceneListFragment.class, R.id.tv_first_nickname)));
        assertEquals("本场总贡献100", first(ranks, SceneListFragment.class, R.id.tv_all_money));
        // Switching to the month tab brings up MonthListFragment, whose first row is then polled
        // the same way.
        ranks.findViewById(R.id.tv_month_value).performClick();
        TestServer.waitFor("me first this month", () -> me.equals(first(ranks, MonthListFragment.class, R.id.tv_first_nickname)));
    }

    @Test
    public void theMoreMenuListsTheRoomsGamesThenItsOwnEntry() {
        login("13877000302");
        KDLivePlayRoomActivity room = enter(3001);
        tap(room, R.id.iv_live_home_bottom_more);
        Fragment menu = room.getSupportFragmentManager().findFragmentByTag("moreDialog");
        RecyclerView grid = menu.getView().findViewById(R.id.rv_live_room_more);
        // The adapter is filled from the server, so its count is polled; the three rows are the
        // games followed by the fixed entry.
        TestServer.waitFor("the games", () -> grid.getAdapter().getItemCount() == 3);
        // A RecyclerView creates no child views until it is measured and laid out, and the loop
        // below reads its children.
        LiveRoomTest.layout(grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_gift_name)).getText().toString());
        assertEquals(List.of("深海探险", "礼物盲盒", "碎片合成"), names);
        // the fixed entry opens the fragments screen and keeps the menu; a game closes it
        grid.getChildAt(2).findViewById(R.id.rl_item_gift_root).performClick();
        assertEquals(KDMyFragmentActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isAdded());
        grid.getChildAt(1).findViewById(R.id.rl_item_gift_root).performClick();
        // Idling the main looper runs the pending fragment transactions, so the menu's removal and
        // the game's dialog are both done before the lookups.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(room.getSupportFragmentManager().findFragmentByTag("moreDialog"));
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("notSeeBox") != null);
    }

    @Test
    public void theAnchorsHourlyPlaceShowsAndOpensTheHeadlinePage() {
        login("13877000303");
        KDLivePlayRoomActivity room = enter(3002);
        give(room, "跑车", R.id.tv_choice_1);
        TestServer.waitFor("the gift line", () -> chatHas(room, "x1"));
        // A second visit to the same room after the gift, so the hourly place is read from a fresh
        // load that includes it.
        KDLivePlayRoomActivity again = enter(3002);
        TextView hot = again.findViewById(R.id.tv_hot);
        TestServer.waitFor("first this hour", () -> "1".contentEquals(hot.getText()));
        tap(again, R.id.tv_hot);
        WebView page = again.getSupportFragmentManager().findFragmentByTag("webView").getView().findViewById(R.id.wv_web_view);
        // String.valueOf turns a null URL, before the page has loaded anything, into "null", so
        // the condition stays false instead of throwing.
        TestServer.waitFor("the headline page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/h5/topRank"));
    }

    /** The room's red bag (the seed's: 300 in three shares) shows on the room; a tap opens it and takes a share once. */
    @Test
    public void aRoomsRedBagIsOpenedByATapAndPaysAShare() {
        String phone = "13877000081";
        login(phone);
        KDLivePlayRoomActivity room = enter(3001);
        // The red bag's view is shown only once the room has loaded the bag, so its visibility is
        // polled before the tap.
        TestServer.waitFor("the red bag", () -> room.findViewById(R.id.rl_no_command_bag).getVisibility() == android.view.View.VISIBLE);
        room.findViewById(R.id.rl_no_command_bag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment bag = room.getSupportFragmentManager().findFragmentByTag("commandBagDialog");
        TextView got = bag.getView().findViewById(R.id.tv_get_content);
        TestServer.waitFor("the share", () -> "成功抢到 100 K币".contentEquals(got.getText()));
        // Three shares of 300 make 100 per share, and the asserted 1100 is the account's diamond
        // balance with that 100 added.
        assertEquals(1100, backend.WalletApi.asset(TestServer.get().getStore(), phone, "DIAMOND"));
        // Once a share is taken, the room hides the red bag.
        assertEquals(android.view.View.GONE, room.findViewById(R.id.rl_no_command_bag).getVisibility());
    }
}
