/*
 * Holds a PK result as a left side and a right side: both scores, the right user's id, nickname
 * and avatar, a leftIsWin flag and three remind-seconds counters. For the left side only the score
 * is stored, with no user details.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class PKResultInfo {

    private int pkProgress;
    private int rightUserId;
    private long leftScore;
    private long rightScore;
    private String rightNickname;
    private String rightAvatarUrl;
    /**
     * This int, like punishRemindSeconds and drawRemindSeconds, is kept exactly as set, and no
     * countdown happens here.
     */
    private int pkRemindSeconds;
    private int punishRemindSeconds;
    /**
     * leftIsWin is set on its own and not derived from leftScore and rightScore, so the flag and
     * the scores can disagree if they are set separately, and a boolean alone cannot express a
     * tie.
     */
    private boolean leftIsWin;
    private int drawRemindSeconds;

    public int getPkProgress() {
        return pkProgress;
    }

    public void setPkProgress(int pkProgress) {
        this.pkProgress = pkProgress;
    }

    public int getRightUserId() {
        return rightUserId;
    }

    public void setRightUserId(int rightUserId) {
        this.rightUserId = rightUserId;
    }

    public long getLeftScore() {
        return leftScore;
    }

    public void setLeftScore(long leftScore) {
        this.leftScore = leftScore;
    }

    public long getRightScore() {
        return rightScore;
    }

    public void setRightScore(long rightScore) {
        this.rightScore = rightScore;
    }

    public String getRightNickname() {
        return rightNickname;
    }

    public void setRightNickname(String rightNickname) {
        this.rightNickname = rightNickname;
    }

    public String getRightAvatarUrl() {
        return rightAvatarUrl;
    }

    public void setRightAvatarUrl(String rightAvatarUrl) {
        this.rightAvatarUrl = rightAvatarUrl;
    }

    public int getPkRemindSeconds() {
        return pkRemindSeconds;
    }

    public void setPkRemindSeconds(int pkRemindSeconds) {
        this.pkRemindSeconds = pkRemindSeconds;
    }

    public int getPunishRemindSeconds() {
        return punishRemindSeconds;
    }

    public void setPunishRemindSeconds(int punishRemindSeconds) {
        this.punishRemindSeconds = punishRemindSeconds;
    }

    public boolean isLeftIsWin() {
        return leftIsWin;
    }

    public void setLeftIsWin(boolean leftIsWin) {
        this.leftIsWin = leftIsWin;
    }

    public int getDrawRemindSeconds() {
        return drawRemindSeconds;
    }

    public void setDrawRemindSeconds(int drawRemindSeconds) {
        this.drawRemindSeconds = drawRemindSeconds;
    }
}
