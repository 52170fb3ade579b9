/*
 * Holds a user's evaluation summary: score totals over all history, recent days and recent times,
 * service counts in two roles, per-career service counts and per-label evaluation counts. It is a
 * pure data carrier, where each getter returns what the matching setter stored, with no
 * computation or checks. Unlike ScopeInfo and OrderHistoryVo, neither this class nor its nested
 * beans implement Serializable.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import java.util.List;

public class UserEvaluationScore {

    /**
     * The scores are int except lastTenTimesScore, which is a float, so only that one keeps a
     * fractional part.
     */
    private int historyScores;
    private int lastTenDaysScore;
    private float lastTenTimesScore;
    private int lastThirtyDaysScore;
    private int playerServiceTimes;
    private int playmateServiceTimes;
    private int userId;
    /**
     * Both lists stay null until set, not empty. Their getters hand back the stored list itself,
     * so changes made through them affect this object.
     */
    private List<CareerServiceTimesInfoBean> careerServiceTimesInfo;
    private List<EvaluatedLabelBean> evaluatedLabel;

    public int getHistoryScores() {
        return historyScores;
    }

    public void setHistoryScores(int historyScores) {
        this.historyScores = historyScores;
    }

    public int getLastTenDaysScore() {
        return lastTenDaysScore;
    }

    public void setLastTenDaysScore(int lastTenDaysScore) {
        this.lastTenDaysScore = lastTenDaysScore;
    }

    public float getLastTenTimesScore() {
        return lastTenTimesScore;
    }

    public void setLastTenTimesScore(float lastTenTimesScore) {
        this.lastTenTimesScore = lastTenTimesScore;
    }

    public int getLastThirtyDaysScore() {
        return lastThirtyDaysScore;
    }

    public void setLastThirtyDaysScore(int lastThirtyDaysScore) {
        this.lastThirtyDaysScore = lastThirtyDaysScore;
    }

    public int getPlayerServiceTimes() {
        return playerServiceTimes;
    }

    public void setPlayerServiceTimes(int playerServiceTimes) {
        this.playerServiceTimes = playerServiceTimes;
    }

    public int getPlaymateServiceTimes() {
        return playmateServiceTimes;
    }

    public void setPlaymateServiceTimes(int playmateServiceTimes) {
        this.playmateServiceTimes = playmateServiceTimes;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<CareerServiceTimesInfoBean> getCareerServiceTimesInfo() {
        return careerServiceTimesInfo;
    }

    public void setCareerServiceTimesInfo(List<CareerServiceTimesInfoBean> careerServiceTimesInfo) {
        this.careerServiceTimesInfo = careerServiceTimesInfo;
    }

    public List<EvaluatedLabelBean> getEvaluatedLabel() {
        return evaluatedLabel;
    }

    public void setEvaluatedLabel(List<EvaluatedLabelBean> evaluatedLabel) {
        this.evaluatedLabel = evaluatedLabel;
    }

    /**
     * Service counts for one career of one user. serviceTimes and ywwTimes are separate counters,
     * and nothing here ties one to the other. id is typed Object, so it may hold any value and
     * needs a cast before use.
     */
    public static class CareerServiceTimesInfoBean {

        private int careerId;
        private String careerName;
        /**
         * Both timestamps are kept as raw strings; no date parsing or ordering check happens here.
         */
        private String gmtCreated;
        private String gmtModified;
        private Object id;
        private int serviceTimes;
        private int userId;
        private int ywwTimes;

        public int getCareerId() {
            return careerId;
        }

        public void setCareerId(int careerId) {
            this.careerId = careerId;
        }

        public String getCareerName() {
            return careerName;
        }

        public void setCareerName(String careerName) {
            this.careerName = careerName;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(String gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public String getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(String gmtModified) {
            this.gmtModified = gmtModified;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public int getServiceTimes() {
            return serviceTimes;
        }

        public void setServiceTimes(int serviceTimes) {
            this.serviceTimes = serviceTimes;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getYwwTimes() {
            return ywwTimes;
        }

        public void setYwwTimes(int ywwTimes) {
            this.ywwTimes = ywwTimes;
        }
    }

    /**
     * A label and the number of times it was applied, keyed by labelId. Duplicate labelIds in the
     * list are not merged or rejected here.
     */
    public static class EvaluatedLabelBean {

        private int count;
        private int labelId;
        private String labelName;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getLabelId() {
            return labelId;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
