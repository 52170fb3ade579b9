/*
 * Carries a list of AwardInfo results together with an int position.
 */
package com.lanbebex.tadpolelive.entity.events;

import com.lanbebex.tadpolelive.entity.LiveHome.AwardInfo;
import java.util.ArrayList;
import java.util.List;

public class ExploreResultShowEvent {

    /**
     * Typed as ArrayList rather than List, so setAwardInfos only accepts an ArrayList or a
     * subclass of it.
     */
    private ArrayList<AwardInfo> awardInfos;
    private int position;

    public ArrayList<AwardInfo> getAwardInfos() {
        return awardInfos;
    }

    public void setAwardInfos(ArrayList<AwardInfo> awardInfos) {
        this.awardInfos = awardInfos;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
