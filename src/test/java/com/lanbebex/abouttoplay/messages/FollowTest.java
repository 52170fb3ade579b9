package com.lanbebex.abouttoplay.messages;

import static com.lanbebex.abouttoplay.messages.Msg.*;

import android.content.Intent;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.ui.activities.message.AttentionFansActivity;
import com.lanbebex.abouttoplay.ui.activities.message.InteractiveMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 48, 50: following from the chat puts B in A's following list, A in B's fans and a notice in B's interactions inbox. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @Test
    public void followShowsInFollowingAndFans() {
        AccountInfoVo b = TestLogin.login("13710000032");
        AccountInfoVo a = TestLogin.login("13710000031");
        P2PMessageActivity chat = chat(b.getAccountId());
        chat.onAttention();
        idle(500);
        chat.finish();

        AttentionFansActivity following = open(true);
        TestServer.waitFor("B among A's follows", () -> shows(following, b.getNickname()));

        TestLogin.login("13710000032");
        AttentionFansActivity fans = open(false);
        TestServer.waitFor("A among B's fans", () -> shows(fans, a.getNickname()));

        InteractiveMessageActivity.startActivity(fans, "online_INTERACTIVE_MESSAGE", 1);
        InteractiveMessageActivity inbox = Robolectric.buildActivity(InteractiveMessageActivity.class,
                TestLogin.next(fans, InteractiveMessageActivity.class)).setup().get();
        TestServer.waitFor("the follow in B's interactions inbox", () -> shows(inbox, a.getNickname()) && shows(inbox, "关注了你"));
    }

    private static AttentionFansActivity open(boolean attention) {
        Intent i = new Intent(MainApplication.getInstance(), AttentionFansActivity.class).putExtra("isAttention", attention);
        return Robolectric.buildActivity(AttentionFansActivity.class, i).setup().get();
    }
}
