package com.lanbebex.abouttoplay.careers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OrderMatchingActivity;
import com.lanbebex.abouttoplay.ui.activities.message.MatchingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** Job 18: quick match at the cheapest offer's price and unit, paid with the balance, listed in the records, waited on and cancelled for a refund. */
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
        TestServer.waitFor("the match cancelled", () -> "CANCEL".equals(st.matchesOf(me).get(0).get("matchStatus")));
        assertEquals("the " + paid + " diamonds come back", before, st.diamonds(me));
    }
}
