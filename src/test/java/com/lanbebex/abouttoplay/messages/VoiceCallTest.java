/*
 * Plays the caller's side from inside the test. It builds a voice-call custom message and injects
 * it with LocalServer.sendFrom while B is logged in, then catches the AgoraVoiceActivity that the
 * app starts. The first invite is answered, which finishes the screen and leaves AgoraVoiceManager
 * connected to A's session. The second rings for a minute and is declined, which returns the
 * manager to its default status. Finally the test logs in as A and reads A's local history with B,
 * collecting each incoming voice attachment as its status and server id.
 */
package com.lanbebex.abouttoplay.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.careers.Ui;
import com.lanbebex.abouttoplay.business.im.attach.VoiceAttachment;
import com.lanbebex.abouttoplay.business.manager.im.AgoraVoiceManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageHelper;
import com.lanbebex.abouttoplay.ui.activities.message.AgoraVoiceActivity;
import com.lanbebex.abouttoplay.utils.sys.IMUtil;
import com.netease.nimlib.sdk.local.LocalServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A call invite that A's device sends opens B's call screen, with A's name and head; B answers one call and declines the next. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {

    @Test
    public void anInviteOpensTheCallScreenToAnswerOrDecline() {
        // The caller's account info is kept for its avatar, which is compared with the picture the
        // call screen loads.
        AccountInfoVo caller = TestLogin.login("13710000061");
        String a = caller.getAccountId();
        // B logs in last, so the invites sent below arrive on B's device.
        String b = TestLogin.login("13710000062").getAccountId();

        AgoraVoiceActivity call = invite(a, b, "call-61", 6101);
        assertEquals("玩友0061", String.valueOf(((TextView) call.findViewById(R.id.tv_nickname)).getText()));
        // loadedFrom waits for Glide's request to complete before it reads the request's model.
        assertEquals("A's head, A's avatar", caller.getAvatar(), Msg.loadedFrom(call.findViewById(R.id.iv_header)));
        Ui.tap(call.getWindow().getDecorView(), "接听");
        TestServer.waitFor("the call joined", call::isFinishing);
        assertEquals(AgoraVoiceManager.VOICE_CONNECT, AgoraVoiceManager.getInstance().getStatus());
        assertEquals(a, AgoraVoiceManager.getInstance().getSessionId());

        TestLogin.clicksOn();
        // Each invite gets its own channel and server id, so each answer read back below can be
        // matched to its invite.
        AgoraVoiceActivity again = invite(a, b, "call-62", 6102);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the ring loops on for a minute
        Ui.tap(again.getWindow().getDecorView(), "拒绝");
        TestServer.waitFor("the call declined", again::isFinishing);
        assertEquals(AgoraVoiceManager.VOICE_DEFAULT, AgoraVoiceManager.getInstance().getStatus());

        // A's device holds B's answers: accepted, then refused, each naming its invite
        TestLogin.login("13710000061");
        List<String> answers = new ArrayList<>();
        // Only incoming messages are kept, which drops the invites sent from A and leaves B's
        // answers.
        for (IMMessage m : LocalServer.history(MessageBuilder.createEmptyMessage(b, SessionTypeEnum.P2P, Long.MAX_VALUE),
                QueryDirectionEnum.QUERY_OLD, 10, true))
            if (m.getDirect() == MsgDirectionEnum.In && m.getAttachment() instanceof VoiceAttachment)
                answers.add(((VoiceAttachment) m.getAttachment()).getStatus() + ":" + m.getRemoteExtension().get("serverId"));
        // The expected list puts the answer to the first invite before the answer to the second.
        assertEquals(List.of("2:6101", "3:6102"), answers);
    }

    /** A's device sends the invite to B (logged in here); the call screen B's app opens for it. */
    private static AgoraVoiceActivity invite(String a, String b, String channel, long serverId) {
        // The invite is a custom P2P message addressed to B, carrying a VoiceAttachment with the
        // channel name and the voice-message config from IMUtil.
        IMMessage invite = MessageBuilder.createCustomMessage(b, SessionTypeEnum.P2P, "语音消息",
                new VoiceAttachment(0, channel), IMUtil.getVoiceCustomMessageConfig());
        // The server id set on the invite is the one B's answers carry back in their remote
        // extension, as the final assertion shows.
        LocalServer.sendFrom(a, MessageHelper.getInstance().getServerIdMessage(invite, serverId));
        Intent[] opened = new Intent[1];
        TestServer.waitFor("the call screen", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && AgoraVoiceActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        return Robolectric.buildActivity(AgoraVoiceActivity.class, opened[0]).setup().get();
    }
}
