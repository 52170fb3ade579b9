/*
 * Pairs a careerName with a careerId. The id is a String here, unlike the int and Integer career
 * ids in other records, so comparing them needs a conversion.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;

public class CareerBasicInfoVo implements Serializable {
    private String careerName;
    private String careerId;

    public String getCareerName() {
        return careerName;
    }

    public void setCareerName(String careerName) {
        this.careerName = careerName;
    }

    public String getCareerId() {
        return careerId;
    }

    public void setCareerId(String careerId) {
        this.careerId = careerId;
    }
}
