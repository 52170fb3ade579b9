/*
 * Wraps an AliPayAuthResultVo. It uses MessageEvent's no-argument constructor, so the inherited
 * message is null, stateCode is 0 and state is false.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.local.AliPayAuthResultVo;

public class AliPayLoginResultEvent extends MessageEvent {
    private AliPayAuthResultVo aliPayAuthResult;

    public AliPayLoginResultEvent(AliPayAuthResultVo aliPayAuthResult) {
        this.aliPayAuthResult = aliPayAuthResult;
    }

    public AliPayAuthResultVo getAliPayAuthResult() {
        return aliPayAuthResult;
    }
}
