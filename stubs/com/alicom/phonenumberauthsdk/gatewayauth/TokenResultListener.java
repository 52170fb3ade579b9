// Stand-in for the Ali phone-number auth SDK's token listener.
package com.alicom.phonenumberauthsdk.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String token);

    void onTokenFailed(String result);
}
