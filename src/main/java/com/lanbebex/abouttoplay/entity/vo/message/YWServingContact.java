/*
 * A recent-contact entry with its base class's fixed behaviour plus one attached YWServingUser,
 * set and read through accessors.
 */
package com.lanbebex.abouttoplay.entity.vo.message;

public class YWServingContact extends AbstractRecentContact {
    private YWServingUser ywServingUser;

    public YWServingUser getYwServingUser() {
        return ywServingUser;
    }

    public void setYwServingUser(YWServingUser ywServingUser) {
        this.ywServingUser = ywServingUser;
    }
}
