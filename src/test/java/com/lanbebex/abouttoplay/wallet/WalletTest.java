/*
 * Drives the wallet screens as Robolectric activities against the in-process TestServer's store.
 * It covers recharge, exchanging rice for diamonds, withdrawal with account binding, invite codes
 * and coupons, and the wealth level. Each test logs in, most with a fresh phone from newPhone,
 * then sets or reads assets through WalletApi on the store. It opens screens with open and waits
 * on what they show, on toasts or on store state. held reloads the app's balances until they match
 * the store. started drains the list of started screens, and laid measures a view at 1080x1920 so
 * its list rows exist. After each test, the pay and auth results set for tests are cleared.
 */
package com.lanbebex.abouttoplay.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.ui.activities.profile.MyTokenActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.MyWalletActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.RechargeActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.WalletRecordDetailActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.WealthLevelActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.WithDrawActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.WithDrawRecordActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.CouponActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.OrderDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.PlayerCareerDetailInfoActivity;
import com.lanbebex.abouttoplay.entity.OrderRecordType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Store;
import backend.WalletApi;

/** Recharge, exchange, withdraw, records, coupons, invite codes, wealth level. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /** 阿泽, a playmate of the seed (和平精英, 15 yuan a round). */
    private static final String PLAYMATE = "13900010002";
    /**
     * Starts from the clock modulo 100000, so each run begins at a different point, and newPhone
     * adds one per call.
     */
    private static int next = (int) (System.nanoTime() % 100000);

    private static String newPhone() {
        // Worked: next = 4242 formats as 13710004242, 1371 followed by seven zero-padded digits.
        return String.format("1371%07d", next++);
    }

    /** Logs the phone in and waits until the app holds its account (an earlier test's account may still be there). */
    static void login(String phone) {
        // The login call can return before the app's account switches, so the wait compares the
        // account's mobile with the phone.
        TestLogin.login(phone);
        TestServer.waitFor("the account of " + phone, () -> phone.equals(
                com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount().getMobile()));
    }

    /**
     * Reloads the app's balances until they show the amount the backend holds: an older answer (the login's) may land
     * after the reload's, so each answer that shows another amount is followed by one more reload.
     */
    private static void held(String type, long amount) {
        // A one-element array, so the lambda can change it. It starts as a fresh object, so the
        // first poll always differs from it and sends a reload.
        Object[] asked = {new Object()};
        TestServer.waitFor(type + " " + amount, () -> {
            Object now = AppDataManager.getInstance().getMoneyInfo();
            // The amount is compared as text, so 50 matches a money value of "50".
            if (now != null && String.valueOf(amount).equals(AppDataManager.getInstance().getMoneyInfo().getMoneyValue(type)))
                return true;
            // A reload is sent only when the money info object has changed since the last one, so
            // polls do not pile up requests. A late answer that replaces the object triggers one
            // more reload.
            if (now != asked[0]) {
                asked[0] = now;
                AppDataManager.getInstance().doQueryAccountMoney();
            }
            return false;
        });
    }

    private static Store store() {
        return TestServer.get().getStore();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup runs the lifecycle to resumed, and idle then runs what the screen posted.
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** Runs the main looper's delayed posts (what the screen shows once loaded is waited for by each test). */
    private static void idle() {
        // Advances the main looper's clock by 500 ms per call, running posts due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The screens started since the last call (Robolectric keeps one list for the whole app). */
    private static String started(Activity a) {
        StringBuilder b = new StringBuilder();
        // Each call empties the started-intent queue. Calling it once before an action therefore
        // leaves only the screens that action starts.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) b.append(i.getComponent().getShortClassName()).append(' ');
        return b.toString();
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) laid(a.findViewById(id));
    }

    private static View laid(View rv) {
        // Exact 1080x1920 measure and layout make a RecyclerView create and bind its rows, which
        // findViewHolderForAdapterPosition and text searches need.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static void toastIs(String text) {
        TestServer.waitFor("the toast " + text, () -> {
            // showedToast looks through every toast shown in the test so far, so a text toasted
            // earlier passes at once.
            return ShadowToast.showedToast(text);
        });
    }

    @After
    public void unpaid() {
        // Null clears each result, so no test inherits the previous test's pay or auth answer.
        PayTask.setResultForTests(null);
        AuthTask.setResultForTests(null);
    }

    /** Pick Alipay and a package, pay: the order is placed, Alipay answers unpaid, no diamonds are added. */
    @Test
    public void rechargeLeavesBalanceWhenAlipayDoesNotPay() {
        String phone = newPhone();
        login(phone);
        // Read from the store before any recharge; this is the amount the balance must still show
        // afterwards.
        long before = WalletApi.asset(store(), phone, "DIAMOND");
        MyWalletActivity wallet = open(MyWalletActivity.class, intent(MyWalletActivity.class).putExtra("fromWallet", false));
        // Drains the screens started while opening, so the check below sees only what the pay
        // click starts.
        started(wallet);
        RecyclerView channels = list(wallet, R.id.recharge_channel_rv);
        // Both lists load from the server, so each count is awaited before a row is picked.
        TestServer.waitFor("the channels", () -> channels.getAdapter().getItemCount() == 2);
        RecyclerView items = list(wallet, R.id.recharge_rv);
        TestServer.waitFor("the packages", () -> items.getAdapter().getItemCount() >= 3);
        // Picks the third package from the end; the order the store then records is 60, unpaid.
        list(wallet, R.id.recharge_rv).findViewHolderForAdapterPosition(items.getAdapter().getItemCount() - 3).itemView.performClick();
        wallet.findViewById(R.id.recharge_tv).performClick();
        toastIs("支付取消");
        assertEquals("[60:UNPAID]", WalletApi.rechargeOrders(store(), phone).toString());
        assertFalse(started(wallet).contains("PaySuccessActivity"));
        // Makes the app's balances match the store before the shown amount is checked, so the
        // check is not read against an older answer.
        held("DIAMOND", before);
        // startsWith allows for the unit written after the amount.
        TestServer.waitFor("the balance shown", () -> ((TextView) wallet.findViewById(R.id.money_amount_tv)).getText().toString().startsWith(before + ""));

        // a test's own paid answer: PaySuccessActivity opens
        PayTask.setResultForTests("resultStatus={9000};memo={};result={}");
        // The same package stays chosen, so a second click pays again, this time with the paid
        // answer.
        wallet.findViewById(R.id.recharge_tv).performClick();
        toastIs("支付成功");
        assertTrue(started(wallet).contains("PaySuccessActivity"));
    }

    /**
     * On the recharge screen, after a paid recharge the balance is reloaded (shown with its unit); a second paid
     * recharge reloads it again and shows what the server then holds.
     */
    @Test
    public void aSecondPaidRechargeShowsTheNewBalance() {
        String phone = newPhone();
        login(phone);
        long before = WalletApi.asset(store(), phone, "DIAMOND");
        // The app must show the current balance before the screen opens, so the reload awaited
        // later is the one checked.
        held("DIAMOND", before);
        RechargeActivity recharge = open(RechargeActivity.class, intent(RechargeActivity.class));
        started(recharge);
        RecyclerView items = list(recharge, R.id.recharge_rv);
        TestServer.waitFor("the packages", () -> items.getAdapter().getItemCount() >= 3);
        // Position 1 is the second package.
        list(recharge, R.id.recharge_rv).findViewHolderForAdapterPosition(1).itemView.performClick();
        PayTask.setResultForTests("resultStatus={9000};memo={};result={}");
        recharge.findViewById(R.id.recharge_tv).performClick();
        // Each poll drains the started list, and the pay-success screen shows up in whichever poll
        // follows its start.
        TestServer.waitFor("the first paid recharge", () -> started(recharge).contains("PaySuccessActivity"));
        TextView amount = recharge.findViewById(R.id.money_amount_tv);
        // The store was not credited for this payment, so the reload shows the starting amount
        // followed by 钻石 with no space.
        TestServer.waitFor("the reloaded balance", () -> amount.getText().toString().equals(before + "钻石"));

        // the server credits the second recharge (its Alipay stand-in pays nothing)
        WalletApi.setAsset(store(), phone, "DIAMOND", before + 60);
        recharge.findViewById(R.id.recharge_tv).performClick();
        TestServer.waitFor("the new balance", () -> amount.getText().toString().equals((before + 60) + "钻石"));
    }

    /** Recharge without a package chosen places no order. */
    @Test
    public void rechargeAsksForAnAmountFirst() {
        String phone = newPhone();
        login(phone);
        MyWalletActivity wallet = open(MyWalletActivity.class, intent(MyWalletActivity.class).putExtra("fromWallet", false));
        // The channels' arrival shows the screen has loaded before recharge is clicked with no
        // package chosen.
        TestServer.waitFor("the channels", () -> list(wallet, R.id.recharge_channel_rv).getAdapter().getItemCount() == 2);
        wallet.findViewById(R.id.recharge_tv).performClick();
        toastIs("请选择充值金额");
        assertTrue(WalletApi.rechargeOrders(store(), phone).isEmpty());
    }

    /** The rice tab exchanges rice for diamonds at the server's rate; more than held is refused. */
    @Test
    public void exchangeRiceForDiamonds() {
        String phone = newPhone();
        login(phone);
        // The store gets 50 rice and held waits until the app shows it, before the wallet opens.
        WalletApi.setAsset(store(), phone, "RICE", 50);
        held("RICE", 50);
        long diamonds = WalletApi.asset(store(), phone, "DIAMOND");
        MyWalletActivity wallet = open(MyWalletActivity.class, intent(MyWalletActivity.class).putExtra("fromWallet", true));
        ViewPager pager = wallet.findViewById(R.id.wallet_vp);
        // Page 1 is the rice page; false switches without a scroll animation.
        pager.setCurrentItem(1, false);
        idle();
        View riceExchange = null;
        // The pager keeps neighbouring pages as children, each with its own exchange_tv, and the
        // loop keeps the one that is visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i).findViewById(R.id.exchange_tv);
            if (v.getVisibility() == View.VISIBLE) riceExchange = v;
        }
        riceExchange.performClick();
        TestServer.waitFor("the exchange dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.exchange_coin_value_et) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The tip reads 1.0:1, so rice turns into diamonds one for one: 30 rice gives 30 diamonds.
        assertTrue(((TextView) dialog.findViewById(R.id.coin_exchange_rate_tip)).getText().toString().contains("钻石:米粒=1.0:1"));
        ((EditText) dialog.findViewById(R.id.exchange_coin_value_et)).setText("80");
        // 80 is more than the 50 rice held, so this exchange is refused with 饭票不足.
        dialog.findViewById(R.id.coin_exchange_confirm).performClick();
        toastIs("饭票不足");
        riceExchange.performClick();
        // A new dialog must appear, since the refused one may still be the latest until then.
        TestServer.waitFor("the exchange dialog", () -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.exchange_coin_value_et) != null);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.exchange_coin_value_et)).setText("30");
        again.findViewById(R.id.coin_exchange_confirm).performClick();
        toastIs("兑换成功");
        // Worked: 50 − 30 leaves 20 rice, and diamonds rise by 30 at the 1:1 rate.
        assertEquals(20, WalletApi.asset(store(), phone, "RICE"));
        assertEquals(diamonds + 30, WalletApi.asset(store(), phone, "DIAMOND"));

        // the exchange shows in the rice records
        WalletRecordDetailActivity records = open(WalletRecordDetailActivity.class, intent(WalletRecordDetailActivity.class)
                .putExtra(WalletRecordDetailActivity.MONEY_TYPE, MoneyType.RICE).putExtra(WalletRecordDetailActivity.ORDER_TYPE, OrderRecordType.ALL));
        // The record reads as the rice record list writes it: 30 diamonds for 30 rice.
        TestServer.waitFor("the record", () -> shows(list(records, R.id.detail_list_recylerview), "兑换30钻石,消耗30饭票"));
    }

    /** For a playmate, the diamond tab of the wallet pays by Alipay, which answers unpaid, and says so. */
    @Test
    public void aPlaymateIsToldTheRechargeWasNotPaid() {
        login(PLAYMATE);
        MyWalletActivity wallet = open(MyWalletActivity.class, intent(MyWalletActivity.class).putExtra("fromWallet", true));
        ViewPager pager = wallet.findViewById(R.id.wallet_vp);
        // onPage reads views from page 0's fragment, the diamond page.
        RecyclerView channels = (RecyclerView) onPage(pager, 0, R.id.recharge_channel_rv);
        RecyclerView items = (RecyclerView) onPage(pager, 0, R.id.recharge_rv);
        TestServer.waitFor("the channels and packages", () -> channels.getAdapter().getItemCount() == 2 && items.getAdapter().getItemCount() >= 3);
        ((RecyclerView) laid(items)).findViewHolderForAdapterPosition(items.getAdapter().getItemCount() - 3).itemView.performClick();
        onPage(pager, 0, R.id.recharge_tv).performClick();
        toastIs("支付取消");
        assertEquals("[60:UNPAID]", WalletApi.rechargeOrders(store(), PLAYMATE).toString());
    }

    /**
     * A playmate's withdraw keeps to the step and the maximum; the first valid one binds Alipay, the
     * next shows the bound account, the third pays out: the rice is gone and the withdraw records show it.
     */
    @Test
    public void aPlaymateBindsAlipayAndWithdrawsRice() {
        WalletApi.setAsset(store(), PLAYMATE, "RICE", 500); // before the login, so every balance the app loads holds it
        login(PLAYMATE);
        held("RICE", 500);
        MyWalletActivity wallet = open(MyWalletActivity.class, intent(MyWalletActivity.class).putExtra("fromWallet", true));
        ViewPager pager = wallet.findViewById(R.id.wallet_vp);
        onPage(pager, 1, R.id.withdraw_tv).performClick();
        WithDrawActivity w = open(WithDrawActivity.class, TestLogin.next(wallet, WithDrawActivity.class));
        EditText amount = w.findViewById(R.id.withdraw_amount_et);
        // One withdraw way must be listed and the hint must show a 50 yuan maximum for the 500
        // rice held. The record checked at the end pairs 50元 with 500 used.
        TestServer.waitFor("the withdraw ways and limits", () -> list(w, R.id.list_recylerview).getAdapter().getItemCount() == 1
                && "本次最多可提现金额为50元".equals(String.valueOf(amount.getHint())));
        // 15 is not a multiple of 10, 60 is above the 50 maximum, and 50 passes both checks.
        amount.setText("15");
        w.findViewById(R.id.withdraw_tv).performClick();
        toastIs("提现金额必须是10的整数倍");
        amount.setText("60");
        w.findViewById(R.id.withdraw_tv).performClick();
        toastIs("提现金额不能大于:50元");
        amount.setText("50");
        // The auth answer with status 9000 is set before the click, so the binding this click
        // starts succeeds with that user id.
        AuthTask.setResultForTests(java.util.Map.of("resultStatus", "9000", "memo", "",
                "result", "success=\"true\"&result_code=\"200\"&auth_code=\"A100\"&user_id=\"2088000000000001\""));
        w.findViewById(R.id.withdraw_tv).performClick();
        toastIs("账号绑定成功");
        // The second click shows the bound account's details, and ok_tv closes that dialog before
        // the third click pays out.
        w.findViewById(R.id.withdraw_tv).performClick();
        Dialog info = dialogWith(R.id.channel_account_tv);
        assertEquals("2088000000000001", ((TextView) info.findViewById(R.id.channel_account_tv)).getText().toString());
        assertEquals("51010719991120001X", ((TextView) info.findViewById(R.id.id_tv)).getText().toString());
        info.findViewById(R.id.ok_tv).performClick();
        w.findViewById(R.id.withdraw_tv).performClick();
        toastIs("提现成功");
        // A 50 yuan payout uses all 500 rice.
        assertEquals(0, WalletApi.asset(store(), PLAYMATE, "RICE"));
        Activity records = open(WithDrawRecordActivity.class, intent(WithDrawRecordActivity.class));
        TestServer.waitFor("the withdraw record", () -> shows(list(records, R.id.list_recylerview), "成功提现50元，消耗500"));
    }

    /** A playmate types the amount before the withdraw limits arrive; the screen then shows the limits. */
    @Test
    public void anAmountTypedBeforeTheWithdrawLimitsArrive() {
        WalletApi.setAsset(store(), PLAYMATE, "RICE", 500);
        login(PLAYMATE);
        held("RICE", 500);
        // Only create runs here, so the amount is typed before start and resume run.
        org.robolectric.android.controller.ActivityController<WithDrawActivity> c = Robolectric.buildActivity(WithDrawActivity.class,
                intent(WithDrawActivity.class).putExtra("withdraw", MoneyType.RICE)).create();
        EditText amount = c.get().findViewById(R.id.withdraw_amount_et);
        amount.setText("50");
        c.start().postCreate(null).resume().visible();
        // The limit hint must still be set although the field already holds text.
        TestServer.waitFor("the withdraw limits", () -> "本次最多可提现金额为50元".equals(String.valueOf(amount.getHint())));
    }

    /** The view with that id on the wallet's page of that position (diamonds, rice, balance). */
    private static View onPage(ViewPager pager, int position, int id) {
        // Selecting and idling first lets the pager create and attach that page before its view is
        // read through the adapter.
        pager.setCurrentItem(position, false);
        idle();
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(id);
    }

    private static Dialog dialogWith(int id) {
        // Checks for null, then whether it is showing, then for the view, since the latest dialog
        // may be an older, closed one.
        TestServer.waitFor("a dialog with its view", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A friend's invite code gives both a coupon; one's own or a second code is refused. */
    @Test
    public void inviteCodeGivesCoupons() {
        // The inviter logs in first so the store holds its account and code; the second login is
        // the user who enters codes.
        String inviter = newPhone();
        login(inviter);
        String phone = newPhone();
        login(phone);
        MyTokenActivity token = open(MyTokenActivity.class, intent(MyTokenActivity.class));
        TextView mine = token.findViewById(R.id.token_tv);
        // Waits until the screen shows my own code as the store holds it.
        TestServer.waitFor("my code", () -> mine.getText().toString().equals(WalletApi.inviteCode(store(), phone)));
        submit(token, WalletApi.inviteCode(store(), phone));
        toastIs("不能填写自己的口令");
        submit(token, WalletApi.inviteCode(store(), inviter));
        toastIs("口令成功");
        submit(token, WalletApi.inviteCode(store(), inviter));
        toastIs("已填写过邀请口令");

        // 复制链接 copies the invite link of the scene the screen asks for (the first tap loads it)
        token.findViewById(R.id.copy_link_lly).performClick();
        // The first tap only loads the share info, so the second tap, which copies, waits until it
        // is there.
        TestServer.waitFor("the invite's share", () -> ((com.lanbebex.abouttoplay.mvp.presenter.MyTokenPresenter)
                com.lanbebex.abouttoplay.careers.Ui.presenter(token)).getSharedInfo() != null);
        token.findViewById(R.id.copy_link_lly).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) token.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied link must end with the invite path and my own code.
        assertTrue(String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()).endsWith("/h5/invite/" + WalletApi.inviteCode(store(), phone)));

        CouponActivity coupons = open(CouponActivity.class, intent(CouponActivity.class));
        // laid on the decor view makes the coupon list's rows exist for the text search.
        TestServer.waitFor("the coupon", () -> shows(laid(coupons.getWindow().getDecorView()), "新人抵扣券"));
    }

    /**
     * An invite coupon shows as a usable 1 yuan; picked for 阿泽's 15-yuan round it makes the
     * page ask 140 diamonds, the balance pays 140, the coupon is used and the payment is in the diamond records.
     */
    @Test
    public void aCouponTakesItsValueOffAnOrder() {
        String phone = newPhone();
        login(phone);
        // The user id is read right after login and used to find this user's orders in the store.
        int me = com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount().getUserId();
        long before = WalletApi.asset(store(), phone, "DIAMOND");
        // Entering the playmate's invite code is what gives this user the coupon.
        submit(open(MyTokenActivity.class, intent(MyTokenActivity.class)), WalletApi.inviteCode(store(), PLAYMATE));
        toastIs("口令成功");
        CouponActivity coupons = open(CouponActivity.class, intent(CouponActivity.class));
        TestServer.waitFor("the coupon", () -> shows(laid(coupons.getWindow().getDecorView()), "立即使用"));
        // The coupon's amount reads 1, in yuan.
        assertEquals("1", ((TextView) coupons.findViewById(R.id.money_amount_tv)).getText().toString());

        // the page once it shows the price and has loaded the diamond rate the order dialog prices with
        PlayerCareerDetailInfoActivity page = com.lanbebex.abouttoplay.careers.OrderTest.skillPage(10002, 2, "15");
        page.findViewById(R.id.order_lly).performClick();
        // The order dialog must offer one coupon, shown as 1张.
        TestServer.waitFor("the coupon offered", () -> ((TextView) dialogWith(R.id.coupon_tv).findViewById(R.id.coupon_tv)).getText().toString().contains("1张"));
        TestLogin.clicksOn();
        dialogWith(R.id.coupon_lly).findViewById(R.id.coupon_lly).performClick();
        // The picker is opened from the intent the page started, and its chosen result is then
        // handed back to the page as if the picker had returned.
        Intent pick = TestLogin.next(page, CouponActivity.class);
        CouponActivity picker = open(CouponActivity.class, pick);
        // The click is on position 1 of the picker's list.
        list(picker, R.id.list_recylerview).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Worked: a 15 yuan round less the 1 yuan coupon is 14 yuan, asked as 140 diamonds, so 10
        // diamonds make a yuan here.
        TestServer.waitFor("the price with the coupon", () -> ((TextView) dialogWith(R.id.pay_tv).findViewById(R.id.pay_tv)).getText().toString().contains("/140钻石"));
        TestLogin.clicksOn();
        dialogWith(R.id.pay_tv).findViewById(R.id.pay_tv).performClick();
        dialogWith(R.id.recharge_diamond_tv).findViewById(R.id.recharge_diamond_tv).performClick();
        // Kept so the wait below can tell when the paid page's request replaces the account
        // object.
        Object account = com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount();
        dialogWith(R.id.ok_tv).findViewById(R.id.ok_tv).performClick();
        // and the account the paid page asks again (its answer, landing in the next test, would take back that login)
        TestServer.waitFor("the order paid", () -> !store().ordersOf(me).isEmpty() && "PAID".equals(store().ordersOf(me).get(0).get("orderStatus"))
                && com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount() != account);
        // The balance falls by exactly the 140 asked.
        assertEquals(before - 140, WalletApi.asset(store(), phone, "DIAMOND"));
        // the order's detail reads the price, the coupon's 1 yuan and the 14 yuan paid in diamonds
        OrderDetailInfoActivity detail = open(OrderDetailInfoActivity.class, intent(OrderDetailInfoActivity.class)
                .putExtra("orderId", ((Number) store().ordersOf(me).get(0).get("orderId")).longValue()).putExtra("sessionId", "online_10002"));
        // Worked: 15元 price less the 1元 coupon leaves 14元 paid.
        TestServer.waitFor("the amounts", () -> "14元".contentEquals(((TextView) detail.findViewById(R.id.total_price_tv)).getText())
                && "1元".contentEquals(((TextView) detail.findViewById(R.id.coupon_tv)).getText())
                && "15元".contentEquals(((TextView) detail.findViewById(R.id.service_price_tv)).getText()));
        // The coupon now shows as used, so a coupon is spent by the order that used it.
        CouponActivity used = open(CouponActivity.class, intent(CouponActivity.class));
        TestServer.waitFor("the coupon used", () -> shows(laid(used.getWindow().getDecorView()), "已使用"));

        WalletRecordDetailActivity records = open(WalletRecordDetailActivity.class, intent(WalletRecordDetailActivity.class)
                .putExtra(WalletRecordDetailActivity.MONEY_TYPE, MoneyType.DIAMOND).putExtra(WalletRecordDetailActivity.ORDER_TYPE, OrderRecordType.ALL));
        // The diamond records hold the payment with its 140 diamonds.
        TestServer.waitFor("the payment record", () -> shows(list(records, R.id.detail_list_recylerview), "约玩和平精英支付140钻石"));
    }

    /**
     * Opens the invite dialog, types the code and confirms; callers wait for the toast that
     * answers it.
     */
    private static void submit(MyTokenActivity token, String code) {
        TestLogin.clicksOn();
        token.findViewById(R.id.fill_invite_token_rtly).performClick();
        Dialog d = dialogWith(R.id.exchange_coin_value_et);
        ((EditText) d.findViewById(R.id.exchange_coin_value_et)).setText(code);
        d.findViewById(R.id.coin_exchange_confirm).performClick();
    }

    /** A new account's wealth level waits for its first spend; spent diamonds show the way to the next level. */
    @Test
    public void wealthLevelFollowsSpentDiamonds() {
        String phone = newPhone();
        login(phone);
        WealthLevelActivity w = open(WealthLevelActivity.class, intent(WealthLevelActivity.class));
        // Read at once after opening, before any spend: a new account's need line asks for one
        // diamond spent.
        assertEquals("消费1钻石激活", text(w, R.id.wealth_need_tv));
        TestServer.waitFor("the levels", () -> list(w, R.id.list_rv).getAdapter().getItemCount() >= 3);

        // 120 spent is set in the store, then the account is reloaded and awaited until its exp
        // value reads 120.
        WalletApi.setSpent(store(), phone, 120);
        AppDataManager.getInstance().doQueryAccountInfo(false);
        TestServer.waitFor("the spent diamonds", () -> com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount()
                .getUserLevelInfoDTO().getExpValue() == 120);
        WealthLevelActivity again = open(WealthLevelActivity.class, intent(WealthLevelActivity.class));
        // Worked: 120 held plus the 380 still needed is 500 for the next level.
        assertEquals("还需380财富值", text(again, R.id.wealth_need_tv));
        assertEquals("财富值：120", text(again, R.id.wealth_tv));
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // Falls back to searching the laid-out list, where the view may sit inside a row.
        if (v == null) v = list(a, R.id.list_rv).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static boolean shows(View root, String text) {
        // Unlike Ui.shows, this ignores visibility and matches any TextView in the tree whose text
        // contains the given text.
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) return true;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }
}
