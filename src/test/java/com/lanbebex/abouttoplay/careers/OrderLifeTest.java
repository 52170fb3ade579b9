/*
 * Robolectric tests that drive the order detail screen, the order list and a chat's order bar
 * against the test server, checking the server store's order maps after each screen step. The
 * static helpers are shared with other test classes. paidOrder logs a buyer in, books one round
 * and pays it from the balance. detail opens an order's detail screen and waits for an exact
 * status text. act taps that screen's action button and waits for the next status. Logins switch
 * the current account between buyer and playmate, so each helper acts as whoever logged in last.
 */
package com.lanbebex.abouttoplay.careers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.profile.money.OrderDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.OrderListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Store;

/** An order's detail with its service steps, the service run through them, rating it once. */
@RunWith(RobolectricTestRunner.class)
public class OrderLifeTest {
    /** 阿泽 (10002), the playmate the orders are booked with, logs in with this phone. */
    static final String PLAYMATE = "13900010002";

    /**
     * Gets the TestServer instance once before any test in the class runs, ahead of the first
     * login.
     */
    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /** The buyer logs in, books one round of 阿泽's 和平精英 and pays it with the balance; the server's order. */
    static Map<String, Object> paidOrder(String buyer) {
        int me = TestLogin.login(buyer).getUserId();
        Store st = TestServer.get().getStore();
        OrderTest.bookOneRound();
        // The account object is captured before paying so the wait below can tell when the paid
        // page's account query has replaced it with a different object.
        Object account = com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount();
        OrderTest.dialogWith(R.id.recharge_diamond_tv).findViewById(R.id.recharge_diamond_tv).performClick();
        OrderTest.dialogWith(R.id.ok_tv).findViewById(R.id.ok_tv).performClick();
        // the paid page asks the buyer's account again: wait for that answer too, which would otherwise take back a
        // login of another phone that it lands after
        TestServer.waitFor("the order paid", () -> st.ordersOf(me).size() == 1 && "PAID".equals(st.ordersOf(me).get(0).get("orderStatus"))
                && com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount() != account);
        // The buyer must have had no earlier order, since the wait needs exactly one and this
        // takes the first; tests later read status fields from this same map after server steps
        // without fetching it again.
        return st.ordersOf(me).get(0);
    }

    /**
     * orderId is read through Number, so an Integer or a Long in the map both give the same long.
     */
    static long id(Map<String, Object> order) {
        return ((Number) order.get("orderId")).longValue();
    }

    /**
     * Builds and fully sets up the screen from the intent, then polls until status_tv's text
     * equals the given status exactly, so callers get a screen that has already loaded the order.
     */
    static OrderDetailInfoActivity detail(Intent i, String status) {
        OrderDetailInfoActivity d = Robolectric.buildActivity(OrderDetailInfoActivity.class, i).setup().get();
        TestServer.waitFor("the status " + status, () -> text(d, R.id.status_tv).equals(status));
        return d;
    }

    /**
     * The sessionId is "online_" plus the other party's id: 10002 gives "online_10002". The
     * playmate's tests pass 0, giving "online_0".
     */
    static OrderDetailInfoActivity detail(long orderId, int other, String status) {
        return detail(new Intent().putExtra("orderId", orderId).putExtra("sessionId", "online_" + other), status);
    }

    /** The last shown window (a popup's too) that holds a view with the id. */
    static View windowWith(int id) {
        // Dialogs are not the only windows here: the rating window is a popup, so this reads
        // WindowManagerGlobal's private mViews list, the root view of each added window, by
        // reflection.
        List<?> views;
        try {
            java.lang.reflect.Field f = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
            f.setAccessible(true);
            views = (List<?>) f.get(android.view.WindowManagerGlobal.getInstance());
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an unchecked exception so callers, which run inside
            // waitFor lambdas, need no throws clause.
            throw new IllegalStateException(e);
        }
        // Walks from the end of the list so the most recently added shown window holding the id
        // wins; null means none yet, and callers poll until it isn't.
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = (View) views.get(i);
            if (v.isShown() && v.findViewById(id) != null) return v;
        }
        return null;
    }

    static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /** Taps the detail's action button; a confirm dialog, if one opens, is confirmed. */
    static void act(OrderDetailInfoActivity d, String next, boolean confirm) {
        TestLogin.clicksOn();
        d.findViewById(R.id.action_tv).performClick();
        // confirm must match the step: the right_tv dialog is only waited for and confirmed when
        // it is true.
        if (confirm) OrderTest.dialogWith(R.id.right_tv).findViewById(R.id.right_tv).performClick();
        // next is the status text the screen shows after the step, such as 开始 once the playmate
        // has accepted.
        TestServer.waitFor("the status " + next, () -> text(d, R.id.status_tv).equals(next));
    }

    @Test
    public void myOrderOpensItsDetailWaitingForThePlaymate() {
        long id = id(paidOrder("13622000201"));
        Activity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        TestServer.waitFor("my order", () -> Ui.listed(list, R.id.list_recylerview).contains("和平精英"));
        // the row counts down the playmate's 10 minutes to accept
        TestServer.waitFor("the time left to accept", () -> {
            Ui.layOut(list.getWindow().getDecorView());
            View left = list.findViewById(R.id.expire_time_tv);
            return Ui.shows(list, "后未接单自动退款") && left != null && left.isShown() && String.valueOf(((TextView) left).getText()).matches("(9:[0-5]\\d|10:00)");
        });
        Ui.clickText(list, "阿泽");
        OrderDetailInfoActivity d = detail(TestLogin.next(list, OrderDetailInfoActivity.class), "待接单");
        assertEquals(id + "", text(d, R.id.order_id_tv));
        assertEquals("和平精英", text(d, R.id.service_scope_name_tv));
        // One round at 15 yuan.
        assertEquals("15元", text(d, R.id.total_price_tv));
        assertEquals("the buyer has nothing to do yet", View.GONE, d.findViewById(R.id.action_tv).getVisibility());
    }

    @Test
    public void theServiceRunsStepByStepAndTheBuyerRatesItOnce() {
        String buyer = "13622000202";
        Map<String, Object> order = paidOrder(buyer);
        long id = id(order);

        TestLogin.login(PLAYMATE);
        // The playmate opens the detail with other 0, and the order still waits for acceptance.
        OrderDetailInfoActivity pm = detail(id, 0, "接单");
        // Accept, start and stop in turn; only stopping opens a confirm dialog. The statuses shown
        // after each are 开始, 结束 and 待确认, and the store ends at SERVICE_STOP.
        act(pm, "开始", false);
        act(pm, "结束", true);
        act(pm, "待确认", false);
        assertEquals("SERVICE_STOP", order.get("orderBusiStatus"));

        TestLogin.login(buyer);
        // The buyer confirms the stopped order through a dialog, after which the action reads 评价.
        OrderDetailInfoActivity d = detail(id, 10002, "确认");
        act(d, "评价", true);
        // Tapping the action again, now 评价, opens the rating popup, which windowWith finds among
        // all windows.
        d.findViewById(R.id.action_tv).performClick();
        // A one-element array lets the polling lambda hand the found window back.
        View[] rating = new View[1];
        TestServer.waitFor("the rating window", () -> (rating[0] = windowWith(R.id.btn_evaluation_ok)) != null);
        // a suggested label, tapped by its word, joins the chosen ones and shows there
        android.support.v7.widget.RecyclerView offered = rating[0].findViewById(R.id.rv_uncheck_content);
        View chosen = rating[0].findViewById(R.id.rv_check_content);
        TestServer.waitFor("the suggested labels", () -> { Ui.idle(100); return offered.getChildCount() > 0; });
        String label = String.valueOf(((android.widget.TextView) offered.getChildAt(0)).getText());
        Ui.tap(offered, label);
        TestServer.waitFor("the chosen label", () -> { Ui.idle(100); return chosen.getHeight() > 0 && Ui.shows(chosen, label); });
        rating[0].findViewById(R.id.btn_evaluation_ok).performClick();
        // the order is marked rated before the rating joins the store: wait for both
        TestServer.waitFor("the rating stored", () -> "T".equals(order.get("playerEvaluateStatus"))
                && !TestServer.get().getStore().evaluationsOf(10002).isEmpty());
        // Exactly one rating is stored; this count assumes no other rating of user 10002 is in the
        // store.
        assertEquals(1, TestServer.get().getStore().evaluationsOf(10002).size());

        // Reopened after rating, the detail shows 已评价 and hides the action button.
        OrderDetailInfoActivity again = detail(id, 10002, "已评价");
        assertEquals(View.GONE, again.findViewById(R.id.action_tv).getVisibility());
        // a second rating window (one still open elsewhere) is refused
        com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerEvaluationPopupWindow second =
                new com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerEvaluationPopupWindow(again);
        // The second popup gets the rated order's current detail from the presenter and the same
        // playmate and session.
        second.setEvaluationData(10002, order(again), "online_10002");
        second.showAtLocationCenter(again.getWindow().getDecorView());
        TestLogin.clicksOn();
        second.getContentView().findViewById(R.id.btn_evaluation_ok).performClick();
        // With nothing to poll for, a fixed 1.5 s idle gives a refused submit time to land; the
        // count staying 1 and the popup staying open show it was refused.
        Ui.idle(1500);
        assertEquals(1, TestServer.get().getStore().evaluationsOf(10002).size());
        assertTrue(second.isShowing());
    }

    /** An unpaid order is paid from its detail with a balance of just its price. */
    @Test
    public void anUnpaidOrderIsPaidWithABalanceOfJustItsPrice() {
        int me = TestLogin.login("13622000204").getUserId();
        Store st = TestServer.get().getStore();
        OrderTest.bookOneRound();
        OrderTest.dialogWith(R.id.recharge_alipay_tv).findViewById(R.id.recharge_alipay_tv).performClick();
        // Choosing the third-party way creates the order without paying it.
        TestServer.waitFor("the unpaid order", () -> st.ordersOf(me).size() == 1);
        // the balance becomes the round's 150 diamonds, and the app learns it
        st.addDiamonds(me, 150 - st.diamonds(me));
        // Makes the app query the balance again so the detail screen shows the new 150.
        com.lanbebex.abouttoplay.business.manager.AppDataManager.getInstance().doQueryAccountMoney();
        OrderDetailInfoActivity d = detail(new Intent().putExtra("orderId", id(st.ordersOf(me).get(0)))
                .putExtra("sessionId", "online_10002").putExtra("isContinuePay", true), "去支付");
        TestServer.waitFor("the balance of 150", () -> text(d, R.id.recharge_diamond_tv).contains("剩余150"));
        // Pays only once the detail presenter's coinExchangeRateVo has loaded, read by reflection.
        TestServer.waitFor("the exchange rate", () -> org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(d, "mPresenter"), "coinExchangeRateVo") != null);
        d.findViewById(R.id.recharge_diamond_tv).performClick();
        TextView ok = OrderTest.dialogWith(R.id.ok_tv).findViewById(R.id.ok_tv);
        assertEquals("确认支付", String.valueOf(ok.getText()));
        ok.performClick();
        // Paying also closes the detail screen.
        TestServer.waitFor("the order paid", () -> "PAID".equals(st.ordersOf(me).get(0).get("orderStatus")) && d.isFinishing());
        // 150 − 150 leaves 0.
        assertEquals(0, st.diamonds(me));
    }

    /**
     * Reads the detail presenter's loaded order by reflection, to hand to a second rating popup.
     */
    static Object order(OrderDetailInfoActivity d) {
        try {
            java.lang.reflect.Field f = OrderDetailInfoActivity.class.getDeclaredField("mPresenter");
            f.setAccessible(true);
            return ((com.lanbebex.abouttoplay.mvp.presenter.OrderDetailInfoPresenter) f.get(d)).getOrderDetailInfo();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aStaleScreenCannotAcceptTheOrderTwice() {
        // Two screens load the same paid order while it waits for acceptance. The first accepts,
        // and the second still shows 接单.
        Map<String, Object> o = paidOrder("13622000203");
        long id = id(o);
        TestLogin.login(PLAYMATE);
        OrderDetailInfoActivity first = detail(id, 0, "接单"), stale = detail(id, 0, "接单");
        act(first, "开始", false);
        TestLogin.clicksOn();
        stale.findViewById(R.id.action_tv).performClick();
        // The stale tap is refused with a toast; its status and the store's SERVICE_WAITING stay
        // as the first accept left them.
        TestServer.waitFor("the refusal", () -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).contains("订单状态已变化"));
        assertEquals("接单", text(stale, R.id.status_tv));
        assertEquals("SERVICE_WAITING", o.get("orderBusiStatus"));
    }

    /** The order bar above a chat (a view of YWOrderStatusInfoView). */
    static View orderBar(Activity chat) {
        // Polls for the bar and also for its texts of one round of 和平精英 at 15 a round, so the bar
        // returned has loaded its order.
        View[] bar = new View[1];
        TestServer.waitFor("the order bar", () -> (bar[0] = find(chat.getWindow().getDecorView())) != null
                && Ui.shows(bar[0], "和平精英  1次") && Ui.shows(bar[0], "15/局"));
        return bar[0];
    }

    /**
     * Depth-first search from the given view; returns the first YWOrderStatusInfoView found, or
     * null.
     */
    static View find(View v) {
        if (v instanceof com.lanbebex.abouttoplay.ui.views.recyclerview.YWOrderStatusInfoView) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void theChatsOrderBarShowsTheOrderAndThePlaymateStartsTheServiceThere() {
        String buyer = "13622000222";
        Map<String, Object> order = paidOrder(buyer);
        // The order's playerUserId is taken as the buyer's id, giving the session of the
        // playmate's chat with the buyer.
        int me = ((Number) order.get("playerUserId")).intValue();
        Activity chat = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity.class,
                new Intent().putExtra("sessionId", "online_10002")).setup().get();
        orderBar(chat);

        TestLogin.login(PLAYMATE);
        act(detail(id(order), 0, "接单"), "开始", false);
        Activity pm = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity.class,
                new Intent().putExtra("sessionId", "online_" + me)).setup().get();
        // On the playmate's side, after acceptance, the bar's action reads 开始 and starts the
        // service through a confirm dialog.
        View start = orderBar(pm).findViewById(R.id.action_tv);
        assertTrue(start.isShown() && "开始".contentEquals(((TextView) start).getText()));
        TestLogin.clicksOn();
        start.performClick();
        OrderTest.dialogWith(R.id.right_tv).findViewById(R.id.right_tv).performClick();
        TestServer.waitFor("the service started", () -> "SERVICE_IN".equals(order.get("orderBusiStatus")));
    }

    /** The bar counts the other unfinished orders; the buyer confirms a stopped order there, and the bar offers to rate it, also when the chat opens again. */
    @Test
    public void theChatsOrderBarCountsTheOtherOrdersAndOffersToRateAConfirmedOne() {
        // The playmate logs in first so its session can be kept for server calls after paidOrder
        // logs the buyer in.
        com.lanbebex.abouttoplay.playmate.Phone pm = new com.lanbebex.abouttoplay.playmate.Phone(TestLogin.login(PLAYMATE).getSessionId());
        paidOrder("13622000223");
        com.lanbebex.abouttoplay.playmate.Phone buyer = new com.lanbebex.abouttoplay.playmate.Phone(
                com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount().getSessionId());
        long second = buyer.paidOrder(10002, 2);
        Map<String, Object> stopped = TestServer.get().getStore().ordersOf(com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount().getUserId())
                .stream().filter(o -> id(o) == second).findFirst().get();
        // The second order is accepted, started and stopped on the server only, so no screen saw
        // those steps.
        for (String step : new String[]{"acceptByPlaymate", "startService", "stopService"}) pm.call("v1/dispatch/" + step, "orderId", second);

        // the main screen, under the chat, hears the server's notices
        org.robolectric.android.controller.ActivityController<com.lanbebex.abouttoplay.ui.activities.common.MainActivity> main =
                Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.common.MainActivity.class).setup();
        Activity chat = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity.class,
                new Intent().putExtra("sessionId", "online_10002")).setup().get();
        View bar = orderBar(chat);
        TestServer.waitFor("the confirm offered", () -> "确认".contentEquals(((TextView) bar.findViewById(R.id.action_tv)).getText()));
        TestLogin.clicksOn();
        bar.findViewById(R.id.action_tv).performClick();
        OrderTest.dialogWith(R.id.right_tv).findViewById(R.id.right_tv).performClick();
        TestServer.waitFor("the rating offered", () -> "评价".contentEquals(((TextView) bar.findViewById(R.id.action_tv)).getText()));
        assertEquals("SERVICE_SURE", stopped.get("orderBusiStatus"));
        // After confirming the stopped order, the bar counts one other unfinished order: the
        // first, paid but never accepted.
        assertTrue(Ui.shows(bar, "您还有1个订单待完成"));

        Activity again = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity.class,
                new Intent().putExtra("sessionId", "online_10002")).setup().get();
        // A newly opened chat still offers to rate, so the offer comes from the order's state, not
        // the earlier bar.
        View kept = orderBar(again);
        TestServer.waitFor("the rating still offered", () -> "评价".contentEquals(((TextView) kept.findViewById(R.id.action_tv)).getText()));
        assertTrue(Ui.shows(kept, "您还有1个订单待完成"));
        main.pause().stop().destroy();
    }
}
