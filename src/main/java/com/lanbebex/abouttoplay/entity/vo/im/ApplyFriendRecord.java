/*
 * Holds one friend-request record: the requester's id, nickname, avatar, sex and birth date, the
 * request message, a record id and a status kept as text. It has plain get/set pairs only.
 */
package com.lanbebex.abouttoplay.entity.vo.im;

import java.io.Serializable;

public class ApplyFriendRecord implements Serializable {
    /**
     * Status as free text. No set of allowed values is enforced here, and it starts null.
     */
    private String status;
    private String nickname;
    private int userId;
    private String avatar;
    /**
     * Id of the record itself, distinct from userId; both are ints that default to 0.
     */
    private int recordId;
    private String sex;
    private String birthDate;
    /**
     * Message sent with the request; it may be null or empty.
     */
    private String requestContent;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public void setRequestContent(String requestContent) {
        this.requestContent = requestContent;
    }
}
