/*
 * Fetches the account's invite token as a MyTokenVo and submits an invite token string. Each
 * method passes a HashMap to ApiManager, the fetch with an empty map, and subscribes an
 * ApiSubscriberObserver around the caller's listener.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.account.MyTokenVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMyTokenModel;

import java.util.HashMap;

public class MyTokenModel implements IMyTokenModel {

    @Override
    public void doQueryAccountInviteToken(OnResponseListener<ApiResponse<MyTokenVo>> listener) {
        ApiManager.doQueryAccountInviteToken(new HashMap<>()).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSubmitInvitedToken(String inviteToken, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The token is sent under the key password, not inviteToken, so changing this key changes
        // the name the request layer receives.
        params.put("password", inviteToken);
        ApiManager.doSubmitInvitedToken(params).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
