/*
 * Carries two values, a long intimacy and an int level, through plain accessors.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class OpenLoveTeamInfo {

    /**
     * Held as a long, so values beyond the int range fit.
     */
    private long intimacy;
    private int level;

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
