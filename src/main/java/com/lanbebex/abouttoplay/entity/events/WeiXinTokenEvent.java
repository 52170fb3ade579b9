/*
 * Holds a WxAccessToken result, set by the constructor and replaceable through setResult;
 * getResult returns the latest stored reference.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.wxapi.WxAccessToken;

public class WeiXinTokenEvent {

    private WxAccessToken result;

    public WeiXinTokenEvent(WxAccessToken result) {
        this.result = result;
    }

    public WxAccessToken getResult() {
        return result;
    }

    public void setResult(WxAccessToken result) {
        this.result = result;
    }
}
