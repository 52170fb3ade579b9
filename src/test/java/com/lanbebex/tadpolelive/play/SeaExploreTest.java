/*
 * Tests sea explore, which is reached through the room's "more" menu, along with the bag, the
 * synthesis list and the mount screens. The static helpers here are also imported by
 * LuckyGiftTest. They walk the UI, advance the main looper's virtual clock, and read or set
 * account state directly in the server's Store through KdPlayApi and WalletApi. A typical test
 * logs in and enters room 3001. It buys tickets with buyTickets, runs a draw with explore, and
 * polls result until the "exploreResult" dialog is attached.
 */
package com.lanbebex.tadpolelive.play;

import static com.lanbebex.tadpolelive.room.LiveRoomTest.enter;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.tadpolelive.LiveRule;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.KDLiveCenterActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.KDMyFragmentActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.KDMyPackageActivity;
import com.lanbebex.tadpolelive.ui.fragments.ExploreMainFragment;
import com.lanbebex.tadpolelive.ui.fragments.ExploreRuleFragment;
import com.lanbebex.tadpolelive.ui.fragments.FirstExploreFragment;
import com.lanbebex.tadpolelive.ui.fragments.ThirdExploreFragment;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.KdPlayApi;
import backend.Store;
import backend.WalletApi;

/** Explore tickets, sea explore, the bag and mounts, pieces and synthesis. */
@RunWith(RobolectricTestRunner.class)
public class SeaExploreTest {
    @Rule public LiveRule rule = new LiveRule();

    /**
     * Gets the shared server once per class, so store() has a Store to return in every test.
     */
    @BeforeClass public static void backend() {
        TestServer.get();
    }

    /**
     * Lets tests check and change server-side state directly, bypassing the UI, by passing this
     * Store to KdPlayApi and WalletApi.
     */
    static Store store() {
        return TestServer.get().getStore();
    }

    /**
     * Advances the main looper's clock by the given seconds and runs the delayed tasks that come
     * due in that span.
     */
    static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the entry of that name in the room's "more" menu. */
    static void more(KDLivePlayRoomActivity room, String name) {
        room.findViewById(R.id.iv_live_home_bottom_more).performClick();
        // Runs the click's posted work so that the "moreDialog" fragment is attached before the
        // lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("moreDialog")).getView()
                .findViewById(R.id.rv_live_room_more);
        // Waits until the adapter holds more than one entry, which this helper takes as the game
        // entries having loaded.
        TestServer.waitFor("the games", () -> grid.getAdapter().getItemCount() > 1);
        lay(grid);
        // Clicks the root of every entry whose label matches; a name that is absent clicks
        // nothing, and the caller's fragment lookup then finds nothing.
        for (int i = 0; i < grid.getChildCount(); i++)
            if (name.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_gift_name)).getText()))
                grid.getChildAt(i).findViewById(R.id.rl_item_gift_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An exact 1080x1600 measure and layout makes a RecyclerView create child views for the rows
     * that fit. Rows beyond 1600 px get no child, so getChildCount can be lower than the adapter's
     * count.
     */
    static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1600);
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Returns the first child fragment of the given type, or null when there is none; the
        // parent must already be attached.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Opens sea explore and buys 10 tickets with the explore gift (10 x 100 = the new account's 1000). */
    static ExploreMainFragment buyTickets(KDLivePlayRoomActivity room) {
        more(room, "深海探险");
        Fragment sea = room.getSupportFragmentManager().findFragmentByTag("seaExplore");
        // The explore page is a child of the "seaExplore" fragment, not of the activity, so it is
        // found through child.
        ExploreMainFragment main = child(sea, ExploreMainFragment.class);
        main.getView().findViewById(R.id.tv_bottom_get_ticket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View buy = room.getSupportFragmentManager().findFragmentByTag("getTicket").getView();
        // The explore gift's name showing is the sign that the buy dialog has loaded its gift.
        TestServer.waitFor("the explore gift", () -> "探险船".contentEquals(((TextView) buy.findViewById(R.id.tv_gift_name)).getText()));
        buy.findViewById(R.id.tv_num_10).performClick();
        buy.findViewById(R.id.tv_num_send).performClick();
        // A balance of 0 confirms the whole 1000 was spent: 10 tickets at 100 each.
        TestServer.waitFor("the new balance", () -> "0".contentEquals(((TextView) buy.findViewById(R.id.tv_money)).getText()));
        // Lets delayed main-looper work from the purchase run before the ticket count on the
        // explore page is polled.
        later(2);
        TestServer.waitFor("the ticket count", () -> "10".contentEquals(((TextView) main.getView().findViewById(R.id.tv_bottom_ticket_num)).getText()));
        return main;
    }

    /** Taps "start" on the first explore level and lets the wheel run out. */
    static void explore(ExploreMainFragment main) {
        // Delegates to the level overload with the first sea's fragment, which is the page shown
        // first.
        explore(child(main, FirstExploreFragment.class));
    }

    /** Taps "start" on that explore level and lets the wheel run out. */
    static void explore(Fragment level) {
        // The start button exists only once the level's prize board has loaded.
        TestServer.waitFor("the prize board", () -> level.getView().findViewById(R.id.iv_explore_start) != null);
        level.getView().findViewById(R.id.iv_explore_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Seven seconds of looper time in two steps, so the wheel's spin can finish.
        later(1);
        later(6);
    }

    /** Whether the explore's result shows; the wheel starts when the draw's answer lands, so its clock moves on here. */
    static boolean result(KDLivePlayRoomActivity room) {
        // Each call moves the clock one second, so a waitFor polling this helper keeps the wheel
        // running until the result dialog attaches.
        later(1);
        return room.getSupportFragmentManager().findFragmentByTag("exploreResult") != null;
    }

    @Test
    public void ticketsBoughtInTheRoomLieInTheBag() {
        String phone = "13877100001";
        login(phone);
        buyTickets(enter(3001));
        // The ten tickets bought in the room are held by the account, and the balance shows 10 x
        // 100 spent.
        assertEquals(10, KdPlayApi.held(store(), phone, 9000));
        assertEquals(0, WalletApi.asset(store(), phone, "DIAMOND"));
        // the live centre's backpack lists them
        KDLiveCenterActivity centre = Robolectric.buildActivity(KDLiveCenterActivity.class).setup().get();
        centre.findViewById(R.id.my_package).performClick();
        // The bag activity is built from the intent that the centre's click started, so it
        // receives what the centre passes on.
        KDMyPackageActivity bag = Robolectric.buildActivity(KDMyPackageActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        RecyclerView list = bag.findViewById(R.id.rv_ticket);
        // Exactly one row, since all ten tickets stack in a single entry.
        TestServer.waitFor("the tickets row", () -> list.getAdapter().getItemCount() == 1);
        lay(list);
        assertEquals("探险券", ((TextView) list.getChildAt(0).findViewById(R.id.tv_package_goods_name)).getText().toString());
        assertEquals("10个", ((TextView) list.getChildAt(0).findViewById(R.id.tv_package_goods_num)).getText().toString());
        // 24 days on, a week before they expire, the centre tells of it
        store().timePasses(Duration.ofDays(24).toMillis());
        KDLiveCenterActivity later = Robolectric.buildActivity(KDLiveCenterActivity.class).setup().get();
        TestServer.waitFor("the tickets' tip", () -> later.findViewById(R.id.tv_package_tips).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anExploreSpendsTicketsAndPutsThePrizeInTheBagAndNoTicketsNoDraw() {
        String phone = "13877100002";
        login(phone);
        KDLivePlayRoomActivity room = enter(3001);
        ExploreMainFragment main = buyTickets(room);
        // 海域一, the page shown first, has the chosen look onPageSelected gives a tab
        TextView one = main.getView().findViewById(R.id.tv_explore_one), two = main.getView().findViewById(R.id.tv_explore_two);
        // Checks the first tab's selected look: white text with a background, while the second tab
        // has none.
        assertTrue(one.getCurrentTextColor() == Color.WHITE && one.getBackground() != null && two.getBackground() == null);
        explore(main);
        TestServer.waitFor("the result", () -> result(room));
        // One draw on the first sea used all ten tickets, going from 10 to 0.
        assertEquals(0, KdPlayApi.held(store(), phone, 9000));
        RecyclerView won = room.getSupportFragmentManager().findFragmentByTag("exploreResult").getView().findViewById(R.id.rv_explore_result);
        lay(won);
        assertEquals(1, won.getAdapter().getItemCount());
        // The prize name is any text, then "x" and a count, with an optional 天 for time-limited
        // prizes, for example "…x7天".
        assertTrue(((TextView) won.getChildAt(0).findViewById(R.id.tv_result_name)).getText().toString().matches(".+x\\d+天?"));
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("exploreResult")).dismiss();
        // no tickets left: the server refuses, nothing is won
        explore(main);
        // With no tickets left, no result dialog is attached again after the earlier one was
        // dismissed.
        assertNull(room.getSupportFragmentManager().findFragmentByTag("exploreResult"));
    }

    /** 海域三's result offers "again", which draws on 海域三 once more (100 tickets a draw there). */
    @Test
    public void exploringAgainFromTheThirdSeaDrawsThereAgain() {
        String phone = "13877100004";
        login(phone);
        KDLivePlayRoomActivity room = enter(3001);
        ExploreMainFragment main = buyTickets(room);
        // 50000 pays exactly for the 500 preset at 100 each, so together with the 10 already held
        // the count becomes 510.
        WalletApi.setAsset(store(), phone, "DIAMOND", 50000);
        View buy = room.getSupportFragmentManager().findFragmentByTag("getTicket").getView();
        buy.findViewById(R.id.tv_num_500).performClick();
        buy.findViewById(R.id.tv_num_send).performClick();
        TestServer.waitFor("510 tickets", () -> KdPlayApi.held(store(), phone, 9000) == 510);
        main.getView().findViewById(R.id.tv_explore_three).performClick();
        // Runs the tab click so the third sea's fragment is attached before explore looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        explore(child(main, ThirdExploreFragment.class));
        TestServer.waitFor("the result", () -> result(room));
        // One draw on the third sea takes 100 tickets: 510 − 100 = 410.
        assertEquals(410, KdPlayApi.held(store(), phone, 9000));
        room.getSupportFragmentManager().findFragmentByTag("exploreResult").getView().findViewById(R.id.tv_explore_again).performClick();
        // The "again" button draws on the third sea again, taking a further 100: 410 − 100 = 310.
        TestServer.waitFor("the second draw on 海域三", () -> KdPlayApi.held(store(), phone, 9000) == 310);
    }

    @Test
    public void wonPiecesMakeAMountThatCanBeRidden() {
        String phone = "13877100003";
        login(phone);
        KDLivePlayRoomActivity room = enter(3001);
        ExploreMainFragment main = buyTickets(room);
        // ten draws at once; a seed with which they bring the whale's three pieces
        main.getView().findViewById(R.id.tv_explore_three_num).performClick();
        // 9000 pays for nine sends of 10 tickets (9 x 10 x 100), on top of the 10 already held,
        // giving the 100 that ten draws need.
        WalletApi.setAsset(store(), phone, "DIAMOND", 9000);
        View buy = room.getSupportFragmentManager().findFragmentByTag("getTicket").getView();
        buy.findViewById(R.id.tv_num_500).performClick();
        buy.findViewById(R.id.tv_num_send).performClick(); // 50000 is beyond the balance: refused
        buy.findViewById(R.id.tv_num_10).performClick();
        for (int i = 0; i < 9; i++) buy.findViewById(R.id.tv_num_send).performClick();
        TestServer.waitFor("100 tickets", () -> KdPlayApi.held(store(), phone, 9000) == 100);
        // All 9000 was spent, which shows the refused 500 send charged nothing.
        assertEquals(0, WalletApi.asset(store(), phone, "DIAMOND"));
        // The seed is set after the purchase and before the draws, so the ten draws all use it.
        KdPlayApi.seedDraws(store(), 3);
        explore(main);
        // the draws' answer (the result shown) comes once all ten prizes lie in the bag
        TestServer.waitFor("the pieces", () -> result(room) && KdPlayApi.held(store(), phone, 9103) > 0);

        KDMyFragmentActivity pieces = Robolectric.buildActivity(KDMyFragmentActivity.class).setup().get();
        // the synthesis list, the code's page 0, is the first tab and the underlined one
        View he = pieces.findViewById(R.id.tv_fragment_he);
        // The synthesis tab's container is at index 0 in its parent, so it is the first tab.
        assertEquals(0, ((ViewGroup) he.getParent().getParent()).indexOfChild((View) he.getParent()));
        assertTrue(pieces.findViewById(R.id.v_he_line).isShown() && !pieces.findViewById(R.id.v_fragment_line).isShown());
        // The search starts from the pager so that the list on the synthesis page is the one
        // found.
        RecyclerView recipes = pieces.findViewById(R.id.vp_fragment).findViewById(R.id.rv_ticket);
        TestServer.waitFor("the whale recipe", () -> recipes.getAdapter().getItemCount() == 1);
        lay(recipes);
        // The row shows the whale tail piece as 1 held out of 1 needed.
        assertTrue(((TextView) recipes.getChildAt(0).findViewById(R.id.tv_package_goods_time)).getText().toString().contains("鲸鱼碎片·尾 1/1"));
        TextView synthesis = recipes.getChildAt(0).findViewById(R.id.tv_package_goods_num);
        assertEquals("合成", synthesis.getText().toString());
        synthesis.performClick();
        TestServer.waitFor("synthesis", () -> "合成成功".equals(ShadowToast.getTextOfLatestToast()));
        // Synthesis takes the held piece, bringing its count back to 0.
        assertEquals(0, KdPlayApi.held(store(), phone, 9103));

        KDMyPackageActivity bag = Robolectric.buildActivity(KDMyPackageActivity.class).setup().get();
        // 背包, the page shown first, starts in the colour onPageSelected gives the chosen title
        assertEquals(bag.getResources().getColor(R.color.login_333), ((TextView) bag.findViewById(R.id.tv_ticket_title)).getCurrentTextColor());
        assertEquals(bag.getResources().getColor(R.color.color_99), ((TextView) bag.findViewById(R.id.tv_ticket_seat_title)).getCurrentTextColor());
        bag.findViewById(R.id.tv_ticket_seat_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView mounts = bag.findViewById(R.id.rv_mount);
        // The adapter may still be null until the mount page sets it, so both conditions are
        // checked.
        TestServer.waitFor("the mount", () -> mounts.getAdapter() != null && mounts.getAdapter().getItemCount() > 0);
        lay(mounts);
        View whale = null;
        // If no row carries the whale's name, whale stays null and the click below throws, failing
        // the test.
        for (int i = 0; i < mounts.getChildCount(); i++)
            if ("深海鲸鱼".contentEquals(((TextView) mounts.getChildAt(i).findViewById(R.id.tv_mount_name)).getText())) whale = mounts.getChildAt(i);
        whale.findViewById(R.id.tv_mount_use).performClick();
        // The expected toast has three leading spaces and is compared exactly.
        TestServer.waitFor("in use", () -> "   启用成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** One frame: the clock moves on by a frame and the dialog's window is laid out and drawn, as on a device while its pages scroll. */
    static boolean frame(DialogFragment dialog) {
        // 16 ms is about one frame at 60 Hz.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View window = dialog.getDialog().getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 320, 470);
        // Drawing into a throwaway bitmap of the window's size makes draw-time code run, as it
        // would on a device.
        window.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        // Returns true every time, so that it can sit inside a waitFor condition and advance one
        // frame on each poll.
        return true;
    }

    @Test
    public void anExploreAfterReadingTheRulesShowsItsResult() {
        login("13877100006");
        KDLivePlayRoomActivity room = enter(3001);
        ExploreMainFragment main = buyTickets(room);
        DialogFragment sea = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("seaExplore");
        // the rules page is two pages on, so the explore page is taken out until it comes back
        main.getView().findViewById(R.id.tv_explore_rule).performClick();
        // Polls one frame at a time until the explore page is taken out.
        TestServer.waitFor("the rules page", () -> frame(sea) && !main.isAdded());
        child(sea, ExploreRuleFragment.class).getView().findViewById(R.id.iv_rule_back).performClick();
        // Frames continue until the explore page is resumed, so that explore finds its views live.
        TestServer.waitFor("the explore page again", () -> frame(sea) && main.isResumed());
        explore(main);
        TestServer.waitFor("the result", () -> result(room));
    }

    @Test
    public void theTypedCountTappedAgainIsTheCountBought() {
        String phone = "13877100005";
        login(phone);
        KDLivePlayRoomActivity room = enter(3001);
        more(room, "深海探险");
        ExploreMainFragment main = child(room.getSupportFragmentManager().findFragmentByTag("seaExplore"), ExploreMainFragment.class);
        main.getView().findViewById(R.id.tv_bottom_get_ticket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View buy = room.getSupportFragmentManager().findFragmentByTag("getTicket").getView();
        // Same sign as in buyTickets that the buy dialog has loaded, repeated here because this
        // test sets the count by hand.
        TestServer.waitFor("the explore gift", () -> "探险船".contentEquals(((TextView) buy.findViewById(R.id.tv_gift_name)).getText()));
        // 5 typed, then the preset 10, then the typed field again: 5 are bought
        ((EditText) buy.findViewById(R.id.et_num_self)).setText("5");
        buy.findViewById(R.id.tv_num_10).performClick();
        buy.findViewById(R.id.et_num_self).performClick();
        buy.findViewById(R.id.tv_num_send).performClick();
        // Waits for any tickets, then asserts exactly 5, so a purchase of the preset 10 fails the
        // next line.
        TestServer.waitFor("the tickets", () -> KdPlayApi.held(store(), phone, 9000) > 0);
        assertEquals(5, KdPlayApi.held(store(), phone, 9000));
    }
}
