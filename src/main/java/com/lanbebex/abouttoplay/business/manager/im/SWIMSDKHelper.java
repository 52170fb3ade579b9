/*
 * Wraps the NIM SDK client for the app: account login and logout, friend and blacklist operations,
 * user-info lookups, observer registration and local message queries. A login starts in doLogin,
 * which logs out first and then starts an asynchronous SDK login. In its callback it saves the
 * credentials and hands the result code to processIMLoginResult. That method reports success to
 * the caller and makes NIMManager register its client once, through getManagerSessionId. On code
 * 200 it also starts the app's post-login setup. The singleton holds the current chat session id
 * and a lazily built UIKitOptions; most other members call straight through to SDK services.
 */
package com.lanbebex.abouttoplay.business.manager.im;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.UIKitOptions;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.ScheduleTaskManager;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.MainPresenter;
import com.lanbebex.tadpolelive.utils.SharedPreferencesUtil;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SWIMSDKHelper
{
    /**
     * Set once by getInstance and returned on every later call.
     */
    public static SWIMSDKHelper gInstance = null;
    private SWIMSDKHelper()
    {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static SWIMSDKHelper getInstance()
    {
        if (gInstance == null)
        {
            synchronized (SWIMSDKHelper.class)
            {
                if (gInstance == null)
                {
                    gInstance = new SWIMSDKHelper();
                }
            }
        }
        return gInstance;
    }

    /**
     * Login is asynchronous: this method returns right after starting it, and listener hears the
     * outcome later through processIMLoginResult.
     */
    public void doLogin(final String account, final String token, final OnResponseListener<Boolean> listener)
    {
        // Any session left from an earlier login is logged out first; an exception here is
        // swallowed so the new login still proceeds.
        try
        {
            doLogout();
        }
        catch (Exception e)
        {
        }

        LoginInfo info = new LoginInfo(account, token);
        RequestCallbackWrapper<LoginInfo> callback =
                new RequestCallbackWrapper<LoginInfo>()
                {
                    // Runs for every result code, so the account and token are written to
                    // preferences even when the login fails.
                    @Override
                    public void onResult(int code, LoginInfo result, Throwable exception)
                    {
                        //保存im登录的账号密码
                        SharedPreferencesUtil.putString("im_account", account);
                        SharedPreferencesUtil.putString("im_token", token);
                        processIMLoginResult(code, listener);
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }
    /**
     * listener receives true only when code is 200 and false for any other code; it is told before
     * the session-id and post-login work below begins.
     */
    private void processIMLoginResult(int code, OnResponseListener<Boolean> listener) {
        // Message listeners held by NIMManager are dropped on every result, successful or not.
        NIMManager.getInstance().clearAllIMessageListener();
        if (listener != null) {
            listener.onSuccessResponse(code == 200);
        }

        // Records whether NIMManager registered its client here, so getManagerSessionId does not
        // register it a second time.
        boolean isRegisterSessionId = false;
        Map<String,String> contacts = AppDataManager.getInstance().getSystemContactsMap();

        // Early registration needs the system contacts map to exist and hold a non-empty value
        // under "YUNXIN_MANAGER"; otherwise registration waits for the manager request below.
        if(null != contacts && !TextUtils.isEmpty(contacts.get("YUNXIN_MANAGER"))){
            isRegisterSessionId = NIMManager.getInstance().registerNIMClient(true);
        }
        // Called whatever the login code was, so the manager session id is requested even after a
        // failed login.
        getManagerSessionId(isRegisterSessionId);

        // The steps below run only on a successful login, in this order; the saved auto-login flag
        // is left unchanged on failure.
        if (code == 200)
        {
            AppDataManager.saveAutoLoginFlag(true);
            EventBus.getDefault().post(new LoginedEvent());
            KDApplicationOptions.getInstance().doLogin();
            AppDataManager.getInstance().doQueryAccountMoney();
            FriendsManager.getInstance().init();
            AppDataManager.getInstance().initAccountData();
            AppDataManager.getInstance().doQueryBibiAccountInfo();

            // The timer emits once after 1500 ms on RxJava's default computation scheduler, then
            // refreshes the unread-message count and the account.
            Observable.timer(1500, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                MainPresenter.getUnReadMessageNumber(true, 0);

                //刷新用户的可豆账号
                MainApplication.getInstance().refreshKedouAccount();
            });

            ScheduleTaskManager.getInstance().startSchedule();
        }
    }

    /**
     * Asks the server for the manager session id with an empty parameter map. On success the id is
     * stored in NIMManager. On success or failure, NIMManager's client is registered if
     * processIMLoginResult did not already do it, so each login registers it once along this path.
     * Example: the contacts map lacks the "YUNXIN_MANAGER" value, so isRegisterSessionId is false
     * and registration happens in whichever callback fires.
     */
    private void getManagerSessionId(boolean isRegisterSessionId){
        HashMap<String, String> paramMap = new HashMap<>();
        ApiManager.doGetManager(paramMap)
                .subscribe(new ApiSubscriberObserver<>(
                        new OnResponseListener<ApiResponse<String>>() {
                            @Override
                            public void onSuccessResponse(ApiResponse<String> data) {
                                // The id is taken straight from the response body; a null or empty
                                // value is stored as it is.
                                NIMManager.getInstance().setSystemSessionId(data.getData());
                                if(!isRegisterSessionId) {
                                    NIMManager.getInstance().registerNIMClient(true);
                                }
                            }

                            // A failed request leaves the stored session id unchanged but still
                            // registers the client when needed.
                            @Override
                            public void onMergeFailedResponse(int code, String errorMsg) {
                                if(!isRegisterSessionId) {
                                    NIMManager.getInstance().registerNIMClient(true);
                                }
                            }
                        }));
    }

    /**
     * Set by callers outside this class and compared with incoming voice message session ids in
     * SystemMessageManager.
     */
    private String chatSessionId;
    public void setChatSessionId(String chatSessionId)
    {
        this.chatSessionId = chatSessionId;
    }
    public String getChatSessionId()
    {
        return this.chatSessionId;
    }

    /**
     * Built on the first getUiKitOptions call; the same object is returned afterwards.
     */
    private UIKitOptions uiKitOptions;
    public UIKitOptions getUiKitOptions()
    {
        if (uiKitOptions == null)
        {
            uiKitOptions = new UIKitOptions();
        }
        return uiKitOptions;
    }

    /**
     * NIMManager's client is unregistered and its message listeners cleared before the SDK session
     * is logged out.
     */
    public void doLogout()
    {
        NIMManager.getInstance().registerNIMClient(false);
        NIMManager.getInstance().clearAllIMessageListener();
        NIMClient.getService(AuthService.class).logout();
    }

    public static List<NimUserInfo> getAllUersInfo() {
        return NIMClient.getService(UserService.class).getAllUserInfo();
    }

    /**
     * Fetches user records from the server for the given accounts. On code 200 callback gets the
     * SDK's list; on any other code it gets a new empty list rather than null. With a null
     * callback the result is discarded.
     */
    public static void fetchUserInfo(List<String> accounts, final OnResponseListener<List<NimUserInfo>> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                        if (callback != null) {
                            if (200 == code) {
                                callback.onSuccessResponse(users);
                            } else {
                                callback.onSuccessResponse(new ArrayList<>());
                            }
                        }
                    }
                });
    }

    public static List<String> getFriendAccounts() {
        return NIMClient.getService(FriendService.class).getFriendAccounts();
    }

    public static List<Friend> getFriends() {
        return NIMClient.getService(FriendService.class).getFriends();
    }

    /**
     * 若对方设置了需要验证
     * 那么发送的消息只是请求消息
     * 若未设置则直接添加成功
     * @param account
     * @param verifyType
     */
    public static void addFriend(String account, boolean verifyType) {
        // verifyType true sends a verification request with the default text; false adds directly
        // with an empty message. No callback is attached, so the caller is not told whether it
        // worked.
        String defaultMessage = verifyType ? "请求成为你的好友" : "";
        VerifyType type = verifyType ? VerifyType.VERIFY_REQUEST : VerifyType.DIRECT_ADD;
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, type, defaultMessage));
    }

    /**
     * A null or empty requestReason is replaced by the default text before sending, so the message
     * text is never empty. listener receives true only for code 200.
     */
    public static void addFriendWithReason(String account, boolean verifyType, String requestReason, final OnResponseListener<Boolean> listener) {
        VerifyType type = verifyType ? VerifyType.VERIFY_REQUEST : VerifyType.DIRECT_ADD;
        if(TextUtils.isEmpty(requestReason)) {
            requestReason = "请求添加你为好友！";
        }
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, type, requestReason))
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {

                        if(listener != null) {
                            listener.onSuccessResponse(200 == code);
                        }
                    }
                });
    }

    public static void deleteFriend(String account) {
        NIMClient.getService(FriendService.class).deleteFriend(account);
    }

    /**
     * agreeAdd chooses whether the request from account is accepted or declined; listener receives
     * true only when the SDK reports code 200.
     */
    public static void ackAddFriendRequest(String account, boolean agreeAdd, final OnResponseListener<Boolean> listener) {
        NIMClient.getService(FriendService.class).ackAddFriendRequest(account, agreeAdd)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if(listener != null) {
                            listener.onSuccessResponse(code == 200);
                        }
                    }

                });
    }

    public static void addToBlackList(String account, OnResponseListener<Boolean> listener) {
        NIMClient.getService(FriendService.class).addToBlackList(account);
    }

    public static void removeFromBlackList(String account) {
        NIMClient.getService(FriendService.class).removeFromBlackList(account);
    }

    /**
     * notify true turns message alerts on for account and false turns them off;
     * isNeedMessageNotify reads the setting back.
     */
    public static void setMessageNotify(String account, boolean notify) {
        NIMClient.getService(FriendService.class).setMessageNotify(account, notify);
    }

    public static List<String> getBlackList()
    {
        return NIMClient.getService(FriendService.class).getBlackList();
    }

    public static boolean isInBlackList(String account)
    {
        return NIMClient.getService(FriendService.class).isInBlackList(account);
    }

    public static boolean isNeedMessageNotify(String account) {
        return NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
    }


    /**
     * Each observe method follows the SDK convention: register true adds observer and false
     * removes it. Callers must pass the same observer with false to stop receiving notifications.
     */
    public static void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register)
    {
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(observer, register);
    }

    public static void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(observer, register);
    }

    public static void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(observer, register);
    }

    public static void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register)
    {
        NIMClient.getService(FriendServiceObserve.class).observeMuteListChangedNotify(observer, register);
    }

    public static void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register)
    {
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(observer, register);
    }

    /**
     * Loads messages older than start, up to limit of them; containAnchor decides whether start
     * itself is included. On code 200 listener gets the list, otherwise null, unlike
     * fetchUserInfo, which substitutes an empty list.
     */
    public static void queryLocalMessagesListEx(IMMessage start, final int limit, final boolean containAnchor,final OnResponseListener<List<IMMessage>> listener)
    {
        NIMClient.getService(MsgService.class).queryMessageListEx(start, QueryDirectionEnum.QUERY_OLD, limit, containAnchor)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int resultCode, List<IMMessage> messages, Throwable throwable) {
                        if(listener != null) {
                            if(resultCode == 200) {
                                listener.onSuccessResponse(messages);
                            } else {
                                listener.onSuccessResponse(null);
                            }
                        }
                    }

                });
    }

    /**
     * Runs synchronously and returns the local messages whose uuids match.
     */
    public static List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
    }
}
