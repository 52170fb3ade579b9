package com.lanbebex.tadpolelive.room;

import static com.lanbebex.tadpolelive.room.LiveGuardTest.child;
import static com.lanbebex.tadpolelive.room.LiveGuardTest.tap;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.enter;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.tadpolelive.LiveRule;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.KDAllListActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLoveFansListActivity;
import com.lanbebex.tadpolelive.ui.fragments.LoveMemberFragment;
import com.lanbebex.tadpolelive.ui.fragments.LovePowerFragment;
import com.lanbebex.tadpolelive.ui.fragments.LoveTaskFragment;
import com.lanbebex.tadpolelive.ui.fragments.LoveTeamMainFragment;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.WalletApi;

/** The love team of a room's anchor (LoveTeamDialogFragment, its pages, KDLoveFansListActivity). */
@RunWith(RobolectricTestRunner.class)
public class LoveTeamTest {
    @Rule public LiveRule rule = new LiveRule();

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /** Opens the love team of the room and waits for the page of that type. */
    static <T extends Fragment> T open(KDLivePlayRoomActivity room, Class<T> type) {
        tap(room, R.id.iv_live_home_bottom_love);
        return page(room, type);
    }

    static <T extends Fragment> T page(KDLivePlayRoomActivity room, Class<T> type) {
        Object[] found = new Object[1];
        TestServer.waitFor("the love team page", () -> {
            for (Fragment f : child(room, "loveTeam", LoveTeamMainFragment.class).getChildFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The power page once its prices (and the team the join names) have loaded. */
    static LovePowerFragment power(KDLivePlayRoomActivity room) {
        LovePowerFragment power = open(room, LovePowerFragment.class);
        TestServer.waitFor("the prices", () -> "180天".equals(text(power, R.id.tv_love_180_day)));
        return power;
    }

    static void confirm(Fragment page) {
        page.getView().findViewById(R.id.tv_not_join).performClick();
        LiveRoomTest.tapInDialog("确定");
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void joiningCostsItsPriceAndPutsMeInTheFansList() {
        String phone = "13877000201";
        String me = login(phone).getNickname();
        KDLivePlayRoomActivity room = enter(3002);
        LoveMemberFragment members = open(room, LoveMemberFragment.class);
        assertEquals("500K币  加入真爱团", text(members, R.id.tv_not_join));
        confirm(members);
        TestServer.waitFor("the join", () -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, WalletApi.asset(TestServer.get().getStore(), phone, "DIAMOND"));
        members.getView().findViewById(R.id.tv_fans_list).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        ActivityController<KDLoveFansListActivity> c = Robolectric.buildActivity(KDLoveFansListActivity.class, next).setup();
        LiveRule.OPEN.add(c);
        TextView first = c.get().findViewById(R.id.tv_first_nickname);
        TestServer.waitFor("me among the fans", () -> me.contentEquals(first.getText())
                || me.contentEquals(((TextView) c.get().findViewById(R.id.tv_second_nickname)).getText()));
    }

    /** The love team's daily sign: the team then stands on the love-team list. */
    @Test
    public void theDailySignCountsOnceADayAndPutsTheTeamOnTheList() {
        login("13877000202");
        KDLivePlayRoomActivity room = enter(3002);
        confirm(power(room));
        TestServer.waitFor("the join", () -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        LoveTaskFragment tasks = page(room, LoveTaskFragment.class);
        TextView sign = tasks.getView().findViewById(R.id.tv_love_task_day);
        TestServer.waitFor("the sign task of a member", sign::hasOnClickListeners);
        sign.performClick();
        TestServer.waitFor("the sign", () -> "已打卡".contentEquals(sign.getText()));
        sign.performClick(); // again, before the page reads it back a second later
        TestServer.waitFor("the refusal", () -> "今日已打卡".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TestServer.waitFor("one sign's intimacy", () -> "我的亲密值:10".equals(text(tasks, R.id.tv_my_love_value)));
        TestServer.waitFor("the sign shut for the day", () -> !sign.isEnabled());
        // the team (no other here has intimacy this month) heads the love-team list with the sign's intimacy
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KDAllListActivity.class).putExtra("position", 4);
        KDAllListActivity ranks = Robolectric.buildActivity(KDAllListActivity.class, open).setup().get();
        TestServer.waitFor("the team on the list", () -> {
            for (Fragment f : ranks.getSupportFragmentManager().getFragments()) {
                LinearLayout list = f.getView() == null ? null : f.getView().findViewById(R.id.ll_love_team_list);
                if (list != null && list.getChildCount() > 0)
                    return "阿泽".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_anchor_name)).getText())
                            && "10亲密值".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_love_num)).getText())
                            && "阿泽的团".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_team_name)).getText())
                            && "虚位以待".contentEquals(((TextView) list.getChildAt(1).findViewById(R.id.tv_anchor_name)).getText());
            }
            return false;
        });
    }

    /**
     * A 180-day pick on 特权, then a join on 成员: 特权 reloads to the 30-day price, and its renewal costs that price.
     * Its name makes it run after the join test (JUnit's order), whose member must stay among the two fans shown.
     */
    @Test
    public void renewalAfterTheTeamReloadsCostsThePriceShown() {
        String phone = "13877000204";
        login(phone);
        KDLivePlayRoomActivity room = enter(3002);
        LovePowerFragment power = power(room);
        power.getView().findViewById(R.id.tv_love_180_day).performClick();
        confirm(page(room, LoveMemberFragment.class));
        TestServer.waitFor("the join", () -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.waitFor("the reloaded price", () -> "500K币  续费".equals(text(power, R.id.tv_not_join)));
        confirm(power);
        TestServer.waitFor("the renewal", () -> "续费成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, WalletApi.asset(TestServer.get().getStore(), phone, "DIAMOND"));
    }

    @Test
    public void aTeamBeyondTheBalanceIsRefusedAndALowLevelAnchorHasNone() {
        String phone = "13877000203";
        login(phone);
        KDLivePlayRoomActivity room = enter(3002);
        LovePowerFragment power = power(room);
        // 特权, the page the dialog opens on, has the chosen look onPageSelected gives a tab
        View tabs = child(room, "loveTeam", LoveTeamMainFragment.class).getView();
        TextView on = tabs.findViewById(R.id.tv_love_power), off = tabs.findViewById(R.id.tv_love_task);
        assertTrue(on.getCurrentTextColor() == room.getResources().getColor(R.color.login_333)
                && off.getCurrentTextColor() == room.getResources().getColor(R.color.color_99));
        power.getView().findViewById(R.id.tv_love_180_day).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        confirm(power);
        TestServer.waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != before
                && "您的余额不足".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText()));
        assertEquals(1000, WalletApi.asset(TestServer.get().getStore(), phone, "DIAMOND"));
        // the anchor of 3001 is below level 7: only the requirement is shown
        KDLivePlayRoomActivity low = enter(3001);
        tap(low, R.id.iv_live_home_bottom_love);
        assertEquals(low.getString(R.string.love_open_tip3),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }
}
