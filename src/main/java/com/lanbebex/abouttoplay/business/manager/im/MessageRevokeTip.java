/*
 * Picks the recall notice for a message by its direction: an outgoing message gets the self text,
 * and any other direction gets the other-party text.
 */
package com.lanbebex.abouttoplay.business.manager.im;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 撤回消息的提示文案
 */
public class MessageRevokeTip {

    /**
     * 自己发出的消息被撤回为"你撤回了一条消息", 对方的为"对方撤回了一条消息"
     */
    public static String getRevokeTipContent(IMMessage message) {
        if (message.getDirect() == MsgDirectionEnum.Out) {
            return "你撤回了一条消息";
        }
        return "对方撤回了一条消息";
    }
}
