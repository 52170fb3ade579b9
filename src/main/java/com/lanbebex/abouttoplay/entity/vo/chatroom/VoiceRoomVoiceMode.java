/*
 * Carries a room's voice settings as a chat message context: a channel id, a duration, control and
 * forbid flags, a mai type, two identity strings, and a min and max MaiXu time. It only stores the
 * values set on it and overrides nothing from ChatMsgInfoContext.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgInfoContext;

public class VoiceRoomVoiceMode extends ChatMsgInfoContext {
    private int channelId;
    private int duration;
    private boolean isControl;
    private boolean isForbid;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The accessor names carry a doubled Is prefix, so code that looks up bean properties by name
     * must use isIsControl and isIsForbid.
     */
    public boolean isIsControl() {
        return isControl;
    }

    public void setIsControl(boolean isControl) {
        this.isControl = isControl;
    }

    public boolean isIsForbid() {
        return isForbid;
    }

    public void setIsForbid(boolean isForbid) {
        this.isForbid = isForbid;
    }

    public String getMaiType() {
        return maiType;
    }

    public void setMaiType(String maiType) {
        this.maiType = maiType;
    }

    public int getMaxMaiXuTime() {
        return maxMaiXuTime;
    }

    public void setMaxMaiXuTime(int maxMaiXuTime) {
        this.maxMaiXuTime = maxMaiXuTime;
    }

    public int getMinMaiXuTime() {
        return minMaiXuTime;
    }

    public void setMinMaiXuTime(int minMaiXuTime) {
        this.minMaiXuTime = minMaiXuTime;
    }

    public String getUpmaiIdentity() {
        return upmaiIdentity;
    }

    public void setUpmaiIdentity(String upmaiIdentity) {
        this.upmaiIdentity = upmaiIdentity;
    }

    public String getVoiceIdentity() {
        return voiceIdentity;
    }

    public void setVoiceIdentity(String voiceIdentity) {
        this.voiceIdentity = voiceIdentity;
    }

    private String maiType;

    /**
     * Both MaiXu times are stored as given; nothing here checks that minMaiXuTime does not exceed
     * maxMaiXuTime.
     */
    private int maxMaiXuTime;

    private int minMaiXuTime;

    private String upmaiIdentity;

    private String voiceIdentity;
}
