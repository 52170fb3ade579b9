/*
 * Carries three yes/no answers about a phone number through plain accessors, as a type
 * implementing Data. Each flag is false until its setter is called.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import com.lanbebex.abouttoplay.entity.vo.Data;

/**
 * 手机号相关的返回值对象
 */
public class MobileExistResultVo implements Data {

    //手机号是否注册
    private boolean isReg;
    //密码是否设置过
    private boolean passwordHasSet;
    //是否被冻结
    private boolean isFrozen;

    public boolean isReg() {
        return isReg;
    }

    public void setReg(boolean reg) {
        isReg = reg;
    }

    public boolean isPasswordHasSet() {
        return passwordHasSet;
    }

    public void setPasswordHasSet(boolean passwordHasSet) {
        this.passwordHasSet = passwordHasSet;
    }

    public boolean isFrozen() {
        return isFrozen;
    }

    public void setFrozen(boolean frozen) {
        isFrozen = frozen;
    }
}
