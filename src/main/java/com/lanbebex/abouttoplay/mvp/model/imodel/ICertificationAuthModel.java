/*
 * Declares the identity-certification calls: fetching a verify token, sending card type, name and
 * id number, reading certified info, and submitting a status code.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.UserCertifiedInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.AliAuthVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

public interface ICertificationAuthModel {
    void doQueryVerifyToken(OnResponseListener<ApiResponse<AliAuthVo>> listener);

    void doCertificationAuth(String cardType, String certName, String idNum, OnResponseListener<ApiResponse<String>> listener);

    void doQueryUserCertifiedInfo(OnResponseListener<ApiResponse<UserCertifiedInfoVo>> responseListener);

    /**
     * Takes only an int statusCode, with no name or id data.
     */
    void doSubmitAuthInfo(int statusCode, OnResponseListener<ApiResponse<String>> listener);
}
