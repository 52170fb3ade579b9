package com.lanbebex.abouttoplay.mvp.view;

/**
 * 类描述：直播间接收消息接口
 */
public interface IChatRoomReceivedMsgView {
}
