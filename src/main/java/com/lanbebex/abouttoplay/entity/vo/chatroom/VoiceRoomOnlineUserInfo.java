/*
 * Mutable holder of one online user's room state and profile: ids, mute, link and speaking flags
 * or codes, profile strings and three UserLevel records. It extends ChatMsgInfoContext, so it
 * inherits that type's members, and adds twenty fields reached only through plain getters and
 * setters with no checks. UserLevel is a static nested serializable holder of a level name, a
 * level number and a picture string.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgInfoContext;
import java.io.Serializable;

public class VoiceRoomOnlineUserInfo extends ChatMsgInfoContext {
    /**
     * Stored as an int code; this class gives its values no meaning, and an unset field reads 0,
     * the same as one set to 0.
     */
    private int identity;
    /**
     * Named isPlayer, so its accessors are isIsPlayer and setIsPlayer; bean-style tools then see a
     * property named isPlayer, not player.
     */
    private boolean isPlayer;
    private int userId;
    private boolean mute;
    /**
     * disableMai and disableSpeak are int codes, each paired with a separate id field
     * (disableMaiId, disableSpeakId); setting one field of a pair leaves the other unchanged.
     */
    private int disableMai;
    private int disableMaiId;
    private String userType;
    private int linkStatus;
    private int disableSpeak;
    private String nickname;
    /**
     * A second int user id kept apart from userId; nothing here keeps the two in step.
     */
    private int ywwUserId;
    private String gender;
    private String portrait;
    private String signature;
    /**
     * Three separate UserLevel references, null until set; the getters return the stored objects,
     * so edits made through them change this user.
     */
    private UserLevel wealthLevel;
    private UserLevel royalLevel;
    private UserLevel activeLevel;
    private int disableSpeakId;
    /**
     * City and province are plain strings kept as set, with no lookup and no check that they
     * belong together.
     */
    private String city;
    private String province;

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public boolean isIsPlayer() {
        return isPlayer;
    }

    public void setIsPlayer(boolean isPlayer) {
        this.isPlayer = isPlayer;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getDisableMai() {
        return disableMai;
    }

    public void setDisableMai(int disableMai) {
        this.disableMai = disableMai;
    }

    public int getDisableMaiId() {
        return disableMaiId;
    }

    public void setDisableMaiId(int disableMaiId) {
        this.disableMaiId = disableMaiId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public int getDisableSpeak() {
        return disableSpeak;
    }

    public void setDisableSpeak(int disableSpeak) {
        this.disableSpeak = disableSpeak;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getYwwUserId() {
        return ywwUserId;
    }

    public void setYwwUserId(int ywwUserId) {
        this.ywwUserId = ywwUserId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public UserLevel getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(UserLevel wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public UserLevel getRoyalLevel() {
        return royalLevel;
    }

    public void setRoyalLevel(UserLevel royalLevel) {
        this.royalLevel = royalLevel;
    }

    public UserLevel getActiveLevel() {
        return activeLevel;
    }

    public void setActiveLevel(UserLevel activeLevel) {
        this.activeLevel = activeLevel;
    }

    /**
     * Static nested, so it can be built without an outer instance, and Serializable on its own;
     * levelName, level and levelPic are set independently.
     */
    public static class UserLevel implements Serializable {
        private String levelName;
        private int level;
        private String levelPic;

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevelPic() {
            return levelPic;
        }

        public void setLevelPic(String levelPic) {
            this.levelPic = levelPic;
        }
    }

    public int getDisableSpeakId() {
        return disableSpeakId;
    }

    public void setDisableSpeakId(int disableSpeakId) {
        this.disableSpeakId = disableSpeakId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
