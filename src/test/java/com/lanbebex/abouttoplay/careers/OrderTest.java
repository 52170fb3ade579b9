/*
 * Robolectric tests of a playmate's skill page and home page: booking one round, paying from the
 * diamond balance or by a third party, a balance too short to pay, following, and the orders list,
 * each checked against the server store. skillPage opens the page the way a category list does and
 * waits for its price and diamond rate. book then taps 下单 and the order dialog's pay button, which
 * opens the pay-way dialog. Tests pick a way there through dialogWith and compare orders and
 * diamonds before and after. Other test classes reuse skillPage, book, dialogWith and plays.
 */
package com.lanbebex.abouttoplay.careers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.ui.activities.careerhall.PlayerCareerDetailInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Store;

/** A playmate's skill page, booking an order on it and paying with the balance or a third party. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** The skill page of 阿泽's 和平精英 (15 yuan a round), opened the way a category list opens it. */
    static PlayerCareerDetailInfoActivity skillPage() {
        // Defaults to user 10002's career 2, whose price text contains "15".
        return skillPage(10002, 2, "15");
    }

    /**
     * The intent carries the user id and a ScopeInfo with only its careerId and setSpecal(true)
     * set; the explicit class name matches how the page is started elsewhere.
     */
    public static PlayerCareerDetailInfoActivity skillPage(int userId, int careerId, String price) {
        ScopeInfo scope = new ScopeInfo();
        scope.setCareerId(careerId);
        scope.setSpecal(true);
        Intent i = new Intent().putExtra("user_id", userId).putExtra("career_info", scope);
        i.setClassName("com.lanbebex.abouttoplay", PlayerCareerDetailInfoActivity.class.getName());
        PlayerCareerDetailInfoActivity page = Robolectric.buildActivity(PlayerCareerDetailInfoActivity.class, i).setup().get();
        // Waits until price_tv contains the given price text, so the career has loaded before
        // anyone books.
        TestServer.waitFor("the career's price", () -> String.valueOf(((TextView) page.findViewById(R.id.price_tv)).getText()).contains(price));
        // the order dialog prices in diamonds at the rate the page loads (0 until then)
        TestServer.waitFor("the diamond rate", () -> ((com.lanbebex.abouttoplay.mvp.presenter.PlayerCareerDetailInfoPresenter) Ui.presenter(page)).getExchangeRate() != 0);
        return page;
    }

    /** The newest showing dialog with the button (another screen's dialog, such as the home's, may come after it). */
    static Dialog dialogWith(int id) {
        // found is reset on each poll so a dialog dismissed between polls isn't returned. The loop
        // keeps the last match in getShownDialogs order, the newest.
        Dialog[] found = new Dialog[1];
        TestServer.waitFor("a dialog with its button", () -> {
            found[0] = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** The voice's icon animates once 播放 is tapped, and stops when the voice has played. */
    static void plays(Activity a, int icon) {
        plays((android.widget.ImageView) a.findViewById(icon));
    }

    static void plays(android.widget.ImageView iv) {
        // First waits for the icon's drawable to be a running AnimationDrawable. The second wait
        // passes only once playback ends and the drawable is no longer an animation.
        TestServer.waitFor("the voice playing", () -> iv.getDrawable() instanceof android.graphics.drawable.AnimationDrawable
                && ((android.graphics.drawable.AnimationDrawable) iv.getDrawable()).isRunning());
        TestServer.waitFor("the voice played", () -> {
            // Each poll idles 100 ms so playback time passes.
            Ui.idle(100);
            return !(iv.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
        });
    }

    /** Books one round and opens the pay choice. */
    static PlayerCareerDetailInfoActivity bookOneRound() {
        return book(skillPage());
    }

    /**
     * Returns the same page for chaining; afterwards the pay-way dialog with recharge_diamond_tv
     * and recharge_alipay_tv is expected.
     */
    public static PlayerCareerDetailInfoActivity book(PlayerCareerDetailInfoActivity page) {
        Ui.tap(page.getWindow().getDecorView(), "下单");
        dialogWith(R.id.pay_tv).findViewById(R.id.pay_tv).performClick();
        return page;
    }

    @Test
    public void bookingAndPayingWithTheBalanceMarksTheOrderPaid() {
        int me = TestLogin.login("13622000015").getUserId();
        Store st = TestServer.get().getStore();
        long before = st.diamonds(me);
        PlayerCareerDetailInfoActivity page = skillPage();
        // his 04" voice plays
        Ui.tap(page.getWindow().getDecorView(), "04\"");
        plays(page, R.id.audio_introduce_iv);
        book(page);
        Object account = com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount();
        dialogWith(R.id.recharge_diamond_tv).findViewById(R.id.recharge_diamond_tv).performClick();
        dialogWith(R.id.ok_tv).findViewById(R.id.ok_tv).performClick();
        // and the account the paid page asks again (its answer, landing in the next test, would take back that login)
        TestServer.waitFor("the order paid", () -> st.ordersOf(me).size() == 1 && "PAID".equals(st.ordersOf(me).get(0).get("orderStatus"))
                && com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount() != account);
        // One round at 15 yuan, 10 diamonds a yuan, costs 150 diamonds.
        assertEquals("15 yuan at 10 diamonds a yuan", before - 150, st.diamonds(me));
    }

    @Test
    public void payingWithAlipayLeavesTheOrderUnpaid() {
        int me = TestLogin.login("13622000016").getUserId();
        Store st = TestServer.get().getStore();
        long before = st.diamonds(me);
        bookOneRound();
        dialogWith(R.id.recharge_alipay_tv).findViewById(R.id.recharge_alipay_tv).performClick();
        // There is no store change to poll for, so a fixed 2 s idle lets any payment land before
        // checking that the order is still PAYING and the balance unchanged.
        Ui.idle(2000);
        List<Map<String, Object>> orders = st.ordersOf(me);
        assertEquals(1, orders.size());
        assertEquals("PAYING", orders.get(0).get("orderStatus"));
        assertEquals(before, st.diamonds(me));
    }

    @Test
    public void aShortBalanceSendsTheBuyerToRechargeAndPaysNothing() {
        int me = TestLogin.login("13622000017").getUserId();
        Store st = TestServer.get().getStore();
        long before = st.diamonds(me);
        // User 10003's career 3 is priced 200, more than this buyer's balance, so paying leads to
        // RechargeActivity instead.
        PlayerCareerDetailInfoActivity page = book(skillPage(10003, 3, "200"));
        dialogWith(R.id.recharge_diamond_tv).findViewById(R.id.recharge_diamond_tv).performClick();
        dialogWith(R.id.ok_tv).findViewById(R.id.ok_tv).performClick();
        TestLogin.next(page, com.lanbebex.abouttoplay.ui.activities.profile.money.RechargeActivity.class);
        assertEquals("PAYING", st.ordersOf(me).get(0).get("orderStatus"));
        assertEquals(before, st.diamonds(me));
    }

    /** Booking from a playmate's home page: it lists his skills, and 下单 then the pay button books one and offers the pay ways. */
    @Test
    public void aPlaymatesHomePageListsHisSkillsAndBooksBy下单() {
        int me = TestLogin.login("13622000018").getUserId();
        Ui.BalanceWatch balance = Ui.watchBalance();
        Activity home = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity.class,
                new Intent().putExtra("user_id", 10002)).setup().get();
        TestServer.waitFor("his skills and 下单", () -> {
            Ui.idle(100);
            return Ui.listed(home, R.id.list_recylerview).contains("和平精英") && Ui.shows(home, "下单");
        });
        Ui.tap(home.getWindow().getDecorView(), "下单");
        dialogWith(R.id.pay_tv).findViewById(R.id.pay_tv).performClick();
        // Only waits for the pay-way dialog; booking alone has already stored one order.
        dialogWith(R.id.recharge_diamond_tv);
        assertEquals(1, TestServer.get().getStore().ordersOf(me).size());
        balance.reloaded();
    }

    @Test
    public void followingFromAUsersHomePageIsStored() {
        int me = TestLogin.login("13622000013").getUserId();
        Ui.BalanceWatch balance = Ui.watchBalance();
        Activity home = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity.class,
                new Intent().putExtra("user_id", 10001)).setup().get();
        com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter p = (com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter) Ui.presenter(home);
        // Clicks follow only once the presenter holds the user's info.
        TestServer.waitFor("her info", () -> p.getUserInfo() != null);
        home.findViewById(R.id.attention_iv).performClick();
        TestServer.waitFor("the follow", () -> TestServer.get().getStore().follows(me, 10001));
        balance.reloaded();
    }

    /** Following from a skill page hides its follow button, as the follow took. */
    @Test
    public void followingFromASkillPageHidesItsFollowButton() {
        int me = TestLogin.login("13622000021").getUserId();
        PlayerCareerDetailInfoActivity page = skillPage();
        View follow = page.findViewById(R.id.attention_iv);
        TestServer.waitFor("the follow button", follow::isShown);
        follow.performClick();
        TestServer.waitFor("the follow", () -> TestServer.get().getStore().follows(me, 10002));
        // The follow button ends GONE, not merely invisible.
        TestServer.waitFor("the follow button hidden", () -> follow.getVisibility() == View.GONE);
    }

    @Test
    public void myOrdersListTheBookedOrder() {
        int me = TestLogin.login("13622000020").getUserId();
        bookOneRound();
        // Waits for the stored order before opening the list, so the list's load includes it.
        TestServer.waitFor("the order", () -> TestServer.get().getStore().ordersOf(me).size() == 1);
        Activity list = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.profile.money.OrderListActivity.class).setup().get();
        TestServer.waitFor("my order", () -> Ui.listed(list, R.id.list_recylerview).contains("和平精英"));
    }
}
