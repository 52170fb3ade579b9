package com.lanbebex.abouttoplay.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化监听: MainApplication 以 CONNECTIVITY_ACTION 注册, 变化时通知所有监听者
 */
public class NetworkReceiver extends BroadcastReceiver {

    public interface OnNetworkListener {
        void onNetChange();
    }

    private final List<OnNetworkListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        // A copy, so a listener may remove itself while being told.
        for (OnNetworkListener listener : new ArrayList<>(listeners)) {
            listener.onNetChange();
        }
    }

    public void addListener(OnNetworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnNetworkListener listener) {
        listeners.remove(listener);
    }
}
