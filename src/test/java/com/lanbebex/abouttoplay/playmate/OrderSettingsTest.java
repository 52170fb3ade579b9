/*
 * Tests that the playmate's order-receiving settings survive a round trip through the backend.
 * Each change is made on one screen and then read back on a newly built screen, so a check only
 * passes once the server has the value. The receive switch is also checked from the buyer's side,
 * where a switched-off career cannot be booked. The greeting is checked in the chat of a paid
 * order, and the grab switch on the grab settings screen. The settings helper waits for the price
 * text of the main career row, and career finds that row at position 2.
 */
package com.lanbebex.abouttoplay.playmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.careers.OrderTest;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerPriceSettingActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.GrabOrderSettingsActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OrderSettingsActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.WelcomeGreetingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The playmate's order-receiving settings are kept by the backend and shown again. */
@RunWith(RobolectricTestRunner.class)
public class OrderSettingsTest {

    @BeforeClass
    public static void backend() {
        // Touching TestServer before any test ensures the backend object exists before the first
        // screen is built.
        TestServer.get();
    }

    /** The settings list the career and its price; a price outside the level's range is refused, one inside kept; the receive switch is kept. */
    @Test
    public void aPriceWithinTheLevelAndTheReceiveSwitchAreKept() {
        TestLogin.login(PopupTest.PLAYMATE);
        // Waiting for 15局 makes sure the row is bound before its price field is tapped.
        Activity s = settings("15局");
        TestLogin.clicksOn();
        career(s).findViewById(R.id.service_price_rtly).performClick();
        // 25 falls outside the 1~20元 level and is refused; 18 on the same price screen is saved
        // and closes it.
        CareerPriceSettingActivity p = Apply.levelPrice(s, "1~20元", "25");
        TestServer.waitFor("the refusal", () -> ShadowToast.showedToast("设置失败，您设置的价格不再价格设置要求区间之内，请重新修改"));
        Apply.setPrice(p, "18");
        TestServer.waitFor("the price saved", () -> ShadowToast.showedToast("设置成功") && p.isFinishing());
        // A newly built settings screen must show 18局, so the price was saved on the server.
        Activity shown = settings("18局");
        assertTrue("receiving starts on", ((ToggleButton) career(shown).findViewById(R.id.on_off_tgb)).isChecked());
        TestLogin.clicksOn();
        career(shown).findViewById(R.id.on_off_tgb).performClick();
        TestServer.waitFor("the switch saved", () -> !((ToggleButton) career(shown).findViewById(R.id.on_off_tgb)).isChecked());
        // A third settings screen is built and must show the switch off.
        assertTrue("shown off again", !((ToggleButton) career(settings("18局")).findViewById(R.id.on_off_tgb)).isChecked());

        // a buyer can no longer book the switched-off career
        int buyer = TestLogin.login("13655100305").getUserId();
        // While the switch is off, the booking is refused with the paused toast and the buyer's
        // order list stays empty.
        OrderTest.book(OrderTest.skillPage(10002, 2, "18"));
        TestServer.waitFor("the refusal", () -> ShadowToast.showedToast("该技能已暂停接单"));
        assertTrue("no order made", TestServer.get().getStore().ordersOf(buyer).isEmpty());
        // The switch is turned back on so the shared playmate's career receives orders again.
        TestLogin.login(PopupTest.PLAYMATE);
        Activity on = settings("18局");
        TestLogin.clicksOn();
        career(on).findViewById(R.id.on_off_tgb).performClick();
        TestServer.waitFor("switched on again", () -> ((ToggleButton) career(on).findViewById(R.id.on_off_tgb)).isChecked());
    }

    /** OrderSettingsActivity (receiving mode) once its career row shows the price. */
    static Activity settings(String price) {
        Activity a = Robolectric.buildActivity(OrderSettingsActivity.class, new Intent().putExtra("isGrab", false)).setup().get();
        // The list must hold three items and show the expected price, so callers read a fully
        // bound row.
        TestServer.waitFor("the career's price " + price, () -> ((RecyclerView) a.findViewById(R.id.list_recylerview)).getAdapter().getItemCount() == 3
                && price.contentEquals(((TextView) career(a).findViewById(R.id.service_text_tv)).getText()));
        return a;
    }

    /** The row of the main career: after the header and the "主要职业" title. */
    static android.view.View career(Activity settings) {
        // Positions 0 and 1 hold the header and the title row, so the main career is at 2.
        return MainCareerTest.row(settings.findViewById(R.id.list_recylerview), 2);
    }

    @Test
    public void theGreetingAndTheGrabSwitchAreKeptAndShownAgain() {
        TestLogin.login(PopupTest.PLAYMATE);
        WelcomeGreetingActivity w = Robolectric.buildActivity(WelcomeGreetingActivity.class).setup().get();
        // Idling 500 ms lets the screen's initial load finish so it does not overwrite the text
        // typed next.
        Apply.idle(500);
        ((EditText) w.findViewById(R.id.welcome_text_et)).setText("你好，一起上分");
        TestLogin.clicksOn();
        w.findViewById(R.id.complete_tv).performClick();
        // The screen finishes only after the save, which marks the greeting as accepted.
        TestServer.waitFor("the greeting saved", w::isFinishing);
        WelcomeGreetingActivity again = Robolectric.buildActivity(WelcomeGreetingActivity.class).setup().get();
        TestServer.waitFor("the greeting shown again", () ->
                "你好，一起上分".equals(((EditText) again.findViewById(R.id.welcome_text_et)).getText().toString()));
        // the greeting greets the buyer of each order 阿泽 receives, in their chat
        Phone buyer = new Phone(TestLogin.login("13655100306").getSessionId());
        // A new buyer's paid order triggers the greeting, which then has to appear in the chat
        // session online_10002.
        buyer.paidOrder(10002, 2);
        Activity chat = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity.class,
                new Intent().putExtra("sessionId", "online_10002")).setup().get();
        TestServer.waitFor("the greeting in the chat", () -> com.lanbebex.abouttoplay.careers.Ui.shows(chat.getWindow().getDecorView(), "你好，一起上分"));
        TestLogin.login(PopupTest.PLAYMATE);

        Intent grab = new Intent().putExtra("isGrab", true);
        GrabOrderSettingsActivity g = loaded(grab);
        ToggleButton on = g.findViewById(R.id.order_on_off_tgb);
        assertTrue("grabbing starts on", on.isChecked());
        TestLogin.clicksOn();
        on.performClick();
        // The grab switch reports its save only through a toast, so the wait checks the latest
        // toast text.
        TestServer.waitFor("the switch saved", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        GrabOrderSettingsActivity shown = loaded(grab);
        assertTrue("grabbing shown off", !((ToggleButton) shown.findViewById(R.id.order_on_off_tgb)).isChecked());
    }

    /** The grab settings screen, opened, once the server's settings replaced the presenter's defaults. */
    static GrabOrderSettingsActivity loaded(Intent grab) {
        // The controller runs only create first, so the presenter's default status object can be
        // captured before any loading starts.
        org.robolectric.android.controller.ActivityController<GrabOrderSettingsActivity> c = Robolectric.buildActivity(GrabOrderSettingsActivity.class, grab).create();
        com.lanbebex.abouttoplay.mvp.presenter.GrabOrderSettingsPresenter p =
                (com.lanbebex.abouttoplay.mvp.presenter.GrabOrderSettingsPresenter) com.lanbebex.abouttoplay.careers.Ui.presenter(c.get());
        Object defaults = p.getGrabOrderStatusVo();
        c.start().postCreate(null).resume().visible();
        // The check compares references, so any replacement object ends the wait even if its
        // content matches the defaults.
        TestServer.waitFor("the settings loaded", () -> p.getGrabOrderStatusVo() != defaults);
        return c.get();
    }
}
