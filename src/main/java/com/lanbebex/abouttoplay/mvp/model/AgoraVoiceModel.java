/*
 * Starts and stops a mike event through ApiManager; starting reports back through the listener,
 * while stopping has no callback.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IAgoraVoiceModel;

import java.util.HashMap;

public class AgoraVoiceModel implements IAgoraVoiceModel {
    @Override
    public void doEventMike(int calleeUserId, String serviceOrderId, final OnResponseListener<ApiResponse<String>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();

        // The callee id is sent under the key acceptUserId.
        paramsMap.put("acceptUserId", calleeUserId);
        paramsMap.put("serviceOrderId", serviceOrderId);

        ApiManager.doEventMike(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doStopEvenMike(String eventMikeId) {
        HashMap paramsMap = new HashMap();
        paramsMap.put("evenMikeId",eventMikeId);
        // Unlike doEventMike, nothing subscribes to the returned value here, and no listener is
        // involved.
        ApiManager.doStopEventMike(paramsMap);
    }
}
