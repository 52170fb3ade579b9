package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.im.attach.CustomAttachment;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.business.manager.im.IMNotificationManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageParserHelper;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.events.FethchNimUserInfoEvent;
import com.lanbebex.abouttoplay.entity.events.FriendChangedEvent;
import com.lanbebex.abouttoplay.entity.events.UserNamingEvent;
import com.lanbebex.abouttoplay.entity.vo.InteractiveMessageVo;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;
import com.lanbebex.abouttoplay.entity.vo.message.OrderNotFinishedVo;
import com.lanbebex.abouttoplay.entity.vo.message.RecentContactVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.ContactModel;
import com.lanbebex.abouttoplay.mvp.model.OrderListModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IContactModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IOrderListModel;
import com.lanbebex.abouttoplay.mvp.view.ISessionListView;
import com.lanbebex.abouttoplay.ui.activities.message.InteractiveMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.OfficeNotifyActivity;
import com.lanbebex.abouttoplay.ui.activities.message.OrderMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.SystemPushMessageActivity;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 会话列表: the IM recent contacts of the account, newest first, with the system contacts kept by
 * AppDataManager (interactive, official, order and push messages) shown by their own names and
 * digests. Other system sessions, the manager and community accounts and black-listed users are
 * left out.
 */
public class SessionListPresenter extends BasePresenter<ISessionListView> {

    private static final String INTERACTIVE_MESSAGE = "INTERACTIVE_MESSAGE";
    private static final String OFFICIAL_MESSAGE = "OFFICIAL_MESSAGE";
    private static final String ORDER_MESSAGE = "ORDER_MESSAGE";
    private static final String SYSTEM_PUSH = "SYSTEM_PUSH";
    private static final String OFFICE_PUSH_BROADCAST = "OFFICE_PUSH_BROADCAST";

    /**
     * The list handed to the view; it is refilled in place, so the adapter keeps the same list.
     */
    private final List<RecentContact> recentContactsList = new ArrayList<>();
    /**
     * Avatars from user-info queries, by IM account. An account being queried holds an empty
     * entry, so it is asked for only once.
     */
    private final Map<String, RecentContactVo> recentContactMap = new HashMap<>();
    private final Map<String, String> nickNameMap = new HashMap<>();
    /**
     * Gift naming ("image", "content") received while this list lives, by IM account.
     */
    private final Map<String, Map<String, String>> namingMap = new HashMap<>();

    private boolean isSessionLoaded = false;
    private boolean isObserversRegistered = false;

    private IOrderListModel mOrderModel;
    private IContactModel mContactModel;

    public SessionListPresenter(ISessionListView operationView) {
        super(operationView);
        mOrderModel = new OrderListModel();
        mContactModel = new ContactModel();
    }

    public boolean isSessionLoaded() {
        return isSessionLoaded;
    }

    public void setSessionLoaded(boolean sessionLoaded) {
        isSessionLoaded = sessionLoaded;
    }

    /**
     * True once the app account is logged in to IM, so its recent contacts can be read.
     */
    public boolean isImSdkInit() {
        return MainApplication.getInstance().isLogined() && NIMClient.getStatus() == StatusCode.LOGINED;
    }

    /**
     * Loads the sessions and the not-finished orders and starts listening for new messages and
     * the IM connection state.
     */
    public void init(Activity activity) {
        isSessionLoaded = true;
        changeProcessRegisterObservers(activity, true);
        queryRecentContacts();
        doQueryNotFinishedOrders();
    }

    public void changeProcessRegisterObservers(Activity activity, boolean register) {
        if (register == isObserversRegistered) {
            return;
        }
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveMessageObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
        isObserversRegistered = register;
    }

    private final Observer<List<IMMessage>> receiveMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (isSessionLoaded) {
                queryRecentContacts();
            }
        }
    };

    /**
     * The view shows the status line while the flag is true.
     */
    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            if (statusCode == StatusCode.LOGINED) {
                operationView.showConnectedStatus(false, "");
            } else if (statusCode == StatusCode.LOGINING) {
                operationView.showConnectedStatus(true, "正在连接...");
            } else if (statusCode == StatusCode.KICKOUT || statusCode == StatusCode.KICK_BY_OTHER_CLIENT) {
                operationView.showConnectedStatus(true, "帐号已在其他设备登录");
            } else if (statusCode == StatusCode.FORBIDDEN) {
                operationView.showConnectedStatus(true, "帐号已被禁止登录");
            } else {
                operationView.showConnectedStatus(true, "当前未连接");
            }
        }
    };

    private void queryRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                if (code != ResponseCode.RES_SUCCESS || result == null) {
                    return;
                }

                List<RecentContact> shown = new ArrayList<>();
                for (RecentContact contact : result) {
                    if (isShownContact(contact)) {
                        shown.add(contact);
                    }
                }
                Collections.sort(shown, new Comparator<RecentContact>() {
                    @Override
                    public int compare(RecentContact o1, RecentContact o2) {
                        return Long.compare(o2.getTime(), o1.getTime());
                    }
                });

                recentContactsList.clear();
                recentContactsList.addAll(shown);
                operationView.refreshRecentContacts(recentContactsList);
                refreshUnreadNumber();
            }
        });
    }

    private boolean isShownContact(RecentContact contact) {
        String contactId = contact == null ? null : contact.getContactId();
        if (TextUtils.isEmpty(contactId)) {
            return false;
        }

        // The manager account carries system messages (JSON) and the community account belongs
        // to the community tab.
        Map<String, String> systemContactsMap = AppDataManager.getInstance().getSystemContactsMap();
        if (TextUtils.equals(contactId, systemContactsMap.get("YUNXIN_MANAGER"))
                || TextUtils.equals(contactId, systemContactsMap.get("SOCIAL_MESSAGE"))) {
            return false;
        }

        if (getSystemContactType(contactId) != null) {
            return true;
        }

        // Same rule as the notifications: other ids with a non-numeric part after "_" are system
        // sessions.
        if (contactId.contains("_") && !contactId.split("_")[1].matches("[0-9]*")) {
            return false;
        }

        return !FriendsManager.getInstance().isBlackUser(contactId);
    }

    /**
     * @return the system contact type (INTERACTIVE_MESSAGE, OFFICIAL_MESSAGE, ORDER_MESSAGE,
     * SYSTEM_PUSH, or OFFICE_PUSH_BROADCAST for the broadcast session), or null for a user
     */
    private static String getSystemContactType(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }
        if (TextUtils.equals(contactId, OFFICE_PUSH_BROADCAST)) {
            return OFFICE_PUSH_BROADCAST;
        }

        Map<String, String> systemContactsMap = AppDataManager.getInstance().getSystemContactsMap();
        for (String type : new String[]{INTERACTIVE_MESSAGE, OFFICIAL_MESSAGE, ORDER_MESSAGE, SYSTEM_PUSH}) {
            if (TextUtils.equals(contactId, systemContactsMap.get(type)) || TextUtils.equals(contactId, "online_" + type)) {
                return type;
            }
        }
        return null;
    }

    public List<RecentContact> getRecentContactsList() {
        return recentContactsList;
    }

    private RecentContact getExsitContact(String contactId) {
        for (RecentContact contact : recentContactsList) {
            if (TextUtils.equals(contact.getContactId(), contactId)) {
                return contact;
            }
        }
        return null;
    }

    /**
     * Opens the conversation: the system contacts open their own message screens, a user the
     * chat.
     */
    public void processConversation(Activity activity, RecentContact contact) {
        if (activity == null || contact == null) {
            return;
        }

        String contactId = contact.getContactId();
        String type = getSystemContactType(contactId);
        if (INTERACTIVE_MESSAGE.equals(type)) {
            InteractiveMessageActivity.startActivity(activity, contactId, contact.getUnreadCount());
        } else if (OFFICIAL_MESSAGE.equals(type) || OFFICE_PUSH_BROADCAST.equals(type)) {
            OfficeNotifyActivity.startActivity(activity, contactId, contact.getUnreadCount());
        } else if (ORDER_MESSAGE.equals(type)) {
            OrderMessageActivity.startActivity(activity, contactId, contact.getUnreadCount());
        } else if (SYSTEM_PUSH.equals(type)) {
            // The push screen is not bound to the session, so it is marked read here.
            NIMClient.getService(MsgService.class).clearUnreadCount(contactId, SessionTypeEnum.P2P);
            SystemPushMessageActivity.startActivity(activity);
            refreshUnreadNumber();
        } else {
            P2PMessageActivity.startActivity(activity, contactId, null);
        }
    }

    /**
     * Posts the total unread count without the sessions whose badge is muted (do-not-disturb
     * users, the interactive messages when their do-not-disturb is on).
     */
    public void refreshUnreadNumber() {
        int mutedUnread = 0;
        for (RecentContact contact : recentContactsList) {
            if (FriendsManager.getInstance().isMuteUser(contact.getContactId()) || isInteractiveDisturb(contact.getContactId())) {
                mutedUnread += contact.getUnreadCount();
            }
        }
        MainPresenter.getUnReadMessageNumber(false, -mutedUnread);
    }

    /**
     * A user put on or taken off the black list leaves or re-enters the list.
     */
    public void blackUserRefresh(FriendChangedEvent event) {
        if (event == null || !isSessionLoaded) {
            return;
        }
        if (event.getFriendStatus() == FriendChangedEvent.FriendStatus.ADDBLACK
                || event.getFriendStatus() == FriendChangedEvent.FriendStatus.REMODEBLACK) {
            queryRecentContacts();
        }
    }

    public void doRefreshNimUserInfoEvent(FethchNimUserInfoEvent event) {
        NimUserInfo userInfo = event == null ? null : event.getNimUserInfo();
        if (userInfo == null) {
            return;
        }
        keepUserInfo(userInfo);
        if (getExsitContact(userInfo.getAccount()) != null) {
            operationView.notifyAllChanged();
        }
    }

    private void keepUserInfo(NimUserInfo userInfo) {
        RecentContactVo vo = recentContactMap.get(userInfo.getAccount());
        if (vo == null) {
            vo = new RecentContactVo();
            recentContactMap.put(userInfo.getAccount(), vo);
        }
        vo.setAvatar(userInfo.getAvatar());
        if (!TextUtils.isEmpty(userInfo.getName())) {
            nickNameMap.put(userInfo.getAccount(), userInfo.getName());
        }
    }

    /**
     * @return the record of an account whose user info was asked for (its avatar may still be
     * empty), or null if it never was
     */
    public RecentContactVo getExsitRecentContact(String contactId) {
        return recentContactMap.get(contactId);
    }

    public void doQueryUserInfo(List<String> ids) {
        if (!CheckParamUtil.checkParam(ids)) {
            return;
        }

        List<String> accounts = new ArrayList<>();
        for (String id : ids) {
            if (!TextUtils.isEmpty(id) && !recentContactMap.containsKey(id)) {
                recentContactMap.put(id, new RecentContactVo());
                accounts.add(id);
            }
        }
        if (accounts.isEmpty()) {
            return;
        }

        SWIMSDKHelper.fetchUserInfo(accounts, new OnResponseListener<List<NimUserInfo>>() {
            @Override
            public void onSuccessResponse(List<NimUserInfo> users) {
                if (!CheckParamUtil.checkParam(users)) {
                    return;
                }
                for (NimUserInfo userInfo : users) {
                    keepUserInfo(userInfo);
                }
                operationView.notifyAllChanged();
            }
        });
    }

    /**
     * Keeps a playmate's new gift naming. True when that playmate is in the list.
     */
    public boolean changeInfo(UserNamingEvent event) {
        if (event == null) {
            return false;
        }
        String account = "online_" + event.getPlaymateId();
        Map<String, String> named = new HashMap<>();
        named.put("image", event.getGiftIcon());
        named.put("content", event.getNamedContent());
        namingMap.put(account, named);
        return getExsitContact(account) != null;
    }

    /**
     * A naming value ("image" or "content"): the one received here first, else the user card's
     * extension. "" when there is none.
     */
    public String getValue(String key, NimUserInfo userInfo, RecentContact contact) {
        Map<String, String> named = contact == null ? null : namingMap.get(contact.getContactId());
        if (named != null && !TextUtils.isEmpty(named.get(key))) {
            return named.get(key);
        }

        if (userInfo == null) {
            return "";
        }
        Map<String, Object> map = userInfo.getExtensionMap();
        if (map != null && map.get(key) != null && !TextUtils.isEmpty(map.get(key).toString())) {
            return map.get(key).toString();
        }
        return "";
    }

    public String getNickName(RecentContact contact) {
        String contactId = contact.getContactId();
        String type = getSystemContactType(contactId);
        if (INTERACTIVE_MESSAGE.equals(type)) {
            return "互动消息";
        } else if (OFFICIAL_MESSAGE.equals(type)) {
            return "系统通知";
        } else if (ORDER_MESSAGE.equals(type)) {
            return "订单消息";
        } else if (SYSTEM_PUSH.equals(type) || OFFICE_PUSH_BROADCAST.equals(type)) {
            return "官方推送";
        }

        NimUserInfo userInfo = FriendsManager.getInstance().getContactInfo(contactId);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        FriendContact friend = FriendsManager.getInstance().existFriendByImAccount(contactId);
        if (friend != null && !TextUtils.isEmpty(friend.getNickname())) {
            return friend.getNickname();
        }
        String nickName = nickNameMap.get(contactId);
        return TextUtils.isEmpty(nickName) ? contactId : nickName;
    }

    /**
     * The last message's digest. System contacts show their parsed message text; otherwise text
     * shows as is and other kinds by a label.
     */
    public String getDigestOfAttachment(RecentContact contact) {
        String type = getSystemContactType(contact.getContactId());
        if (type != null && !TextUtils.isEmpty(contact.getRecentMessageId())) {
            List<IMMessage> messages = SWIMSDKHelper.queryMessageListByUuidBlock(Collections.singletonList(contact.getRecentMessageId()));
            if (CheckParamUtil.checkParam(messages)) {
                IMMessage message = messages.get(0);
                String desc;
                if (INTERACTIVE_MESSAGE.equals(type)) {
                    desc = parseInteractiveMessage(message);
                } else if (ORDER_MESSAGE.equals(type)) {
                    desc = parseOrderMessage(message);
                } else if (SYSTEM_PUSH.equals(type)) {
                    desc = MessageParserHelper.parseMessageTitle(message);
                } else {
                    desc = parseOfficeNotifyMessage(message);
                }
                if (!TextUtils.isEmpty(desc)) {
                    return desc;
                }
            }
        }

        MsgTypeEnum msgType = contact.getMsgType();
        if (msgType == MsgTypeEnum.text) {
            return contact.getContent();
        } else if (msgType == MsgTypeEnum.audio) {
            return "[语音消息]";
        } else if (msgType == MsgTypeEnum.image) {
            return "[图片消息]";
        } else if (msgType == MsgTypeEnum.video) {
            return "[视频消息]";
        } else if (msgType == MsgTypeEnum.tip) {
            return TextUtils.isEmpty(contact.getContent()) ? "[提示消息]" : contact.getContent();
        } else if (msgType == MsgTypeEnum.custom) {
            if (contact.getAttachment() instanceof CustomAttachment) {
                int attachType = ((CustomAttachment) contact.getAttachment()).getType();
                if (attachType == 2) {
                    return "[旁白消息]";
                } else if (attachType == 3) {
                    return "[礼物消息]";
                }
            }
            return TextUtils.isEmpty(contact.getContent()) ? "[自定义消息]" : contact.getContent();
        }
        return TextUtils.isEmpty(contact.getContent()) ? "" : contact.getContent();
    }

    /**
     * True for the interactive messages while their do-not-disturb is on.
     */
    public boolean isInteractiveDisturb(String contactId) {
        return INTERACTIVE_MESSAGE.equals(getSystemContactType(contactId)) && AppDataManager.getInteractiveMessageSetting();
    }

    public String getContactMessageNotifyStatus(RecentContact contact) {
        if (INTERACTIVE_MESSAGE.equals(getSystemContactType(contact.getContactId()))) {
            return AppDataManager.getInteractiveMessageSetting() ? "解除免打扰" : "消息免打扰";
        }
        return P2PMessagePresenter.getContactMessageNotifyStatus(contact.getContactId());
    }

    /**
     * Toggles do-not-disturb: on the server first, then locally. The interactive messages have
     * a setting of their own; the other system contacts have none.
     */
    public void setMessageNotify(final RecentContact contact) {
        final String contactId = contact.getContactId();
        String type = getSystemContactType(contactId);

        if (INTERACTIVE_MESSAGE.equals(type)) {
            final boolean noDisturb = AppDataManager.getInteractiveMessageSetting();
            mOrderModel.doSettingSystemMsgNoDisturb(!noDisturb, contactId, new OnResponseListener<ApiResponse<String>>() {
                @Override
                public void onSuccessResponse(ApiResponse<String> response) {
                    AppDataManager.saveInteractiveSetting(!noDisturb);
                    operationView.notifyAllChanged();
                    refreshUnreadNumber();
                }
            });
            return;
        }

        int userId = getUserId(contactId);
        if (type != null || userId <= 0) {
            operationView.showToast("该会话不支持免打扰");
            return;
        }

        final boolean isMute = FriendsManager.getInstance().isMuteUser(contactId);
        mContactModel.doSetMute(!isMute, userId, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                SWIMSDKHelper.setMessageNotify(contactId, isMute);
                FriendsManager.getInstance().setMessageNotify(isMute, contactId, true);
                EventBus.getDefault().post(new MuteListChangedNotify(contactId, !isMute));
            }
        });
    }

    /**
     * "online_123" gives 123; anything else 0.
     */
    private static int getUserId(String contactId) {
        if (contactId == null || !contactId.startsWith("online_")) {
            return 0;
        }
        try {
            return Integer.parseInt(contactId.substring("online_".length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Removes the conversation (its messages stay) and its unread count and notification.
     */
    public void deleteSession(RecentContact contact) {
        MsgService msgService = NIMClient.getService(MsgService.class);
        msgService.deleteRecentContact(contact);
        msgService.clearUnreadCount(contact.getContactId(), SessionTypeEnum.P2P);
        IMNotificationManager.removeIMessageNotification(contact.getContactId());

        recentContactsList.remove(contact);
        operationView.notifyAllChanged();
        refreshUnreadNumber();
    }

    private void doQueryNotFinishedOrders() {
        mOrderModel.doQueryNotFinishedOrders(new OnResponseListener<ApiResponse<OrderNotFinishedVo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<OrderNotFinishedVo> response) {
                if (response.getData() != null) {
                    operationView.refreshNotFinishedOrder(response.getData());
                }
            }
        });
    }

    // ------------------------------------------------------------------ 系统消息摘要

    /**
     * 互动消息摘要: nick name followed by the content; "" when it is not an interactive message.
     */
    public static String parseInteractiveMessage(IMMessage message) {
        InteractiveMessageVo.InteractiveMessage result = MessageParserHelper.parseInteractiveMessage(message);
        if (result == null) {
            return "";
        }
        return (result.getNickName() == null ? "" : result.getNickName()) + (result.getContent() == null ? "" : result.getContent());
    }

    /**
     * 官方通知摘要: the title, or the content when there is no title.
     */
    public static String parseOfficeNotifyMessage(IMMessage message) {
        OfficeNotifyVo.OfficeNotify result = MessageParserHelper.parseOfficeNotifyMessage(message);
        if (result == null) {
            return "";
        }
        return TextUtils.isEmpty(result.getTitle()) ? (result.getContent() == null ? "" : result.getContent()) : result.getTitle();
    }

    /**
     * 订单消息摘要: the title, or the content when there is no title.
     */
    public static String parseOrderMessage(IMMessage message) {
        OrderMessageVo.OrderMessage result = MessageParserHelper.parseOrderMessage(message);
        if (result == null) {
            return "";
        }
        return TextUtils.isEmpty(result.getTitle()) ? (result.getContent() == null ? "" : result.getContent()) : result.getTitle();
    }
}
