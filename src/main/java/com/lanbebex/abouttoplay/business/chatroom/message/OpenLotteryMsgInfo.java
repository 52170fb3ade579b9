package com.lanbebex.abouttoplay.business.chatroom.message;

import java.io.Serializable;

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
    }
}
