// Stand-in for the NIM SDK's message service: sends, stores and queries through the in-memory server
// (LocalServer). Attachments are files on this device, so downloads answer at once; there is no speech
// service, so voice-to-text fails (500).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.local.LocalFuture;
import com.netease.nimlib.sdk.local.LocalServer;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.List;

/**
 * A class with a public constructor here, while in the SDK MsgService is an interface whose
 * instance comes from NIMClient.getService.
 */
public class MsgService {

    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    /**
     * resend is ignored here, so a resent message takes the same path as a new one; the SDK uses
     * the flag to tell a retry of a failed message from a first send.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return LocalFuture.of(LocalServer.send(message), null);
    }

    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        LocalServer.saveLocal(message, notify, time);
        return LocalFuture.success(null);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        LocalServer.setAttachmentParser(parser);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return LocalFuture.success(LocalServer.history(anchor, direction, limit, asc));
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return LocalServer.byUuid(uuids);
    }

    public void updateIMMessage(IMMessage message) {
        LocalServer.update(message);
    }

    public void updateIMMessageStatus(IMMessage message) {
        LocalServer.update(message);
    }

    public void deleteChattingHistory(IMMessage message) {
        LocalServer.delete(message);
    }

    /**
     * sessionType is ignored here, as in queryRecentContact, clearUnreadCount and
     * setChattingAccount: only the account is passed on, while the SDK keys each session by
     * account and session type together.
     */
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        LocalServer.clearHistory(account);
    }

    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        return LocalFuture.of(LocalServer.revoke(message), null);
    }

    /**
     * thumb is ignored here: the thumbnail request and the full-file request get the same
     * existence check.
     */
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        boolean here = message != null && message.getAttachment() instanceof FileAttachment
                && ((FileAttachment) message.getAttachment()).getPath() != null
                && new File(((FileAttachment) message.getAttachment()).getPath()).exists();
        return here ? LocalFuture.<Void>success(null) : LocalFuture.<Void>failure(404);
    }

    public AbortableFuture<String> transVoiceToText(String voiceUrl, String path, long duration) {
        return LocalFuture.failure(500);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        LocalServer.notification(notification);
        return LocalFuture.success(null);
    }

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return LocalServer.recent(contactId);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return LocalFuture.success(LocalServer.recents());
    }

    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) LocalServer.deleteRecent(recent.getContactId());
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        LocalServer.clearUnread(account);
    }

    public int getTotalUnreadCount() {
        return LocalServer.totalUnread();
    }

    /** Messages from the account being chatted with add no unread count (MSG_CHATTING_ACCOUNT_NONE: none). */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        LocalServer.setChatting(account);
    }
}
