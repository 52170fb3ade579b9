/*
 * Wraps one AccountInfoVo that is fixed at construction, since no setter exists.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

/**
 * 我的介绍信息的对象
 */
public class MyIntroductionInfoVo {

    private AccountInfoVo userInfo;

    public MyIntroductionInfoVo(AccountInfoVo userInfo) {
        this.userInfo = userInfo;
    }

    public AccountInfoVo getUserInfo() {
        return userInfo;
    }
}
