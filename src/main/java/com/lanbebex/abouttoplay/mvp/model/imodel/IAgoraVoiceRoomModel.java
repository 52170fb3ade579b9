/*
 * Declares two token queries, one keyed by roomId and yuleId and one by an int channel, each
 * giving the token as a String.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

public interface IAgoraVoiceRoomModel {
    void doQueryGmeToken(int roomId, long yuleId, OnResponseListener<ApiResponse<String>> listener);

    void doQueryChannelToken(int channel, OnResponseListener<ApiResponse<String>> listener);
}
