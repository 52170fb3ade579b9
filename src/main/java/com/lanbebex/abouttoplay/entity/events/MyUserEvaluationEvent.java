/*
 * Carries a UserEvaluationList together with two independent flags, isRefresh and isStopRefresh.
 * The constructor sets only the list. Both flags start false and can be changed afterwards through
 * setters, as can the list.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationList;

public class MyUserEvaluationEvent extends MessageEvent {
    private boolean isRefresh;
    private boolean isStopRefresh;
    private UserEvaluationList userEvaluationList;

    public MyUserEvaluationEvent(UserEvaluationList userEvaluationList) {
        this.userEvaluationList = userEvaluationList;
    }

    public UserEvaluationList getUserEvaluationList() {
        return userEvaluationList;
    }

    /**
     * Replaces the list given at construction; after this call, getUserEvaluationList() returns
     * the new reference.
     */
    public void setUserEvaluationList(UserEvaluationList userEvaluationList) {
        this.userEvaluationList = userEvaluationList;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean isStopRefresh() {
        return isStopRefresh;
    }

    public void setStopRefresh(boolean stopRefresh) {
        isStopRefresh = stopRefresh;
    }
}
