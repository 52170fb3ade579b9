/*
 * Holds one sign entry and a list of task entries. Every value is set and read through matching
 * setters and getters, with no checks and nothing derived. SignBean and TaskListBean are static
 * nested classes, so they can be created without an outer LoveTeamTaskInfo.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class LoveTeamTaskInfo {

    /**
     * Null until setSign is called, and getSign returns that same object, not a copy.
     */
    private LoveTeamTaskInfo.SignBean sign;
    /**
     * Null until setTaskList is called, and the getter returns the stored list itself, so edits
     * made through it change this object's list.
     */
    private List<LoveTeamTaskInfo.TaskListBean> taskList;

    public LoveTeamTaskInfo.SignBean getSign() {
        return sign;
    }

    public void setSign(LoveTeamTaskInfo.SignBean sign) {
        this.sign = sign;
    }

    public List<LoveTeamTaskInfo.TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<LoveTeamTaskInfo.TaskListBean> taskList) {
        this.taskList = taskList;
    }

    public static class SignBean {

        private String name;
        private int exp;
        private boolean isCheckIn;
        private String icon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        /**
         * The accessor pair for isCheckIn is named isIsCheckIn and setIsCheckIn, so callers must
         * use exactly these names.
         */
        public boolean isIsCheckIn() {
            return isCheckIn;
        }

        public void setIsCheckIn(boolean isCheckIn) {
            this.isCheckIn = isCheckIn;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public static class TaskListBean {

        private String icon;
        private String name;
        private int exp;
        /**
         * currValue and totalValue are stored independently, and nothing here keeps currValue
         * within 0..totalValue or stops totalValue from being zero, so a ratio built from them
         * must handle both.
         */
        private int currValue;
        private int totalValue;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getCurrValue() {
            return currValue;
        }

        public void setCurrValue(int currValue) {
            this.currValue = currValue;
        }

        public int getTotalValue() {
            return totalValue;
        }

        public void setTotalValue(int totalValue) {
            this.totalValue = totalValue;
        }
    }
}
