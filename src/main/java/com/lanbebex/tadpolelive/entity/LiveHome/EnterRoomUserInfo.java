/*
 * Holds a user's standing on entering a room: subscription, VIP and guard markers, a mute flag, an
 * identity code and a list of typed levels.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class EnterRoomUserInfo {

    /**
     * isSubs, isVip and isGuard are int codes rather than booleans, so their meaning rests on the
     * values set; each reads 0 until set.
     */
    private int isSubs;
    /**
     * muted is the only boolean here; it reads false until set.
     */
    private boolean muted;
    private int identity;
    private int isVip;
    private int isGuard;
    /**
     * Each entry pairs a levelType string with an integer value. Find one level by searching the
     * list for its levelType, since nothing here indexes it.
     */
    private List<EnterRoomUserInfo.LevelListBean> levelList;

    public int getIsSubs() {
        return isSubs;
    }

    public void setIsSubs(int isSubs) {
        this.isSubs = isSubs;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsGuard() {
        return isGuard;
    }

    public void setIsGuard(int isGuard) {
        this.isGuard = isGuard;
    }

    public List<EnterRoomUserInfo.LevelListBean> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<EnterRoomUserInfo.LevelListBean> levelList) {
        this.levelList = levelList;
    }

    public static class LevelListBean {

        private String levelType;
        private int levelValue;

        public String getLevelType() {
            return levelType;
        }

        public void setLevelType(String levelType) {
            this.levelType = levelType;
        }

        public int getLevelValue() {
            return levelValue;
        }

        public void setLevelValue(int levelValue) {
            this.levelValue = levelValue;
        }
    }
}
