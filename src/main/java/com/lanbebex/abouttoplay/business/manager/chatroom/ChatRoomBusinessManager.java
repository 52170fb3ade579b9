/*
 * Holds the client-side state of one voice chat room and keeps it in step with the room's chat
 * server and the voice SDK. createManager opens a WebSocket that logs in on open. Each binary
 * frame is parsed and passed to processReceivedSocketMsg, which dispatches by message code, then
 * by type, then by event code. The handlers update shared state: online users, users on mic, the
 * last 100 messages, the user's granted and disabled permissions, the voice mode and the mic
 * queue. They also switch the AgoraVoiceRoomManager role and mic, and forward the message to an
 * optional IChatRoomMsgListener. Room info, detail info, socket info and token must be set before
 * createManager, because the socket host and the login packet read them.
 */
package com.lanbebex.abouttoplay.business.manager.chatroom;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgAuthChangeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeChannelConfigInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeChannelMicControl;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeIdentityInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeMicQueueInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeVoiceModeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChannelAllAuthPermissionsInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgClearMicQueue;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgGodHaoInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgInfoContext;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgLinkMicInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgMicVoteInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgModifyChannelInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgModifySubChannelInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgModifyUserInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgPermissionChangeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgUpdateChannelVoiceModeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.InitLotteryMsgInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.OpenLotteryMsgInfo;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.VoiceRoomChatMsgEvent;
import com.lanbebex.abouttoplay.entity.listeners.WebSocketListener;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceChatRoomDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomAuthPermissions;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomChatSocketInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkingUser;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMsg;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomVoiceMode;
import com.lanbebex.abouttoplay.entity.vo.local.MusicInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.VoiceChatRoomModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IVoiceChatRoomModel;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.mvp.view.IChatRoomMsgListener;
import com.lanbebex.abouttoplay.ui.receivers.NetworkReceiver;
import com.lanbebex.abouttoplay.ui.views.chatroom.VoiceRoomFloatView;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.sys.NetworkUtil;

import io.reactivex.Observable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.handshake.ServerHandshake;

public class ChatRoomBusinessManager {
    /**
     * Created by createSocketManager and set to null by release; the socket callbacks and handlers
     * null-check it because a callback can still run after release.
     */
    private WebSocketManager mWebSocketManager;

    /**
     * Used only to query the user's room permissions over the API; it is created in the
     * constructor through init.
     */
    private IVoiceChatRoomModel mModel;
    /**
     * Optional UI listener. Most handlers update the shared state even when it is null, and a few
     * fall back to EventBus or the float window instead.
     */
    private IChatRoomMsgListener mListener;

    /**
     * Room info as handed in by the caller. getChannelRoomName and getOrignalChannelId prefer it,
     * while getChannelId and the mode checks prefer the detail info when that is set.
     */
    private VoiceRoomInfo mRoomChannelInfo;
    /**
     * Many handlers call getChannel() on this without a null check, so it has to be set before
     * socket messages that touch channel fields arrive.
     */
    private VoiceChatRoomDetailInfo mRoomDetailInfo;
    /**
     * Host and port are read without a null check in createSocketManager, so this must be set
     * before createManager.
     */
    private VoiceRoomChatSocketInfo mRoomChatSocketInfo;
    /**
     * Sent inside the login packet on every socket open; onReconnect replaces it with a freshly
     * queried token before reconnecting.
     */
    private String mRoomToken;

    /**
     * Set from the SDK's join and leave callback, or forced to true when setupVoiceSdk refreshes
     * the same channel; canMinization requires it.
     */
    private boolean mIsEnterAgoraRoom;

    private ChatMsgGodHaoInfo mChatMsgGodHaoInfo;
    private VoiceRoomVoiceMode mVoiceMode;

    /**
     * CopyOnWriteArrayList iterators work on a snapshot, so the lookup loops below keep working
     * while the socket read task adds or removes entries.
     */
    private CopyOnWriteArrayList<VoiceRoomOnlineUserInfo> mOnlineUsersList = new CopyOnWriteArrayList<>();
    /**
     * Users currently on a mic position. Entries are added and removed through
     * addOrRemoveLinkingUser, and in order mode a synthetic room-owner entry can be placed at
     * index 0.
     */
    private CopyOnWriteArrayList<VoiceRoomLinkingUser> mLinkingUsers = new CopyOnWriteArrayList<>();

    /**
     * Rolling history of displayable messages; addReceivedMsgItem keeps it at no more than 100
     * entries.
     */
    private CopyOnWriteArrayList<VoiceRoomMsg> mReceivedMsgList = new CopyOnWriteArrayList<>();
    /**
     * Permissions granted to the current user, filled by setMyselfPermissions, the USER_AUTHS and
     * MODIFY_USER_AUTH events, or the permission query.
     */
    private VoiceRoomAuthPermissions mMyselfPermissions;
    /**
     * Restrictions placed on the current user, kept as auth entries with status ACTIVE by
     * addDisablePermission under ids such as 2100, 2102, 2500 and 2501.
     */
    private VoiceRoomAuthPermissions mMyselfDisablePermissions;

    /**
     * Created lazily by getMusicManager; release sets it back to null.
     */
    private VoiceMusicManager mMusicManager;
    /**
     * When true and setupVoiceSdk is called with reset, the SDK refreshes its channel instead of
     * being initialised again.
     */
    private boolean mComeInSameChannel;

    /**
     * Reacts to connectivity changes through registerNetworkReceiver. It acts only when the
     * network is connected again: it asks the socket to retry and the listener to reload who is on
     * mic.
     */
    private NetworkReceiver.OnNetworkListener mNetworkListener = new NetworkReceiver.OnNetworkListener() {
        @Override
        public void onNetChange() {
            if (NetworkUtil.isNetworkConnected(MainApplication.getInstance())) {
                if (mWebSocketManager != null) {
                    mWebSocketManager.retryConnect();
                }

                if (mListener != null) {
                    mListener.doQueryLinkingUsers();
                }
            }
        }
    };

    /**
     * Latest mic queue snapshot. CHANGE_MAI_YWW_ORDER replaces it as a whole on the read task, and
     * volatile makes the new reference visible to callers of existMicQueue on other threads.
     */
    private volatile ChatMsgChangeMicQueueInfo mMicQueueListInfo;

    /**
     * Only the model is created here; no socket or SDK work starts until createManager and
     * setupVoiceSdk are called.
     */
    public ChatRoomBusinessManager() {
        init();
    }

    public void setListener(IChatRoomMsgListener listener) {
        mListener = listener;
    }

    public void setRoomChannelInfo(VoiceRoomInfo roomChannelInfo) {
        mRoomChannelInfo = roomChannelInfo;
    }

    public VoiceRoomInfo getRoomChannelInfo() {
        return mRoomChannelInfo;
    }

    public void setRoomDetailInfo(VoiceChatRoomDetailInfo roomDetailInfo) {
        mRoomDetailInfo = roomDetailInfo;
    }

    public void setRoomChatSocketInfo(VoiceRoomChatSocketInfo roomChatSocketInfo) {
        mRoomChatSocketInfo = roomChatSocketInfo;
    }

    public VoiceChatRoomDetailInfo getRoomDetailInfo() {
        return mRoomDetailInfo;
    }

    public WebSocketManager getWebSocketManager() {
        return mWebSocketManager;
    }

    public void setRoomToken(String roomToken) {
        mRoomToken = roomToken;
    }

    public void setChatMsgGodHaoInfo(ChatMsgGodHaoInfo chatMsgGodHaoInfo) {
        mChatMsgGodHaoInfo = chatMsgGodHaoInfo;
    }

    public ChatMsgGodHaoInfo getChatMsgGodHaoInfo() {
        return mChatMsgGodHaoInfo;
    }

    public void setVoiceMode(VoiceRoomVoiceMode voiceMode) {
        mVoiceMode = voiceMode;
    }

    public VoiceRoomVoiceMode getVoiceMode() {
        return mVoiceMode;
    }

    /**
     * Uses the bibi account's nickname only when the user is not logged in and that nickname is
     * non-empty. For example, a logged-out user whose bibi nickname is "x" gets "x"; a logged-in
     * user always gets the main account's nickname.
     */
    public static String getBibiNickName() {
        if (!MainApplication.getInstance().isLogined() && !TextUtils.isEmpty(MainApplication.getInstance().getBibiAccount().getNickname())) {
            return MainApplication.getInstance().getBibiAccount().getNickname();
        } else {
            return MainApplication.getInstance().getAccount().getNickname();
        }
    }

    /**
     * Falls back to the detail info's channel name, and then to an empty string, when no room
     * channel info was set.
     */
    public String getChannelRoomName() {
        String channelRoomName = "";
        if (mRoomChannelInfo != null) {
            channelRoomName = mRoomChannelInfo.getChannelName();
        } else {
            channelRoomName = mRoomDetailInfo != null && mRoomDetailInfo.getChannel() != null ?
                    mRoomDetailInfo.getChannel().getChannelName() : "";
        }
        return channelRoomName;
    }

    /**
     * Precedence is: a positive SDK uid first, then the logged-in account id. For a guest it is
     * the bibi account's gme id when the room's voice type is "TX", otherwise the bibi account's
     * user id. Messages are compared against this value to decide whether they concern the current
     * user.
     */
    public long getBibiUserId() {
        long bibiUserId;
        if (AgoraVoiceRoomManager.getInstance().getUid() > 0) {
            bibiUserId = AgoraVoiceRoomManager.getInstance().getUid();
        } else {
            if (MainApplication.getInstance().isLogined()) {
                bibiUserId = MainApplication.getInstance().getAccount().getUserId();
            } else {
                boolean isTXVoiceType = mRoomDetailInfo != null &&
                        TextUtils.equals(mRoomDetailInfo.getChannel().getVoiceType(), "TX");
                if (isTXVoiceType) {
                    bibiUserId = MainApplication.getInstance().getBibiAccount().getGmeId();
                } else {
                    bibiUserId = MainApplication.getInstance().getBibiAccount().getUserId();
                }
            }
        }

        return bibiUserId;
    }

    /**
     * Returns the room's own channel id, ignoring the welcome and sub channel overrides that
     * getChannelId applies; one of the two info objects must be set.
     */
    public int getOrignalChannelId() {
        return mRoomChannelInfo != null ? mRoomChannelInfo.getChannelId() : mRoomDetailInfo.getChannel().getChannelId();
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers change this manager's
     * state.
     */
    public CopyOnWriteArrayList<VoiceRoomOnlineUserInfo> getOnlineUsersList() {
        return mOnlineUsersList;
    }

    public CopyOnWriteArrayList<VoiceRoomLinkingUser> getLinkingUsers() {
        return mLinkingUsers;
    }

    public CopyOnWriteArrayList<VoiceRoomMsg> getReceivedMsgList() {
        return mReceivedMsgList;
    }

    public VoiceRoomAuthPermissions getMyselfPermissions() {
        return mMyselfPermissions;
    }

    /**
     * processAuthPermission with reset false changes nothing, so setting permissions here never
     * changes the SDK role.
     */
    public void setMyselfPermissions(VoiceRoomAuthPermissions myselfPermissions) {
        mMyselfPermissions = myselfPermissions;

        processAuthPermission(false);
    }

    public VoiceRoomAuthPermissions getMyselfDisablePermissions() {
        return mMyselfDisablePermissions;
    }

    /**
     * Minimising is allowed only when both room infos are known and the SDK has reported joining
     * the channel.
     */
    public boolean canMinization() {
        return mRoomChannelInfo != null && mRoomDetailInfo != null && mIsEnterAgoraRoom;
    }

    /**
     * Lazily creates the music manager; after release a later call builds a fresh one.
     */
    public VoiceMusicManager getMusicManager() {
        if (mMusicManager == null) {
            mMusicManager = new VoiceMusicManager();
        }

        return mMusicManager;
    }

    /**
     * Reads fitment id 1 from the detail channel when available, otherwise from the room channel
     * info, so at least one of them must be set.
     */
    public boolean isOrderVoiceRoomMode() {
        return mRoomDetailInfo != null && mRoomDetailInfo.getChannel() != null ? (mRoomDetailInfo.getChannel().getFitmentId() == 1) :
                (mRoomChannelInfo.getFitmentId() == 1);
    }

    /**
     * Same source order as isOrderVoiceRoomMode, but matching fitment id 2.
     */
    public boolean isFriendVoiceRoomMode() {
        return mRoomDetailInfo != null && mRoomDetailInfo.getChannel() != null ? (mRoomDetailInfo.getChannel().getFitmentId() == 2) :
                (mRoomChannelInfo.getFitmentId() == 2);
    }

    public void setComeInSameChannel(boolean comeInSameChannel) {
        mComeInSameChannel = comeInSameChannel;
    }

    /**
     * True only when an entry with this auth id exists in the user's own permissions and reports
     * itself enabled; a missing entry counts as not granted.
     */
    public boolean hasPermission(int auth) {
        VoiceRoomAuthPermissions.AuthPermission authPermission = hasPermission(mMyselfPermissions, auth);

        return authPermission != null && authPermission.isEnabled();
    }

    /**
     * Resolves the channel that incoming messages are filtered against. With detail info, a
     * welcome channel id wins, then a non-zero sub channel id, then the main id. For example,
     * channel 10 with sub channel 12 gives 12, and with welcome channel 15 it gives 15.
     */
    public int getChannelId() {
        int channelId;
        if (mRoomDetailInfo == null) {
            channelId = mRoomChannelInfo.getChannelId();
        } else {
            channelId = mRoomDetailInfo.getChannel().getChannelId();
            if (mRoomDetailInfo.getChannel().getWelcomeChannelId() != null) {
                channelId = mRoomDetailInfo.getChannel().getWelcomeChannelId();
            } else if (mRoomDetailInfo.getChannel().getSubChannelId() != 0) {
                channelId = mRoomDetailInfo.getChannel().getSubChannelId();
            }
        }

        return channelId;
    }

    /**
     * Like getChannelId but skips the sub channel step, so channel 10 with sub channel 12 resolves
     * to 10.
     */
    public int getMainChannelId() {
        int channelId;
        if (mRoomDetailInfo == null) {
            channelId = mRoomChannelInfo.getChannelId();
        } else {
            channelId = mRoomDetailInfo.getChannel().getChannelId();
            if (mRoomDetailInfo.getChannel().getWelcomeChannelId() != null) {
                channelId = mRoomDetailInfo.getChannel().getWelcomeChannelId();
            }
        }

        return channelId;
    }

    /**
     * Only builds the socket manager, which reads mRoomChatSocketInfo, mRoomDetailInfo and
     * mRoomToken, so those must be set first.
     */
    public void createManager() {
        createSocketManager();
    }

    public void releaseVoiceSdk() {
        AgoraVoiceRoomManager.getInstance().release();
    }

    /**
     * Stops the socket, releases the voice SDK and the music manager, and then clears the three
     * shared lists; the socket is released before the lists are emptied.
     */
    public void release() {
        if (mWebSocketManager != null) {
            mWebSocketManager.release();
        }
        mWebSocketManager = null;

        releaseVoiceSdk();

        if (mMusicManager != null) {
            mMusicManager.release();
        }

        mMusicManager = null;

        // clear list data
        mOnlineUsersList.clear();
        mLinkingUsers.clear();
        mReceivedMsgList.clear();
    }

    /**
     * Delegates to the SDK singleton without touching the socket or the lists, unlike release.
     */
    public void softRelease(){
        AgoraVoiceRoomManager.getInstance().softRelease();
    }

    /**
     * Counterpart of softRelease, also delegated to the SDK singleton.
     */
    public void recovery(){
        AgoraVoiceRoomManager.getInstance().recovery();
    }

    /**
     * oper true adds the user from the message context and false removes them. Guests with user id
     * 0 are matched by nickname, everyone else by id. An existing match is never added twice, and
     * removing an absent user does nothing.
     */
    public void changeOnlineUser(VoiceRoomMsg voiceRoomMsg, boolean oper) {
        if (voiceRoomMsg == null || voiceRoomMsg.getMsgInfo() == null || voiceRoomMsg.getMsgInfo().getContext() == null) {
            return;
        }

        VoiceRoomOnlineUserInfo userInfo = (VoiceRoomOnlineUserInfo) voiceRoomMsg.getMsgInfo().getContext();
        VoiceRoomOnlineUserInfo exisetUserInfo;
        if (userInfo.getUserId() == 0) {
            exisetUserInfo = existOnlineGuestUserByName(userInfo.getNickname());
        } else {
            exisetUserInfo = existOnlineUser(userInfo.getUserId());
        }

        if (oper) {
            if (exisetUserInfo == null) {
                mOnlineUsersList.add(userInfo);
            }
        } else {
            if (exisetUserInfo != null) {
                mOnlineUsersList.remove(exisetUserInfo);
            }
        }
    }

    /**
     * Linear scan that returns the first user with an equal nickname; TextUtils.equals treats two
     * nulls as equal.
     */
    public VoiceRoomOnlineUserInfo existOnlineGuestUserByName(String nickname) {
        if (!CheckParamUtil.checkParam(mOnlineUsersList)) {
            return null;
        }

        for (VoiceRoomOnlineUserInfo userInfo : mOnlineUsersList) {
            if (TextUtils.equals(userInfo.getNickname(), nickname)) {
                return userInfo;
            }
        }

        return null;
    }

    /**
     * Returns the first entry whose user id matches, or null when the list is rejected by
     * checkParam or has no match.
     */
    public VoiceRoomOnlineUserInfo existOnlineUser(long userId) {
        if (!CheckParamUtil.checkParam(mOnlineUsersList)) {
            return null;
        }

        for (VoiceRoomOnlineUserInfo userInfo : mOnlineUsersList) {
            if (userInfo.getUserId() == userId) {
                return userInfo;
            }
        }

        return null;
    }

    /**
     * Looks up a user in the last received mic queue; it returns null before any
     * CHANGE_MAI_YWW_ORDER event has arrived.
     */
    public ChatMsgChangeMicQueueInfo.OrdersBean existMicQueue(long userId) {
        if (mMicQueueListInfo == null) {
            return null;
        }

        if (!CheckParamUtil.checkParam(mMicQueueListInfo.getOrders())) {
            return null;
        }

        for (ChatMsgChangeMicQueueInfo.OrdersBean ordersBean : mMicQueueListInfo.getOrders()) {
            if (ordersBean.getUserId() == userId) {
                return ordersBean;
            }
        }

        return null;
    }

    /**
     * Returns the matching entry whether or not it is enabled, so callers such as
     * processAuthPermission can test for presence alone.
     */
    public VoiceRoomAuthPermissions.AuthPermission hasPermission(VoiceRoomAuthPermissions permissions, int auth) {
        if (permissions == null || permissions.getAuths() == null) {
            return null;
        }

        for (VoiceRoomAuthPermissions.AuthPermission authPermission : permissions.getAuths()) {
            if (authPermission.getAuthId() == auth) {
                return authPermission;
            }
        }

        return null;
    }

    /**
     * True when either auth id 1012 or 1112 is present and enabled.
     */
    public boolean hasHostPermission() {
        VoiceRoomAuthPermissions.AuthPermission authPermission = hasPermission(getMyselfPermissions(), 1012);
        VoiceRoomAuthPermissions.AuthPermission authPermission2 = hasPermission(getMyselfPermissions(), 1112);

        return (authPermission != null && authPermission.isEnabled()) || (authPermission2 != null && authPermission2.isEnabled());
    }

    public VoiceRoomLinkingUser existLinkingUser(long userId) {
        if (!CheckParamUtil.checkParam(mLinkingUsers)) {
            return null;
        }

        for (VoiceRoomLinkingUser linkingUser : mLinkingUsers) {
            if (linkingUser.getUserId() == userId) {
                return linkingUser;
            }
        }

        return null;
    }

    /**
     * Used to find the entry at position 0, where order-mode rooms place the room owner.
     */
    public VoiceRoomLinkingUser existLinkingUserByPosition(int position) {
        if (!CheckParamUtil.checkParam(mLinkingUsers)) {
            return null;
        }

        for (VoiceRoomLinkingUser linkingUser : mLinkingUsers) {
            if (linkingUser.getPosition() == position) {
                return linkingUser;
            }
        }

        return null;
    }

    /**
     * On add, a new entry is built from the message only when the user is not already listed; on
     * remove, the existing entry is dropped. Whenever a listener is set, it is told in both cases,
     * including with a null user when removing someone who was not listed. The return value is the
     * added, existing or removed entry.
     */
    public VoiceRoomLinkingUser addOrRemoveLinkingUser(boolean add, ChatMsgLinkMicInfo linkMicInfo) {
        VoiceRoomLinkingUser linkingUser = existLinkingUser(linkMicInfo.getUserId());

        if (add) {
            if (linkingUser == null) {
                linkingUser = new VoiceRoomLinkingUser();
                linkingUser.setChannelId(linkMicInfo.getChannelId());
                linkingUser.setPosition(linkMicInfo.getPosition());
                linkingUser.setUserId(linkMicInfo.getUserId());

                mLinkingUsers.add(linkingUser);
            }
        } else if (linkingUser != null) {
            mLinkingUsers.remove(linkingUser);
        }

        VoiceRoomLinkingUser finalLinkingUser = linkingUser;
        if (mListener != null) {
            mListener.refreshLinkingUsers(add, finalLinkingUser);
        }

        return linkingUser;
    }

    /**
     * Builds a sorted copy of the users on mic, leaving out the current user. checkStatus 0 or 1
     * sets each entry's checked flag to false or true on the shared objects; other values leave
     * the flags alone.
     */
    public List<VoiceRoomLinkingUser> getCurLinkingUsers(int checkStatus) {
        List<VoiceRoomLinkingUser> linkingUsers = new ArrayList<>();

        boolean existRoomOwner = false;

        VoiceRoomLinkingUser linkingUser;
        if (CheckParamUtil.checkParam(mLinkingUsers)) {
            for (VoiceRoomLinkingUser userInfo : mLinkingUsers) {
                // The owner check runs before the current user is skipped, so an owner who is the
                // current user still counts as present.
                if (mRoomDetailInfo != null && userInfo.getUserId() == mRoomDetailInfo.getChannel().getCreateUser()) {
                    existRoomOwner = true;
                }

                if (userInfo.getUserId() == getBibiUserId()) {
                    if (existRoomOwner) {
                        existRoomOwner = true;
                    }
                    continue;
                }

                if (checkStatus == 0 || checkStatus == 1) {
                    userInfo.setChecked(checkStatus == 1);
                }

                linkingUsers.add(userInfo);
            }

            Collections.sort(linkingUsers, new VoiceChatRoomPresenter.LinkingUserComparator());
        }

        // In order mode, when the owner is not on mic and is not the current user, a synthetic
        // owner entry goes to the front. For example, users [5, 7, 9] with current user 7 and
        // owner 5 give [5, 9] with nothing added.
        if (isOrderVoiceRoomMode() && !existRoomOwner && mRoomDetailInfo != null && mRoomDetailInfo.getChannel().getCreateUser() != getBibiUserId()) {
            linkingUser = buildRoomOwnerLinkingUser();

            linkingUsers.add(0, linkingUser);

            if (checkStatus == 0 || checkStatus == 1) {
                linkingUser.setChecked(checkStatus == 1);
            }
        }

        return linkingUsers;
    }

    /**
     * Updates the list of users on mic, then adjusts the SDK only when a logged-in user is the
     * subject; guests never switch role here.
     */
    public void doUpOrDownMicPhone(boolean upOrDown, ChatMsgLinkMicInfo fixMaiInfo) {
        VoiceRoomOnlineUserInfo onlineUserInfo;

        addOrRemoveLinkingUser(upOrDown, fixMaiInfo);

        long desUid = fixMaiInfo.getUserId();
        boolean isLogined = MainApplication.getInstance().isLogined();
        if (isLogined && desUid == getBibiUserId()) {
            if (upOrDown) {
                onlineUserInfo = existOnlineUser(desUid);
                AgoraVoiceRoomManager.getInstance().setUserRole(true);
                if (onlineUserInfo != null) {
                    // The mic is opened only when the user is not mic-banned and not muted. For
                    // example, disableMai 1 forces isMute true, and setEnableMic receives false.
                    boolean isMute = onlineUserInfo.getDisableMai() == 0 ? onlineUserInfo.isMute() : true;
                    AgoraVoiceRoomManager.getInstance().setEnableMic(!isMute);
                }
            } else {
                AgoraVoiceRoomManager.getInstance().setUserRole(false);
            }
        }
    }

    /**
     * Expands one SAVE_SPEAK message into three entries. The original gets config type 0x186a3
     * (100003) and two copies get 100004 and 100005. Each copy has its own context object, so
     * setting one type does not change the others. It returns null when the config belongs to
     * another channel.
     */
    public List<VoiceRoomMsg> copyManyChannelConfigInfo(VoiceRoomMsg voiceRoomMsg) {
        ChatMsgChangeChannelConfigInfo changeChannelConfigInfo = (ChatMsgChangeChannelConfigInfo) voiceRoomMsg.getMsgInfo().getContext();
        if (changeChannelConfigInfo.getChannelId() != getChannelId()) {
            return null;
        }

        List<VoiceRoomMsg> msgList = new ArrayList<>();

        changeChannelConfigInfo.setConfigType(0x186a3);
        VoiceRoomMsg voiceRoomMsgNew1 = copyNew(voiceRoomMsg);
        ChatMsgChangeChannelConfigInfo changeChannelConfigInfo1 = (ChatMsgChangeChannelConfigInfo) voiceRoomMsgNew1.getMsgInfo().getContext();
        changeChannelConfigInfo1.setConfigType(0x186a4);

        VoiceRoomMsg voiceRoomMsgNew2 = copyNew(voiceRoomMsg);
        ChatMsgChangeChannelConfigInfo changeChannelConfigInfo2 = (ChatMsgChangeChannelConfigInfo) voiceRoomMsgNew2.getMsgInfo().getContext();
        changeChannelConfigInfo2.setConfigType(0x186a5);

        msgList.add(voiceRoomMsg);
        msgList.add(voiceRoomMsgNew1);
        msgList.add(voiceRoomMsgNew2);

        return msgList;
    }

    /**
     * Voice-mode version of copyManyChannelConfigInfo, tagging the original and two copies with
     * 100008, 100009 and 100010. It returns null when the mic position is missing or belongs to
     * another channel.
     */
    public List<VoiceRoomMsg> copyManyVoiceModeChannelConfigInfo(VoiceRoomMsg voiceRoomMsg) {
        ChatMsgUpdateChannelVoiceModeInfo changeChannelConfigInfo = (ChatMsgUpdateChannelVoiceModeInfo) voiceRoomMsg.getMsgInfo().getContext();
        if (changeChannelConfigInfo.getMaiPosition() == null ||
                changeChannelConfigInfo.getMaiPosition().getChannelId() != getChannelId()) {
            return null;
        }

        List<VoiceRoomMsg> msgList = new ArrayList<>();

        changeChannelConfigInfo.setConfigType(100008);
        VoiceRoomMsg voiceRoomMsgNew1 = copyNewVoiceModeMsg(voiceRoomMsg);
        ChatMsgUpdateChannelVoiceModeInfo changeChannelConfigInfo1 = (ChatMsgUpdateChannelVoiceModeInfo) voiceRoomMsgNew1.getMsgInfo().getContext();
        changeChannelConfigInfo1.setConfigType(100009);

        VoiceRoomMsg voiceRoomMsgNew2 = copyNewVoiceModeMsg(voiceRoomMsg);
        ChatMsgUpdateChannelVoiceModeInfo changeChannelConfigInfo2 = (ChatMsgUpdateChannelVoiceModeInfo) voiceRoomMsgNew2.getMsgInfo().getContext();
        changeChannelConfigInfo2.setConfigType(100010);

        msgList.add(voiceRoomMsg);
        msgList.add(voiceRoomMsgNew1);
        msgList.add(voiceRoomMsgNew2);

        return msgList;
    }

    /**
     * Sorts a snapshot with OnlineUserComparator and writes it back. When the bibi account id is
     * non-zero, it then moves the current user to the front. For example, [A, me, B] sorting to
     * [B, me, A] ends as [me, B, A]. Lists with fewer than two users are returned unchanged.
     */
    public synchronized List<VoiceRoomOnlineUserInfo> getRealTimeOnlineListUsers() {
        if (CheckParamUtil.checkParam(mOnlineUsersList) && mOnlineUsersList.size() > 1) {
            List<VoiceRoomOnlineUserInfo> onlineUserInfoList = new ArrayList<>(mOnlineUsersList);
            Collections.sort(onlineUserInfoList, new VoiceChatRoomPresenter.OnlineUserComparator());

            mOnlineUsersList.clear();
            mOnlineUsersList.addAll(onlineUserInfoList);

            if (MainApplication.getInstance().getBibiAccount().getUserId() != 0 &&
                    !(mOnlineUsersList.get(0).getUserId() == getBibiUserId())) {
                VoiceRoomOnlineUserInfo userInfo = existOnlineUser(getBibiUserId());
                if (userInfo != null) {
                    mOnlineUsersList.remove(userInfo);
                    mOnlineUsersList.add(0, userInfo);
                }
            }
        }

        return mOnlineUsersList;
    }

    /**
     * Builds an online-user record for the owner from the detail channel fields, with identity 10.
     * Wealth and royal levels are added only when present, while the active level is read without
     * a check; it returns null without detail info.
     */
    public VoiceRoomOnlineUserInfo getRoomOwnerOnlineUserInfo() {
        if (mRoomDetailInfo != null) {
            VoiceRoomOnlineUserInfo onlineUserInfo = new VoiceRoomOnlineUserInfo();
            onlineUserInfo.setUserId(mRoomDetailInfo.getChannel().getCreateUser());
            onlineUserInfo.setYwwUserId(mRoomDetailInfo.getChannel().getCreateUser());
            onlineUserInfo.setIdentity(10);
            onlineUserInfo.setNickname(mRoomDetailInfo.getChannel().getCreateNickname());
            onlineUserInfo.setGender(mRoomDetailInfo.getChannel().getCreateGender());
            onlineUserInfo.setPortrait(mRoomDetailInfo.getChannel().getCreatePortrait());
            onlineUserInfo.setSignature(mRoomDetailInfo.getChannel().getCreateUserSignature());

            VoiceRoomOnlineUserInfo.UserLevel activeLevel = new VoiceRoomOnlineUserInfo.UserLevel();
            activeLevel.setLevelName(mRoomDetailInfo.getChannel().getCreateActiveLevel().getLevelName());
            activeLevel.setLevel(mRoomDetailInfo.getChannel().getCreateActiveLevel().getLevel());
            onlineUserInfo.setActiveLevel(activeLevel);

            if (mRoomDetailInfo.getChannel().getCreateWealthLevel() != null) {
                VoiceRoomOnlineUserInfo.UserLevel wealthLevel = new VoiceRoomOnlineUserInfo.UserLevel();
                wealthLevel.setLevelName(mRoomDetailInfo.getChannel().getCreateWealthLevel().getLevelName());
                wealthLevel.setLevel(mRoomDetailInfo.getChannel().getCreateWealthLevel().getLevel());
                wealthLevel.setLevelPic(mRoomDetailInfo.getChannel().getCreateWealthLevel().getLevelPic());
                onlineUserInfo.setWealthLevel(wealthLevel);
            }
            if (mRoomDetailInfo.getChannel().getCreateRoyalLevel() != null) {
                VoiceRoomOnlineUserInfo.UserLevel royalLevel = new VoiceRoomOnlineUserInfo.UserLevel();
                royalLevel.setLevelName(mRoomDetailInfo.getChannel().getCreateRoyalLevel().getLevelName());
                royalLevel.setLevel(mRoomDetailInfo.getChannel().getCreateRoyalLevel().getLevel());
                royalLevel.setLevelPic(mRoomDetailInfo.getChannel().getCreateRoyalLevel().getLevelPic());
                onlineUserInfo.setRoyalLevel(royalLevel);
            }

            return onlineUserInfo;
        } else {
            return null;
        }
    }

    /**
     * The synthetic owner entry always sits at position 0 on the resolved channel, which is where
     * existLinkingUserByPosition(0) looks for it.
     */
    public VoiceRoomLinkingUser buildRoomOwnerLinkingUser() {
        if (mRoomDetailInfo == null) {
            return null;
        }

        VoiceRoomLinkingUser linkingUser;
        linkingUser = new VoiceRoomLinkingUser();
        linkingUser.setPosition(0);
        linkingUser.setUserId(mRoomDetailInfo.getChannel().getCreateUser());
        linkingUser.setNickname(mRoomDetailInfo.getChannel().getCreateNickname());
        linkingUser.setChannelId(getChannelId());

        return linkingUser;
    }

    /**
     * Rob-mic mode is recognised only through the exact mai type "YWW_ROB".
     */
    public boolean isFriendFtlRobMicMode() {
        return mVoiceMode != null && TextUtils.equals(mVoiceMode.getMaiType(), "YWW_ROB");
    }

    /**
     * Compares the main account id with the creator. Without detail info, Integer.MAX_VALUE stands
     * in for the creator, so the result is false unless the account id is that value.
     */
    public boolean isRoomOwner() {
        int currentUserId = MainApplication.getInstance().getAccount().getUserId();
        int roomOwnerId = mRoomDetailInfo != null ? mRoomDetailInfo.getChannel().getCreateUser() : Integer.MAX_VALUE;
        return currentUserId == roomOwnerId;
    }

    private void init() {
        mModel = new VoiceChatRoomModel();
    }

    private void createSocketManager() {
        String socketHost = "ws://" + mRoomChatSocketInfo.getHost() + ":" + mRoomChatSocketInfo.getSocketPort();
        mWebSocketManager = new WebSocketManager(socketHost, new WebSocketListener() {
            @Override
            public void onOpen(ServerHandshake handshakeData) {
                Log.d("socket:", "onOpen  " + Thread.currentThread());

                // The login packet combines the detail info, the main account id, the nickname
                // chosen by getBibiNickName and the current room token, and sendOnlyLoginMessage
                // sends it.
                byte[] loginData = ChatRoomMsgParserManager.packLoginMsg(mRoomDetailInfo,
                        MainApplication.getInstance().getAccount().getUserId(),
                        getBibiNickName(), mRoomToken);
                mWebSocketManager.sendOnlyLoginMessage(loginData);

            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                Log.d("socket:", "onMessage  " + Thread.currentThread());
                // The heartbeat time is stamped for every frame before parsing, so any traffic
                // counts as the connection being alive.
                mWebSocketManager.setHeartBeatTime(System.currentTimeMillis());

                // Parsing and dispatch run through submitReadTask rather than directly in the
                // callback. The parser receives the resolved channel id and returns null for
                // frames that should be dropped.
                mWebSocketManager.submitReadTask(() -> {
                    VoiceRoomMsg voiceRoomMsg = ChatRoomMsgParserManager.parseMessage(bytes, getChannelId());
                    if (voiceRoomMsg == null) {
                        return;
                    }

                    Log.e("socket result:",
                            voiceRoomMsg.getMsgCode() + " " + voiceRoomMsg.getType() + " " + voiceRoomMsg.getEventCode() + " " + voiceRoomMsg.getMsgText());

                    processReceivedSocketMsg(voiceRoomMsg);
                });
            }

            @Override
            public void onClose(int i, String s, boolean b) {
                Log.e("socket:", "onClose " + i + "  " + s + "  " + b + "  " + Thread.currentThread());
                // The socket manager is marked as exited first. The user-facing notice is then
                // delayed 300 ms on RxJava's default timer scheduler, and it checks the listener
                // and kick-out flag again because both can change in the meantime.
                if (mWebSocketManager != null) {
                    mWebSocketManager.setExit();
                }

                if (mListener != null) {
                    Observable.timer(300L, TimeUnit.MILLISECONDS)
                            .subscribe((aLong) -> {
                                if (mListener != null) {
                                    if (mWebSocketManager != null && !mWebSocketManager.isKickOut()) {
                                        mListener.showToast("聊天服务器已断开正在等待重连");
                                    }
                                }
                            });
                }
            }

            @Override
            public void onError(Exception e) {
                // Same handling as onClose but without the delay: mark exited, then notify only
                // when the user was not kicked out.
                Log.e("socket:", "onError " + e.getLocalizedMessage());
                if (mWebSocketManager != null) {
                    mWebSocketManager.setExit();
                }

                if (mListener != null) {
                    if (mWebSocketManager != null && !mWebSocketManager.isKickOut()) {
                        mListener.showToast("聊天服务器已断开,正在重连");
                    }
                }
            }

            @Override
            public void onReconnect(Object type) {
                // The nickname rule is the same as getBibiNickName: the account nickname when
                // logged in or when the bibi nickname is empty, otherwise the bibi nickname.
                String bibiNickName = MainApplication.getInstance().getBibiAccount().getNickname();
                String nickName = MainApplication.getInstance().isLogined() || TextUtils.isEmpty(MainApplication.getInstance().getBibiAccount().getNickname()) ?
                        MainApplication.getInstance().getAccount().getNickname() : bibiNickName;

                // A fresh enter token is queried for the resolved channel before reconnecting. An
                // empty token, or a manager released meanwhile, means no reconnect is attempted,
                // and the callback's type value is passed through unchanged.
                AppDataManager.getInstance().doQueryVoiceRoomEnterToken(getChannelId(),
                        nickName,
                        0, new OnResponseListener() {
                            @Override
                            public void onSuccessResponse(Object response) {
                                onTokenReceived((String) response);
                            }

                            public void onTokenReceived(String enterToken) {
                                if (!TextUtils.isEmpty(enterToken) && mWebSocketManager != null) {
                                    setRoomToken(enterToken);
                                    mWebSocketManager.reconnectSocket(type);
                                }
                            }
                        });
            }

            @Override
            public void onReconnectFailed() {
                // After reconnection gives up, the listener shows a message and closes the room;
                // without a listener nothing happens here.
                if (mListener != null) {
                    mListener.showToast("聊天服务器重连失败");
                    mListener.close();
                }
            }
        });
    }

    /**
     * The channel id and user id are captured once at call time, so later changes to the room info
     * do not reach this SDK session.
     */
    public void setupVoiceSdk(boolean reset) {
        int channelId = getChannelId();
        long bibiUserId = getBibiUserId();

        AgoraVoiceRoomManager.AgoraVoiceRoomListener agoraVoiceRoomListener = new AgoraVoiceRoomManager.AgoraVoiceRoomListener() {
            @Override
            public void onJoinChannelFailed(String message) {
                if (mListener != null) {
                    mListener.showToast(message);
                }
            }

            @Override
            public void onJoinOrLeaveChannel(boolean isJoin) {
                // This flag is the SDK's own report of joining, which canMinization checks.
                mIsEnterAgoraRoom = isJoin;
            }

            @Override
            public void onUserSpeakingVoiceVolume(long uid, int volume) {
                // The SDK reports the local speaker as uid 0, so it is mapped to the user's own id
                // before the listener is told.
                if (uid == 0) {
                    uid = getBibiUserId();
                }

                if (mListener != null) {
                    mListener.showLinkingMicUserSpeakingVolume(uid, volume);
                }
            }

            @Override
            public void onAudioMixingFinished() {
                if (mMusicManager != null) {
                    // When a track ends, the next one is played. If the next track is the
                    // currently selected one, its play status is reset to 0 before
                    // playOrPauseMusic is called, and the listener is told with code 100012.
                    MusicInfo nextMusicInfo = mMusicManager.findNextMusic();
                    if (nextMusicInfo != null) {
                        if (nextMusicInfo == mMusicManager.getSelectedMusicInfo()) {
                            nextMusicInfo.setPlayStatus(0);
                        }

                        mMusicManager.playOrPauseMusic(nextMusicInfo);

                        if (mListener != null) {
                            mListener.modifyInfo(100012);
                        }
                    }
                }
            }

            @Override
            public void onUserJoinedOrOffline(boolean joined, int uid) {
            }
        };
        // The same-channel refresh sets the entered flag up front rather than waiting for
        // onJoinOrLeaveChannel.
        if (mComeInSameChannel && reset) {
            mIsEnterAgoraRoom = true;

            AgoraVoiceRoomManager.getInstance().refreshChannel(channelId, bibiUserId, agoraVoiceRoomListener);
        } else {
            // A "TX" voice type initialises the SDK with the flag false and any other type with
            // true. Both branches read profile and scene types from the detail info, which must be
            // set.
            boolean isGmeVoiceType = getRoomDetailInfo() != null && TextUtils.equals(getRoomDetailInfo().getChannel().getVoiceType(), "TX");
            if (isGmeVoiceType) {
                AgoraVoiceRoomManager.getInstance().init(channelId, bibiUserId, agoraVoiceRoomListener, false, getRoomDetailInfo().getChannel().getProfileType(), getRoomDetailInfo().getChannel().getScenceType());
            } else {
                AgoraVoiceRoomManager.getInstance().init(channelId, bibiUserId, agoraVoiceRoomListener, true, getRoomDetailInfo().getChannel().getProfileType(), getRoomDetailInfo().getChannel().getScenceType());
            }
        }
    }

    public void changeVoiceConfig() {
        // Pushes the detail channel's current profile and scene types to the SDK, for example
        // after processModifyInfoMsg has updated them.
        AgoraVoiceRoomManager.getInstance().changeVoiceConfig(getRoomDetailInfo().getChannel().getProfileType(), getRoomDetailInfo().getChannel().getScenceType());
    }

    private void processReceivedSocketMsg(VoiceRoomMsg voiceRoomMsg) {
        // Dispatches by message code: 1104 only refreshes the heartbeat, 1618 completes the room
        // login, and 1107 marks the user as kicked out. Everything else updates state first and is
        // then forwarded, so the listener reads lists that already reflect the message.
        switch (voiceRoomMsg.getMsgCode()) {
            // heartbeat response
            case 1104: {
                mWebSocketManager.setHeartBeatTime(System.currentTimeMillis());
                break;
            }
            // room login response
            case 1618: {
                // A login response of type "userList" replaces the whole online list before login
                // is marked done.
                if (TextUtils.equals(voiceRoomMsg.getType(), "userList")) {
                    setCurrRoomOnlineUserList(voiceRoomMsg);
                }

                // Login is marked successful and the first heartbeat is sent right away, after the
                // heartbeat time has been refreshed.
                mWebSocketManager.setHeartBeatTime(System.currentTimeMillis());
                mWebSocketManager.setLoginRoomResult(true);
                mWebSocketManager.sendMessage(ChatRoomMsgParserManager.packHeartBeatMsg());

                if (mListener != null) {
                    mListener.processReceivedMsg(voiceRoomMsg);
                }
                break;
            }
            // kicked out
            case 1107: {
                if (mWebSocketManager != null) {
                    // The kick-out flag stops the close and error callbacks from showing reconnect
                    // notices.
                    mWebSocketManager.setKickOut(true);
                }

                if (mListener != null) {
                    mListener.processReceivedMsg(voiceRoomMsg);
                } else {
                    // With no listener attached, the float window is hidden only when the message
                    // head text equals the resolved channel id written as a string.
                    if (TextUtils.equals("" + getChannelId(), voiceRoomMsg.getMsgHeadText())) {
                        VoiceRoomFloatView.hideVoiceRoomFloatWindow(MainApplication.getInstance(), true);
                    }
                }
                break;
            }
            default: {
                processReceivedMsgType(voiceRoomMsg);

                if (mListener != null) {
                    mListener.processReceivedMsg(voiceRoomMsg);
                }
                break;
            }
        }
    }

    private void processReceivedMsgType(VoiceRoomMsg voiceRoomMsg) {
        // A null or empty type is mapped to "empty". "common" messages are only stored; other
        // types, and typeless ones whose event code is not the literal "empty", go on to
        // event-code handling.
        switch (!TextUtils.isEmpty(voiceRoomMsg.getType()) ? voiceRoomMsg.getType() : "empty") {
            case "common": {
                addReceivedMsgItem(voiceRoomMsg);
                break;
            }
            case "empty": {
                if (TextUtils.equals(voiceRoomMsg.getEventCode(), "empty")) {
                    return;
                }
                processReceivedMsgEventCode(voiceRoomMsg);
                break;
            }
            default: {
                processReceivedMsgEventCode(voiceRoomMsg);
                break;
            }
        }
    }

    private void processReceivedMsgEventCode(VoiceRoomMsg voiceRoomMsg) {
        // A blank event code becomes "empty", which falls to the default case. Almost every case
        // first returns when the message info or its context is missing.
        String eventCode = !TextUtils.isEmpty(voiceRoomMsg.getEventCode()) ? voiceRoomMsg.getEventCode() : "empty";
        boolean msgInfoValid = voiceRoomMsg.getMsgInfo() != null && voiceRoomMsg.getMsgInfo().getContext() != null;

        switch (eventCode) {
            case "USER_ENTER_MSG":
            case "SEND_GIFT_MESSAGE":
            case "ADD_IDENTITY_MSG":
            case "DELETE_IDENTITY_MSG": {
                if (!msgInfoValid) {
                    return;
                }

                // Only an enter message changes the online list, and only when its head text is
                // empty or names the resolved channel; otherwise the whole message, including
                // storage, is skipped.
                if (TextUtils.equals("USER_ENTER_MSG", eventCode)) {
                    if (!TextUtils.isEmpty(voiceRoomMsg.getMsgHeadText()) && !TextUtils.equals("" + getChannelId(), voiceRoomMsg.getMsgHeadText())) {
                        return;
                    }

                    changeOnlineUser(voiceRoomMsg, true);
                }

                // Enter, gift and identity messages are all stored, and order-mode rooms then
                // check whether the room owner entered.
                addReceivedMsgItem(voiceRoomMsg);

                judgeOrderModeRoomOwnerUpLinkingMic(voiceRoomMsg);
                break;
            }
            case "USER_LOGOUT_MSG": {
                if (!msgInfoValid) {
                    return;
                }

                // Logout removes the user but stores nothing; in order mode it may also take the
                // owner off mic.
                changeOnlineUser(voiceRoomMsg, false);

                judgeOrderModeRoomOwnerUpLinkingMic(voiceRoomMsg);
                break;
            }
            case "SEND_BROADCAST":
            case "SAVE_BULLETIN_BOARD": {
                if (!msgInfoValid) {
                    return;
                }

                addReceivedMsgItem(voiceRoomMsg);
                break;
            }
            case "ADD_BANNED_ZMQ":
            case "DEL_BANNED_ZMQ": {
                if (!msgInfoValid) {
                    return;
                }

                // Ban and unban events are handled by service id in processPermissionChangeMsg.
                processPermissionChangeMsg(eventCode, voiceRoomMsg);
                break;
            }
            case "UPD_CHANNEL": {
                if (!msgInfoValid) {
                    return;
                }

                // Only context objects of the channel-modify type have an effect there; other
                // contexts are passed through without changes.
                processModifyInfoMsg(voiceRoomMsg, voiceRoomMsg.getMsgInfo().getContext());
                break;
            }
            case "ADD_IDENTITY":
            case "DELETE_IDENTITY": {
                if (!msgInfoValid) {
                    return;
                }

                ChatMsgChangeIdentityInfo changeIdentityInfo = (ChatMsgChangeIdentityInfo) voiceRoomMsg.getMsgInfo().getContext();
                if (changeIdentityInfo.getChannelId() != getChannelId()) {
                    return;
                }

                VoiceRoomOnlineUserInfo onlineUserInfo = existOnlineUser(changeIdentityInfo.getUserId());

                boolean delete = TextUtils.equals(eventCode, "DELETE_IDENTITY");
                if (onlineUserInfo != null) {
                    if (delete) {
                        // Deleting an identity moves a user at 60 or above to 80, and one below 60
                        // to 60. For example, 60 becomes 80 and 30 becomes 60; adding sets the id
                        // from the message. Nothing is stored for display.
                        int identity = onlineUserInfo.getIdentity() >= 60 ? 80 : 60;
                        onlineUserInfo.setIdentity(identity);
                    } else {
                        onlineUserInfo.setIdentity(changeIdentityInfo.getIdentityId());
                    }
                }
                break;
            }
            case "CHANGE_VOICE_MODE": {
                if (!msgInfoValid) {
                    return;
                }
                // The state change runs before the message is stored.
                processChangeVoiceMode((ChatMsgChangeVoiceModeInfo) voiceRoomMsg.getMsgInfo().getContext());

                addReceivedMsgItem(voiceRoomMsg);
                break;
            }
            case "MODIFY_USER_AUTH": {
                if (!msgInfoValid) {
                    return;
                }

                ChatMsgAuthChangeInfo chatMsgAuthChangeInfo = (ChatMsgAuthChangeInfo) voiceRoomMsg.getMsgInfo().getContext();
                if (chatMsgAuthChangeInfo.getChannelId() != getChannelId()) {
                    return;
                }

                // Only changes for the current user on the resolved channel are applied.
                if (chatMsgAuthChangeInfo.getUserId() != getBibiUserId()) {
                    return;
                }

                // An existing entry only has its status replaced; otherwise a new entry is
                // appended, creating the permission object and its list when missing.
                VoiceRoomAuthPermissions.AuthPermission authPermission = hasPermission(mMyselfPermissions, chatMsgAuthChangeInfo.getAuthId());
                if (authPermission != null) {
                    authPermission.setStatus(chatMsgAuthChangeInfo.getStatus());
                } else {
                    authPermission = new VoiceRoomAuthPermissions.AuthPermission();
                    authPermission.setAuthId(chatMsgAuthChangeInfo.getAuthId());
                    authPermission.setStatus(chatMsgAuthChangeInfo.getStatus());
                    if (mMyselfPermissions == null) {
                        mMyselfPermissions = new VoiceRoomAuthPermissions();
                    }

                    if (mMyselfPermissions.getAuths() == null) {
                        mMyselfPermissions.setAuths(new ArrayList<>());
                    }

                    mMyselfPermissions.getAuths().add(authPermission);
                }
                break;
            }
            case "USER_AUTHS": {
                if (!msgInfoValid) {
                    return;
                }

                ChatMsgChannelAllAuthPermissionsInfo chatMsgChannelAllAuthPermissionsInfo = (ChatMsgChannelAllAuthPermissionsInfo) voiceRoomMsg.getMsgInfo().getContext();
                // Only the first permission set in the message is used, and only when it is for
                // the current user and the resolved channel.
                if (chatMsgChannelAllAuthPermissionsInfo.getUserId() != getBibiUserId()) {
                    return;
                }

                VoiceRoomAuthPermissions permissions;
                if (CheckParamUtil.checkParam(chatMsgChannelAllAuthPermissionsInfo.getAuths())) {
                    permissions = chatMsgChannelAllAuthPermissionsInfo.getAuths().get(0);
                    if (permissions.getChannelId() != getChannelId()) {
                        return;
                    }
                    mMyselfPermissions = permissions;
                } else {
                    mMyselfPermissions = new VoiceRoomAuthPermissions();

                    doQueryUserVoiceRoomPermissions(getBibiUserId(), null);
                }
                break;
            }
            case "CONTROL_MAI":
            case "RELIEVE_CONTROL_MAI":
            case "FORBID_MAI":
            case "RELIEVE_FORBID_MAI": {
                if (!msgInfoValid) {
                    return;
                }

                // The message is stored before the channel check, so mic-control notices from
                // other channels still show in the history.
                addReceivedMsgItem(voiceRoomMsg);

                ChatMsgChangeChannelMicControl chatMsgChangeChannelMicControl = (ChatMsgChangeChannelMicControl) voiceRoomMsg.getMsgInfo().getContext();
                if (chatMsgChangeChannelMicControl.getChannelId() != getChannelId()) {
                    return;
                }

                if (TextUtils.equals(eventCode, "CONTROL_MAI")) {
                    VoiceRoomOnlineUserInfo onlineUserInfo = existOnlineUser(getBibiUserId());
                    // Mic control applies to the user only when their identity is above 50. It
                    // records disabled permission 2500, flags the voice mode and turns the SDK mic
                    // off.
                    if (onlineUserInfo != null && onlineUserInfo.getIdentity() > 50) {
                        addDisablePermission(false, 2500);

                        if (mVoiceMode != null) {
                            mVoiceMode.setIsControl(true);
                        }

                        AgoraVoiceRoomManager.getInstance().setEnableMic(false);
                    }
                } else if (TextUtils.equals(eventCode, "RELIEVE_CONTROL_MAI")) {
                    // Lifting control clears 2500 and the flag. The mic is reopened only for a
                    // user who is not mic-banned, and only when they are not muted.
                    addDisablePermission(true, 2500);

                    if (mVoiceMode != null) {
                        mVoiceMode.setIsControl(false);
                    }

                    VoiceRoomOnlineUserInfo onlineUserInfo = existOnlineUser(getBibiUserId());
                    if (onlineUserInfo != null) {
                        if (onlineUserInfo.getDisableMai() == 0) {
                            AgoraVoiceRoomManager.getInstance().setEnableMic(!onlineUserInfo.isMute());
                        }
                    }
                } else if (TextUtils.equals(eventCode, "FORBID_MAI")) {

                    // The operator who forbade the mic is exempt from their own forbid, which is
                    // recorded as disabled permission 2501.
                    if (getBibiUserId() != chatMsgChangeChannelMicControl.getOperateId()) {
                        addDisablePermission(false, 2501);

                        if (mVoiceMode != null) {
                            mVoiceMode.setIsForbid(true);
                        }
                    }

                } else {
                    // This branch handles RELIEVE_FORBID_MAI, which clears 2501 and the forbid
                    // flag.
                    addDisablePermission(true, 2501);

                    if (mVoiceMode != null) {
                        mVoiceMode.setIsForbid(false);
                    }
                }
                break;
            }
            case "UP_FIX_MAI":
            case "DOWN_FIX_MAI": {
                if (!msgInfoValid) {
                    return;
                }

                processUpDownMic(eventCode, voiceRoomMsg);
                break;
            }
            case "CHANGE_MAI_YWW_ORDER": {
                if (!msgInfoValid) {
                    return;
                }

                ChatMsgChangeMicQueueInfo changeMicQueueInfo = (ChatMsgChangeMicQueueInfo) voiceRoomMsg.getMsgInfo().getContext();
                if (changeMicQueueInfo.getChannelId() != getChannelId()) {
                    return;
                }

                // The queue for the resolved channel is replaced as a whole; existMicQueue then
                // reads from this new snapshot.
                mMicQueueListInfo = changeMicQueueInfo;
                break;
            }
            case "CLEAR_MAI_ORDER": {
                if (!msgInfoValid) {
                    return;
                }

                ChatMsgClearMicQueue clearMicQueue = (ChatMsgClearMicQueue) voiceRoomMsg.getMsgInfo().getContext();
                if (clearMicQueue.getChannelId() != getChannelId()) {
                    return;
                }

                // Clearing keeps the queue object but empties its orders and records the operator
                // and type; before any queue has arrived it does nothing.
                if (mMicQueueListInfo != null) {
                    mMicQueueListInfo.setOrders(new ArrayList<>());
                    mMicQueueListInfo.setOperateId(clearMicQueue.getOperateId());
                    mMicQueueListInfo.setMaiType(clearMicQueue.getType());
                }
                break;
            }
            case "VOTE_END_MESSAGE": {
                if (!msgInfoValid) {
                    return;
                }

                ChatMsgMicVoteInfo micVoteInfo = (ChatMsgMicVoteInfo) voiceRoomMsg.getMsgInfo().getContext();
                // Vote results are stored only when they belong to the resolved channel.
                if (micVoteInfo.getOwnerChannelId() != getChannelId()) {
                    return;
                }

                addReceivedMsgItem(voiceRoomMsg);
                break;
            }
            case "MODIFY_USER_DATA": {
                if (!msgInfoValid) {
                    return;
                }

                modifyUserInfo((ChatMsgModifyUserInfo) voiceRoomMsg.getMsgInfo().getContext());
                break;
            }
            case "SAVE_SPEAK": {
                if (!msgInfoValid) {
                    return;
                }

                ChatMsgChangeChannelConfigInfo changeChannelConfigInfo = (ChatMsgChangeChannelConfigInfo) voiceRoomMsg.getMsgInfo().getContext();

                // The detail info's extend list is replaced only when the new list passes
                // checkParam and the config is for this channel.
                if (CheckParamUtil.checkParam(changeChannelConfigInfo.getChannelExtendList()) &&
                        changeChannelConfigInfo.getChannelId() == getChannelId()) {
                    mRoomDetailInfo.setExtendList(changeChannelConfigInfo.getChannelExtendList());
                }

                // The three expanded entries are stored in the order original, first copy, second
                // copy; copyManyChannelConfigInfo returns null for other channels.
                List<VoiceRoomMsg> msgList = copyManyChannelConfigInfo(voiceRoomMsg);
                if (CheckParamUtil.checkParam(msgList)) {
                    addReceivedMsgItem(msgList.get(0));
                    addReceivedMsgItem(msgList.get(1));
                    addReceivedMsgItem(msgList.get(2));
                }
                break;
            }
            case "UPDATE_VOICE_MODE": {
                if (!msgInfoValid) {
                    return;
                }

                ChatMsgUpdateChannelVoiceModeInfo changeChannelConfigInfo = (ChatMsgUpdateChannelVoiceModeInfo) voiceRoomMsg.getMsgInfo().getContext();

                if (changeChannelConfigInfo.getMaiPosition() == null ||
                        changeChannelConfigInfo.getMaiPosition().getChannelId() != getChannelId()) {
                    return;
                }

                // The voice mode is replaced by the message's mic-position object rather than
                // updated field by field.
                mVoiceMode = changeChannelConfigInfo.getMaiPosition();

                List<VoiceRoomMsg> msgList = copyManyVoiceModeChannelConfigInfo(voiceRoomMsg);
                if (CheckParamUtil.checkParam(msgList)) {
                    addReceivedMsgItem(msgList.get(0));
                    addReceivedMsgItem(msgList.get(1));
                    addReceivedMsgItem(msgList.get(2));
                }
                break;
            }
            case "INIT_LOTTERY_MSG":
                if (msgInfoValid) {
                    InitLotteryMsgInfo initLotteryMsgInfo = (InitLotteryMsgInfo) voiceRoomMsg.getMsgInfo().getContext();
                    if (initLotteryMsgInfo.getOwnerChannelId() != getChannelId()) {
                        return;
                    }
                    // Lottery messages are stored only while a listener is attached; without one
                    // they are dropped, not kept for later.
                    if (mListener != null) {
                        addReceivedMsgItem(voiceRoomMsg);
                    }
                }
                break;
            case "LOTTERY_OPEN_MSG":
                if (msgInfoValid) {
                    OpenLotteryMsgInfo openLotteryMsgInfo = (OpenLotteryMsgInfo) voiceRoomMsg.getMsgInfo().getContext();
                    if (openLotteryMsgInfo.getOwnerChannelId() != getChannelId()) {
                        return;
                    }
                    if (mListener != null) {
                        addReceivedMsgItem(voiceRoomMsg);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles one mic up or down for any user. The listener is told before the list of users on
     * mic changes, and doUpOrDownMicPhone then applies the change to the list and the SDK.
     */
    private void processUpDownMic(String eventCode, VoiceRoomMsg voiceRoomMsg) {
        boolean isUp = TextUtils.equals(eventCode, "UP_FIX_MAI");
        ChatMsgLinkMicInfo fixMaiInfo = (ChatMsgLinkMicInfo) voiceRoomMsg.getMsgInfo().getContext();
        VoiceRoomOnlineUserInfo onlineUserInfo = existOnlineUser(fixMaiInfo.getUserId());
        // A user going down who is not in the online list gets a placeholder record holding only
        // the id, so the listener still receives a user.
        if (!isUp && onlineUserInfo == null) {
            onlineUserInfo = new VoiceRoomOnlineUserInfo();
            onlineUserInfo.setUserId(fixMaiInfo.getUserId());
        }

        if (isUp) {
            if (onlineUserInfo == null) {
                Log.e("link", "连麦用户未找到");

                return;
            }

            // Going up, the current user is marked muted, so doUpOrDownMicPhone then passes false
            // to setEnableMic and the mic starts off.
            if (onlineUserInfo.getUserId() == getBibiUserId()) {
                onlineUserInfo.setMute(true);
            }
        }

        int position = fixMaiInfo.getPosition();
        // Going down, the position is taken from the existing entry, read before
        // addOrRemoveLinkingUser removes it; the user's own music state is also reset.
        if (!isUp) {
            VoiceRoomLinkingUser linkingUser = existLinkingUser(fixMaiInfo.getUserId());
            position = linkingUser != null ? linkingUser.getPosition() : position;

            if (fixMaiInfo.getUserId() == getBibiUserId()) {
                getMusicManager().resetMusicStatus();
            }
        }

        if (mListener != null) {
            mListener.doUpOrDownMicChange(isUp, onlineUserInfo, position);
        }

        doUpOrDownMicPhone(isUp, fixMaiInfo);
    }

    private void processPermissionChangeMsg(String eventCode, VoiceRoomMsg voiceRoomMsg) {
        ChatMsgPermissionChangeInfo permissionChangeInfo = (ChatMsgPermissionChangeInfo) voiceRoomMsg.getMsgInfo().getContext();
        // The channel filter applies only when room channel info is set, and the target user must
        // be online for anything to happen.
        if (mRoomChannelInfo != null && permissionChangeInfo.getChannelId() != getChannelId()) {
            return;
        }

        VoiceRoomOnlineUserInfo userInfo = existOnlineUser(permissionChangeInfo.getUserId());
        if (userInfo == null) {
            return;
        }

        boolean delete = TextUtils.equals(eventCode, "DEL_BANNED_ZMQ");
        switch (permissionChangeInfo.getServiceId()) {
            // Service ids 100 and 200 close the room for the current user, through the listener or
            // a "close" EventBus event.
            case 100:
            case 200: {
                if (userInfo.getUserId() == getBibiUserId()) {
                    if (mListener != null) {
                        mListener.close();
                    } else {
                        EventBus.getDefault().post(new VoiceRoomChatMsgEvent("close"));
                    }
                }
                break;
            }
            // Service 300 records the current user's disabled permission 2100 and sets the
            // speak-ban id and flag, with 1 meaning banned and 0 lifted. Other service ids are
            // ignored.
            case 300: {
                if (userInfo.getUserId() == getBibiUserId()) {
                    addDisablePermission(delete, 2100);
                }

                userInfo.setDisableSpeakId(permissionChangeInfo.getBannedId());
                userInfo.setDisableSpeak(delete ? 0 : 1);
                addReceivedMsgItem(voiceRoomMsg);
                break;
            }
            case 400: {
                if (userInfo.getUserId() == getBibiUserId()) {
                    addDisablePermission(delete, 2102);
                }

                userInfo.setDisableMaiId(permissionChangeInfo.getBannedId());
                userInfo.setDisableMai(delete ? 0 : 1);

                // For the current user while on mic, a mic-ban change reapplies the mic: it is
                // open only when not banned and not muted.
                if (userInfo.getUserId() == getBibiUserId() && existLinkingUser(userInfo.getUserId()) != null) {
                    boolean enableMic = userInfo.getDisableMai() == 0;
                    enableMic = !userInfo.isMute() ? enableMic : false;

                    AgoraVoiceRoomManager.getInstance().setEnableMic(enableMic);
                }

                addReceivedMsgItem(voiceRoomMsg);
                break;
            }
        }
    }

    private void processModifyInfoMsg(VoiceRoomMsg voiceRoomMsg, ChatMsgInfoContext msgInfoContext) {
        // Compares each channel field with the stored copy. A name change updates both infos and
        // sends 100000. Detail info is read without a null check from the fitment comparison
        // onward.
        if (msgInfoContext instanceof ChatMsgModifyChannelInfo) {
            ChatMsgModifyChannelInfo modifyChannelInfo = (ChatMsgModifyChannelInfo) msgInfoContext;
            if (!TextUtils.equals(modifyChannelInfo.getChannel().getChannelName(), getChannelRoomName())) {
                if (mRoomChannelInfo != null) {
                    mRoomChannelInfo.setChannelName(modifyChannelInfo.getChannel().getChannelName());
                }
                if (mRoomDetailInfo != null) {
                    mRoomDetailInfo.getChannel().setChannelName(modifyChannelInfo.getChannel().getChannelName());
                }

                if (mListener != null) {
                    mListener.modifyInfo(100000);
                }
            }

            if (mRoomDetailInfo.getChannel().getFitmentId() != modifyChannelInfo.getChannel().getFitmentId()) {
                mRoomDetailInfo.getChannel().setFitmentId(modifyChannelInfo.getChannel().getFitmentId());

                // Fitment 0 closes the room and returns before the voice-type checks run.
                if (modifyChannelInfo.getChannel().getFitmentId() == 0) {
                    if (mListener != null) {
                        mListener.showToast("该频道已切换模板，手机端暂不支持");
                        mListener.close();
                    } else {
                        EventBus.getDefault().post(new VoiceRoomChatMsgEvent("close"));
                    }
                    return;
                }

                // Any other fitment change drops the SDK role and empties the mic queue. The
                // message is tagged 100001 and stored, and in order mode the owner is placed at
                // position 0.
                AgoraVoiceRoomManager.getInstance().setUserRole(false);

                if (mMicQueueListInfo != null && mMicQueueListInfo.getOrders() != null) {
                    mMicQueueListInfo.getOrders().clear();
                }

                modifyChannelInfo.setChangedEventCode(100001);

                if (mListener != null) {
                    mListener.modifyInfo(100001);
                }

                if (isOrderVoiceRoomMode()) {
                    VoiceRoomMsg fixMaiInfo;
                    // When the current account is the owner, a synthetic up-mic message goes
                    // through processUpDownMic; otherwise only a local owner entry is added if
                    // position 0 is empty.
                    if (mRoomDetailInfo != null && MainApplication.getInstance().getAccount().getUserId() == mRoomDetailInfo.getChannel().getCreateUser()) {
                        fixMaiInfo = buildVirticalRoomOwnerUpDownMicInfo(true);

                        processUpDownMic("UP_FIX_MAI", fixMaiInfo);
                    } else {
                        VoiceRoomLinkingUser linkingUser = existLinkingUserByPosition(0);
                        if (linkingUser == null) {
                            linkingUser = buildRoomOwnerLinkingUser();
                            mLinkingUsers.add(0, linkingUser);
                        }
                    }
                }

                addReceivedMsgItem(voiceRoomMsg);
            }

            // A voice-type change copies voice, profile and scene types, drops the role, clears
            // the queue and sends 100013.
            if (!TextUtils.equals(mRoomDetailInfo.getChannel().getVoiceType(), modifyChannelInfo.getChannel().getVoiceType())) {
                mRoomDetailInfo.getChannel().setVoiceType(modifyChannelInfo.getChannel().getVoiceType());
                mRoomDetailInfo.getChannel().setProfileType(modifyChannelInfo.getChannel().getProfileType());
                mRoomDetailInfo.getChannel().setScenceType(modifyChannelInfo.getChannel().getScenceType());

                AgoraVoiceRoomManager.getInstance().setUserRole(false);

                if (mMicQueueListInfo != null && mMicQueueListInfo.getOrders() != null) {
                    mMicQueueListInfo.getOrders().clear();
                }

                if (mListener != null) {
                    mListener.modifyInfo(100013);
                }
            } else {
                if (!TextUtils.equals(mRoomDetailInfo.getChannel().getProfileType(), modifyChannelInfo.getChannel().getProfileType()) ||
                        !TextUtils.equals(mRoomDetailInfo.getChannel().getScenceType(), modifyChannelInfo.getChannel().getScenceType())) {
                    // For "TX" rooms only a profile change is acted on, sending 100014 without
                    // dropping the role. So a TX room whose scene type alone changes keeps its old
                    // values.
                    boolean isTencentVoiceType = TextUtils.equals(mRoomDetailInfo.getChannel().getVoiceType(), "TX");
                    if (isTencentVoiceType) {
                        if (!TextUtils.equals(mRoomDetailInfo.getChannel().getProfileType(), modifyChannelInfo.getChannel().getProfileType())) {
                            mRoomDetailInfo.getChannel().setProfileType(modifyChannelInfo.getChannel().getProfileType());
                            mRoomDetailInfo.getChannel().setScenceType(modifyChannelInfo.getChannel().getScenceType());

                            if (mListener != null) {
                                mListener.modifyInfo(100014);
                            }
                        }
                    } else {
                        // For other voice types, a profile or scene change is treated like a
                        // voice-type change and sends 100013.
                        mRoomDetailInfo.getChannel().setProfileType(modifyChannelInfo.getChannel().getProfileType());
                        mRoomDetailInfo.getChannel().setScenceType(modifyChannelInfo.getChannel().getScenceType());

                        AgoraVoiceRoomManager.getInstance().setUserRole(false);

                        if (mMicQueueListInfo != null && mMicQueueListInfo.getOrders() != null) {
                            mMicQueueListInfo.getOrders().clear();
                        }

                        if (mListener != null) {
                            mListener.modifyInfo(100013);
                        }
                    }
                }
            }
        } else if (msgInfoContext instanceof ChatMsgModifySubChannelInfo) {
            ChatMsgModifySubChannelInfo modifyChannelInfo = (ChatMsgModifySubChannelInfo) msgInfoContext;
        }
    }

    /**
     * delete true removes the restriction, and false adds an ACTIVE entry for the auth id once.
     * For example, adding 2500 twice leaves one entry. The lookup runs before the containers
     * exist, and hasPermission treats a null object as no entry.
     */
    private void addDisablePermission(boolean delete, int auth) {
        VoiceRoomAuthPermissions.AuthPermission authPermission = hasPermission(mMyselfDisablePermissions, auth);
        if (mMyselfDisablePermissions == null) {
            mMyselfDisablePermissions = new VoiceRoomAuthPermissions();
        }

        if (mMyselfDisablePermissions.getAuths() == null) {
            mMyselfDisablePermissions.setAuths(new ArrayList<>());
        }

        if (delete) {
            if (authPermission != null) {
                mMyselfDisablePermissions.getAuths().remove(authPermission);
            }
        } else {
            if (authPermission == null) {
                authPermission = new VoiceRoomAuthPermissions.AuthPermission();
                authPermission.setAuthId(auth);
                authPermission.setStatus("ACTIVE");

                mMyselfDisablePermissions.getAuths().add(authPermission);
            }
        }
    }

    private void processChangeVoiceMode(ChatMsgChangeVoiceModeInfo voiceModeInfo) {
        // Changes for another channel, or repeats of the current mai type, are ignored, so the
        // role is not reset twice.
        if (voiceModeInfo.getChannelId() != getChannelId()) {
            return;
        }

        String currMaiType = voiceModeInfo.getMaiType();
        if (mVoiceMode != null && TextUtils.equals(currMaiType, mVoiceMode.getMaiType())) {
            return;
        }

        // Only an existing voice mode is updated; if none was set yet, it stays null and
        // processAuthPermission below then returns early.
        if (mVoiceMode != null) {
            mVoiceMode.setMaiType(voiceModeInfo.getMaiType());
        }

        // Every real mode change drops the SDK role, empties the mic queue and sends 100002 before
        // the order-mode owner handling.
        AgoraVoiceRoomManager.getInstance().setUserRole(false);

        if (mMicQueueListInfo != null && mMicQueueListInfo.getOrders() != null) {
            mMicQueueListInfo.getOrders().clear();
        }

        if (mListener != null) {
            mListener.modifyInfo(100002);
        }

        if (isOrderVoiceRoomMode()) {
            VoiceRoomMsg fixMaiInfo;
            if (mRoomDetailInfo != null && MainApplication.getInstance().getAccount().getUserId() == mRoomDetailInfo.getChannel().getCreateUser()) {
                fixMaiInfo = buildVirticalRoomOwnerUpDownMicInfo(true);

                processUpDownMic("UP_FIX_MAI", fixMaiInfo);
            } else {
                VoiceRoomLinkingUser linkingUser = existLinkingUserByPosition(0);
                if (linkingUser == null) {
                    linkingUser = buildRoomOwnerLinkingUser();
                    mLinkingUsers.add(0, linkingUser);
                }
            }
        }

        processAuthPermission(true);
    }

    private void processAuthPermission(boolean reset) {
        // Drops the SDK role only when reset is true. In "LEADER" mode the role is kept when an
        // entry for 1012 or 1112 exists, even a disabled one; any other mode always drops it.
        if (mVoiceMode == null) {
            return;
        }

        if (TextUtils.equals(mVoiceMode.getMaiType(), "LEADER")) {
            VoiceRoomAuthPermissions.AuthPermission authPermission = hasPermission(mMyselfPermissions, 1012);
            VoiceRoomAuthPermissions.AuthPermission authPermission2 = hasPermission(mMyselfPermissions, 1112);
            if (authPermission == null && authPermission2 == null && reset) {
                AgoraVoiceRoomManager.getInstance().setUserRole(false);
            }
        } else {
            if (reset) {
                AgoraVoiceRoomManager.getInstance().setUserRole(false);
            }
        }
    }

    /**
     * Applies only to enter or logout messages for the room owner in order mode, turning them into
     * a synthetic up or down at position 0.
     */
    private void judgeOrderModeRoomOwnerUpLinkingMic(VoiceRoomMsg voiceRoomMsg) {
        if (!TextUtils.equals("USER_ENTER_MSG", voiceRoomMsg.getEventCode()) &&
                !TextUtils.equals("USER_LOGOUT_MSG", voiceRoomMsg.getEventCode())) {
            return;
        }

        if (!isOrderVoiceRoomMode() || voiceRoomMsg.getMsgInfo() == null || voiceRoomMsg.getMsgInfo().getContext() == null) {
            return;
        }

        boolean isUp = TextUtils.equals("USER_ENTER_MSG", voiceRoomMsg.getEventCode());
        VoiceRoomOnlineUserInfo onlineUserInfo = (VoiceRoomOnlineUserInfo) voiceRoomMsg.getMsgInfo().getContext();
        if (onlineUserInfo == null) {
            return;
        }

        if (onlineUserInfo.getUserId() != mRoomDetailInfo.getChannel().getCreateUser()) {
            return;
        }

        VoiceRoomMsg fixMaiInfo = buildVirticalRoomOwnerUpDownMicInfo(isUp);
        processUpDownMic(isUp ? "UP_FIX_MAI" : "DOWN_FIX_MAI", fixMaiInfo);
    }

    /**
     * Builds a local message with code 1102 and type "localroom" that places the owner at position
     * 0 of the resolved channel, in the shape processUpDownMic expects.
     */
    private VoiceRoomMsg buildVirticalRoomOwnerUpDownMicInfo(boolean upDown) {
        String eventCode = upDown ? "UP_FIX_MAI" : "DOWN_FIX_MAI";
        VoiceRoomMsg voiceRoomMsg = new VoiceRoomMsg(1102);

        ChatMsgLinkMicInfo fixMaiInfo = new ChatMsgLinkMicInfo();
        fixMaiInfo.setUserId(mRoomDetailInfo.getChannel().getCreateUser());
        fixMaiInfo.setPosition(0);
        fixMaiInfo.setChannelId(getChannelId());
        fixMaiInfo.setOwnerChannelId(getChannelId());

        ChatMsgInfo<ChatMsgLinkMicInfo> msgInfo = new ChatMsgInfo<>();
        msgInfo.setContext(fixMaiInfo);
        msgInfo.setEventCode(eventCode);

        voiceRoomMsg.setMsgInfo(msgInfo);
        voiceRoomMsg.setEventCode(eventCode);
        voiceRoomMsg.setType("localroom");

        return voiceRoomMsg;
    }

    /**
     * With a welcome channel, the message text is a JSON object keyed by that id as a string. For
     * example, welcome id 15 takes the array under "15", parsed with fastjson.
     */
    private void setCurrRoomOnlineUserList(VoiceRoomMsg voiceRoomMsg) {
        if (voiceRoomMsg.getMsgInfo() == null) {
            return;
        }

        VoiceChatRoomDetailInfo.ChannelBean channelBean = mRoomDetailInfo.getChannel();
        if (channelBean != null && channelBean.getWelcomeChannelId() != null) {
            if (!TextUtils.isEmpty(voiceRoomMsg.getMsgText())) {
                try {
                    String welcomeChannelId = channelBean.getWelcomeChannelId().toString();
                    JsonObject jsonObject = CommonUtil.getGson().fromJson(voiceRoomMsg.getMsgText(), JsonObject.class);
                    if (jsonObject.has(welcomeChannelId)) {
                        List<VoiceRoomOnlineUserInfo> listUsers = JSON.parseArray(jsonObject.get(welcomeChannelId).toString(), VoiceRoomOnlineUserInfo.class);
                        // The list is replaced only when the parsed array is non-empty; parse
                        // errors are printed and the old list is kept.
                        if (CheckParamUtil.checkParam(listUsers)) {
                            mOnlineUsersList.clear();
                            mOnlineUsersList.addAll(listUsers);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (voiceRoomMsg.getMsgInfo().getExtraMap() != null &&
                voiceRoomMsg.getMsgInfo().getExtraMap().get("extra1") != null) {
            mOnlineUsersList.clear();
            mOnlineUsersList.addAll((List<VoiceRoomOnlineUserInfo>) voiceRoomMsg.getMsgInfo().getExtraMap().get("extra1"));
        }

        // A non-empty online list makes the listener reload who is on mic.
        if (CheckParamUtil.checkParam(mOnlineUsersList) && mListener != null) {
            mListener.doQueryLinkingUsers();
        }
    }

    private void addReceivedMsgItem(VoiceRoomMsg voiceRoomMsg) {
        mReceivedMsgList.add(voiceRoomMsg);

        // Adding the 101st message removes the oldest at index 0, so the history stays at 100.
        if (mReceivedMsgList.size() > 100) {
            mReceivedMsgList.remove(0);
        }
    }

    /**
     * Copies the header fields and, only for channel-config contexts, the context fields except
     * the config type, which the caller sets on each copy.
     */
    private VoiceRoomMsg copyNew(VoiceRoomMsg voiceRoomMsg) {
        VoiceRoomMsg roomMsg = new VoiceRoomMsg(voiceRoomMsg.getMsgCode(),
                voiceRoomMsg.getType(),
                voiceRoomMsg.getMsgText());
        roomMsg.setEventCode(voiceRoomMsg.getEventCode());
        roomMsg.setType(voiceRoomMsg.getType());

        ChatMsgInfo chatMsgInfo = new ChatMsgInfo<>();
        chatMsgInfo.setEventCode(voiceRoomMsg.getMsgInfo().getEventCode());

        if (voiceRoomMsg.getMsgInfo().getContext() instanceof ChatMsgChangeChannelConfigInfo) {
            ChatMsgChangeChannelConfigInfo chatMsgChangeChannelConfigInfo = (ChatMsgChangeChannelConfigInfo) voiceRoomMsg.getMsgInfo().getContext();
            ChatMsgChangeChannelConfigInfo configInfo = new ChatMsgChangeChannelConfigInfo();
            configInfo.setChannelExtendList(chatMsgChangeChannelConfigInfo.getChannelExtendList());

            configInfo.setChannelId(chatMsgChangeChannelConfigInfo.getChannelId());
            configInfo.setOperateId(chatMsgChangeChannelConfigInfo.getOperateId());
            configInfo.setOwnerChannelId(chatMsgChangeChannelConfigInfo.getOwnerChannelId());

            chatMsgInfo.setContext(configInfo);
        }

        chatMsgInfo.setTypeCode(voiceRoomMsg.getMsgInfo().getTypeCode());

        roomMsg.setMsgInfo(chatMsgInfo);

        return roomMsg;
    }

    /**
     * Voice-mode counterpart of copyNew, copying the mic position, operator and owner channel; the
     * config type is again left for the caller.
     */
    private VoiceRoomMsg copyNewVoiceModeMsg(VoiceRoomMsg voiceRoomMsg) {
        VoiceRoomMsg roomMsg = new VoiceRoomMsg(voiceRoomMsg.getMsgCode(),
                voiceRoomMsg.getType(),
                voiceRoomMsg.getMsgText());
        roomMsg.setEventCode(voiceRoomMsg.getEventCode());
        roomMsg.setType(voiceRoomMsg.getType());

        ChatMsgInfo chatMsgInfo = new ChatMsgInfo<>();
        chatMsgInfo.setEventCode(voiceRoomMsg.getMsgInfo().getEventCode());

        if (voiceRoomMsg.getMsgInfo().getContext() instanceof ChatMsgUpdateChannelVoiceModeInfo) {
            ChatMsgUpdateChannelVoiceModeInfo chatMsgChangeChannelConfigInfo = (ChatMsgUpdateChannelVoiceModeInfo) voiceRoomMsg.getMsgInfo().getContext();
            ChatMsgUpdateChannelVoiceModeInfo configInfo = new ChatMsgUpdateChannelVoiceModeInfo();
            configInfo.setMaiPosition(chatMsgChangeChannelConfigInfo.getMaiPosition());

            configInfo.setOperateId(chatMsgChangeChannelConfigInfo.getOperateId());
            configInfo.setOwnerChannelId(chatMsgChangeChannelConfigInfo.getOwnerChannelId());

            chatMsgInfo.setContext(configInfo);
        }

        chatMsgInfo.setTypeCode(voiceRoomMsg.getMsgInfo().getTypeCode());

        roomMsg.setMsgInfo(chatMsgInfo);

        return roomMsg;
    }

    private void doQueryUserVoiceRoomPermissions(long bibiUserId, OnResponseListener<List<VoiceRoomAuthPermissions>> listener) {
        mModel.doQueryUserVoiceRoomPermissions(getChannelId(), bibiUserId, new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object response) {
                ApiResponse<List<VoiceRoomAuthPermissions>> apiResponse = (ApiResponse<List<VoiceRoomAuthPermissions>>) response;
                handleResponse(apiResponse);
            }

            public void handleResponse(ApiResponse<List<VoiceRoomAuthPermissions>> response) {
                // The reply is applied only when the current user id is non-zero and the same as
                // when the request was made. Only its first entry is used, and the optional
                // callback still gets the full data.
                long currBibiUserId = getBibiUserId();
                if (currBibiUserId != 0 && currBibiUserId == bibiUserId) {
                    if (CheckParamUtil.checkParam(response.getData())) {
                        mMyselfPermissions = response.getData().get(0);
                    }
                }

                if (listener != null) {
                    listener.onSuccessResponse(response.getData());
                }
            }
        });
    }

    /**
     * Sets the mute flag on every user on mic who is online with an identity above 50.
     */
    private void setAllLinkingMicUsers(boolean mute, int status) {
        for (VoiceRoomLinkingUser linkingUser : mLinkingUsers) {
            VoiceRoomOnlineUserInfo onlineUser = existOnlineUser(linkingUser.getUserId());
            if (onlineUser != null && onlineUser.getIdentity() > 50) {
                onlineUser.setMute(mute);
            }
        }
    }

    private void modifyUserInfo(ChatMsgModifyUserInfo chatMsgModifyUserInfo) {
        // Profile fields are copied only onto an online entry; changes for users not in the list
        // are ignored and nothing is stored.
        VoiceRoomOnlineUserInfo onlineUserInfo = existOnlineUser(chatMsgModifyUserInfo.getUserId());
        if (onlineUserInfo != null) {
            onlineUserInfo.setNickname(chatMsgModifyUserInfo.getNickname());
            onlineUserInfo.setPortrait(chatMsgModifyUserInfo.getPortrait());
            onlineUserInfo.setCity(chatMsgModifyUserInfo.getCity());
            onlineUserInfo.setProvince(chatMsgModifyUserInfo.getProvince());
            onlineUserInfo.setGender(chatMsgModifyUserInfo.getGender());
        }
    }

    /**
     * Adds or removes mNetworkListener on the application's network receiver, and does nothing
     * when that receiver is absent.
     */
    private void registerNetworkReceiver(boolean add) {
        if (MainApplication.getInstance().getNetworkReceiver() != null) {
            if (add) {
                MainApplication.getInstance().getNetworkReceiver().addListener(mNetworkListener);
            } else {
                MainApplication.getInstance().getNetworkReceiver().removeListener(mNetworkListener);
            }
        }
    }
}
