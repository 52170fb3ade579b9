/*
 * Wraps the CommunityCircleInfo reference passed to the constructor. The getter returns that same
 * reference, so later changes to the object show on both sides.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;

public class CommunityCircleAttentionEvent {
    private CommunityCircleInfo circleInfo;

    public CommunityCircleAttentionEvent(CommunityCircleInfo circleInfo) {
        this.circleInfo = circleInfo;
    }

    public CommunityCircleInfo getCircleInfo() {
        return circleInfo;
    }
}
