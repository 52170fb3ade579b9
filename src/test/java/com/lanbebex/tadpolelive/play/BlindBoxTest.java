/*
 * Tests blind boxes and joining a super red bag in room 3001, setting and reading wallets and
 * prizes directly in the backend store through WalletApi and KdPlayApi. The backend is started
 * once for the class. Layout, delayed ticks, the more menu and nested-fragment lookup come from
 * SeaExploreTest; login, entering a room and dialog taps come from LiveRoomTest.
 */
package com.lanbebex.tadpolelive.play;

import static com.lanbebex.tadpolelive.play.SeaExploreTest.child;
import static com.lanbebex.tadpolelive.play.SeaExploreTest.lay;
import static com.lanbebex.tadpolelive.play.SeaExploreTest.later;
import static com.lanbebex.tadpolelive.play.SeaExploreTest.more;
import static com.lanbebex.tadpolelive.play.SeaExploreTest.store;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.enter;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.login;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.tadpolelive.LiveRule;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.fragments.BoxOneFragment;
import com.lanbebex.tadpolelive.ui.fragments.SuperPagerItemFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.KdPlayApi;
import backend.WalletApi;

/** Blind boxes and joining a super red bag. */
@RunWith(RobolectricTestRunner.class)
public class BlindBoxTest {
    @Rule public LiveRule rule = new LiveRule();

    /**
     * Runs once before every test in the class, so both tests share one backend; each logs in its
     * own phone numbers.
     */
    @BeforeClass public static void backend() {
        TestServer.get();
    }

    /**
     * The list is laid out first so the child at slot exists, then that box is picked and the
     * panel's buy button pressed.
     */
    static void open(RecyclerView boxes, View panel, int slot) {
        lay(boxes);
        boxes.getChildAt(slot).findViewById(R.id.iv_box_not_open).performClick();
        panel.findViewById(R.id.iv_button_buy_box).performClick();
    }

    @Test
    public void aBoxCostsItsPriceAndItsPrizeGoesToTheBagOnlyWhilePaidFor() {
        String phone = "13877100011";
        login(phone);
        WalletApi.setAsset(store(), phone, "DIAMOND", 40000);
        KDLivePlayRoomActivity room = enter(3001);
        more(room, "礼物盲盒");
        Fragment box = child(room.getSupportFragmentManager().findFragmentByTag("notSeeBox"), BoxOneFragment.class);
        RecyclerView boxes = box.getView().findViewById(R.id.rv_not_see_box);
        TestServer.waitFor("the nine boxes", () -> boxes.getAdapter().getItemCount() == 9);
        // The draws are seeded before the first box is opened; the test then expects the box to
        // read x7天 and the player to hold one of item 9202.
        KdPlayApi.seedDraws(store(), 1);
        open(boxes, box.getView(), 0);
        // The balance falls from 40000 to 5000, so this box cost 35000.
        TestServer.waitFor("the price paid", () -> WalletApi.asset(store(), phone, "DIAMOND") == 5000);
        // the opening animation plays, then the box shows its prize
        TestServer.waitFor("the opened box", () -> {
            // Each poll calls later(1) and lays the list out again before reading the first box's
            // label.
            later(1);
            lay(boxes);
            return "x7天".contentEquals(((TextView) boxes.getChildAt(0).findViewById(R.id.tv_box_num)).getText());
        });
        assertEquals(1, KdPlayApi.held(store(), phone, 9202));
        // the second box is beyond the balance: refused, nothing spent or won
        open(boxes, box.getView(), 1);
        TestServer.waitFor("the recharge prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && "您的K币余额不足".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText()));
        // The balance still reads 5000 after the refused buy.
        assertEquals(5000, WalletApi.asset(store(), phone, "DIAMOND"));
    }

    @Test
    public void aJoinedSuperRedBagCostsItsGiftAndPaysItsWinner() {
        String sender = "13877100012", phone = "13877100013";
        login(sender);
        login(phone);
        // The returned id is kept so the bag can be ended at the end of the test; the award reads
        // 500K币 on the page.
        String bag = KdPlayApi.startSuperBag(store(), sender, 3001, 2, 3, 500);
        KDLivePlayRoomActivity room = enter(3001);
        TestServer.waitFor("the super red bag", () -> room.getSupportFragmentManager().findFragmentByTag("superShow") != null);
        Fragment show = room.getSupportFragmentManager().findFragmentByTag("superShow");
        TestServer.waitFor("its page", () -> child(show, SuperPagerItemFragment.class) != null
                && child(show, SuperPagerItemFragment.class).getView() != null);
        View page = child(show, SuperPagerItemFragment.class).getView();
        assertEquals("500K币", ((TextView) page.findViewById(R.id.tv_award_name)).getText().toString());
        page.findViewById(R.id.tv_one_key_join).performClick();
        tapInDialog("一键参与");
        // The join is taken as paid once the joining phone's DIAMOND balance reaches 970.
        TestServer.waitFor("the entry gift paid", () -> WalletApi.asset(store(), phone, "DIAMOND") == 970);
        // the page's next tick shows the join, and so does the page of a room entered again
        TextView join = page.findViewById(R.id.tv_one_key_join);
        TestServer.waitFor("the joined label", () -> {
            later(1);
            return join.getText().toString().startsWith("已参与") && !join.isEnabled();
        });
        // the list of those joined, pulled up for more, is done loading once the answer is in
        show.getView().findViewById(R.id.tv_join_user).performClick();
        TestServer.waitFor("the joined list", () -> room.getSupportFragmentManager().findFragmentByTag("hasJoin") != null
                && room.getSupportFragmentManager().findFragmentByTag("hasJoin").getView() != null);
        SmartRefreshLayout joined = room.getSupportFragmentManager().findFragmentByTag("hasJoin").getView().findViewById(R.id.srl_has_join);
        lay(joined);
        long t = SystemClock.uptimeMillis();
        // Four synthetic events at x 540 press at y 1500, move to 1200 and then 600, and release
        // at 600. This 900-pixel upward drag is taken as a pull-up for more, so the state is
        // Loading straight after.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 1500}, {MotionEvent.ACTION_MOVE, 1200}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}})
            joined.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 540, e[1], 0));
        assertEquals(RefreshState.Loading, joined.getState());
        TestServer.waitFor("the load finished", () -> joined.getState() != RefreshState.Loading);
        // The rooms are left before entering again, so the second page must show the join from a
        // fresh load.
        com.lanbebex.tadpolelive.room.LiveModerationTest.leaveRooms();
        KDLivePlayRoomActivity again = enter(3001);
        TestServer.waitFor("the joined page again", () -> {
            Fragment show2 = again.getSupportFragmentManager().findFragmentByTag("superShow");
            Fragment page2 = show2 == null ? null : child(show2, SuperPagerItemFragment.class);
            return page2 != null && page2.getView() != null && !page2.getView().findViewById(R.id.tv_one_key_join).isEnabled();
        });
        // Ending the bag pays its winner.
        KdPlayApi.endSuperBag(store(), bag);
        // The joining phone goes from 970 to 1470, which is the 500 award.
        assertEquals(1470, WalletApi.asset(store(), phone, "DIAMOND"));
        // The sender's balance reads 500 once the bag has ended.
        assertEquals(500, WalletApi.asset(store(), sender, "DIAMOND"));
    }
}
