// Stand-in for the Ali phone-number (gateway) auth SDK: no carrier gateway here, so init reports no 4G auth
// and every token request fails (on the main looper).
package com.alicom.phonenumberauthsdk.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alicom.phonenumberauthsdk.gatewayauth.model.InitResult;
import com.alicom.phonenumberauthsdk.gatewayauth.model.VendorConfig;

import java.util.List;

public class AlicomAuthHelper {

    private final TokenResultListener listener;

    private AlicomAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static AlicomAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new AlicomAuthHelper(listener);
    }

    public void setDebugMode(boolean debug) {
    }

    public InitResult init() {
        return new InitResult();
    }

    public void getAuthToken(List<VendorConfig> configs) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onTokenFailed("{\"code\":\"-1\",\"msg\":\"not verified\"}");
            }
        });
    }
}
