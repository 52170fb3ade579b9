/*
 * Holds a list of Task entries. Task is shared with SignTaskData and implements MultiItemEntity
 * from the com.chad.library adapter library, so an adapter built on that library can choose a view
 * type for each row through getItemType. Each Task carries award and condition strings, progress
 * ints, icons, a status string and two type ints.
 */
package com.lanbebex.tadpolelive.entity.server;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class TaskData {

    private List<Task> list;

    public List<Task> getList() {
        return list;
    }

    public void setList(List<Task> list) {
        this.list = list;
    }

    /**
     * Implements MultiItemEntity, whose getItemType here returns the stored itemType. That value
     * is 0 unless setItemType is called, so rows with no type set all share view type 0.
     */
    public static class Task implements MultiItemEntity {

        /**
         * Read through the interface by the adapter; layoutType is a separate plain field and is
         * not consulted by getItemType.
         */
        private int itemType;
        private String condition;
        private String awardName;
        private String awardInfo;
        /**
         * totalValue and downValue are both ints; nothing here checks downValue against totalValue
         * or keeps either value in range.
         */
        private int totalValue;
        private int downValue;
        private String awardIcon;
        /**
         * A String whose allowed values are not defined in this class; callers compare raw text.
         */
        private String status;
        private String icon;
        private int awardId;
        /**
         * Separate from awardId; both are ints that default to 0, and neither is checked for
         * uniqueness.
         */
        private int awardSn;
        /**
         * Stored next to itemType but unrelated to it in code; setting one leaves the other
         * unchanged.
         */
        private int layoutType;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public String getAwardInfo() {
            return awardInfo;
        }

        public void setAwardInfo(String awardInfo) {
            this.awardInfo = awardInfo;
        }

        public int getTotalValue() {
            return totalValue;
        }

        public void setTotalValue(int totalValue) {
            this.totalValue = totalValue;
        }

        public int getDownValue() {
            return downValue;
        }

        public void setDownValue(int downValue) {
            this.downValue = downValue;
        }

        public String getAwardIcon() {
            return awardIcon;
        }

        public void setAwardIcon(String awardIcon) {
            this.awardIcon = awardIcon;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getAwardId() {
            return awardId;
        }

        public void setAwardId(int awardId) {
            this.awardId = awardId;
        }

        public int getAwardSn() {
            return awardSn;
        }

        public void setAwardSn(int awardSn) {
            this.awardSn = awardSn;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(int layoutType) {
            this.layoutType = layoutType;
        }
    }
}
