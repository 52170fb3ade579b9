/*
 * Keeps one process-wide IM hub. initSDK starts the SDK with saved credentials and registers the
 * attachment parser; registerNIMClient must then attach the two SDK observers. Each incoming batch
 * is routed message by message. System-account messages go to SystemMessageManager as content, and
 * voice attachments go to its voice handler. All other messages may fire community and career
 * events and then reach registered listeners, with a notification shown when no session-bound
 * listener took the message. The status observer keeps the latest online status, which
 * willRetryConnect checks before logging in again.
 */
package com.lanbebex.abouttoplay.business.manager.im;

import android.content.Context;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.business.im.attach.CustomAttachParser;
import com.lanbebex.abouttoplay.business.im.attach.VoiceAttachment;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.CareerLevelUpEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityInteractionInfoEvent;
import com.lanbebex.abouttoplay.entity.events.ImOnlineNotifyEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshMessageNumberEvent;
import com.lanbebex.abouttoplay.entity.listeners.OnReceivedIMessageListener;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.utils.SharedPreferencesUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 网易云信 SDK 的初始化与全局消息分发: 收到的消息交给系统消息处理或按会话交给注册的监听,
 * 在线状态变化 (被踢、被禁) 以 ImOnlineNotifyEvent 发出。登录登出见 SWIMSDKHelper。
 */
public class NIMManager {

    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static NIMManager instance;

    /**
     * 后台管理账号 (系统消息的会话 id)
     */
    private String systemSessionId;
    /**
     * The last status reported by onlineStatusObserver. It stays UNLOGIN until
     * registerNIMClient(true) has attached that observer.
     */
    private StatusCode mStatus = StatusCode.UNLOGIN;
    /**
     * Tracks whether the observers are attached, so repeated register or unregister calls do
     * nothing.
     */
    private boolean isRegistered = false;
    /**
     * Listeners in the order they were registered. Dispatch loops over a copy, so a listener may
     * add or remove listeners inside notifyMessage.
     */
    private final List<OnReceivedIMessageListener> listeners = new ArrayList<>();

    private NIMManager() {
    }

    public static NIMManager getInstance() {
        if (instance == null) {
            synchronized (NIMManager.class) {
                if (instance == null) {
                    instance = new NIMManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 SDK; 有保存的 im 账号时以它自动登录。自定义消息附件的解析在此注册。
     */
    public void initSDK(Context context) {
        NIMClient.init(context, getLoginInfo(), null);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }

    private LoginInfo getLoginInfo() {
        String account = SharedPreferencesUtil.getString("im_account", "");
        String token = SharedPreferencesUtil.getString("im_token", "");
        // Both the account and the token must be non-empty. Otherwise this returns null, initSDK
        // starts without a login, and willRetryConnect does nothing.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) return null;
        return new LoginInfo(account, token);
    }

    public void setSystemSessionId(String systemSessionId) {
        this.systemSessionId = systemSessionId;
    }

    /**
     * 注册 (或注销) 收消息与在线状态的观察者; 返回此后是否处于注册状态
     */
    public boolean registerNIMClient(boolean register) {
        // Returns early when the requested state already holds, so the SDK observers are never
        // added twice and never removed when they are not attached.
        if (register == isRegistered) return isRegistered;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
        isRegistered = register;
        return isRegistered;
    }

    public void registerMessageListener(OnReceivedIMessageListener listener) {
        // Null listeners and duplicates (by equals) are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterMessageListener(OnReceivedIMessageListener listener) {
        listeners.remove(listener);
    }

    public void clearAllIMessageListener() {
        listeners.clear();
    }

    /**
     * 语音通话消息在本地交给对应会话的监听 (聊天界面据此刷新)
     */
    public void sendVoiceMessage(IMMessage message) {
        // The dispatch result is ignored, so no notification is shown for messages passed in here.
        if (message != null) dispatchMessage(message);
    }

    /**
     * 未处于登录状态且 app 已登录时, 用保存的 im 账号重新登录
     */
    public void willRetryConnect() {
        // Skips while logged in or logging in. Before the observers are registered mStatus stays
        // UNLOGIN, so this check always passes then.
        if (mStatus == StatusCode.LOGINED || mStatus == StatusCode.LOGINING) return;
        if (!MainApplication.getInstance().isLogined()) return;
        LoginInfo info = getLoginInfo();
        if (info == null) return;
        SWIMSDKHelper.getInstance().doLogin(info.getAccount(), info.getToken(), null);
    }

    /**
     * 交给会话匹配的监听; 返回是否有监听收到
     */
    private boolean dispatchMessage(IMMessage message) {
        boolean handled = false;
        for (OnReceivedIMessageListener listener : new ArrayList<>(listeners)) {
            String sessionId = listener.getSessionId();
            // A listener with no session id receives every message but does not count as handling
            // it. For example, when only a global listener is registered, handled stays false and
            // the notification is still shown.
            if (sessionId == null || TextUtils.equals(sessionId, message.getSessionId())) {
                listener.notifyMessage(message);
                if (sessionId != null) handled = true;
            }
        }
        return handled;
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // A null batch posts nothing, not even the unread refresh below.
            if (messages == null) return;
            for (IMMessage message : messages) {
                // Needs setSystemSessionId to have been called; while that id is empty, no message
                // counts as a system message.
                if (!TextUtils.isEmpty(systemSessionId) && TextUtils.equals(systemSessionId, message.getSessionId())) {
                    // 后台管理账号发来的是系统消息 (JSON)
                    SystemMessageManager.getInstance().actionSystemMessage(message.getContent());
                    continue;
                }
                // Voice-attachment messages skip the listeners, the events and the notification.
                if (message.getAttachment() instanceof VoiceAttachment) {
                    SystemMessageManager.getInstance().actionAgoraVoiceMessage(message);
                    continue;
                }
                if (TextUtils.equals(message.getSessionId(), AppDataManager.getInstance().getSystemContactsMap().get("SOCIAL_MESSAGE"))) {
                    EventBus.getDefault().post(new CommunityInteractionInfoEvent(message)); // 社区互动: 社区页刷新未读数
                }
                // Community messages also continue here to the career check and to dispatch.
                postCareerLevelUp(message);
                if (!dispatchMessage(message)) {
                    IMNotificationManager.showIMessageNotification(message);
                }
            }
            // One refresh is posted per non-null batch, after all its messages, with
            // Integer.MIN_VALUE as the argument.
            EventBus.getDefault().post(new RefreshMessageNumberEvent(Integer.MIN_VALUE));
        }
    };

    /**
     * 官方消息中的领域升级通知以 CareerLevelUpEvent 发出
     */
    private void postCareerLevelUp(IMMessage message) {
        Map<String, String> contacts = AppDataManager.getInstance().getSystemContactsMap();
        // Only messages from the official account are parsed; a missing contacts map also ends the
        // method here.
        if (contacts == null || !TextUtils.equals(message.getSessionId(), contacts.get("OFFICIAL_MESSAGE"))) return;
        OfficeNotifyVo.OfficeNotify notify = MessageParserHelper.parseOfficeNotifyMessage(message);
        // A null parse result or any other event code posts nothing.
        if (notify != null && TextUtils.equals("CAREER_LEVEL_UPGRADE", notify.getEventCode())) {
            EventBus.getDefault().post(new CareerLevelUpEvent(notify));
        }
    }

    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            // Every status is stored, so willRetryConnect sees the latest one.
            mStatus = statusCode;
            // Only these three statuses are posted; all other statuses are only stored.
            if (statusCode == StatusCode.KICKOUT || statusCode == StatusCode.KICK_BY_OTHER_CLIENT
                    || statusCode == StatusCode.FORBIDDEN) {
                EventBus.getDefault().post(new ImOnlineNotifyEvent(statusCode));
            }
        }
    };
}
