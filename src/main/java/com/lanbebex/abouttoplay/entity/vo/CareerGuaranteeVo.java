/*
 * A serializable pair of a guarantee's int id and its name. The id reads 0 until set, and neither
 * field is checked.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class CareerGuaranteeVo implements Serializable {
    private int guaranteeId;
    private String guaranteeName;

    public int getGuaranteeId() {
        return guaranteeId;
    }

    public void setGuaranteeId(int guaranteeId) {
        this.guaranteeId = guaranteeId;
    }

    public String getGuaranteeName() {
        return guaranteeName;
    }

    public void setGuaranteeName(String guaranteeName) {
        this.guaranteeName = guaranteeName;
    }
}
