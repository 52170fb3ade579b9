/*
 * Profile of another user: avatar, an int userId, nickname, sex, province, city, birth date and a
 * list of label names, each with a plain getter and setter. Sex and birthDate stay strings as
 * received, so any age or gender handling is left to callers.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;
import java.util.List;

public class OtherUserInfo implements Serializable {
    private String avatar;
    /**
     * An int, so an unset value reads as 0 rather than null, and callers can't tell a missing id
     * from id 0.
     */
    private int userId;
    private String nickname;
    private String sex;
    private String province;
    private String city;
    private String birthDate;
    /**
     * Null until set, not an empty list, so callers iterating the labels must check for null
     * first.
     */
    private List<OtherUserInfo.LabelListBean> labelList;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public List<OtherUserInfo.LabelListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<OtherUserInfo.LabelListBean> labelList) {
        this.labelList = labelList;
    }

    /**
     * Holds a single name. It has the same shape as DailyGreetingsVo.LabelListBean but is a
     * different type.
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
