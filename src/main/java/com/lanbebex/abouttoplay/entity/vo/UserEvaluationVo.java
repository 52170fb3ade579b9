/*
 * One evaluation of a user: whether it is anonymous, an operator's id, nickname and avatar, label
 * names, an int score and a creation time. Every member is a plain getter or setter with no
 * checks.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;
import java.util.List;

public class UserEvaluationVo implements Serializable {
    /**
     * A string rather than a boolean, so callers compare its text. getIsAnonymous returns it
     * unchanged, or null when it was never set.
     */
    private String isAnonymous;
    private int operatorId;
    private String nickname;
    private String avatar;
    private List<UserEvaluationVo.LabelsBean> labels;
    /**
     * No range is enforced, and an unset score reads as 0.
     */
    private int score;
    private String createdTime;

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<UserEvaluationVo.LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<UserEvaluationVo.LabelsBean> labels) {
        this.labels = labels;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Its field is labelName, not name as in the other label beans, so code reading these labels
     * must call getLabelName.
     */
    public static class LabelsBean implements Serializable {
        private String labelName;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
