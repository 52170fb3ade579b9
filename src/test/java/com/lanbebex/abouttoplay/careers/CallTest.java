/*
 * Checks a dispatch call for the career 和平精英 (id 2) from start to finish against the shared
 * backend. After login, BookingOrderActivity opens with the game type and the career as extras.
 * The store must hold no dispatch at first, then one CALLING dispatch naming 10002 once the screen
 * shows its notice. Backing out and confirming the dialog must turn that dispatch to CANCEL and
 * leave the activity finishing.
 */
package com.lanbebex.abouttoplay.careers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.ui.activities.message.BookingOrderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A dispatch call for a career's playmates, and ending it. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    @Test
    public void aCallReachesTheCareersPlaymatesUntilTheCallerEndsIt() {
        int me = TestLogin.login("13622000019").getUserId();
        CareerInfo.CareerBean career = new CareerInfo.CareerBean();
        career.setCareerId(2);
        career.setCareerName("和平精英");
        BookingOrderActivity call = Robolectric.buildActivity(BookingOrderActivity.class,
                new Intent().putExtra("type_name", BookingOrderActivity.TYPE_GAME).putExtra("info", career)).setup().get();
        // This is checked straight after setup, so the single dispatch found later must have come
        // from this screen's delayed call.
        assertEquals("the call goes out after 3 s", 0, TestServer.get().getStore().dispatchesOf(me).size());
        Ui.idle(3100);
        // the screen holds the call's answer (whose id ending the call sends) once it shows how many were told
        TestServer.waitFor("the call", () -> TestServer.get().getStore().dispatchesOf(me).size() == 1 && Ui.shows(call, "已通知1位陪玩"));
        Map<String, Object> d = TestServer.get().getStore().dispatchesOf(me).get(0);
        // The status is read right after the wait, while the call is still open, so it must still
        // be CALLING here.
        assertEquals("CALLING", d.get("dispatchStatus"));
        assertEquals("only 阿泽 offers 和平精英", List.of(10002), d.get("playmates"));

        TestLogin.clicksOn();
        call.findViewById(R.id.back_iv).performClick();
        OrderTest.dialogWith(R.id.right_tv).findViewById(R.id.right_tv).performClick();
        TestServer.waitFor("the call ended", () -> "CANCEL".equals(d.get("dispatchStatus")));
        assertTrue(call.isFinishing());
    }
}
