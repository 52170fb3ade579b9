/*
 * Holds one community note as shown in a feed: author profile fields, the group it belongs to,
 * text, photos or a video URI, a topic list, counters and flags. Because it implements
 * MultiItemEntity, a multi-type adapter from the BaseRecyclerViewAdapterHelper library can call
 * getItemType to pick a row layout. That value is only what setItemType last stored; it is not
 * derived from noteType or the media fields. All other members are plain get/set pairs with no
 * validation, and the counters are stored as given.
 */
package com.lanbebex.abouttoplay.entity.vo.community;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class CommunityNoteInfo implements Serializable, MultiItemEntity {
    private int groupId;
    private String groupName;
    private int userId;
    /**
     * Free-text type marker kept alongside videoUri and photos; nothing here checks that it
     * matches which media field is filled.
     */
    private String noteType;
    private String videoUri;
    /**
     * Photo references as strings, null until set. The getter returns the stored list instance
     * itself, so edits made through it change this note.
     */
    private List<String> photos;
    private int postId;
    /**
     * Favor flag as text, separate from favorNum; changing one leaves the other as it is.
     */
    private String favor;
    private int favorNum;
    /**
     * Attention state kept as text; no set of values is enforced here.
     */
    private String attention;
    private int commentNum;
    private String releaseAddress;
    /**
     * Elements are SocialResourceListBean, which declares no fields, so each element carries no
     * data of its own.
     */
    private List<SocialResourceListBean> socialResourceList;
    private String text;
    /**
     * Hot marker held as an int rather than a boolean; any int value is accepted.
     */
    private int isHot;
    private String nickName;
    private String namedContent;
    private String releaseTime;
    /**
     * Topics attached to the note, held as CommunityTopicInfo elements.
     */
    private List<CommunityTopicInfo> socialThemeList;
    private String namedIcon;
    private String sex;
    /**
     * Birth date as a string; no age is computed in this class.
     */
    private String birthDate;
    private String avatar;
    private String levelActive;
    private String levelPic;
    /**
     * Defaults to false for a new instance; only setNeedQuery changes it here.
     */
    private boolean needQuery;
    /**
     * Backs getItemType. It defaults to 0 until setItemType is called, so every note left unset
     * reports the same view type.
     */
    private int itemType;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getReleaseAddress() {
        return releaseAddress;
    }

    public void setReleaseAddress(String releaseAddress) {
        this.releaseAddress = releaseAddress;
    }

    public List<SocialResourceListBean> getSocialResourceList() {
        return socialResourceList;
    }

    public void setSocialResourceList(List<SocialResourceListBean> socialResourceList) {
        this.socialResourceList = socialResourceList;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNamedContent() {
        return namedContent;
    }

    public void setNamedContent(String namedContent) {
        this.namedContent = namedContent;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public List<CommunityTopicInfo> getSocialThemeList() {
        return socialThemeList;
    }

    public void setSocialThemeList(List<CommunityTopicInfo> socialThemeList) {
        this.socialThemeList = socialThemeList;
    }

    public String getNamedIcon() {
        return namedIcon;
    }

    public void setNamedIcon(String namedIcon) {
        this.namedIcon = namedIcon;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevelActive() {
        return levelActive;
    }

    public void setLevelActive(String levelActive) {
        this.levelActive = levelActive;
    }

    public String getLevelPic() {
        return levelPic;
    }

    public void setLevelPic(String levelPic) {
        this.levelPic = levelPic;
    }

    public boolean isNeedQuery() {
        return needQuery;
    }

    public void setNeedQuery(boolean needQuery) {
        this.needQuery = needQuery;
    }

    /**
     * Empty serializable element type for socialResourceList; adding fields here changes what each
     * resource entry can hold.
     */
    public static class SocialResourceListBean implements Serializable {
    }

    /**
     * Has the same signature as MultiItemEntity's getItemType, so it fulfils that interface and is
     * the value the adapter reads to choose the layout.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
