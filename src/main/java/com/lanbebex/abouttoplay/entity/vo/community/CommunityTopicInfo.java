/*
 * Serializable record of one community topic: its id, content and cover picture, counts of posts,
 * reads and discussions, a hot value, and the id, time and added hot value of an operation. All
 * counts are int, while status and optTime stay plain strings with no parsing or checks in this
 * class.
 */
package com.lanbebex.abouttoplay.entity.vo.community;

import java.io.Serializable;

/**
 * 社区专题
 */
public class CommunityTopicInfo implements Serializable {

    /**
     * 讨论数
     */
    private int discussNum;

    /**
     * 热度值
     */
    private int hotValue;

    /**
     * 被操作的热度值
     */
    private int optAddHotValue;

    /**
     * 操作id
     */
    private int optId;

    /**
     * 操作时间
     */
    private String optTime;

    /**
     * 帖子数
     */
    private int postNum;

    /**
     * 阅览量
     */
    private int readNum;

    /**
     * 状态
     */
    private String status;

    /**
     * 专题内容
     */
    private String themeContent;

    /**
     * 专题id
     */
    private int themeId;

    /**
     * 专题封面
     */
    private String themePic;

    /**
     * Counts default to 0 when never set, so here a real zero cannot be told apart from a missing
     * value.
     */
    public int getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(int discussNum) {
        this.discussNum = discussNum;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    /**
     * Held apart from hotValue; nothing here adds the two together.
     */
    public int getOptAddHotValue() {
        return optAddHotValue;
    }

    public void setOptAddHotValue(int optAddHotValue) {
        this.optAddHotValue = optAddHotValue;
    }

    public int getOptId() {
        return optId;
    }

    public void setOptId(int optId) {
        this.optId = optId;
    }

    /**
     * Returned as the raw string; no date parsing or format check happens here.
     */
    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    /**
     * Free-form status string; this class defines no constants for it.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThemeContent() {
        return themeContent;
    }

    public void setThemeContent(String themeContent) {
        this.themeContent = themeContent;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getThemePic() {
        return themePic;
    }

    public void setThemePic(String themePic) {
        this.themePic = themePic;
    }
}
