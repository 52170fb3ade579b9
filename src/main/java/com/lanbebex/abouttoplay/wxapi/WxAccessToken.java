/*
 * Holds the access-token reply fields, with errcode and errmsg for a failed reply; Serializable so
 * it can travel in an Intent or Bundle.
 */
package com.lanbebex.abouttoplay.wxapi;

import java.io.Serializable;

/**
 * 微信 access_token 接口的应答 (code 换取的授权凭证)
 */
public class WxAccessToken implements Serializable {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
    public int errcode;
    public String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
