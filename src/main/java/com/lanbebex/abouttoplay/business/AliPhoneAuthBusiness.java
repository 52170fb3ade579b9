/*
 * Sets up the Alibaba phone-number gateway auth helper for one-tap login and relays its token
 * result to a settable listener. init must run before getAuthHelper returns a helper. It builds
 * the token callback, obtains the helper with the application context, turns debug mode off and
 * returns the SDK's InitResult. Both token outcomes reach the listener through onSuccessResponse.
 */
package com.lanbebex.abouttoplay.business;

import com.alicom.phonenumberauthsdk.gatewayauth.AlicomAuthHelper;
import com.alicom.phonenumberauthsdk.gatewayauth.TokenResultListener;
import com.alicom.phonenumberauthsdk.gatewayauth.model.InitResult;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

/**
 * 阿里手机号一键登录
 */
public class AliPhoneAuthBusiness {

    private AlicomAuthHelper authHelper;
    private OnResponseListener<String> responseListener;

    /**
     * The listener is read only when a token callback fires, so it can be set before or after init
     * as long as it is in place by then.
     */
    public void setListener(OnResponseListener<String> listener) {
        responseListener = listener;
    }

    public AlicomAuthHelper getAuthHelper() {
        return authHelper;
    }

    public InitResult init() {
        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                if ( responseListener != null ) responseListener.onSuccessResponse(token);
            }

            @Override
            public void onTokenFailed(String result) {
                //失败时回传空字符串
                if ( responseListener != null ) responseListener.onSuccessResponse("");
            }
        };

        authHelper = AlicomAuthHelper.getInstance(MainApplication.getInstance(), mTokenResultListener);

        authHelper.setDebugMode(false);

        InitResult result = authHelper.init();

        return result;
    }

}
