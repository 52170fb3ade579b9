/*
 * Holds one greeting entry: a title, a list of label names, video and cover addresses, a related
 * id and an update time. Each field has a plain getter and setter with no checks. Every value,
 * including the time, stays a string as received.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;
import java.util.List;

public class DailyGreetingsVo implements Serializable {
    private String title;
    /**
     * Null until set. Each LabelListBean carries only a name, so callers that show labels read
     * getName() from each element.
     */
    private List<LabelListBean> labelList;
    private String videoUrl;
    private String coverUrl;
    private String relevanceId;
    private String updateTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LabelListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelListBean> labelList) {
        this.labelList = labelList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getRelevanceId() {
        return relevanceId;
    }

    public void setRelevanceId(String relevanceId) {
        this.relevanceId = relevanceId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Both this type and OtherUserInfo.LabelListBean hold just a name, but they are separate types
     * and can't be passed in place of each other.
     */
    public static class LabelListBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
