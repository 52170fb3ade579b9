package com.lanbebex.abouttoplay.careers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OrderMatchingActivity;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.message.MatchingActivity;

import com.lanbebex.abouttoplay.playmate.Phone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** Quick match at the cheapest offer's price and unit, paid with the balance, listed in the records, waited on and cancelled for a refund, or grabbed (found in the records) and served. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    @Test
    public void aPaidMatchWaitsForAPlaymateAndCancellingRefundsIt() {
        int me = TestLogin.login("13622000218").getUserId();
        Store st = TestServer.get().getStore();
        long before = st.diamonds(me);
        Activity match = Robolectric.buildActivity(MatchingActivity.class).setup().get();
        TestServer.waitFor("the careers", () -> Ui.listed(match, R.id.scopes_recylerview).contains("careerName"));
        // 语音聊天 at its cheapest offer, 小鹿's 20 yuan an hour (200 diamonds)
        TestServer.waitFor("the price", () -> "(单价：20元/小时)".contentEquals(((android.widget.TextView) match.findViewById(R.id.price_unit_tv)).getText()));
        TestLogin.clicksOn();
        match.findViewById(R.id.pay_tv).performClick();
        OrderTest.dialogWith(R.id.recharge_diamond_tv).findViewById(R.id.recharge_diamond_tv).performClick();
        OrderTest.dialogWith(R.id.ok_tv).findViewById(R.id.ok_tv).performClick();
        Intent waiting = TestLogin.next(match, OrderMatchingActivity.class);
        TestServer.waitFor("the match", () -> st.matchesOf(me).size() == 1);
        long paid = before - st.diamonds(me);
        assertEquals(200, paid);
        assertEquals("MATCHING", st.matchesOf(me).get(0).get("matchStatus"));
        Activity records = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.careerhall.MatchRecordActivity.class).setup().get();
        TestServer.waitFor("the record", () -> {
            Ui.layOut(records.getWindow().getDecorView());
            return Ui.shows(records, "语音聊天, 女, 1小时") && Ui.shows(records, "200钻石");
        });

        OrderMatchingActivity wait = Robolectric.buildActivity(OrderMatchingActivity.class, waiting).setup().get();
        // the screen opens with no match id and learns the running match's from the server before it can cancel it
        long id = ((Number) st.matchesOf(me).get(0).get("matchId")).longValue();
        TestServer.waitFor("the running match", () -> ((Number) Ui.field(Ui.presenter(wait), "matchId")).longValue() == id);
        TestLogin.clicksOn();
        wait.findViewById(R.id.order_cancel_tv).performClick();
        // the backend marks the match cancelled before it gives the diamonds back: wait for both
        TestServer.waitFor("the match cancelled", () -> "CANCEL".equals(st.matchesOf(me).get(0).get("matchStatus")) && st.diamonds(me) != before - paid);
        assertEquals("the " + paid + " diamonds come back", before, st.diamonds(me));
        Activity cancelled = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.careerhall.MatchRecordActivity.class).setup().get();
        TestServer.waitFor("the record cancelled", () -> {
            Ui.layOut(cancelled.getWindow().getDecorView());
            return Ui.shows(cancelled, "已取消") && Ui.shows(cancelled, "钻石已全额退款至您的钻石余额");
        });
        // both moves are in the diamond records
        Activity diamonds = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.profile.money.WalletRecordDetailActivity.class, new Intent()
                .putExtra(com.lanbebex.abouttoplay.ui.activities.profile.money.WalletRecordDetailActivity.MONEY_TYPE, com.lanbebex.abouttoplay.entity.MoneyType.DIAMOND)
                .putExtra(com.lanbebex.abouttoplay.ui.activities.profile.money.WalletRecordDetailActivity.ORDER_TYPE, com.lanbebex.abouttoplay.entity.OrderRecordType.ALL)).setup().get();
        TestServer.waitFor("the refund's record", () -> Ui.listed(diamonds, R.id.detail_list_recylerview).contains("快速匹配取消退回" + paid + "钻石"));
    }

    @Test
    public void aGrabbedMatchTellsTheWaitingBuyerAndIsServedAsAnOrder() {
        TestLogin.login(OrderLifeTest.PLAYMATE);
        Phone pm = new Phone(MainApplication.getInstance().getAccount().getSessionId());
        int me = TestLogin.login("13622000219").getUserId();
        Store st = TestServer.get().getStore();
        new Phone(MainApplication.getInstance().getAccount().getSessionId())
                .call("v1/dispatch/createMatchOrder", "careerId", 2, "price", 1500, "ywwNum", 1, "channelId", 90000);
        Map<String, Object> m = st.matchesOf(me).get(0);
        // the main screen, under the waiting one, hears the server's notices
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        OrderMatchingActivity wait = Robolectric.buildActivity(OrderMatchingActivity.class).setup().get();
        TestServer.waitFor("the running match", () -> ((Number) Ui.field(Ui.presenter(wait), "matchId")).longValue() == ((Number) m.get("matchId")).longValue());

        // 阿泽 grabs it on his phone: the buyer's waiting screen shows him, and a second grab is told it was taken
        assertEquals(200, pm.call("v1/dispatch/fastMatchOrderAccept", "matchId", m.get("matchId")).get("code").getAsInt());
        TestServer.waitFor("the buyer told", () -> "找到玩伴啦！".equals(OrderLifeTest.text(wait, R.id.order_matching_status_tv))
                && "阿泽".equals(OrderLifeTest.text(wait, R.id.nick_name_tv)));
        assertEquals("his own picture", com.lanbebex.abouttoplay.constants.ApiConstants.SERVER + "/img/yww/avatar/10002.png",
                Ui.field(wait.findViewById(R.id.cover_iv).getTag(), "model"));
        // his voice plays: 播放 starts the animation, and it stops when the voice ends
        Ui.tap(wait.getWindow().getDecorView(), "播放");
        OrderTest.plays(wait, R.id.audio_introduce_iv);
        assertEquals(101072, pm.call("v1/dispatch/fastMatchOrderAccept", "matchId", m.get("matchId")).get("code").getAsInt());
        Map<String, Object> order = st.ordersOf(me).get(0);
        assertEquals("the 150 diamonds paid", 150L, ((Number) order.get("realPayNum")).longValue());
        // the buyer's match record reads found, and its 私聊TA opens the chat with him
        Activity records = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.careerhall.MatchRecordActivity.class).setup().get();
        TestServer.waitFor("the record found", () -> {
            Ui.layOut(records.getWindow().getDecorView());
            return Ui.shows(records, "找到玩伴啦！") && Ui.shows(records, "阿泽");
        });
        // and plays his voice
        Ui.tap(records.getWindow().getDecorView(), "播放");
        OrderTest.plays(records, R.id.audio_introduce_iv);
        TestLogin.clicksOn();
        Ui.tap(records.getWindow().getDecorView(), "私聊TA");
        assertEquals("online_10002", TestLogin.next(records, com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity.class).getStringExtra("sessionId"));

        long id = OrderLifeTest.id(order);
        pm.call("v1/dispatch/startService", "orderId", id);
        pm.call("v1/dispatch/stopService", "orderId", id);
        OrderLifeTest.act(OrderLifeTest.detail(id, 10002, "确认"), "评价", true);
        assertEquals("SERVICE_SURE", order.get("orderBusiStatus"));
        main.pause().stop().destroy();
    }
}
