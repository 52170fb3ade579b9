/*
 * Carries a single long maxValue through one getter and one setter.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class RunwayMaxInfo {

    private long maxValue;

    public long getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }
}
