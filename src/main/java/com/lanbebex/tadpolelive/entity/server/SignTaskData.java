/*
 * Combines a sign-in state string, a list of TaskData.Task entries, a WeekBean with its own award
 * list and award id, and an int today. Both lists reuse TaskData.Task instead of declaring their
 * own entry type, so any change to Task affects the daily list and the weekly award list alike.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

public class SignTaskData {

    /**
     * A String rather than a boolean, so callers compare text values; it is null when unset.
     */
    private String isSign;
    /**
     * Holds the same Task type that TaskData uses, including its MultiItemEntity item type, so
     * these entries can feed the same kind of multi-type list.
     */
    private List<TaskData.Task> list;
    private WeekBean week;
    /**
     * An int that defaults to 0; this class does not tie it to any index in list.
     */
    private int today;

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public List<TaskData.Task> getList() {
        return list;
    }

    public void setList(List<TaskData.Task> list) {
        this.list = list;
    }

    public WeekBean getWeek() {
        return week;
    }

    public void setWeek(WeekBean week) {
        this.week = week;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public static class WeekBean {

        /**
         * A second list of Task entries, separate from the outer list; the two are neither merged
         * nor cross-checked here.
         */
        private List<TaskData.Task> awardList;
        private int awardId;

        public List<TaskData.Task> getAwardList() {
            return awardList;
        }

        public void setAwardList(List<TaskData.Task> awardList) {
            this.awardList = awardList;
        }

        public int getAwardId() {
            return awardId;
        }

        public void setAwardId(int awardId) {
            this.awardId = awardId;
        }
    }
}
