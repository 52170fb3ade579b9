/*
 * Builds real notifications through the app's IM notification manager and reads them back from
 * Robolectric's shadow of the NotificationManager. The first test sends a text from A to B,
 * switches to B and loads that newest message from the local IM store. It posts the message once
 * and checks the title, the text and that the content intent leads through MessageActivity to A's
 * chat. It then mutes A from B's chat screen and posts the same message again, expecting nothing.
 * The second test pays for an order and waits for the order inbox notification the app raises,
 * then opens the inbox with its saved intent.
 */
package com.lanbebex.abouttoplay.messages;

import static com.lanbebex.abouttoplay.messages.Msg.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.business.manager.im.IMNotificationManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.MyMainIntroductionModel;
import com.lanbebex.abouttoplay.ui.activities.message.MessageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.OrderMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.netease.nimlib.sdk.local.LocalServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

/** A received text raises a notification titled with the sender's nickname that opens the chat (a system inbox's, with the inbox's name); a muted sender's text raises none. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    @Test
    public void notificationOpensTheChatUnlessTheSenderIsMuted() {
        String b = TestLogin.login("13710000042").getAccountId();
        String a = TestLogin.login("13710000041").getAccountId();
        ActivityController<P2PMessageActivity> toB = chatScreen(b);
        send(toB.get(), "ping");
        toB.pause().stop().destroy();

        TestLogin.login("13710000042");
        // Anchoring an empty message at Long.MAX_VALUE and querying older messages with a limit of
        // one returns B's newest message with A, the ping just sent.
        IMMessage ping = LocalServer.history(MessageBuilder.createEmptyMessage(a, SessionTypeEnum.P2P, Long.MAX_VALUE),
                QueryDirectionEnum.QUERY_OLD, 1, true).get(0);
        NotificationManager manager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager nm = shadowOf(manager);
        // Called directly rather than awaited from an incoming message, so the test controls each
        // post and can repeat it after the mute.
        IMNotificationManager.showIMessageNotification(ping);
        assertEquals(1, nm.size());
        Notification n = nm.getAllNotifications().get(0);
        assertTrue(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("ping"));
        assertEquals("the sender's nickname", "玩友0041", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // Building MessageActivity with the notification's saved intent replays a tap; that screen
        // in turn starts the chat, whose intent is checked for A's session id.
        MessageActivity tapped = Robolectric.buildActivity(MessageActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        Intent opened = TestLogin.next(tapped, P2PMessageActivity.class);
        assertEquals(a, opened.getStringExtra("sessionId"));

        ActivityController<P2PMessageActivity> toA = chatScreen(a);
        // The mute is awaited through FriendsManager, so the second post runs only once the
        // manager reports A as muted.
        toA.get().onMessageNoDisturb();
        TestServer.waitFor("A muted", () -> FriendsManager.getInstance().isMuteUser(a));
        toA.pause().stop().destroy();
        // Clears the first notification, so the size read after the next post counts only what
        // that post raised.
        manager.cancelAll();
        IMNotificationManager.showIMessageNotification(ping);
        assertEquals(0, nm.size());
    }

    /** The order inbox's message about a paid order raises a notification titled with the inbox's name; it opens the inbox. */
    @Test
    public void orderInboxNotificationIsTitledAndOpensTheInbox() {
        TestLogin.login("13710000043");
        MyMainIntroductionModel orders = new MyMainIntroductionModel();
        orders.doCreateYWOrder(10002, 2, 1, null, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> r) {
                // The pay listener does nothing; only the notification raised afterwards is
                // checked.
                orders.doContinuePayOrder(Long.parseLong(r.getData()), 90000, new OnResponseListener<>());
            }
        });
        ShadowNotificationManager nm = shadowOf((NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE));
        Notification[] n = new Notification[1];
        // The assignment inside the condition captures the first notification through a
        // one-element array for the checks below.
        TestServer.waitFor("the order inbox's notification", () -> nm.size() > 0 && (n[0] = nm.getAllNotifications().get(0)) != null);
        assertEquals("订单消息", String.valueOf(n[0].extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertTrue(String.valueOf(n[0].extras.getCharSequence(Notification.EXTRA_TEXT)).contains("新订单待接单"));
        // The notification's saved intent is replayed into OrderMessageActivity, which stands for
        // the user's tap.
        OrderMessageActivity inbox = Robolectric.buildActivity(OrderMessageActivity.class, shadowOf(n[0].contentIntent).getSavedIntent()).setup().get();
        TestServer.waitFor("the order message", () -> shows(inbox, "新订单待接单"));
    }
}
