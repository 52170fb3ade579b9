/*
 * Single-method callback for handling a received chat room message.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMsg;

/**
 * 类描述：直播间接收消息接口
 */
public interface IChatRoomReceivedMsgView {
    void processReceivedMsg(VoiceRoomMsg msgInfo);
}
