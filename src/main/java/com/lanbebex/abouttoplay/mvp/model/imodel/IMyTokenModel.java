/*
 * Declares a query whose listener receives a MyTokenVo, and a submit call that sends a String
 * token and gets back an ApiResponse<String>.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.MyTokenVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

public interface IMyTokenModel {

    void doQueryAccountInviteToken(OnResponseListener<ApiResponse<MyTokenVo>> listener);

    void doSubmitInvitedToken(String token, OnResponseListener<ApiResponse<String>> listener);
}
