/*
 * Wraps a CareerInfoVo2 given at construction and returns it from getCareerInfoVo(). MessageEvent
 * fields keep their defaults.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo2;

public class MyMainScopeChangedEvent extends MessageEvent {
    private CareerInfoVo2 careerInfoVo;

    public MyMainScopeChangedEvent(CareerInfoVo2 careerInfoVo) {
        this.careerInfoVo = careerInfoVo;
    }

    public CareerInfoVo2 getCareerInfoVo() {
        return careerInfoVo;
    }
}
