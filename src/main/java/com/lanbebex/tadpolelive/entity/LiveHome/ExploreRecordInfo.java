/*
 * Holds a history of explore awards; each ListBean has an award name, its content text and the
 * award time.
 */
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

        private String awardName;
        private String content;
        /**
         * awardTime is a String, so sorting compares text, not time, unless it is parsed first; as
         * text, "9" sorts after "10".
         */
        private String awardTime;

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAwardTime() {
            return awardTime;
        }

        public void setAwardTime(String awardTime) {
            this.awardTime = awardTime;
        }
    }
}
