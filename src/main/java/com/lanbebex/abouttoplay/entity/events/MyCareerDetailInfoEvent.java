/*
 * Wraps the UserCareerDetailInfoVo passed in. It uses MessageEvent's no-argument constructor, so
 * message is null, stateCode is 0 and state is false.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;

public class MyCareerDetailInfoEvent extends MessageEvent {
    private UserCareerDetailInfoVo careerDetailInfo;

    public MyCareerDetailInfoEvent(UserCareerDetailInfoVo careerDetailInfo) {
        this.careerDetailInfo = careerDetailInfo;
    }

    public UserCareerDetailInfoVo getCareerDetailInfo() {
        return careerDetailInfo;
    }
}
