/*
 * Callback set for a recent-contacts list: load completion, unread-count changes and item clicks
 * are pushed to the implementer, while the two digest methods return the summary text for
 * attachment and tip messages.
 */
package com.lanbebex.abouttoplay.entity.listeners;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    /**
     * 最近联系人加载完成时触发
     */
    void onRecentContactsLoaded();

    /**
     * 未读数变化时触发
     */
    void onUnreadCountChange(int unreadCount);

    /**
     * 列表项点击时触发
     */
    void onItemClick(RecentContact item);

    /**
     * 最近联系人列表中消息的缩略内容
     */
    String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment);

    /**
     * 最近联系人列表中消息的缩略内容
     */
    String getDigestOfTipMsg(RecentContact recentContact);
}
