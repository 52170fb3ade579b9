/*
 * Two accounts log in one after another, so the second, B, is current when its chat with A opens
 * and A is blocked through the shielding dialog. The test then checks B's black list screen. It
 * switches to A, whose text to B the chat marks as failed, and switches back to B to find no
 * recent contact from A.
 */
package com.lanbebex.abouttoplay.messages;

import static com.lanbebex.abouttoplay.messages.Msg.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.ui.activities.message.BlackListActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Blocking from the chat puts the user on the black list, and the blocked user's texts are refused. */
@RunWith(RobolectricTestRunner.class)
public class BlockTest {

    @Test
    public void blockedSendersTextIsRefused() {
        AccountInfoVo a = TestLogin.login("13710000011");
        AccountInfoVo b = TestLogin.login("13710000012");
        ActivityController<P2PMessageActivity> chat = chatScreen(a.getAccountId());
        // The shielding dialog is opened by calling the activity directly rather than through a
        // menu, and its right-hand button confirms the block.
        chat.get().onShowShielding();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        TestServer.waitFor("A on B's black list", () -> FriendsManager.getInstance().isBlackUser(a.getAccountId()));
        chat.pause().stop().destroy();

        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        // The black list screen is built while B is still logged in, so it lists B's blocked
        // users.
        TestServer.waitFor("the black list to show A", () -> shows(list, a.getNickname()));

        TestLogin.login("13710000011");
        ActivityController<P2PMessageActivity> refused = chatScreen(b.getAccountId());
        send(refused.get(), "let me in");
        assertTrue("A's chat marks the text as failed", shows(refused.get().findViewById(R.id.iv_message_alert)));
        refused.pause().stop().destroy();

        TestLogin.login("13710000012");
        // No recent P2P contact with A on B's side means the refused text never reached B.
        assertNull("B never gets it", NIMClient.getService(MsgService.class).queryRecentContact(a.getAccountId(), SessionTypeEnum.P2P));
    }
}
