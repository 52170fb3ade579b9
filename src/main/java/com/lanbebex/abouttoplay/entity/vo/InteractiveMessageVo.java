/*
 * Pairs an IM SDK message with the InteractiveMessage read from it and a row type for a multi-type
 * list adapter. Because getItemType returns the type field, calling setType changes which layout
 * the adapter picks for that row. The nested InteractiveMessage extends CustomMessage and adds
 * sender and receiver ids, a nickname, an avatar, content and a time, all as strings.
 */
package com.lanbebex.abouttoplay.entity.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanbebex.abouttoplay.entity.vo.message.CustomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.Serializable;

public class InteractiveMessageVo implements Serializable, MultiItemEntity {
    /**
     * Held alongside interactiveMessage, but nothing here keeps the two in step, so callers must
     * set both.
     */
    private IMMessage imMessage;
    private int type = 1; // a message row; the divider sets 2
    private InteractiveMessage interactiveMessage;

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public InteractiveMessage getInteractiveMessage() {
        return interactiveMessage;
    }

    public void setInteractiveMessage(InteractiveMessage interactiveMessage) {
        this.interactiveMessage = interactiveMessage;
    }

    /**
     * Ids are strings here, unlike the int user ids in OtherUserInfo, so comparing the two needs a
     * conversion.
     */
    public static class InteractiveMessage extends CustomMessage {
        private String fromUserId;
        private String nickName;
        private String content;
        private String happenTime;
        private String avatar;
        private String toUserId;

        public String getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHappenTime() {
            return happenTime;
        }

        public void setHappenTime(String happenTime) {
            this.happenTime = happenTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getToUserId() {
            return toUserId;
        }

        public void setToUserId(String toUserId) {
            this.toUserId = toUserId;
        }
    }

    @Override

    public int getItemType() {

        // Returns the same field that setType writes, so the row type and the adapter view type
        // can never differ.
        return type;

    }
}
