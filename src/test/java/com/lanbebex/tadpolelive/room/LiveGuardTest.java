/*
 * Robolectric tests for buying a guard for a room's anchor and for what a guard then gets. buy
 * drives the whole purchase: tap opens the guard list, child finds the pages inside the
 * "protectDialog" fragment, and a price is picked and confirmed. The tests then check the diamond
 * balance in the test server's store, the toast or recharge prompt, the guard list, private chat
 * with the anchor, and the lists on the centre's "my anchors" page. The asserts imply a
 * 1,000-diamond starting balance and 300 for 30 days of guard.
 */
package com.lanbebex.tadpolelive.room;

import static com.lanbebex.tadpolelive.room.LiveRoomTest.enter;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.tadpolelive.LiveRule;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.ui.activities.KDLiveCenterActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.KDMyAnchorActivity;
import com.lanbebex.tadpolelive.ui.adapters.PrivateChatAdapter;
import com.lanbebex.tadpolelive.ui.fragments.LoveMemberFragment;
import com.lanbebex.tadpolelive.ui.fragments.OpenProtectFragment;
import com.lanbebex.tadpolelive.ui.fragments.ProtectListFragment;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.WalletApi;

/** Buying a guard from the balance (DialogProtectListFragment, OpenProtectFragment), private chat. */
@RunWith(RobolectricTestRunner.class)
public class LiveGuardTest {
    @Rule public LiveRule rule = new LiveRule();

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /** Taps a room button (they share a one-second debounce). */
    static void tap(KDLivePlayRoomActivity room, int id) {
        try {
            // 1,100 ms is just past the room buttons' one-second debounce, so a tap right after
            // another is still handled; an interrupt fails the test.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        room.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper, such as showing a dialog fragment,
        // before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first child fragment of the given type inside the fragment tagged tag, and fails
     * the test when there is none. The tagged fragment must already be added, or the lookup throws
     * on null.
     */
    static <T extends Fragment> T child(KDLivePlayRoomActivity room, String tag, Class<T> type) {
        for (Fragment f : room.getSupportFragmentManager().findFragmentByTag(tag).getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the guard list, goes on to the buying page, picks the price at that place and confirms. */
    static void buy(KDLivePlayRoomActivity room, int place) {
        tap(room, R.id.tv_live_project_num);
        // The purchase page is reached from the guard list's open button, and the idle below
        // commits the page switch.
        child(room, "protectDialog", ProtectListFragment.class).getView().findViewById(R.id.iv_open_project).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OpenProtectFragment open = child(room, "protectDialog", OpenProtectFragment.class);
        RecyclerView prices = open.getView().findViewById(R.id.rv_open_time_item);
        // The price rows come from the server; exactly three are expected, so place runs from 0 to
        // 2.
        TestServer.waitFor("the prices", () -> prices.getAdapter() != null && prices.getAdapter().getItemCount() == 3);
        // An exact 4000×400 size is given before layout so the list creates its price cells as
        // children that getChildAt(place) can reach.
        prices.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        prices.layout(0, 0, 4000, 400);
        prices.getChildAt(place).findViewById(R.id.tv_item_time).performClick();
        open.getView().findViewById(R.id.tv_open_protect).performClick();
        // The purchase asks for confirmation in a dialog, answered with its 确定 button.
        LiveRoomTest.tapInDialog("确定");
    }

    @Test
    public void aGuardIsPaidFromTheBalanceAndListedOnlineInTheRoom() {
        String phone = "13877000101";
        login(phone);
        KDLivePlayRoomActivity room = enter(3001);
        buy(room, 0);
        TestServer.waitFor("the purchase", () -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        // 1000 − 300 for the 30-day guard leaves 700.
        assertEquals("30 days cost 300", 700, WalletApi.asset(TestServer.get().getStore(), phone, "DIAMOND"));
        tap(room, R.id.tv_live_project_num);
        ProtectListFragment list = child(room, "protectDialog", ProtectListFragment.class);
        TextView count = list.getView().findViewById(R.id.tv_num);
        // The list header reads guards online over all guards; "1/1" means the buyer is the only
        // guard and is listed as online.
        TestServer.waitFor("me among the guards", () -> "1/1".contentEquals(count.getText()));
        RecyclerView rows = list.getView().findViewById(R.id.rv_project_list);
        LiveRoomTest.layout(rows);
        // The first row, the only guard, shows the 30 days just bought as remaining.
        assertEquals("剩余30天", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_project_date)).getText().toString());
    }

    @Test
    public void aGuardBeyondTheBalanceIsRefusedWithTheRechargePrompt() {
        String phone = "13877000102";
        login(phone);
        KDLivePlayRoomActivity room = enter(3002);
        // The dialog showing before the purchase is kept so the wait accepts only a dialog opened
        // after it.
        Dialog before = ShadowDialog.getLatestDialog();
        // 3000 is more than the 1,000 balance, so the server refuses and nothing is charged.
        buy(room, 2); // the year guard, 3000
        TestServer.waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().contains("余额不足"));
        assertEquals(1000, WalletApi.asset(TestServer.get().getStore(), phone, "DIAMOND"));
    }

    @Test
    public void privateChatNeedsAGuardAndThenReachesTheAnchor() {
        login("13877000103");
        KDLivePlayRoomActivity room = enter(3002);
        tap(room, R.id.iv_live_home_bottom_email);
        // Before the guard is bought, the private chat button only answers with this toast.
        assertEquals("只有贵族、VIP、守护身份才可以私聊哦", ShadowToast.getTextOfLatestToast());
        buy(room, 0);
        TestServer.waitFor("the purchase", () -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        // a guard entering the room may chat privately with the anchor
        KDLivePlayRoomActivity again = enter(3002);
        // (once the room has read my guard)
        TestServer.waitFor("the private chat", () -> {
            // The button is clicked again on each poll, since before the room has the guard status
            // each click gets the refusal toast instead.
            again.findViewById(R.id.iv_live_home_bottom_email).performClick();
            return again.getSupportFragmentManager().findFragmentByTag("private_chat") != null;
        });
        Fragment chat = again.getSupportFragmentManager().findFragmentByTag("private_chat");
        assertEquals("阿泽", ((TextView) chat.getView().findViewById(R.id.tv_private_choice_name)).getText().toString());
        ((EditText) chat.getView().findViewById(R.id.et_private_chat)).setText("悄悄话");
        chat.getView().findViewById(R.id.tv_private_send).performClick();
        RecyclerView lines = chat.getView().findViewById(R.id.rv_private_chat);
        TestServer.waitFor("the line in the private chat", () -> {
            for (ChatInfo c : ((PrivateChatAdapter) lines.getAdapter()).getData())
                if ("悄悄话".equals(c.content.trim()) && c.toUserId == 10002) return true;
            return false;
        });
    }

    /** The centre's "my anchors" lists the anchors I guard, whose love team I joined and whose rooms I manage. */
    @Test
    public void myAnchorsListThoseIGuardJoinTheTeamOfAndManage() {
        String phone = "13877000104";
        int me = login(phone).getUserId();
        buy(enter(3001), 0);
        // The guard costs 300 of the 1,000, so the balance at 700 shows the purchase went through.
        TestServer.waitFor("the guard", () -> WalletApi.asset(TestServer.get().getStore(), phone, "DIAMOND") == 700);
        LoveTeamTest.confirm(LoveTeamTest.open(enter(3002), LoveMemberFragment.class));
        // Joining the love team takes another 500, from 700 down to 200.
        TestServer.waitFor("the team", () -> WalletApi.asset(TestServer.get().getStore(), phone, "DIAMOND") == 200);
        TestServer.get().getStore().setLiveManager(me, 3002); // as the anchor of 3002 names me
        KDLiveCenterActivity centre = Robolectric.buildActivity(KDLiveCenterActivity.class).setup().get();
        centre.findViewById(R.id.anchor_lly).performClick();
        // The click only records an intent to start the next activity, so the test builds that
        // activity itself from the recorded intent.
        KDMyAnchorActivity mine = Robolectric.buildActivity(KDMyAnchorActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("小鹿 剩余30天", anchor(mine, R.id.guard_tv, "guard", R.id.guard_retainday_tv));
        assertEquals("阿泽 阿泽的团", anchor(mine, R.id.love_tv, "loveTeam", R.id.tv_love_level));
        // id 0 reads only the name; the trailing space comes from the joining " " in anchor.
        assertEquals("阿泽 ", anchor(mine, R.id.manager_tv, "manage", 0));
    }

    /** Taps the tab and reads the only row of its page: the anchor's name and the text of that view. */
    static String anchor(KDMyAnchorActivity mine, int tab, String type, int id) {
        mine.findViewById(tab).performClick();
        RecyclerView[] list = new RecyclerView[1];
        // Each tab's page is the fragment whose "type" argument matches; the wait ends once that
        // page's list holds exactly one anchor.
        TestServer.waitFor("the " + type + " anchors", () -> {
            for (Fragment f : mine.getSupportFragmentManager().getFragments())
                if (f.getArguments() != null && type.equals(f.getArguments().getString("type")) && f.getView() != null)
                    list[0] = f.getView().findViewById(R.id.list_rv);
            return list[0] != null && list[0].getAdapter().getItemCount() == 1;
        });
        LiveRoomTest.layout(list[0]);
        View row = list[0].getChildAt(0);
        // The returned text is the nickname, a space, then the text of view id, or nothing after
        // the space when id is 0.
        return ((TextView) row.findViewById(R.id.nickname_tv)).getText() + " " + (id == 0 ? "" : ((TextView) row.findViewById(id)).getText());
    }
}
