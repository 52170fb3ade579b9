// Stand-in for the Ali phone-number auth SDK's vendor settings (kept, never sent anywhere).
package com.alicom.phonenumberauthsdk.gatewayauth.model;

/**
 * Only stores the four settings through setters; none can be read back.
 */
public class VendorConfig {
    private String keyParam;
    private String vendorAccessId;
    private String vendorAccessSecret;
    private String vendorKey;

    public void setKeyParam(String keyParam) {
        this.keyParam = keyParam;
    }

    public void setVendorAccessId(String vendorAccessId) {
        this.vendorAccessId = vendorAccessId;
    }

    public void setVendorAccessSecret(String vendorAccessSecret) {
        this.vendorAccessSecret = vendorAccessSecret;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }
}
