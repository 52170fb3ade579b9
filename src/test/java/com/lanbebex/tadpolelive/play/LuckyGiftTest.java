/*
 * Drives a live room end to end against the shared TestServer. It logs in, enters room 3001, seeds
 * the server's draws and sends ten roses through the gift panel, then waits until the win shows in
 * both the wallet and the room's lucky list. Next it opens the prize list from the lucky view.
 * Last, it posts an empty LuckyPrizeEvent on the default EventBus and checks that the list's rows
 * go away. Each wait polls a condition through TestServer.waitFor.
 */
package com.lanbebex.tadpolelive.play;

import static com.lanbebex.tadpolelive.play.SeaExploreTest.store;
import static com.lanbebex.tadpolelive.play.SeaExploreTest.lay;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.enter;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.tadpolelive.LiveRule;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.events.LuckyPrizeEvent;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.LuckyView;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.KdPlayApi;
import backend.WalletApi;

/** A lucky gift's winnings come back to the sender and show in the room's lucky list. */
@RunWith(RobolectricTestRunner.class)
public class LuckyGiftTest {
    @Rule public LiveRule rule = new LiveRule();

    /**
     * Gets the shared server once, before any test in the class runs, so its Store exists by the
     * time login talks to it.
     */
    @BeforeClass public static void backend() {
        TestServer.get();
    }

    @Test
    public void luckyGiftWinningsArePaidAndListed() {
        // Each test in these classes logs in with its own number, so the account starts with the
        // new-account balance of 1000 that the final wallet assertion counts from.
        String phone = "13877100021";
        login(phone);
        KDLivePlayRoomActivity room = enter(3001);
        // The seed must be set before the send, because the send is what triggers the draw that
        // uses it.
        KdPlayApi.seedDraws(store(), 1); // ten roses with this seed win 11 x their price
        // Wall-clock time of the gift tap, used below to wait out the room's one-second tap guard
        // before the lucky view is clicked.
        long tapped = System.currentTimeMillis();
        room.findViewById(R.id.iv_live_home_bottom_gift).performClick();
        // Runs the main-looper work the click posted, so the "giveGift" fragment is attached
        // before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        View panel = room.getSupportFragmentManager().findFragmentByTag("giveGift").getView();
        ViewPager pages = panel.findViewById(R.id.vp_content);
        // Until the pager has a page, the gift grid looked up next may not exist yet.
        TestServer.waitFor("the gift list", () -> pages.getAdapter().getCount() > 0);
        RecyclerView grid = pages.findViewById(R.id.rv_gift_show);
        // Without a measure and layout pass the RecyclerView creates no children, the loop below
        // sees zero rows, and no rose gets selected.
        lay(grid);
        // Clicks the image of every row named 玫瑰; if no visible row matches, nothing is selected.
        for (int i = 0; i < grid.getChildCount(); i++)
            if ("玫瑰".contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_gift_name)).getText()))
                grid.getChildAt(i).findViewById(R.id.iv_gift_img).performClick();
        panel.findViewById(R.id.tv_choice_10).performClick();
        panel.findViewById(R.id.iv_give_gift).performClick();
        LuckyView lucky = room.findViewById(R.id.ll_luck_small);
        TestServer.waitFor("the win in the lucky list", () -> lucky.getLuckyList().size() == 1);
        // Worked numbers: the account starts at 1000, ten roses cost 10 (so 1 each), and the
        // seeded win pays back 11, leaving 1001.
        assertEquals(1000 - 10 + 11, WalletApi.asset(store(), phone, "DIAMOND"));
        // the room ignores taps within a second of the last, by the wall clock (Robolectric's idleFor doesn't move it)
        TestServer.waitFor("a second since the gift button", () -> System.currentTimeMillis() - tapped > 1100);
        lucky.performClick();
        // The prize list attaches after the click, so the test polls for its tag instead of
        // reading it at once.
        TestServer.waitFor("the prize list", () -> room.getSupportFragmentManager().findFragmentByTag("luckPrize") != null);
        RecyclerView rows = room.getSupportFragmentManager().findFragmentByTag("luckPrize").getView().findViewById(R.id.rv_luck_prize_list);
        lay(rows);
        assertEquals(1, rows.getChildCount());
        // an empty list, then, leaves no row shown
        EventBus.getDefault().post(new LuckyPrizeEvent(new ArrayList<>()));
        // Laid out again so that the adapter change from the event reaches the child views before
        // they are counted.
        lay(rows);
        assertEquals(0, rows.getChildCount());
    }
}
