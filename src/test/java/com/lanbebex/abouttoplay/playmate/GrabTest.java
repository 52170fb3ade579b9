/*
 * Tests for quick-match grabbing: a fresh buyer posts a match through a direct API call made with
 * Phone, then a playmate takes it either by tapping the hall screen or by calling
 * fastMatchOrderAccept directly. Results are checked in two places: the response codes, and the
 * match and order maps the backend Store holds. The waits reread fields of the map that match
 * returned, so they rely on the Store updating that same map object. A match is accepted at most
 * once: a second accept and an accept after the buyer cancels each get their own code.
 */
package com.lanbebex.abouttoplay.playmate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.careerhall.FastMatchGrabOrderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A buyer's quick match is grabbed from the hall by a playmate whose career fits, once. */
@RunWith(RobolectricTestRunner.class)
public class GrabTest {

    @BeforeClass
    public static void backend() {
        // Touching TestServer before any test ensures the backend object exists before the first
        // screen is built.
        TestServer.get();
    }

    /** A new buyer posts a paid quick match for the career (2: 和平精英, 3: 语音聊天) from their phone; the server's match. */
    static Map<String, Object> match(String phone, int careerId, int price) {
        int me = TestLogin.login(phone).getUserId();
        // The request is sent with the buyer's own session id; price is in the backend's unit, and
        // 2000 is later shown as ¥20.
        new Phone(com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount().getSessionId()).call("v1/dispatch/createMatchOrder", "careerId", careerId, "price", price, "ywwNum", 1, "channelId", 90000);
        // Each caller uses a new phone number, so the buyer's only match is at index 0.
        return TestServer.get().getStore().matchesOf(me).get(0);
    }

    static FastMatchGrabOrderActivity hall() {
        FastMatchGrabOrderActivity a = Robolectric.buildActivity(FastMatchGrabOrderActivity.class).setup().get();
        // Idling 1000 ms lets the hall's first load run before rows are counted.
        Apply.idle(1000);
        return a;
    }

    static int rows(Activity hall) {
        RecyclerView list = hall.findViewById(R.id.list_rv);
        // An adapter that is not set yet counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aPlaymateWhoseCareerFitsGrabsTheMatchFromTheHall() {
        Map<String, Object> m = match("13655100301", 3, 2000);
        TestLogin.login("13900010001");
        FastMatchGrabOrderActivity hall = hall();
        RecyclerView list = hall.findViewById(R.id.list_rv);
        TestServer.waitFor("the match in the hall", () -> rows(hall) == 1);
        assertEquals("paid 200 diamonds, 20 yuan", "¥20", ((android.widget.TextView) MainCareerTest.row(list, 0).findViewById(R.id.fee_tv)).getText().toString());
        assertEquals("in the offer's unit", "语音聊天, 不限, 1小时", ((android.widget.TextView) MainCareerTest.row(list, 0).findViewById(R.id.match_rule_text_tv)).getText().toString());
        TestLogin.clicksOn();
        MainCareerTest.row(list, 0).findViewById(R.id.action_tv).performClick();
        // the backend marks the match taken before it makes the order: wait for the order's id on the match
        TestServer.waitFor("the match grabbed", () -> "ACCEPT".equals(m.get("matchStatus")) && m.get("orderId") != null);
        assertEquals(10001, m.get("playmateUserId"));
        // The order is looked up under the buyer's user id taken from the match map.
        Map<String, Object> order = TestServer.get().getStore().ordersOf(((Number) m.get("userId")).intValue()).get(0);
        assertEquals("the grab made the order, taken", "SERVICE_WAITING", order.get("orderBusiStatus"));
    }

    @Test
    public void onlyAFittingCareerSeesAndGrabsAMatchAndOnlyOnce() {
        Map<String, Object> m = match("13655100302", 2, 1500);
        int id = ((Number) m.get("matchId")).intValue();
        TestLogin.login("13655100303");
        // A playmate with no career sees an empty hall.
        assertEquals("no career, nothing to grab", 0, rows(hall()));
        // A direct accept by the same playmate is refused with code 1054, and the match stays
        // MATCHING.
        assertEquals(1054, new Phone(com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount().getSessionId()).call("v1/dispatch/fastMatchOrderAccept", "matchId", id).get("code").getAsInt());
        assertEquals("MATCHING", m.get("matchStatus"));

        TestLogin.login(PopupTest.PLAYMATE);
        Phone pm = new Phone(com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount().getSessionId());
        // The first accept by the fitting playmate returns 200; a repeat of the same call returns
        // 101072.
        assertEquals(200, pm.call("v1/dispatch/fastMatchOrderAccept", "matchId", id).get("code").getAsInt());
        assertEquals("taken", 101072, pm.call("v1/dispatch/fastMatchOrderAccept", "matchId", id).get("code").getAsInt());

        Map<String, Object> c = match("13655100304", 2, 1500);
        // The buyer of the second match cancels it; an accept afterwards returns 101080.
        new Phone(com.lanbebex.abouttoplay.MainApplication.getInstance().getAccount().getSessionId()).call("v1/dispatch/cancelFastMatchOrder", "matchId", c.get("matchId"));
        assertEquals("cancelled", 101080, pm.call("v1/dispatch/fastMatchOrderAccept", "matchId", c.get("matchId")).get("code").getAsInt());
    }
}
