package com.lanbebex.abouttoplay.messages;

import static com.lanbebex.abouttoplay.messages.Msg.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A text typed in A's chat with B reaches B's conversation list and B's chat with A, beside A's head. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void textFromOneAccountReachesTheOther() {
        String b = TestLogin.login("13710000002").getAccountId();
        AccountInfoVo me = TestLogin.login("13710000001");
        String a = me.getAccountId();
        ActivityController<P2PMessageActivity> chat = chatScreen(b);
        send(chat.get(), "hello from A");
        assertTrue("A's chat lists the sent text", shows(chat.get().findViewById(R.id.rv_chat), "hello from A"));
        chat.pause().stop().destroy();

        TestLogin.login("13710000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu_message).performClick();
        TestServer.waitFor("B's conversation list to show the text", () -> shows(main, "hello from A"));
        RecyclerView rows = chat(a).findViewById(R.id.rv_chat);
        assertTrue("B's chat lists the text", shows(rows, "hello from A"));
        // its row shows A's head, A's avatar
        View row = find(rows, "hello from A");
        while (row.getParent() != rows) row = (View) row.getParent();
        assertEquals(me.getAvatar(), loadedFrom(row.findViewById(R.id.iv_header)));
    }

    /** Each text adds one to the addressee's unread count, shown on the message tab; opening the chat clears it. */
    @Test
    public void unreadCountsUntilTheChatOpens() {
        String b = TestLogin.login("13710000004").getAccountId();
        String a = TestLogin.login("13710000003").getAccountId();
        ActivityController<P2PMessageActivity> chat = chatScreen(b);
        send(chat.get(), "one");
        send(chat.get(), "two");
        chat.pause().stop().destroy();

        TestLogin.login("13710000004");
        MsgService msg = NIMClient.getService(MsgService.class);
        assertEquals(2, msg.queryRecentContact(a, SessionTypeEnum.P2P).getUnreadCount());
        // the message tab's badge counts them once the conversation list has loaded
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu_message).performClick();
        TextView badge = main.findViewById(R.id.unread_number_tv);
        // and the conversation's row, laid out in the list
        TestServer.waitFor("the badge", () -> badge.isShown() && "2".equals(String.valueOf(badge.getText()))
                && find(main.getWindow().getDecorView(), "two") != null);
        // the row opens the chat; back from it, the row and the badge have no count
        RecyclerView sessions = main.findViewById(R.id.session_recylerview);
        View row = find(main.getWindow().getDecorView(), "two");
        while (row.getParent() != sessions) row = (View) row.getParent();
        row.performClick();
        Robolectric.buildActivity(P2PMessageActivity.class, TestLogin.next(main, P2PMessageActivity.class)).setup().pause().stop().destroy();
        // at once (the login's own recount, 1.5 s after it, would hide the badge as well)
        idle(0);
        assertFalse("the badge gone", badge.isShown());
        assertEquals(0, msg.queryRecentContact(a, SessionTypeEnum.P2P).getUnreadCount());
    }
}
