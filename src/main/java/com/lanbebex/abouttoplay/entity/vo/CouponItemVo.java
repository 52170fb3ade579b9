/*
 * A serializable coupon record with a name, a serial, an id, a status, an expiry, a remark and a
 * usability flag. It also has a selected flag and a nested extra object holding a discount amount.
 * Every member is a plain getter or setter, so nothing links selected to couldUse, and the status
 * and expiry strings are never checked.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class CouponItemVo implements Serializable {
    /**
     * Starts false and changes only through setSelected; it does not depend on couldUse or status.
     */
    private boolean selected;
    private String status;
    /**
     * Kept as text; nothing here parses the expiry or compares it to the current time.
     */
    private String expTime;
    /**
     * May be null, so check getExtraDTO before reading the discount amount.
     */
    private ExtraDTOBean extraDTO;
    private String couponName;
    private String remark;
    private String couponSn;
    private int couponId;
    /**
     * Whether the coupon can be used; it is stored as given, and nothing here sets or checks it.
     */
    private boolean couldUse;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpTime() {
        return expTime;
    }

    public void setExpTime(String expTime) {
        this.expTime = expTime;
    }

    public ExtraDTOBean getExtraDTO() {
        return extraDTO;
    }

    public void setExtraDTO(ExtraDTOBean extraDTO) {
        this.extraDTO = extraDTO;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public boolean isCouldUse() {
        return couldUse;
    }

    public void setCouldUse(boolean couldUse) {
        this.couldUse = couldUse;
    }

    /**
     * The nested extra: one long discount amount, 0 until set.
     */
    public static class ExtraDTOBean implements Serializable {
        private long discountAssetNum;

        public long getDiscountAssetNum() {
            return discountAssetNum;
        }

        public void setDiscountAssetNum(long discountAssetNum) {
            this.discountAssetNum = discountAssetNum;
        }
    }
}
