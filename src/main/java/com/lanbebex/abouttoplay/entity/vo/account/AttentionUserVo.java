/*
 * Carries one int count, followedCount, which reads as 0 until set. The class has no other state.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class AttentionUserVo implements Serializable {
    private int followedCount;

    public int getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }
}
