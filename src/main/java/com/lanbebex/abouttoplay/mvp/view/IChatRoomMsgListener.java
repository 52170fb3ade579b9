/*
 * Callback contract for chat room events that extends no view interface. It covers mic up or down
 * changes at a list position, linking-user queries and refreshes, per-user speaking volume as a
 * long id with an int level, received messages, closing, info changes by type, and toasts.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkingUser;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMsg;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;

public interface IChatRoomMsgListener {

    void doUpOrDownMicChange(boolean isChange, VoiceRoomOnlineUserInfo bean, int position);

    void doQueryLinkingUsers();

    void showLinkingMicUserSpeakingVolume(long uId, int soundLevel);

    void refreshLinkingUsers(boolean isHandChange, VoiceRoomLinkingUser bean);

    void processReceivedMsg(VoiceRoomMsg bean);

    void close();

    void modifyInfo(int infoType);

    void showToast(String msg);
}
