/*
 * Fetches channel tokens from ApiManager and passes each String result to the caller's listener
 * through an ApiSubscriberObserver.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IAgoraVoiceRoomModel;

import java.util.HashMap;

public class AgoraVoiceRoomModel implements IAgoraVoiceRoomModel {
    @Override
    public void doQueryChannelToken(int channel, final OnResponseListener<ApiResponse<String>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The channel number is sent under the key channel.
        paramsMap.put("channel", channel);
        ApiManager.doQueryChannelToken(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }


    @Override
    public void doQueryGmeToken(int channelId, long channelUserId, OnResponseListener<ApiResponse<String>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();

        // Uses the same channel key as doQueryChannelToken plus the long channelUserId, so the two
        // requests differ only by that field and by the ApiManager call.
        paramsMap.put("channel", channelId);
        paramsMap.put("channelUserId", channelUserId);

        ApiManager.doQueryGmeToken(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));

    }
}
