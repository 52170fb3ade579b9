/*
 * Wraps a WxAccessToken result that the constructor sets and setResult may replace later; the
 * getter returns whichever reference was stored last.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.wxapi.WxAccessToken;

public class WeiXinTokenAccountBindEvent {

    private WxAccessToken result;

    public WeiXinTokenAccountBindEvent(WxAccessToken result) {
        this.result = result;
    }

    public WxAccessToken getResult() {
        return result;
    }

    public void setResult(WxAccessToken result) {
        this.result = result;
    }
}
