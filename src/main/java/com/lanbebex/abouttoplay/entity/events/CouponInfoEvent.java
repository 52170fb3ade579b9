/*
 * Carries a coupon list plus either a state code or an availability flag, depending on which
 * constructor is used. It also has a UI flag that defaults to true and can be changed through
 * setCouponUi.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;

import java.util.List;

public class CouponInfoEvent extends MessageEvent {
    private List<CouponItemVo> dataList;
    private boolean isAvailable;
    private boolean isCouponUi = true;

    public CouponInfoEvent(List<CouponItemVo> dataList, int stateCode) {
        this.dataList = dataList;
        // Writes MessageEvent's protected stateCode directly, leaving message null. This form also
        // leaves isAvailable false.
        this.stateCode = stateCode;
    }

    public CouponInfoEvent(List<CouponItemVo> dataList, boolean isAvailable) {
        this.dataList = dataList;
        this.isAvailable = isAvailable;
    }

    public boolean isCouponUi() {
        return isCouponUi;
    }

    public void setCouponUi(boolean couponUi) {
        isCouponUi = couponUi;
    }

    public List<CouponItemVo> getDataList() {
        return dataList;
    }

    public boolean isAvailable() {
        return isAvailable;
    }
}
