/*
 * Checks that an order paid on one login and a notice published straight into the test server's
 * store both reach another account's message tab. The test waits on the server's store as well as
 * on the pay callback before it switches login. It then opens the main screen's message tab and
 * waits for the conversation list to fill. The open helper finds a named row, clicks it, catches
 * the intent the app starts and builds that inbox screen, so each inbox check runs on a freshly
 * set up activity.
 */
package com.lanbebex.abouttoplay.messages;

import static com.lanbebex.abouttoplay.messages.Msg.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.MyMainIntroductionModel;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.message.OrderMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.SystemPushMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A paid order reaches the playmate's order inbox, a published notice the push inbox, each from its account. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Test
    public void orderChangesAndNoticesReachTheInboxes() {
        // the buyer's device books and pays one round of 阿泽's 和平精英 with diamonds
        int buyer = TestLogin.login("13710000071").getUserId();
        MyMainIntroductionModel orders = new MyMainIntroductionModel();
        // A one-element array, because the anonymous listener can only write to an effectively
        // final local; waitFor polls it.
        boolean[] answered = new boolean[1];
        // The calls are chained: the pay request is sent only from inside the create request's
        // success, with the order id that create returns as a string in getData, parsed to a long.
        orders.doCreateYWOrder(10002, 2, 1, null, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> r) {
                orders.doContinuePayOrder(Long.parseLong(r.getData()), 90000, new OnResponseListener<ApiResponse<RechargeOrderVo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<RechargeOrderVo> paid) {
                        answered[0] = true;
                    }
                });
            }
        });
        // the pay's answer too: the backend marks the order paid before it sends the order's messages
        TestServer.waitFor("the order paid", () -> answered[0] && !TestServer.get().getStore().ordersOf(buyer).isEmpty()
                && "PAID".equals(TestServer.get().getStore().ordersOf(buyer).get(0).get("orderStatus")));
        TestServer.get().getStore().publishNotice("新版本上线", "快来体验新功能");

        // The MainActivity built next loads the sessions of the account logged in here, not the
        // buyer's.
        TestLogin.login("13900010002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu_message).performClick();
        // At least three rows are awaited before any row is searched, so open does not scan a list
        // that is still filling.
        TestServer.waitFor("the inboxes listed", () -> {
            RecyclerView sessions = main.findViewById(R.id.session_recylerview);
            return sessions != null && sessions.getAdapter() != null && sessions.getAdapter().getItemCount() >= 3;
        });

        Activity inbox = open(main, "订单消息", OrderMessageActivity.class);
        // Both texts must have rendered: the order's status line and its goods-with-count line.
        TestServer.waitFor("the order message", () -> shows(inbox, "新订单待接单") && shows(inbox, "和平精英×1"));

        Activity pushes = open(main, "官方推送", SystemPushMessageActivity.class);
        RecyclerView list = pushes.findViewById(R.id.list_recylerview);
        // a header and a footer around the one push
        TestServer.waitFor("the push", () -> list.getAdapter().getItemCount() == 3);
    }

    /** Scrolls the conversations to the row showing the text and taps it; the inbox screen it opens. */
    private static Activity open(Activity main, String row, Class<? extends Activity> screen) {
        RecyclerView sessions = main.findViewById(R.id.session_recylerview);
        View v = null;
        // Only bound rows have views, so the loop scrolls one position at a time and stops at the
        // first position where a shown row holds the text; if none ever does, v stays null and the
        // parent walk below throws.
        for (int p = 0; v == null && p < sessions.getAdapter().getItemCount(); p++) {
            sessions.scrollToPosition(p);
            idle(100);
            v = find(sessions, row);
        }
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The walk up stops at the RecyclerView's direct child, so the click lands on the whole
        // row rather than on the inner text view.
        v.performClick();
        Intent[] i = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents for other screens are
        // consumed and dropped while polling for the expected class.
        TestServer.waitFor(screen.getSimpleName(), () -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && screen.getName().equals(i[0].getComponent().getClassName()));
        // Robolectric does not start the activity by itself, so the caught intent is replayed into
        // a newly built one.
        return Robolectric.buildActivity(screen, i[0]).setup().get();
    }
}
