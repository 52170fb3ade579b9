/*
 * Describes one live program: its id, title, int status and love-team flag, the owning anchor with
 * a list of typed levels, and stream addresses grouped by protocol. The data nests three levels
 * deep, so a play address is reached through getStreamInfo().getStreamAddress() and then one of
 * getFlv, getRtmp or getHls, each a list of strings. Every getter returns the stored value or
 * reference unchanged, and nothing is validated or filled in with defaults beyond Java's own.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

public class LiveHomeInfo {

    private int programId;
    private OwnerAnchorBean ownerAnchor;
    private String programTitle;
    /**
     * A bare int; this class defines no constants for its values, so callers compare raw numbers.
     */
    private int programStatus;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean openLoveTeam;
    /**
     * Can be null; reaching an address list needs a null check here and again at streamAddress
     * before a list is read.
     */
    private StreamInfoBean streamInfo;

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public OwnerAnchorBean getOwnerAnchor() {
        return ownerAnchor;
    }

    public void setOwnerAnchor(OwnerAnchorBean ownerAnchor) {
        this.ownerAnchor = ownerAnchor;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public int getProgramStatus() {
        return programStatus;
    }

    public void setProgramStatus(int programStatus) {
        this.programStatus = programStatus;
    }

    public boolean isOpenLoveTeam() {
        return openLoveTeam;
    }

    public void setOpenLoveTeam(boolean openLoveTeam) {
        this.openLoveTeam = openLoveTeam;
    }

    public StreamInfoBean getStreamInfo() {
        return streamInfo;
    }

    public void setStreamInfo(StreamInfoBean streamInfo) {
        this.streamInfo = streamInfo;
    }

    public static class OwnerAnchorBean {

        private String nickname;
        private int anchorId;
        private String avatar;
        private String anchorPlatformType;
        /**
         * Each level pairs a levelType string with a levelValue int, so one anchor can carry
         * several levels of different types in a single list; finding one type means scanning the
         * list.
         */
        private List<LiveHomeInfo.OwnerAnchorBean.LevelListBean> levelList;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(int anchorId) {
            this.anchorId = anchorId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAnchorPlatformType() {
            return anchorPlatformType;
        }

        public void setAnchorPlatformType(String anchorPlatformType) {
            this.anchorPlatformType = anchorPlatformType;
        }

        public List<LiveHomeInfo.OwnerAnchorBean.LevelListBean> getLevelList() {
            return levelList;
        }

        public void setLevelList(List<LiveHomeInfo.OwnerAnchorBean.LevelListBean> levelList) {
            this.levelList = levelList;
        }

        /**
         * Nested inside OwnerAnchorBean. LiveHomeProtectInfo and LiveHomeUserListInfo declare
         * their own classes with these same two fields, and Java treats them as distinct,
         * non-interchangeable types.
         */
        public static class LevelListBean {

            private String levelType;
            private int levelValue;

            public String getLevelType() {
                return levelType;
            }

            public void setLevelType(String levelType) {
                this.levelType = levelType;
            }

            public int getLevelValue() {
                return levelValue;
            }

            public void setLevelValue(int levelValue) {
                this.levelValue = levelValue;
            }
        }
    }

    public static class StreamInfoBean {

        private StreamAddressBean streamAddress;

        public StreamAddressBean getStreamAddress() {
            return streamAddress;
        }

        public void setStreamAddress(StreamAddressBean streamAddress) {
            this.streamAddress = streamAddress;
        }

        /**
         * Three separate lists of strings, one per protocol. Each may hold several entries or
         * none, so a caller that takes index 0 must first check that the list is non-null and
         * non-empty.
         */
        public static class StreamAddressBean {

            private List<String> flv;
            private List<String> rtmp;
            private List<String> hls;

            public List<String> getFlv() {
                return flv;
            }

            public void setFlv(List<String> flv) {
                this.flv = flv;
            }

            public List<String> getRtmp() {
                return rtmp;
            }

            public void setRtmp(List<String> rtmp) {
                this.rtmp = rtmp;
            }

            public List<String> getHls() {
                return hls;
            }

            public void setHls(List<String> hls) {
                this.hls = hls;
            }
        }
    }
}
