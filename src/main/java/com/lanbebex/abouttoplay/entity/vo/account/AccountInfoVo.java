package com.lanbebex.abouttoplay.entity.vo.account;

import android.text.TextUtils;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import java.io.Serializable;
import java.util.List;

public class AccountInfoVo implements Serializable {
    private String mobile;
    private String nickname;
    private int userId;
    private String userType;
    private String city;
    private String avatar;
    private int friendsNum;
    private int attentionNum;
    private int followedNum;
    private LevelInfoDTO userLevelInfoDTO;
    private boolean openCareerAppealPage;
    private boolean realNameStatus;
    private String province;
    private String token;
    private String accountId;
    private String school;
    private String major;
    private String signature;
    private String sessionId;
    private String userName;
    private List<PhotoItemVo> userFigure;
    private PhotoItemVo showVideo;
    private List<PhotoItemVo> coverMain;
    private List<PhotoItemVo> rankGif;
    private List<PhotoItemVo> userCover;
    private boolean openCareerStatus;
    private String hometown;
    private String occupation;
    private String sex;
    private String birthDate;
    private String showImage;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFriendsNum() {
        return friendsNum;
    }

    public void setFriendsNum(int friendsNum) {
        this.friendsNum = friendsNum;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getFollowedNum() {
        return followedNum;
    }

    public void setFollowedNum(int followedNum) {
        this.followedNum = followedNum;
    }

    public LevelInfoDTO getUserLevelInfoDTO() {
        return userLevelInfoDTO;
    }

    public void setUserLevelInfoDTO(LevelInfoDTO userLevelInfoDTO) {
        this.userLevelInfoDTO = userLevelInfoDTO;
    }

    public boolean isOpenCareerAppealPage() {
        return openCareerAppealPage;
    }

    public void setOpenCareerAppealPage(boolean openCareerAppealPage) {
        this.openCareerAppealPage = openCareerAppealPage;
    }

    public boolean isRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(boolean realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<PhotoItemVo> getUserFigure() {
        return userFigure;
    }

    public void setUserFigure(List<PhotoItemVo> userFigure) {
        this.userFigure = userFigure;
    }

    public PhotoItemVo getShowVideo() {
        return showVideo;
    }

    public void setShowVideo(PhotoItemVo showVideo) {
        this.showVideo = showVideo;
    }

    public List<PhotoItemVo> getCoverMain() {
        return coverMain;
    }

    public void setCoverMain(List<PhotoItemVo> coverMain) {
        this.coverMain = coverMain;
    }

    public List<PhotoItemVo> getRankGif() {
        return rankGif;
    }

    public void setRankGif(List<PhotoItemVo> rankGif) {
        this.rankGif = rankGif;
    }

    public List<PhotoItemVo> getUserCover() {
        return userCover;
    }

    public void setUserCover(List<PhotoItemVo> userCover) {
        this.userCover = userCover;
    }

    public boolean isOpenCareerStatus() {
        return openCareerStatus;
    }

    public void setOpenCareerStatus(boolean openCareerStatus) {
        this.openCareerStatus = openCareerStatus;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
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

    public String getShowImage() {
        return showImage;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    public static class LevelInfoDTO implements Serializable {
    }

    public boolean isBindPhone() {

        return !TextUtils.isEmpty(mobile);

    }
}
