/*
 * Mutable serializable holder of a dispatch order's career name, sex, price range, requirement
 * text, dispatch id and two int time fields, each set and read directly.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class VoiceRoomDispatchOrder implements Serializable {
    private String careerName;
    private String sex;
    /**
     * The two bounds are stored independently and neither setter compares them, so minPrice can
     * end up above maxPrice if it is set that way.
     */
    private int minPrice;
    private int maxPrice;
    private String requirement;
    private int dispatchId;
    /**
     * time and dispatchTimeOut are separate ints with no unit given here; neither setter changes
     * the other, and nothing counts them down.
     */
    private int time;
    private int dispatchTimeOut;

    public String getCareerName() {
        return careerName;
    }

    public void setCareerName(String careerName) {
        this.careerName = careerName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public int getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(int dispatchId) {
        this.dispatchId = dispatchId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getDispatchTimeOut() {
        return dispatchTimeOut;
    }

    public void setDispatchTimeOut(int dispatchTimeOut) {
        this.dispatchTimeOut = dispatchTimeOut;
    }
}
