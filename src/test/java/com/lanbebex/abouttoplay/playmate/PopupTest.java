package com.lanbebex.abouttoplay.playmate;

import static org.junit.Assert.assertEquals;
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

/** The playmate's pop-ups (an order to accept, a match to grab, a career's level-up) from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    static final String PLAYMATE = "13900010002";

    private org.robolectric.android.controller.ActivityController<MainActivity> main;

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /** The main screen, whose pop-ups these are; closed after each test, so an earlier test's one hears no later notice. */
    private Activity main() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    @org.junit.After
    public void closeMain() {
        if (main != null) main.pause().stop().destroy();
    }


    /** With grabbing on (as it is until switched off), a buyer's quick match pops up at the playmate, priced as paid, and grabbing it takes the match. */
    @Test
    public void aQuickMatchPopsUpAtAGrabbingPlaymateWhoGrabsIt() {
        Phone buyer = new Phone(TestLogin.login("13655100011").getSessionId());
        TestLogin.login(PLAYMATE);
        Activity main = main();
        buyer.call("v1/dispatch/createMatchOrder", "careerId", 2, "price", 1500, "ywwNum", 1, "channelId", 90000);
        Robolectric.buildActivity(FloatActivity.class, TestLogin.next(main, FloatActivity.class)).setup();
        Dialog d = Apply.dialogWith(R.id.fee_tv);
        assertEquals("¥15", ((TextView) d.findViewById(R.id.fee_tv)).getText().toString());
        TestLogin.clicksOn();
        d.findViewById(R.id.action_tv).performClick();
        Map<String, Object> m = TestServer.get().getStore().matchesOf(buyer.userId()).get(0);
        TestServer.waitFor("the match grabbed", () -> "ACCEPT".equals(m.get("matchStatus")) && Integer.valueOf(10002).equals(m.get("playmateUserId")));
    }

    /** The first order the playmate serves raises the career's level; the official notice pops up and opens the price screen of the new range. */
    @Test
    public void aServedOrderRaisesTheLevelAndItsNoticePopsUp() {
        Phone buyer = new Phone(TestLogin.login("13655100012").getSessionId());
        TestLogin.login(PLAYMATE);
        Phone playmate = new Phone(com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount().getSessionId());
        Activity main = main();
        long order = buyer.paidOrder(10002, 2);
        for (String step : new String[]{"acceptByPlaymate", "startService", "stopService"}) playmate.call("v1/dispatch/" + step, "orderId", order);
        buyer.call("v1/dispatch/playerConfirmOrder", "orderId", order);
        Activity pop = Robolectric.buildActivity(FloatActivity.class, nextFloat(main, FloatActivity.TYPE_CAREER_LEVEL_UP)).setup().get();
        Dialog d = Apply.dialogWith(R.id.ok_tv);
        TestLogin.clicksOn();
        d.findViewById(R.id.ok_tv).performClick();
        Apply.levelPrice(pop, "1~50元", "40");
        TestServer.waitFor("the new price kept", () -> org.robolectric.shadows.ShadowToast.showedToast("设置成功"));
    }

    /** The next FloatActivity of that type the activity starts (the order's own pop-up may come first). */
    static android.content.Intent nextFloat(Activity from, String type) {
        android.content.Intent[] found = new android.content.Intent[1];
        TestServer.waitFor("the " + type + " pop-up", () -> {
            for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null; )
                if (type.equals(i.getStringExtra(FloatActivity.TYPE))) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void anOrderPaidForPopsUpAtThePlaymateAndAcceptingItMovesTheOrderOn() {
        com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo me = TestLogin.login("13655100001");
        Phone buyer = new Phone(me.getSessionId());
        TestLogin.login(PLAYMATE);
        Activity main = main();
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
