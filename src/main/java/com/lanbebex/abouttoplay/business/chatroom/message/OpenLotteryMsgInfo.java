package com.lanbebex.abouttoplay.business.chatroom.message;

import java.io.Serializable;
import java.util.List;

public class OpenLotteryMsgInfo extends ChatMsgInfoContext {
    private OpenMsgDtoBean openMsgDto;
    private int ownerChannelId;

    public OpenMsgDtoBean getOpenMsgDto() {
        return openMsgDto;
    }

    public void setOpenMsgDto(OpenMsgDtoBean openMsgDto) {
        this.openMsgDto = openMsgDto;
    }

    public int getOwnerChannelId() {
        return ownerChannelId;
    }

    public void setOwnerChannelId(int ownerChannelId) {
        this.ownerChannelId = ownerChannelId;
    }

    public static class OpenMsgDtoBean implements Serializable {
        private String rewardType;
        private String rewardDiy;
        private int rewardNum;
        private List<Object> badUsers;
        private OpenLotteryMsgInfo.OpenMsgDtoBean.LuckyUserBean luckyUser;
        private List<String> avatars;

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public String getRewardDiy() {
            return rewardDiy;
        }

        public void setRewardDiy(String rewardDiy) {
            this.rewardDiy = rewardDiy;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public List<Object> getBadUsers() {
            return badUsers;
        }

        public void setBadUsers(List<Object> badUsers) {
            this.badUsers = badUsers;
        }

        public OpenLotteryMsgInfo.OpenMsgDtoBean.LuckyUserBean getLuckyUser() {
            return luckyUser;
        }

        public void setLuckyUser(OpenLotteryMsgInfo.OpenMsgDtoBean.LuckyUserBean luckyUser) {
            this.luckyUser = luckyUser;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public static class LuckyUserBean implements Serializable {
            private String nickname;
            private int userId;
            private String avatar;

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
        }
    }
}
