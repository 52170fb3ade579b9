/*
 * Receives headset plug broadcasts and tells an optional listener whether a headset is now
 * connected.
 */
package com.lanbebex.abouttoplay.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadSetDetectReceiver extends BroadcastReceiver {
    public interface OnHeadsetDetectListener{
        void onHeadsetDetectConnected(boolean isConnected);
    }

    private OnHeadsetDetectListener listener;

    public HeadSetDetectReceiver(OnHeadsetDetectListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(Intent.ACTION_HEADSET_PLUG.equals(action)){
            // A broadcast without a state extra is ignored. A state of 1 reports connected, and
            // any other value reports disconnected. A null listener gets no callback.
            if(intent.hasExtra("state")){
                int headsetState =  intent.getIntExtra("state",0);
                if(null!=listener){
                    listener.onHeadsetDetectConnected(headsetState==1);
                }
            }
        }
    }
}
