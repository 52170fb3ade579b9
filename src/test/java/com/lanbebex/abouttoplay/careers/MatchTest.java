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

/** Job 18: quick match, paid with the balance, waited on and cancelled for a refund. */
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
        Ui.idle(1500); // the careers load and the first is chosen
        TestLogin.clicksOn();
        match.findViewById(R.id.pay_tv).performClick();
        OrderTest.dialogWith(R.id.recharge_diamond_tv).findViewById(R.id.recharge_diamond_tv).performClick();
        OrderTest.dialogWith(R.id.ok_tv).findViewById(R.id.ok_tv).performClick();
        Intent waiting = TestLogin.next(match, OrderMatchingActivity.class);
        TestServer.waitFor("the match", () -> st.matchesOf(me).size() == 1);
        long paid = before - st.diamonds(me);
        assertEquals("MATCHING", st.matchesOf(me).get(0).get("matchStatus"));

        Activity wait = Robolectric.buildActivity(OrderMatchingActivity.class, waiting).setup().get();
        Ui.idle(1000);
        TestLogin.clicksOn();
        wait.findViewById(R.id.order_cancel_tv).performClick();
        TestServer.waitFor("the match cancelled", () -> "CANCEL".equals(st.matchesOf(me).get(0).get("matchStatus")));
        assertEquals("the " + paid + " diamonds come back", before, st.diamonds(me));
    }
}
