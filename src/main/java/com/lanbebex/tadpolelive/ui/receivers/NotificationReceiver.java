/*
 * Handles a notification tap by finishing whichever live room ActivityCollector tracks as current
 * and opening KDLivePlayRoomActivity for the tapped program.
 */
package com.lanbebex.tadpolelive.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.utils.ActivityCollector;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        //当点击后关闭当前的界面弹出跳转的界面
        ActivityCollector.getInstance().finishCurrentLiveRoomActivity();

        Intent startIntent = new Intent(context, KDLivePlayRoomActivity.class);
        // archives_id becomes programId, defaulting to 0 when absent; NEW_TASK is needed because a
        // receiver's context is not an activity.
        startIntent.putExtra("programId", intent.getIntExtra("archives_id", 0));
        startIntent.putExtra("idType", "");
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }
}
