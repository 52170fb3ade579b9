/*
 * Pairs an action string with a WebNeedInfoVo payload; both are plain fields that start null.
 */
package com.lanbebex.abouttoplay.entity.vo.local;

import java.io.Serializable;

public class WebJsDataVo implements Serializable {
    private String action;
    /**
     * Null until set, so readers must check it before using its fields.
     */
    private WebNeedInfoVo data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public WebNeedInfoVo getData() {
        return data;
    }

    public void setData(WebNeedInfoVo data) {
        this.data = data;
    }
}
