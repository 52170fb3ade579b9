/*
 * Declares mike calls on a channel; only doEventMike reports back, because doStopEvenMike takes no
 * listener.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

public interface IAgoraVoiceModel {

    void doEventMike(int type, String channel, OnResponseListener<ApiResponse<String>> listener);


    void doStopEvenMike(String channel);
}
