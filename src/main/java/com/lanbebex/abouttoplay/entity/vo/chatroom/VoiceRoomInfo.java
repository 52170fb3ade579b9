/*
 * Describes one voice room entry with its id, name, two type strings, collect flag, cover picture,
 * online count, sort value and fitmentId. It is a Serializable bean that can be passed whole
 * through Java serialization, and every accessor only reads or replaces its field.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class VoiceRoomInfo implements Serializable {

    private int channelId;

    private String channelName;

    private String channelType;

    private String channelTypeName;

    private boolean collect;

    private String coverPic;

    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int onlineNum;

    private int sort;

    /**
     * Starts at -1 rather than 0, so an instance built by the no-argument constructor and never
     * given a fitmentId reads -1; checks for an unset value must compare against -1, not 0.
     */
    private int fitmentId = -1;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getFitmentId() {
        return fitmentId;
    }

    public void setFitmentId(int fitmentId) {
        this.fitmentId = fitmentId;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getChannelTypeName() {
        return channelTypeName;
    }

    public void setChannelTypeName(String channelTypeName) {
        this.channelTypeName = channelTypeName;
    }

    public VoiceRoomInfo() {
    }
}
