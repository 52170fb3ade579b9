/*
 * Wraps an AccountInfoVo2 from the constructor, read through getUserInfo(). The inherited
 * MessageEvent fields stay at their defaults.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo2;

public class MyIntroductionInfoEvent extends MessageEvent {
    private AccountInfoVo2 userInfo;

    public MyIntroductionInfoEvent(AccountInfoVo2 userInfo) {
        this.userInfo = userInfo;
    }

    public AccountInfoVo2 getUserInfo() {
        return userInfo;
    }
}
