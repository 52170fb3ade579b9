/*
 * Holds two independent boolean flags, each false until set; the getters take the is prefix, which
 * gives the doubled names isHasRaffleTicketWillExp and isHasDebrisWillExp.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

public class SocialData {

    private boolean hasRaffleTicketWillExp;
    private boolean hasDebrisWillExp;

    public boolean isHasRaffleTicketWillExp() {
        return hasRaffleTicketWillExp;
    }

    public void setHasRaffleTicketWillExp(boolean hasRaffleTicketWillExp) {
        this.hasRaffleTicketWillExp = hasRaffleTicketWillExp;
    }

    public boolean isHasDebrisWillExp() {
        return hasDebrisWillExp;
    }

    public void setHasDebrisWillExp(boolean hasDebrisWillExp) {
        this.hasDebrisWillExp = hasDebrisWillExp;
    }
}
