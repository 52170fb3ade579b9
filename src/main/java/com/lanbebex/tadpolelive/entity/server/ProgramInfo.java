/*
 * Describes one list entry as a set of display values plus a nested stream description, itself
 * holding three lists of address strings. Implementing MultiItemEntity lets a multi-type adapter
 * from that library ask getItemType for the row kind, and here that answer is the layoutType
 * field. Implementing Serializable on the outer class and both nested classes lets the whole
 * object graph go through Java serialization; a non-serializable field type or list would make
 * that fail at runtime. All other methods only store or return a field.
 */
package com.lanbebex.tadpolelive.entity.server;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the JVM computes one from the class structure, so adding,
 * removing or retyping a field makes previously serialized copies unreadable.
 */
public class ProgramInfo implements MultiItemEntity, Serializable {

    private String programTitle;
    private String nickname;
    private String cover;
    private String anchorAvatar;
    private int anchorLevelValue;
    private int status;
    private int onlineNum;
    private String anchorPlatformType;
    private boolean openLoveTeam;
    private String spreadTag;
    /**
     * Serialized along with the outer object, which is why StreamInfoBean must stay Serializable.
     */
    private StreamInfoBean streamInfo;
    /**
     * Both times are plain ints, 0 until set; nothing here checks that the end is not before the
     * begin.
     */
    private int lastShowBeginTime;
    private int lastShowEndTime;
    /**
     * type : "HOST" "GUEST"
     */

    private String type = "";       // 房间类型

    /**
     * Read back only through getItemType, as there is no getLayoutType; the default 1 applies to
     * every instance until setLayoutType is called.
     */
    private int layoutType = 1;     // item布局 0:显示cell；1：显示item
    /**
     * Defaults to false, so only entries explicitly marked through the setter read as true.
     */
    private boolean programRecommend = false;//是否为推荐房间


    /**
     * programId, integratedHeat and anchorId are declared after their accessors, which Java
     * allows, and each reads as 0 until set.
     */
    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    private int programId;

    public int getIntegratedHeat() {
        return integratedHeat;
    }

    public void setIntegratedHeat(int integratedHeat) {
        this.integratedHeat = integratedHeat;
    }

    private int integratedHeat;

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    private int anchorId;
    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public int getAnchorLevelValue() {
        return anchorLevelValue;
    }

    public void setAnchorLevelValue(int anchorLevelValue) {
        this.anchorLevelValue = anchorLevelValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getAnchorPlatformType() {
        return anchorPlatformType;
    }

    public void setAnchorPlatformType(String anchorPlatformType) {
        this.anchorPlatformType = anchorPlatformType;
    }

    public boolean isOpenLoveTeam() {
        return openLoveTeam;
    }

    public void setOpenLoveTeam(boolean openLoveTeam) {
        this.openLoveTeam = openLoveTeam;
    }

    public String getSpreadTag() {
        return spreadTag;
    }

    public void setSpreadTag(String spreadTag) {
        this.spreadTag = spreadTag;
    }

    public StreamInfoBean getStreamInfo() {
        return streamInfo;
    }

    public void setStreamInfo(StreamInfoBean streamInfo) {
        this.streamInfo = streamInfo;
    }

    public int getLastShowBeginTime() {
        return lastShowBeginTime;
    }

    public void setLastShowBeginTime(int lastShowBeginTime) {
        this.lastShowBeginTime = lastShowBeginTime;
    }

    public int getLastShowEndTime() {
        return lastShowEndTime;
    }

    public void setLastShowEndTime(int lastShowEndTime) {
        this.lastShowEndTime = lastShowEndTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The adapter uses this value to pick the row layout, so changing layoutType after a row is
     * shown has no visible effect until that row is bound again.
     */
    @Override
    public int getItemType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public boolean isProgramRecommend() {
        return programRecommend;
    }

    public void setProgramRecommend(boolean programRecommend) {
        this.programRecommend = programRecommend;
    }

    /**
     * Static nested class, so it needs no outer ProgramInfo instance and can be created and
     * serialized on its own.
     */
    public static class StreamInfoBean implements Serializable{

        private int height;
       private int width;
       private int liveTypeId;
       private String liveType;
       private String platformType;
       /**
        * Kept as a String rather than a boolean; nothing here parses it, so callers must interpret
        * the text.
        */
       private String isCut;
       private StreamAddressBean streamAddress;

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getLiveTypeId() {
            return liveTypeId;
        }

        public void setLiveTypeId(int liveTypeId) {
            this.liveTypeId = liveTypeId;
        }

        public String getLiveType() {
            return liveType;
        }

        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }

        public String getPlatformType() {
            return platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public String getIsCut() {
            return isCut;
        }

        public void setIsCut(String isCut) {
            this.isCut = isCut;
        }

        public StreamAddressBean getStreamAddress() {
            return streamAddress;
        }

        public void setStreamAddress(StreamAddressBean streamAddress) {
            this.streamAddress = streamAddress;
        }

        /**
         * The setters store the given list references and the getters return them directly, so
         * changes a caller makes to a returned list show through here; for serialization to
         * succeed, the concrete lists must themselves be serializable.
         */
        public static class StreamAddressBean implements Serializable{
            private List<String> rtmp;
            private List<String> flv;
            private List<String> hls;

            public List<String> getRtmp() {
                return rtmp;
            }

            public void setRtmp(List<String> rtmp) {
                this.rtmp = rtmp;
            }

            public List<String> getFlv() {
                return flv;
            }

            public void setFlv(List<String> flv) {
                this.flv = flv;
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
