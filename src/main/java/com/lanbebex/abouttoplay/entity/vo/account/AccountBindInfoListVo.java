package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class AccountBindInfoListVo implements Serializable {
    public static class AccountInfo implements Serializable {
    }
}
