package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class ExploreRecordInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int awardName;
        private int content;
        private int awardTime;

        public int getAwardName() {
            return awardName;
        }

        public void setAwardName(int awardName) {
            this.awardName = awardName;
        }

        public int getContent() {
            return content;
        }

        public void setContent(int content) {
            this.content = content;
        }

        public int getAwardTime() {
            return awardTime;
        }

        public void setAwardTime(int awardTime) {
            this.awardTime = awardTime;
        }
    }
}
