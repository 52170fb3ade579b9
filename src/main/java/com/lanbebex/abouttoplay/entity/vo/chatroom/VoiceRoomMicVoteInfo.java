/*
 * Holds one mic-seat vote: its id, status, timing, title and type, the list of per-option results,
 * and a list of selected option numbers. Each VoteOptionResultDTO carries one option's number, raw
 * content string and vote count. On request it turns that content into a
 * VoteOptionResultContentDTO (user id, nickname and avatar) using the app's shared Gson and keeps
 * the result. voteStatus is a plain string, and the three status constants are the values named
 * for it; no setter here checks that a stored status matches one of them.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.List;

//麦位投票消息
public class VoiceRoomMicVoteInfo {

    //投票状态（投票中）
    public static final String VOTE_VOTING = "VOTING";

    //投票状态（已结束）
    public static final String VOTE_END = "END";

    //投票状态（已撤销）
    public static final String VOTE_CANCEL = "CANCEL";


    /**
     * 投票id
     */
    private int voteId;
    /**
     * 投票创建时间
     */
    private String createTime;
    /**
     * 投票持续时间
     */
    private int duration;

    /**
     * Stored apart from duration; nothing in this class derives it from duration or from
     * createTime.
     */
    private int expireSeconds;

    public int getExpireSeconds() {
        return expireSeconds;
    }

    public void setExpireSeconds(int expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    /**
     * Null until set, and a null status matches none of the three constants.
     */
    private String voteStatus;

    public String getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(String voteStatus) {
        this.voteStatus = voteStatus;
    }

    /**
     * 投票选项结果列表
     */
    private List<VoteOptionResultDTO> voteOptionResultDTOList;
    /**
     * The setter keeps the caller's list reference, so changes made through the returned list
     * change this object's state; duplicates are stored as given.
     */
    private List<Integer> selectOptionNum;


    public void setSelectOptionNum(List<Integer> selectOptionNum) {
        this.selectOptionNum = selectOptionNum;
    }

    public List<Integer> getSelectOptionNum() {
        return selectOptionNum;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }
    public int getVoteId() {
        return voteId;
    }

    public void setVoteOptionResultDTOList(List<VoteOptionResultDTO> voteOptionResultDTOList) {
        this.voteOptionResultDTOList = voteOptionResultDTOList;
    }
    public List<VoteOptionResultDTO> getVoteOptionResultDTOList() {
        return voteOptionResultDTOList;
    }

    /**
     * One option's result row. isChecked is local selection state with no link to votedNum or
     * selectOptionNum inside this class.
     */
    public static class VoteOptionResultDTO {
        /**
         * 投票选项编号
         */
        private int optionNum;
        /**
         * 投票选项内容
         */
        private String optionContent;

        private String createUserAvatar;

        /**
         * A String rather than a boolean, so callers have to compare its text; it is null until
         * set.
         */
        private String isHighOption;

        public String getIsHighOption() {
            return isHighOption;
        }

        public void setIsHighOption(String isHighOption) {
            this.isHighOption = isHighOption;
        }

        public String getOptionContent() {
            return optionContent;
        }

        public String getCreateUserAvatar() {
            return createUserAvatar;
        }

        public void setCreateUserAvatar(String createUserAvatar) {
            this.createUserAvatar = createUserAvatar;
        }

        public void setOptionContent(String optionContent) {
            this.optionContent = optionContent;
        }

        // 选项内容为JSON时，按需解析并缓存
        public VoteOptionResultContentDTO getOptionContentDto() {
            // Parses only when nothing is cached and the text is non-empty. After a failed parse
            // the cache stays null, so the next call tries again. setOptionContent does not clear
            // the cache, so changed text keeps the old object until setOptionContentDto replaces
            // it.
            if (optionContentDto == null&& !TextUtils.isEmpty(optionContent)) {
                try {
                    optionContentDto = CommonUtil.getGson().fromJson(optionContent, VoteOptionResultContentDTO.class);
                } catch (Exception e) {
                    // A parse error, such as content that is not a JSON object, is printed and
                    // swallowed, and the getter then returns null.
                    e.printStackTrace();
                }
            }

            // Returns null for empty content and for failed parses, so callers must handle null.
            return optionContentDto;
        }

        public void setOptionContentDto(VoteOptionResultContentDTO optionContentDto) {
            this.optionContentDto = optionContentDto;
        }

        /**
         * Cache filled by getOptionContentDto or by setOptionContentDto; it is not kept in step
         * with optionContent.
         */
        private VoteOptionResultContentDTO optionContentDto;
        /**
         * 投票选项票数结果
         */
        private int votedNum;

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

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * False unless set; nothing here derives it from the server's vote data.
         */
        private boolean isChecked;
    }

    /**
     * Shape that optionContent is parsed into; fields missing from the JSON keep 0 or null.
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

    public String getVoteType() {
        return voteType;
    }

    public void setVoteType(String voteType) {
        this.voteType = voteType;
    }

    /**
     * 投票类型
     */
    private String voteType;

    /**
     * 投票创建时间
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 投票标题
     */
    private String voteName;

    public String getVoteName() {
        return voteName;
    }

    public void setVoteName(String voteName) {
        this.voteName = voteName;
    }

    /**
     * 投票持续时间
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
