/*
 * One wallet flow entry with a memo text and a gmtCreate time string. Both are null until set and
 * are read back unchanged.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class WalletFlowRecordVo implements Serializable {
    private String memo;
    private String gmtCreate;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
