/*
 * Opens from a chat notification, does its work and closes without showing anything. It reads the
 * message and a broadcast flag from the intent and clears that conversation's notification build.
 * When the flag is set, it also opens the one-to-one chat and posts a JumpToChatEvent.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanbebex.abouttoplay.business.manager.im.IMNotificationManager;
import com.lanbebex.abouttoplay.entity.events.JumpToChatEvent;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras must be present; if either is missing, the activity only finishes.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") &&
                getIntent().hasExtra("com.netease.nim.EXTRA.BROADCAST_MSG")) {
            IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            boolean needBroadcastMessage = (Boolean) getIntent().getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");

            // 若notify build存在，清除该会话的notify build
            IMNotificationManager.removeBuild(message.getSessionId());

            if (needBroadcastMessage) {
                P2PMessageActivity.startActivity(this,message.getSessionId(), null);
                EventBus.getDefault().post(new JumpToChatEvent(message.getSessionId()));
            }
        }

        // Runs on every path, so this activity never stays on screen.
        finish();
    }
}
