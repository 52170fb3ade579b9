package com.lanbebex.abouttoplay.playmate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.common.FloatActivity;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Jobs 27-28: the playmate's pop-ups (an order to accept, a match to grab, a career's level-up) from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    static final String PLAYMATE = "13900010002";

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }


    @Test
    public void anOrderPaidForPopsUpAtThePlaymateAndAcceptingItMovesTheOrderOn() {
        com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo me = TestLogin.login("13655100001");
        Phone buyer = new Phone(me.getSessionId());
        TestLogin.login(PLAYMATE);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        buyer.paidOrder(10002, 2);
        FloatActivity pop = Robolectric.buildActivity(FloatActivity.class, TestLogin.next(main, FloatActivity.class)).setup().get();
        Dialog d = Apply.dialogWith(R.id.tip_tv);
        assertTrue(((TextView) d.findViewById(R.id.tip_tv)).getText().toString().contains("和平精英"));
        TestLogin.clicksOn();
        d.findViewById(R.id.ok_tv).performClick();
        Map<String, Object> order = TestServer.get().getStore().ordersOf(me.getUserId()).get(0);
        TestServer.waitFor("the order accepted", () -> "SERVICE_WAITING".equals(order.get("orderBusiStatus")) && pop.isFinishing());
    }
}
