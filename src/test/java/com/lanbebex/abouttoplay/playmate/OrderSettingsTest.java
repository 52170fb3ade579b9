package com.lanbebex.abouttoplay.playmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.careerhall.GrabOrderSettingsActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.WelcomeGreetingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 25: the playmate's order-receiving settings are kept by the backend and shown again. */
@RunWith(RobolectricTestRunner.class)
public class OrderSettingsTest {

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    @Test
    public void theGreetingAndTheGrabSwitchAreKeptAndShownAgain() {
        TestLogin.login(PopupTest.PLAYMATE);
        WelcomeGreetingActivity w = Robolectric.buildActivity(WelcomeGreetingActivity.class).setup().get();
        Apply.idle(500);
        ((EditText) w.findViewById(R.id.welcome_text_et)).setText("你好，一起上分");
        TestLogin.clicksOn();
        w.findViewById(R.id.complete_tv).performClick();
        TestServer.waitFor("the greeting saved", w::isFinishing);
        WelcomeGreetingActivity again = Robolectric.buildActivity(WelcomeGreetingActivity.class).setup().get();
        TestServer.waitFor("the greeting shown again", () ->
                "你好，一起上分".equals(((EditText) again.findViewById(R.id.welcome_text_et)).getText().toString()));

        Intent grab = new Intent().putExtra("isGrab", true);
        GrabOrderSettingsActivity g = Robolectric.buildActivity(GrabOrderSettingsActivity.class, grab).setup().get();
        Apply.idle(500);
        ToggleButton on = g.findViewById(R.id.order_on_off_tgb);
        assertTrue("grabbing starts off", !on.isChecked());
        TestLogin.clicksOn();
        on.performClick();
        TestServer.waitFor("the switch saved", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        GrabOrderSettingsActivity shown = Robolectric.buildActivity(GrabOrderSettingsActivity.class, grab).setup().get();
        TestServer.waitFor("grabbing shown on", () -> ((ToggleButton) shown.findViewById(R.id.order_on_off_tgb)).isChecked());
    }
}
