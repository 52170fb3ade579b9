/*
 * Sends identity-verification requests to the server: a real-name check with card type, name and
 * ID number, a lookup of the user's certified status, a request for a verification token, and a
 * submission of a status code. Every method follows one pattern: fill a fresh HashMap, ask
 * ApiManager for an Observable, and subscribe an ApiSubscriberObserver that hands the outcome to
 * the given listener. The class has no fields, so nothing is shared between calls.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.UserCertifiedInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.AliAuthVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICertificationAuthModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class CertificationAuthModel implements ICertificationAuthModel {

    @Override
    public void doCertificationAuth(String cardType, String certName, String idNum,
                                    OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // The three arguments go into the map without validation, so null or blank values reach
        // ApiManager unchanged; the key strings are what the request carries, so renaming one
        // changes what is sent.
        paramMap.put("cardType", cardType);
        paramMap.put("certName", certName);
        paramMap.put("idNum", idNum);
        Observable<ApiResponse<String>> observable = ApiManager.doRealNameAuth(paramMap);
        observable.subscribe((new ApiSubscriberObserver<>(listener)));
    }

    @Override
    public void doQueryUserCertifiedInfo(
            OnResponseListener<ApiResponse<UserCertifiedInfoVo>> listener) {
        // The certified-info lookup needs no parameters, so the map stays empty.
        Map<String, Object> paramMap = new HashMap<>();
        Observable<ApiResponse<UserCertifiedInfoVo>> observable =
                ApiManager.doQueryUserCertifiedInfo(paramMap);
        observable.subscribe((new ApiSubscriberObserver<>(listener)));
    }

    @Override
    public void doQueryVerifyToken(
            OnResponseListener<ApiResponse<AliAuthVo>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        Observable<ApiResponse<AliAuthVo>> observable =
                ApiManager.doQueryVerifyToken(paramMap);
        observable.subscribe((new ApiSubscriberObserver<>(listener)));
    }

    @Override
    public void doSubmitAuthInfo(int statusCode,
                                    OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // The int status code is autoboxed to Integer when stored, so it is sent as a number, not
        // as text.
        paramMap.put("statusCode", statusCode);
        Observable<ApiResponse<String>> observable =
                ApiManager.doSubmitAuthInfo(paramMap);
        observable.subscribe((new ApiSubscriberObserver<>(listener)));
    }
}
