/*
 * Wraps a VoiceRoomInfo reference with an onlyHotList flag. Neither has a setter, so both stay as
 * the chosen constructor left them.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomInfo;

public class FavorOrCancelFavorVoiceRoomEvent {
    private VoiceRoomInfo voiceRoomInfo;
    private boolean onlyHotList = false;

    /**
     * Leaves onlyHotList at its field default of false.
     */
    public FavorOrCancelFavorVoiceRoomEvent(VoiceRoomInfo voiceRoomInfo) {
        this.voiceRoomInfo = voiceRoomInfo;
    }

    public FavorOrCancelFavorVoiceRoomEvent(VoiceRoomInfo voiceRoomInfo, boolean onlyHotList) {
        this.voiceRoomInfo = voiceRoomInfo;
        this.onlyHotList = true;
    }

    public VoiceRoomInfo getVoiceRoomInfo() {
        return voiceRoomInfo;
    }

    public boolean isOnlyHotList() {
        return onlyHotList;
    }
}
