/*
 * Carries one anchor's list entry: display fields (nickname, avatar, team name and level), the
 * attention flag, the live status as a string, and two ids, programId and userId, held side by
 * side.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

public class AnchorItem {

    private int levelValue;
    private String nickname;
    private int surplusDay;
    /**
     * Kept as a raw string with no set of values checked here, so any comparison must match the
     * server's text exactly.
     */
    private String liveStatus;
    private String avatar;
    /**
     * False until set; under the boolean bean naming rule its getter is isAttention rather than
     * getAttention.
     */
    private boolean attention;
    private int teamLevel;
    private String teamName;
    /**
     * programId and userId are separate ints that read 0 when unset, so 0 is what an unfilled
     * entry reports.
     */
    private int programId;
    private int userId;

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSurplusDay() {
        return surplusDay;
    }

    public void setSurplusDay(int surplusDay) {
        this.surplusDay = surplusDay;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public int getTeamLevel() {
        return teamLevel;
    }

    public void setTeamLevel(int teamLevel) {
        this.teamLevel = teamLevel;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
