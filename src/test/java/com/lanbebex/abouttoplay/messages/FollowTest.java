package com.lanbebex.abouttoplay.messages;

import static com.lanbebex.abouttoplay.messages.Msg.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.message.AttentionFansActivity;
import com.lanbebex.abouttoplay.ui.activities.message.InteractiveMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Following from the chat's menu puts B in A's following list and count, A in B's fans and a notice in B's interactions inbox. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @Test
    public void followShowsInFollowingAndFans() {
        AccountInfoVo b = TestLogin.login("13710000032");
        AccountInfoVo a = TestLogin.login("13710000031");
        P2PMessageActivity chat = chat(b.getAccountId());
        menu(chat, "关注");
        // the follow kept before the list is asked for (the list loads once, and both calls are in flight together)
        TestServer.waitFor("the follow", () -> TestServer.get().getStore().follows(a.getUserId(), b.getUserId()));
        chat.finish();

        AttentionFansActivity following = open(true);
        TestServer.waitFor("B among A's follows", () -> shows(following, b.getNickname()));
        // the chat opened again keeps the follow: B's home page (from its menu) shows it and counts A among B's fans, the menu offers to unfollow,
        // and A's panel counts one follow
        P2PMessageActivity again = chat(b.getAccountId());
        menu(again, "关于TA");
        MyProfileActivity home = Robolectric.buildActivity(MyProfileActivity.class, TestLogin.next(again, MyProfileActivity.class)).setup().get();
        TestServer.waitFor("B's home page", () -> shows(home, b.getNickname()));
        TestServer.waitFor("B's one fan on it", () -> "粉丝 1人".contentEquals(((TextView) home.findViewById(R.id.attention_number_tv)).getText()));
        assertFalse(home.findViewById(R.id.attention_iv).isShown());
        assertTrue(home.findViewById(R.id.add_friend_iv).isShown());
        menu(again, null);
        assertTrue(shows(popup(), "取消关注"));
        TextView follows = mePanel(R.id.attention_number_tv);
        TestServer.waitFor("A's follow count", () -> "1".equals(follows.getText().toString()));

        TestLogin.login("13710000032");
        AttentionFansActivity fans = open(false);
        TestServer.waitFor("A among B's fans", () -> shows(fans, a.getNickname()));
        TextView fanCount = mePanel(R.id.fans_number_tv);
        TestServer.waitFor("B's fan count", () -> "1".equals(fanCount.getText().toString()));

        InteractiveMessageActivity.startActivity(fans, "online_INTERACTIVE_MESSAGE", 1);
        InteractiveMessageActivity inbox = Robolectric.buildActivity(InteractiveMessageActivity.class,
                TestLogin.next(fans, InteractiveMessageActivity.class)).setup().get();
        TestServer.waitFor("the follow in B's interactions inbox", () -> shows(inbox, a.getNickname()) && shows(inbox, "关注了你"));
    }

    /** The chat's "more" menu, then (when given) the entry of those words. */
    private static void menu(P2PMessageActivity chat, String entry) {
        TestLogin.clicksOn();
        chat.findViewById(R.id.iv_more).performClick();
        if (entry == null) return;
        TestLogin.clicksOn();
        find(popup(), entry).performClick();
        idle(500);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The me panel as the main screen's avatar opens it (it loads the account again): one of its counts. */
    private static TextView mePanel(int count) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestLogin.clicksOn();
        main.findViewById(R.id.profile_iv).performClick();
        return ShadowDialog.getLatestDialog().findViewById(count);
    }

    private static AttentionFansActivity open(boolean attention) {
        Intent i = new Intent(MainApplication.getInstance(), AttentionFansActivity.class).putExtra("isAttention", attention);
        return Robolectric.buildActivity(AttentionFansActivity.class, i).setup().get();
    }
}
