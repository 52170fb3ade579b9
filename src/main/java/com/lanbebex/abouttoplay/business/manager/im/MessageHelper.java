/*
 * Builds local tip messages in IM sessions and saves them to the local message store without
 * sending them. Each builder puts a "type" and "content" in the message's remote extension, marks
 * the message successful and turns off unread counting, so the tips show in the chat without
 * raising its unread badge. A lazily created singleton held in InstanceHolder gives access to the
 * shared instance.
 */
package com.lanbebex.abouttoplay.business.manager.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageHelper {


    /**
     * Written as the "type" entry of text tips; TIP_VOICE marks call-duration tips.
     */
    public static final int TIP_NOMAL = 0x01;

    public static final int TIP_VOICE = 0x02;

    public static MessageHelper getInstance() {
        return MessageHelper.InstanceHolder.instance;
    }



    /**
     * Returns null for a null message. Otherwise it saves a revoke tip in the same session and
     * session type.
     */
    public IMMessage onRevokeMessage(IMMessage message) {
        if(message == null) {
            return null;
        }
        Map<String,Object> content = new HashMap<>();

        content.put("type", TIP_NOMAL);

        content.put("content", MessageRevokeTip.getRevokeTipContent(message));

        IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());

        tip.setRemoteExtension(content);

        tip.setStatus(MsgStatusEnum.success);

        CustomMessageConfig config = new CustomMessageConfig();

        config.enableUnreadCount = false;

        tip.setConfig(config);

        // Uses the revoked message's time, so the tip sorts where the original message was.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip,false,message.getTime());


        return tip;
    }

    /**
     * Always makes a P2P tip. isSave is passed as the second argument of saveMessageToLocalEx.
     */
    public IMMessage onCreateTipMessage(String sessionId, String text,boolean isSave) {
        Map<String,Object> content = new HashMap<>();

        content.put("type", TIP_NOMAL);

        content.put("content", text);

        IMMessage tip = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);

        tip.setRemoteExtension(content);

        tip.setStatus(MsgStatusEnum.success);

        CustomMessageConfig config = new CustomMessageConfig();

        config.enableUnreadCount = false;

        tip.setConfig(config);

        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip,isSave,System.currentTimeMillis());

        return tip;
    }

    public IMMessage onCreateServerFinishMessage(String sessionId, String text,long serverId){
        Map<String,Object> content = new HashMap<>();

        content.put("type", TIP_NOMAL);

        content.put("content", text);

        // Also stores serverId in the extension, next to the tip text.
        content.put("serverId", serverId);

        IMMessage tip = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);

        tip.setRemoteExtension(content);

        tip.setStatus(MsgStatusEnum.success);

        CustomMessageConfig config = new CustomMessageConfig();

        config.enableUnreadCount = false;

        tip.setConfig(config);

        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip,true,System.currentTimeMillis());

        return tip;
    }

    public IMMessage onCreateVoiceMessage(String sessionId, int duration, String text, boolean isLocal) {
        Map<String,Object> content = new HashMap<>();

        content.put("type", TIP_VOICE);

        // A duration of 0 stores status 1 and the caller's text. Any other duration stores status
        // 4 and the length as minutes and seconds.
        if(duration == 0) {
            content.put("status", 1);

            content.put("content", text);
        } else {
            content.put("status", 4);

            int secondTimes = duration%60;

            // Whole hours are dropped. For example 3725 s gives 62 min 5 s, shown as "聊天时长 02:05".
            int minuteTimes = duration/60%60;

            content.put("content", String.format("聊天时长 %02d:%02d",minuteTimes,secondTimes));

        }

        IMMessage tip = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);

        tip.setRemoteExtension(content);

        tip.setStatus(MsgStatusEnum.success);

        // isLocal marks the tip as outgoing, otherwise as incoming.
        tip.setDirect(isLocal? MsgDirectionEnum.Out : MsgDirectionEnum.In);

        CustomMessageConfig config = new CustomMessageConfig();

        config.enableUnreadCount = false;

        tip.setConfig(config);

        // Dates the tip duration seconds in the past, so it sorts at about the start of the call
        // instead of its end.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip,false,System.currentTimeMillis() - 1000 * duration);

        return tip;
    }

    /**
     * Replaces the message's whole remote extension with a map that holds only serverId. It
     * changes the given message and returns that same instance.
     */
    public IMMessage getServerIdMessage(IMMessage message,long serverId){
        HashMap<String,Object> remoteExtension = new HashMap<>();
        remoteExtension.put("serverId",serverId);
        message.setRemoteExtension(remoteExtension);
        return message;
    }

    /**
     * The nested holder class is initialised on first use of getInstance, which creates the
     * singleton lazily and once.
     */
    static class InstanceHolder {
        final static MessageHelper instance = new MessageHelper();
    }

}
