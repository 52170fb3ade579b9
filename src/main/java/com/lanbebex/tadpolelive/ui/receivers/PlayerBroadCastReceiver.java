/*
 * Relays each player state broadcast to every listener in one static list shared by all receiver
 * instances, passing only the intent action. Listeners join through addPlayerStateListener, which
 * ignores null and duplicates, and leave through removePlayerStateListener, which drops the list
 * once it is empty.
 */
package com.lanbebex.tadpolelive.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听播放器状态变更
 */
public class PlayerBroadCastReceiver extends BroadcastReceiver {
    /**
     * Null whenever no listener is registered; the list is created on the first add.
     */
    private static volatile List<PlayerStateListener> playerStateListeners;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Listeners are called in the order they were added.
        if (playerStateListeners != null && playerStateListeners.size() > 0) {
            for (int i = 0; i < playerStateListeners.size(); i++) {
                playerStateListeners.get(i).onPlayerState(intent.getAction());
            }
        }
    }

    public static void removePlayerStateListener(PlayerStateListener mPlayerStateListeners) {
        if (mPlayerStateListeners == null) {
            return;
        }
        if (playerStateListeners != null && playerStateListeners.contains(mPlayerStateListeners)) {
            playerStateListeners.remove(mPlayerStateListeners);
        }
        // Resetting to null keeps the rule that an empty list is never stored.
        if (playerStateListeners != null && playerStateListeners.size() == 0){
            playerStateListeners = null;
        }
    }

    public static void addPlayerStateListener(PlayerStateListener mPlayerStateListeners) {
        if (mPlayerStateListeners == null) {
            return;
        }
        if (playerStateListeners == null) {
            playerStateListeners = new ArrayList<>();
        }
        if (!playerStateListeners.contains(mPlayerStateListeners)) {
            playerStateListeners.add(mPlayerStateListeners);
        }
    }

    public interface PlayerStateListener {
        void onPlayerState(String action);
    }
}
