// Stand-in for the Ali phone-number auth SDK's init result: this device offers no gateway auth and no SIM number.
package com.alicom.phonenumberauthsdk.gatewayauth.model;

public class InitResult {
    private boolean can4GAuth;
    private String simPhoneNumber;

    public boolean isCan4GAuth() {
        return can4GAuth;
    }

    public String getSimPhoneNumber() {
        return simPhoneNumber;
    }
}
