/*
 * Represents one past vote as a top-level row of an expandable, multi-type list from the
 * com.chad.library adapter library, with the vote's result options held in nested beans. Each
 * option keeps its content as a JSON string. getOptionContentDto parses that string with the
 * shared Gson from CommonUtil on its first successful call and caches the result. The cached
 * object is transient, so Java serialization of a history drops it, and it is parsed again on the
 * next call after deserialization.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.io.Serializable;
import java.util.List;

public class VoiceRoomMicVoteHistory extends AbstractExpandableItem implements MultiItemEntity, Serializable {

    /**
     * Both getLevel and getItemType return this value, so the adapter treats every history as
     * level 0 and uses the item layout registered for type 0.
     */
    public static final int TYPE_LEVEL_0 = 0;

    public static final int TYPE_LEVEL_1 = 1;

    private String createTime;
    private int createUserId;
    private String createUserNickname;
    private String createUserAvatar;
    private int totalNum;
    private int voteId;
    private String voteName;
    private String voteStatus;
    private List<Integer> selectOptionNum;
    private List<VoteOptionResultDTOListBean> voteOptionResultDTOList;

    /**
     * Starts false and changes only through setExpandable.
     */
    private boolean isExpandable = false;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserNickname() {
        return createUserNickname;
    }

    public void setCreateUserNickname(String createUserNickname) {
        this.createUserNickname = createUserNickname;
    }

    public String getCreateUserAvatar() {
        return createUserAvatar;
    }

    public void setCreateUserAvatar(String createUserAvatar) {
        this.createUserAvatar = createUserAvatar;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getVoteId() {
        return voteId;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public String getVoteName() {
        return voteName;
    }

    public void setVoteName(String voteName) {
        this.voteName = voteName;
    }

    public String getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(String voteStatus) {
        this.voteStatus = voteStatus;
    }

    public List<Integer> getSelectOptionNum() {
        return selectOptionNum;
    }

    public void setSelectOptionNum(List<Integer> selectOptionNum) {
        this.selectOptionNum = selectOptionNum;
    }

    public List<VoteOptionResultDTOListBean> getVoteOptionResultDTOList() {
        return voteOptionResultDTOList;
    }

    public void setVoteOptionResultDTOList(List<VoteOptionResultDTOListBean> voteOptionResultDTOList) {
        this.voteOptionResultDTOList = voteOptionResultDTOList;
    }

    public boolean isExpandable() {
        return isExpandable;
    }

    public void setExpandable(boolean expandable) {
        isExpandable = expandable;
    }

    /**
     * Returns the fixed level 0, so the expandable adapter places every history at the top level.
     */
    @Override
    public int getLevel() {
        return TYPE_LEVEL_0;
    }

    @Override
    public int getItemType() {
        return TYPE_LEVEL_0;
    }

    /**
     * One option result: its number, its vote count, a flag string, the content as raw JSON text,
     * and a lazily built parsed copy of that text.
     */
    public static class VoteOptionResultDTOListBean implements Serializable {

        private String isHighOption;
        private int optionNum;
        private int votedNum;
        private String optionContent;//String转JSON
        /**
         * transient keeps this field out of Java serialization, and Gson also skips transient
         * fields by default, so only optionContent travels and the parsed copy is rebuilt on
         * demand.
         */
        private transient VoiceRoomMicVoteInfo.VoteOptionResultContentDTO optionContentDto;

        public String getIsHighOption() {
            return isHighOption;
        }

        public void setIsHighOption(String isHighOption) {
            this.isHighOption = isHighOption;
        }

        public int getOptionNum() {
            return optionNum;
        }

        public void setOptionNum(int optionNum) {
            this.optionNum = optionNum;
        }

        public int getVotedNum() {
            return votedNum;
        }

        public void setVotedNum(int votedNum) {
            this.votedNum = votedNum;
        }

        public String getOptionContent() {
            return optionContent;
        }

        public void setOptionContent(String optionContent) {
            this.optionContent = optionContent;
        }

        /**
         * Parses optionContent once and caches the result. If optionContent is null or empty, or
         * parsing throws, the field stays null, the error is only printed, and null is returned,
         * so the next call tries the parse again. Once a value is cached, later calls to
         * setOptionContent have no effect on it until setOptionContentDto replaces or clears it.
         */
        public VoiceRoomMicVoteInfo.VoteOptionResultContentDTO getOptionContentDto() {

            if (optionContentDto == null) {

                if (!TextUtils.isEmpty(optionContent)) {
                    try {
                        // For example, text holding a JSON object whose keys match the DTO's
                        // fields yields a filled DTO, while malformed text makes Gson throw an
                        // exception that the catch below absorbs.
                        optionContentDto = CommonUtil.getGson().fromJson(optionContent, VoiceRoomMicVoteInfo.VoteOptionResultContentDTO.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return optionContentDto;
        }

        /**
         * Passing null clears the cache, so the next get parses optionContent afresh.
         */
        public void setOptionContentDto(VoiceRoomMicVoteInfo.VoteOptionResultContentDTO optionContentDto) {
            this.optionContentDto = optionContentDto;
        }

        public VoteOptionResultDTOListBean() {

        }

    }

    /**
     * A plain bean holding a user id, a nickname and an avatar string, with no logic beyond its
     * accessors.
     */
    public static class VoteOptionResultContentDTO {

        private int userId;

        private String nickname;

        private String avatar;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
