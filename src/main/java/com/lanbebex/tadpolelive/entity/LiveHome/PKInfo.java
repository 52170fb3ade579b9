/*
 * Holds a snapshot of a two-sided PK: three status strings, each paired with an int seconds-left
 * count, plus a launch user and a pk user, each with a long score. Values are only stored and
 * returned, and no countdown, status change or score comparison happens here, so any ticking of
 * the left-seconds fields is up to the caller. The two nested user types have the same fields but
 * are separate classes, so one cannot be assigned to the other.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class PKInfo {

    /**
     * Status is a free String, and nothing here limits it to a fixed set of values, so comparisons
     * made elsewhere depend on exact spelling and case.
     */
    private String pkStatus;
    /**
     * Paired with pkStatus and kept as a plain int with no clamp, so a negative value is stored as
     * given.
     */
    private int pkLeftSeconds;
    private String punishStatus;
    private int punishLeftSeconds;
    private String drawStatus;
    private int drawLeftSeconds;
    private LaunchUserBean launchUser;
    /**
     * Both scores live on PKInfo itself, not inside LaunchUserBean or PkUserBean, so a user and
     * that user's score are read from two places.
     */
    private long launchUserScore;
    private long pkUserScore;
    private PkUserBean pkUser;

    public String getPkStatus() {
        return pkStatus;
    }

    public void setPkStatus(String pkStatus) {
        this.pkStatus = pkStatus;
    }

    public int getPkLeftSeconds() {
        return pkLeftSeconds;
    }

    public void setPkLeftSeconds(int pkLeftSeconds) {
        this.pkLeftSeconds = pkLeftSeconds;
    }

    public String getPunishStatus() {
        return punishStatus;
    }

    public void setPunishStatus(String punishStatus) {
        this.punishStatus = punishStatus;
    }

    public int getPunishLeftSeconds() {
        return punishLeftSeconds;
    }

    public void setPunishLeftSeconds(int punishLeftSeconds) {
        this.punishLeftSeconds = punishLeftSeconds;
    }

    public String getDrawStatus() {
        return drawStatus;
    }

    public void setDrawStatus(String drawStatus) {
        this.drawStatus = drawStatus;
    }

    public int getDrawLeftSeconds() {
        return drawLeftSeconds;
    }

    public void setDrawLeftSeconds(int drawLeftSeconds) {
        this.drawLeftSeconds = drawLeftSeconds;
    }

    public LaunchUserBean getLaunchUser() {
        return launchUser;
    }

    public void setLaunchUser(LaunchUserBean launchUser) {
        this.launchUser = launchUser;
    }

    public long getLaunchUserScore() {
        return launchUserScore;
    }

    public void setLaunchUserScore(long launchUserScore) {
        this.launchUserScore = launchUserScore;
    }

    public long getPkUserScore() {
        return pkUserScore;
    }

    public void setPkUserScore(long pkUserScore) {
        this.pkUserScore = pkUserScore;
    }

    public PkUserBean getPkUser() {
        return pkUser;
    }

    public void setPkUser(PkUserBean pkUser) {
        this.pkUser = pkUser;
    }

    /**
     * Has the same three fields as PkUserBean, but the two are unrelated classes, so a change to
     * one is not reflected in the other.
     */
    public static class LaunchUserBean {

        private int userId;
        private String nickname;
        private long lastUpdateTime;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }

    public static class PkUserBean {

        private int userId;
        private String nickname;
        private long lastUpdateTime;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }
}
