/*
 * Holds the app's process-wide account state and settings behind one lazily created instance, and
 * combines network queries with SharedPreferences storage. initData restores the saved login from
 * preferences, loads per-user notification toggles into static flags, seeds the system contact
 * accounts, and starts queries for page data and contacts. initLogin then checks the stored
 * account with the server, logs into IM on first load, and saves the account again. Each query
 * passes an AppModel request a listener that casts the reply to ApiResponse, then caches the data,
 * posts an EventBus event, or forwards the payload to a caller's listener. Many setting keys start
 * with the current account's userId, so they depend on the account already being set.
 */
package com.lanbebex.abouttoplay.business.manager;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.im.IMNotificationManager;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.events.HtmlLoadedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.events.PlaymateAcceptOrderEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.AppUpgradeInfoVo;
import com.lanbebex.abouttoplay.entity.vo.HtmlVo;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.account.BibiAccountInfo;
import com.lanbebex.abouttoplay.entity.vo.account.MoneyInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.SystemContactAccountVo;
import com.lanbebex.abouttoplay.entity.vo.account.UserSocialInfoVo;
import com.lanbebex.abouttoplay.entity.vo.gift.ServerGiftsResourceInfo;
import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.AppModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IAppModel;
import com.lanbebex.abouttoplay.utils.LoggerUtil;
import com.lanbebex.tadpolelive.utils.SharedPreferencesUtil;
import com.lanbebex.tadpolelive.KDApplicationOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AppDataManager {
    /**
     * Preference keys. Keys that begin with a colon are appended to the current userId, so each
     * account gets its own value; for userId 1024 the vibrate key becomes "1024:vibrate_on_off".
     * SETTINGS_AUTO_LOGIN also begins with a colon but is used on its own as a global key.
     */
    public static final String IS_LOGINED = "is_logined";
    public static final String ACCOUNT_INFO = "account_info";
    public static final String MATCH_ORDER_INFO = "match_order_info";
    public static final String SETTINGS_AUTO_LOGIN = ":auto_login";
    public static final String SETTINGS_VIBRATE_ON_OFF = ":vibrate_on_off";
    public static final String SETTINGS_AUDIO_ON_OFF = ":audio_on_off";
    public static final String SETTINGS_RECEIVED_ORDER_MESSAGE_ON_OFF = ":received_order_message_on_off";
    public static final String SETTINGS_RECEIVED_ORDER_MESSAGE_AUDIO_TIP_ON_OFF = ":received_order_message_audio_tip_on_off";
    public static final String SETTINGS_CAREER_AUTH_MESSAGE_ON_OFF = ":career_auth_message_on_off";
    public static final String SETTINGS_INTERACTIVE_DISTURB_ON_OFF = ":interactive_disturb_on_off";
    public static final String SETTINGS_CAREER_SUBMIT_ON_OFF = ":career_submit_on_off";
    /**
     * These two voice-room float keys have no colon and are read and written globally, not per
     * user.
     */
    public static final String SETTINGS_VOICE_ROOM_FLOAT_ON_OFF = "voice_room_float_on_off";
    public static final String SETTINGS_VOICE_ROOM_FLOAT_CLOSE = "voice_room_float_first_close";
    public static final String SETTINGS_VOICE_ROOM_DISPLAY_GRID_LIST = ":voice_room_display_grid_list";
    private static final String NEW_GUIDE_FLAG = "new_guide_flag";
    public static final String IS_FIRST_SETUP = "is_first_setup";
    public static final String IS_READ_NEW_PEOPLE_LETTER = "is_read_new_people_letter";
    public static final String ACCOUNT_NAME = "account_name";
    public static final String SETTINGS_FIRST_RECHARGE = ":first_charge";
    public static final String EXCLUDE_MUSIC_INFO = "exclude_music_info";
    public static final String SETTINGS_UP_DOWN_MIC_MESSAGE_TIP_ON_OFF = ":up_down_mic_message_tip_on_off";
    public static final String IS_SHOW_PROFILE_RED_DOT = "is_show_profile_red_dot";
    //每天播放过的问候音乐
    public static final String DAILY_GREETINGS_PLAY_INFO = "daily_greettins_play_info";
    //是否设置静音
    public static final String DAILY_GREETINGS_MUTE = "daily_greettins_mute";

    /**
     * Cached page data from doQueryHtml; it stays null until the first successful reply.
     */
    private HtmlVo mHtmlVo;
    /**
     * Cached money info from doQueryAccountMoney; release replaces it with a fresh object.
     */
    private MoneyInfoVo mMoneyInfoVo;
    /**
     * Backend access object; every request in this class goes through it.
     */
    private IAppModel mModel;
    /**
     * Single shared instance, created on first use by getInstance.
     */
    private static AppDataManager gAppDataManager;
    /**
     * In-memory copy of the IS_LOGINED preference. initAccount, saveLoginFlag and getLoginFlag
     * keep it in step with storage.
     */
    private boolean mIsLogined = false;

    /**
     * Static cached copies of per-user toggles, so they can be read without a preference lookup.
     * Each has a save method that updates both the cache and storage, and initAccountSettings
     * reloads them from storage.
     */
    public static boolean audioOn = true;
    public static boolean vibrateOn = true;
    public static boolean receivedOrderMessageOn = true;
    public static boolean receivedOrderMessageAudioTipOn = true;
    public static boolean careerAuthMessageOn = true;

    /**
     * Home page status value, also set from outside through its setter; release puts it back to 3,
     * the same value it starts with.
     */
    private int inCareerHallAndSearchingStatus = 3;

    //系统客服ID
    private Map<String, String> systemContactsMap = new HashMap<>();
    /**
     * Preference key holding the last server list of system contacts as JSON, so
     * loadSystemContacts can restore it on the next start.
     */
    private static final String SYSTEM_CONTACTS_ACCOUNTS = "system_contacts_accounts";


    /**
     * Counters kept only in memory, starting at 10; nothing in this class saves them to storage.
     */
    private int browseHomePageTimes = 10;
    private int browseSkillTimes = 10;

    /**
     * Private constructor, so getInstance is the only way to get an instance.
     */
    private AppDataManager() {
        mModel = new AppModel();
    }

    /**
     * Lazily creates the single instance. The outer null check skips locking once the instance
     * exists, and the inner check stops two threads that both passed the first check from each
     * creating one.
     */
    public static AppDataManager getInstance() {
        if (gAppDataManager == null) {
            synchronized (AppDataManager.class) {
                if (gAppDataManager == null) {
                    gAppDataManager = new AppDataManager();
                }
            }
        }
        return gAppDataManager;
    }

    /**
     * Order matters: initAccount must run before initSettings, because initAccountSettings returns
     * early unless mIsLogined is set, and its per-user keys use the account's userId that
     * initAccount installs.
     */
    public void initData() {
        initAccount();
        initSettings();
        // The two queries run asynchronously. The contacts reply overlays server accounts on the
        // defaults that loadSystemContacts has just seeded.
        doQueryHtml();
        doQuerySystemContacts();
    }

    /**
     * 注销的时候，重置数据
     */
    public void release() {
        //清除首页中的订单状态
        inCareerHallAndSearchingStatus = 3;
        // Called on logout. It resets the home status and replaces the money info, so the previous
        // user's balances do not carry over.
        mMoneyInfoVo = new MoneyInfoVo();
    }

    /**
     * 查询账户信息
     * @param isFirstLoad
     */
    public void doQueryAccountInfo(boolean isFirstLoad) {
        // userId is captured before the request so the reply can be checked against the account
        // that asked for it.
        int userId = MainApplication.getInstance().getAccount().getUserId();
        mModel.doQueryAccountInfo(userId, new OnResponseListener() {

            @Override
            public void onSuccessResponse(Object rsp) {
                handleAccountInfoResponse((ApiResponse<AccountInfoVo>) rsp);
            }

            private void handleAccountInfoResponse(ApiResponse<AccountInfoVo> response) {
                // A reply with no data, or data for a different user than the one captured, is
                // treated as a lost session: the login flag is cleared and scheduled tasks stop.
                if (response.getData() == null || (userId != response.getData().getUserId())) {
                    saveLoginFlag(false);
                    ScheduleTaskManager.getInstance().stopSchedule();
                } else {
                    // On first load, doIMLogin saves the account and logs into IM. Otherwise the
                    // account is saved again with the login flag read back from storage, and
                    // fireEvent is true because isFirstLoad is false in this branch.
                    if (isFirstLoad)
                        AppDataManager.this.doIMLogin(response.getData());
                    else {
                        reFreshSavedAccountInfo(response.getData(), getLoginFlag(), false, !isFirstLoad);
                    }
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // A failure on first load, or code -17 at any time, turns the app into visitor
                // mode. Code -17 also turns off auto-login, so the next start does not try again.
                // A failed refresh with any other code leaves the login state alone.
                if (isFirstLoad || -17 == code) {
                    saveLoginFlag(false);
                    MainApplication.getInstance().setAccountVisiter();
                    ScheduleTaskManager.getInstance().stopSchedule();

                    if (-17 == code) {
                        AppDataManager.saveAutoLoginFlag(false);
                    }
                }

                // The server message is shown whatever the code.
                Toast.makeText(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 查询bibi信息
     */
    public void doQueryBibiAccountInfo() {
        // Stores the reply data on the application object as it arrives; doLogout calls this again
        // so the visitor gets fresh data.
        mModel.doQueryBibiAccountInfo(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleBibiAccountInfoResponse((ApiResponse<BibiAccountInfo>) response);
            }

            private void handleBibiAccountInfoResponse(ApiResponse<BibiAccountInfo> response) {
                MainApplication.getInstance().setBibiAccount(response.getData());
            }

        });
    }

    public void doQueryHtml() {
        mModel.doQueryHtml(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object rsp) {
                handleHtmlResponse((ApiResponse<HtmlVo>) rsp);
            }

            private void handleHtmlResponse(ApiResponse<HtmlVo> response) {
                // Replaces the cached page data, even with null, and then notifies subscribers,
                // who read it back through getHtmlVo.
                mHtmlVo = response.getData();
                EventBus.getDefault().post(new HtmlLoadedEvent());
            }

        });
    }

    public void doQueryAccountMoney() {
        // Refreshes the balance and tells listeners to reload their account display.
        mModel.doQueryAccountMoney(new OnResponseListener() {

            @Override
            public void onSuccessResponse(Object rsp) {
                handleMoneyInfoResponse((ApiResponse<MoneyInfoVo>) rsp);
            }

            private void handleMoneyInfoResponse(ApiResponse<MoneyInfoVo> response) {
                // Cached before the event is posted, so subscribers that call getMoneyInfo see the
                // new value.
                mMoneyInfoVo = response.getData();
                MainApplication.getInstance().refreshKedouAccount();
                EventBus.getDefault().post(new ReloadAccoutInfoEvent());
            }

        });
    }

    public void doLogout(boolean isFullLogout) {
        // Only a full logout clears local state, and only after the server confirms it; a partial
        // logout changes nothing here on success.
        mModel.doLogout(MainApplication.getInstance().getAccount().getUserId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object rsp) {
                handleLogoutResponse((ApiResponse<String>) rsp);
            }

            private void handleLogoutResponse(ApiResponse<String> response) {
                if (isFullLogout) {
                    // Turning off auto-login first means initLogin will not query the account on
                    // the next start unless the login flag is still set.
                    saveAutoLoginFlag(false);

                    AppBusinessManager.release();
                    MainApplication.getInstance().setAccountVisiter();
                    // The visitor's info is queried again because the account has just been
                    // switched to visitor.
                    AppDataManager.this.doQueryBibiAccountInfo();
                    SWIMSDKHelper.getInstance().doLogout();
                    ScheduleTaskManager.getInstance().stopSchedule();
                    IMNotificationManager.cancelAllNotification();

                    // LogoutEvent is posted after the IM session, schedules and notifications have
                    // been cleared, so subscribers see a finished logout.
                    EventBus.getDefault().post(new LogoutEvent());
                    MainApplication.getInstance().refreshKedouAccount();

                    //退出登录
                    KDApplicationOptions.getInstance().loginOut();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // On failure the user only sees a toast; local login state stays as it was.
                Toast.makeText(MainApplication.getInstance(), "退出失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The caller's listener is optional. It gets the user info on success and null through
     * onSuccessResponse on failure, so callers must check for null rather than waiting for a
     * failure callback.
     */
    public void doQueryUserInfo(int userId, OnResponseListener<AccountInfoVo2> listener) {
        mModel.doQueryUserInfo(userId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object rsp) {
                handleUserInfoResponse((ApiResponse<AccountInfoVo2>) rsp);
            }

            private void handleUserInfoResponse(ApiResponse<AccountInfoVo2> response) {
                if (listener != null)
                    listener.onSuccessResponse(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                if (listener != null)
                    listener.onSuccessResponse(null);
            }
        });
    }

    /**
     * Unlike doQueryUserInfo, a failure here reaches the listener through onFailedResponse with a
     * null argument.
     */
    public void doQuerySharedInfo(String userId, OnResponseListener<SharedInfoVo> listener) {
        mModel.doQuerySharedInfo(userId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object rsp) {
                handleSharedInfoResponse((ApiResponse<SharedInfoVo>) rsp);
            }

            private void handleSharedInfoResponse(ApiResponse<SharedInfoVo> response) {
                if (listener != null)
                    listener.onSuccessResponse(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                if (listener != null)
                    listener.onFailedResponse(null);
            }
        });
    }

    /**
     * Only the success path forwards data to the listener; this code adds no failure handling of
     * its own.
     */
    public void doQueryAppUpgradeInfo(OnResponseListener<AppUpgradeInfoVo> listener) {
        mModel.doQueryAppUpgradeInfo(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object rsp) {
                handleAppUpgradeInfoResponse((ApiResponse<AppUpgradeInfoVo>) rsp);
            }

            private void handleAppUpgradeInfoResponse(ApiResponse<AppUpgradeInfoVo> response) {
                if (listener != null)
                    listener.onSuccessResponse(response.getData());
            }
        });
    }

    /**
     * The result is sent as a PlaymateAcceptOrderEvent carrying the order id: true on success,
     * false on failure. Subscribers match the event to the order by that id.
     */
    public void doAcceptOrder(final long orderId) {
        mModel.doAcceptOrder(orderId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object rsp) {
                handleAcceptOrderResponse((ApiResponse<String>) rsp);
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // The base failure handling runs before the failure event is posted.
                super.onMergeFailedResponse(code, msg);
                PlaymateAcceptOrderEvent event = new PlaymateAcceptOrderEvent(false, orderId);
                EventBus.getDefault().post(event);
            }

            private void handleAcceptOrderResponse(ApiResponse<String> response) {
                PlaymateAcceptOrderEvent event = new PlaymateAcceptOrderEvent(true, orderId);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Server reply entries update systemContactsMap by type and are stored as JSON for the next
     * start. An empty or null list leaves both the map and the stored copy unchanged.
     */
    public void doQuerySystemContacts() {
        mModel.doQuerySystemContactsAccount(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object rsp) {
                handleSystemContactsResponse((ApiResponse<List<SystemContactAccountVo>>) rsp);
            }

            private void handleSystemContactsResponse(ApiResponse<List<SystemContactAccountVo>> response) {
                if (response.getData() == null || response.getData().size() <= 0)
                    return;

                for (SystemContactAccountVo vo : response.getData()) {
                    // Entries with an empty account are skipped, so they cannot overwrite a
                    // default account from loadSystemContacts.
                    if (!TextUtils.isEmpty(vo.getAccound())) {
                        systemContactsMap.put(vo.getType(), vo.getAccound());
                    }
                }

                // The whole list is stored, including skipped entries; loadSystemContacts filters
                // them again when it reads the list back.
                saveSystemContacts(new Gson().toJson(response.getData()));
            }
        });
    }

    /**
     * Failure gives the listener null through onSuccessResponse, the same as doQueryUserInfo.
     */
    public void doQueryUserSocialInfo(int userId, OnResponseListener<UserSocialInfoVo> listener) {
        mModel.doQueryUserRelationInfo(userId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object rsp) {
                handleUserSocialInfoResponse((ApiResponse<UserSocialInfoVo>) rsp);
            }

            private void handleUserSocialInfoResponse(ApiResponse<UserSocialInfoVo> response) {
                if (listener != null)
                    listener.onSuccessResponse(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                if (listener != null)
                    listener.onSuccessResponse(null);
            }
        });
    }

    /**
     * Forwards the resource list on success only; a null listener is ignored.
     */
    public void doQueryGiftsAnimationResources(OnResponseListener<List<ServerGiftsResourceInfo>> listener) {
        mModel.doQueryGiftsAnimationResources(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object rsp) {
                handleGiftsResourcesResponse((ApiResponse<List<ServerGiftsResourceInfo>>) rsp);
            }

            private void handleGiftsResourcesResponse(ApiResponse<List<ServerGiftsResourceInfo>> response) {
                if (listener != null)
                    listener.onSuccessResponse(response.getData());
            }
        });
    }

    /**
     * On failure the listener's success method receives an empty string, so callers must treat ""
     * as no token.
     */
    public void doQueryVoiceRoomEnterToken(int uid,String channelName,int nim,OnResponseListener<String> listener) {
        mModel.doQueryVoiceRoomEnterToken(uid,channelName,nim,new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object rsp) {
                handleEnterTokenResponse((ApiResponse<String>) rsp);
            }

            private void handleEnterTokenResponse(ApiResponse<String> response) {
                if (listener != null)
                    listener.onSuccessResponse(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                super.onMergeFailedResponse(code, msg);
                if (listener != null)
                    listener.onSuccessResponse("");
            }
        });
    }

    /**
     * The listener is passed straight to the model, so it gets the whole ApiResponse rather than
     * the unwrapped list.
     */
    public void doQueryFriendsList(OnResponseListener<ApiResponse<List<FriendContact>>> listener) {
        mModel.doQueryFriendsList(listener);
    }

    /**
     * Reloads the per-user settings and contacts for the current account, for example after the
     * account changes; initAccountSettings does nothing unless mIsLogined is true.
     */
    public void initAccountData() {
        initAccountSettings();
        doQuerySystemContacts();
    }

    public HtmlVo getHtmlVo() {
        return mHtmlVo;
    }

    /**
     * Returns null both when no money info has loaded yet and when the loaded info has no asset
     * list, so callers need only one null check.
     */
    public MoneyInfoVo getMoneyInfo() {
        if (mMoneyInfoVo != null && mMoneyInfoVo.getAssetDTOList() == null)
            return null;

        return mMoneyInfoVo;
    }

    public int getBrowseHomePageTimes() {
        return browseHomePageTimes;
    }

    public void setBrowseHomePageTimes(int browseHomePageTimes) {
        this.browseHomePageTimes = browseHomePageTimes;
    }

    public int getBrowseSkillTimes() {
        return browseSkillTimes;
    }

    public void setBrowseSkillTimes(int browseSkillTimes) {
        this.browseSkillTimes = browseSkillTimes;
    }

    /**
     * Startup settings: per-user toggles first, then the system contact accounts, defaults first
     * and then the saved server list.
     */
    private void initSettings() {
        initAccountSettings();
        loadSystemContacts();

    }

    private void initAccountSettings() {
        // Visitors keep the default values of true in the static toggles.
        if (!mIsLogined)
            return;

        receivedOrderMessageOn = getReceivedOrderMessageSetting();
        receivedOrderMessageAudioTipOn = getReceivedOrderMessageAudioTipSetting();
        careerAuthMessageOn = getCareerAuthMessageSetting();
        vibrateOn = getVibrateSetting();
        audioOn = getAudioSetting();
    }

    /**
     * Restores the login from storage and falls back to visitor mode if any check fails. Example:
     * the stored flag is true but the saved JSON has userId 0, so mIsLogined becomes false and the
     * flag is saved as false.
     */
    private void initAccount() {
        mIsLogined = SharedPreferencesUtil.getBoolean(IS_LOGINED, false);

        AccountInfoVo accountInfoVo = null;
        if(mIsLogined) {
            // Gson returns null for JSON with nothing to parse; the null check below then routes
            // it to visitor mode.
            String accountInfoVoString = SharedPreferencesUtil.getString(ACCOUNT_INFO, "");
            if (!TextUtils.isEmpty(accountInfoVoString))
                accountInfoVo = new Gson().fromJson(accountInfoVoString, AccountInfoVo.class);
            if (accountInfoVo != null)
                MainApplication.getInstance().setAccount(accountInfoVo);
        }

        // Checks that invalidate the saved login: no account, userId 0, a stored user name that
        // differs from the ACCOUNT_NAME preference, or a missing token or accountId. An empty user
        // name skips the name comparison, so "" with a stored name "bob" still passes that check.
        if (accountInfoVo == null ||
                accountInfoVo.getUserId() == 0 ||
                (!TextUtils.isEmpty(accountInfoVo.getUserName()) && !TextUtils.equals(accountInfoVo.getUserName(), getAccountName())) ||
                TextUtils.isEmpty(accountInfoVo.getToken()) ||
                TextUtils.isEmpty(accountInfoVo.getAccountId()) || !mIsLogined) {

            // Memory, the application account and storage are all reset together, so later
            // per-user keys use the visitor account.
            mIsLogined = false;
            MainApplication.getInstance().setAccountVisiter();
            saveLoginFlag(false);
        }
    }

    /**
     * APP启动时初始化 自动登录
     *
     * Call this method only when app is started
     */
    public void initLogin() {
        // Intended for app start. It runs a first-load account query when auto-login is on or a
        // valid saved login survived initAccount.
        if(getAutoLoginFlag()||mIsLogined)
            doQueryAccountInfo(true);
    }

    /**
     * accountId and token come from the account already on the application object, not from the
     * reply, because reFreshSavedAccountInfo has not yet stored the reply.
     */
    private void doIMLogin(AccountInfoVo accountinfoVo) {
        final String accountId = MainApplication.getInstance().getAccount().getAccountId();
        final String token = MainApplication.getInstance().getAccount().getToken();

        // Without IM credentials the reply is still saved, but as logged out and with no event,
        // and the IM login is skipped.
        if(TextUtils.isEmpty(accountId) || TextUtils.isEmpty(token)) {
            LoggerUtil.d("IM登录失败");
            reFreshSavedAccountInfo(accountinfoVo, false, false, false);
            return;
        }

        // The account is saved as logged out before the IM attempt, so if the app stops mid-login
        // the next start does not treat the session as logged in.
        reFreshSavedAccountInfo(accountinfoVo, false, false, false);
        SWIMSDKHelper.getInstance().doLogin(accountId, token, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object rsp) {
                handleLoginResponse((Boolean)rsp);
            }

            private void handleLoginResponse(Boolean isSuccess) {
                // Only a successful IM login marks the account as logged in, stores the account
                // name and posts ReloadAccoutInfoEvent. A failed one leaves it saved as logged
                // out.
                if(isSuccess) {
                    reFreshSavedAccountInfo(accountinfoVo, true,false,true);
                } else {
                    reFreshSavedAccountInfo(accountinfoVo, false,false,false);
                    LoggerUtil.d("IM登录失败");
                }
            }

        });
    }

    /**
     * Makes accoutData the current account and saves it. It must not be null, since it is used
     * without a check.
     */
    public void reFreshSavedAccountInfo(AccountInfoVo accoutData, boolean isLogined, boolean isLocalTest,
                                         boolean fireEvent) {
        // Unless isLocalTest is set, the new data takes the user name and session id of the
        // current account, so a server reply cannot overwrite them.
        if (!isLocalTest) {
            accoutData.setUserName(MainApplication.getInstance().getAccount().getUserName());
            accoutData.setSessionId(MainApplication.getInstance().getAccount().getSessionId());
        }

        MainApplication.getInstance().setAccount(accoutData);

        // saveLoginFlag and saveAccountInfo both write IS_LOGINED with the same value, so memory
        // and storage agree once this method returns.
        saveLoginFlag(isLogined);
        String accountInfoVoString = JSON.toJSONString(accoutData);

        LoggerUtil.d("reFreshSavedAccountInfo:"+accountInfoVoString);

        saveAccountInfo(accountInfoVoString, isLogined);

        // The account name is stored only for a real login. initAccount compares it to the saved
        // account's user name on the next start.
        if (isLogined) {
            setAccountName(accoutData.getUserName());
        }
        // The reload event is optional, so silent saves such as the first one in doIMLogin do not
        // make the UI refresh early.
        if (fireEvent) {
            ReloadAccoutInfoEvent reloadAccoutInfoEvent = new ReloadAccoutInfoEvent();
            EventBus.getDefault().post(reloadAccoutInfoEvent);
        }
    }

    //首页专业选手与可搜索用户状态
    public int getCareerHallAndSearchingStatus() {
        // The value is kept only in memory; release resets it to 3.
        return inCareerHallAndSearchingStatus;
    }

    public void setInCareerHallAndSearchingStatus(int inCareerHallAndSearchingStatus) {
        this.inCareerHallAndSearchingStatus = inCareerHallAndSearchingStatus;
    }

    /**
     * Returns the cached flag without reading storage; getLoginFlag is the version that reads
     * storage again.
     */
    public boolean isLogined() {
        return mIsLogined;
    }

    /**
     * Updates the static cache and the per-user stored value together; the get methods that go
     * with these save methods default to true when nothing is stored.
     */
    public static void saveReceivedOrderMessageSetting(boolean isOn) {
        int userId = MainApplication.getInstance().getAccount().getUserId();

        receivedOrderMessageOn = isOn;
        SharedPreferencesUtil.putBoolean(userId + SETTINGS_RECEIVED_ORDER_MESSAGE_ON_OFF, isOn);
    }

    private static boolean getReceivedOrderMessageSetting() {
        return SharedPreferencesUtil.getBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_RECEIVED_ORDER_MESSAGE_ON_OFF, true);
    }

    public static void saveReceivedOrderMessageAudioTipSetting(boolean isOn) {
        int userId = MainApplication.getInstance().getAccount().getUserId();

        receivedOrderMessageAudioTipOn = isOn;
        SharedPreferencesUtil.putBoolean(userId + SETTINGS_RECEIVED_ORDER_MESSAGE_AUDIO_TIP_ON_OFF, isOn);
    }

    private static boolean getReceivedOrderMessageAudioTipSetting() {
        return SharedPreferencesUtil.getBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_RECEIVED_ORDER_MESSAGE_AUDIO_TIP_ON_OFF, true);
    }

    //上下麦音频提醒
    public static boolean getUpDownMicMessageAudioTipSetting() {
        // Unlike the toggles above, this one has no static cache and reads storage on every call.
        return SharedPreferencesUtil.getBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_UP_DOWN_MIC_MESSAGE_TIP_ON_OFF, true);
    }

    public static void saveUpDownMicMessageAudioTipSetting(boolean isOn) {
        SharedPreferencesUtil.putBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_UP_DOWN_MIC_MESSAGE_TIP_ON_OFF, isOn);
    }

    public static void saveCareerAuthMessageSetting(boolean isOn) {
        int userId = MainApplication.getInstance().getAccount().getUserId();

        careerAuthMessageOn = isOn;
        SharedPreferencesUtil.putBoolean(userId + SETTINGS_CAREER_AUTH_MESSAGE_ON_OFF, isOn);
    }

    private static boolean getCareerAuthMessageSetting() {
        return SharedPreferencesUtil.getBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_CAREER_AUTH_MESSAGE_ON_OFF, true);
    }

    public static void saveVibrateSetting(boolean isOn) {
        int userId = MainApplication.getInstance().getAccount().getUserId();

        vibrateOn = isOn;
        SharedPreferencesUtil.putBoolean(userId + SETTINGS_VIBRATE_ON_OFF, isOn);
    }

    //哔哔互动 免打扰设置
    public static boolean getInteractiveMessageSetting() {
        // This one defaults to false, unlike most toggles here.
        return SharedPreferencesUtil.getBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_INTERACTIVE_DISTURB_ON_OFF, false);
    }

    public static void saveInteractiveSetting(boolean isOn) {
        SharedPreferencesUtil.putBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_INTERACTIVE_DISTURB_ON_OFF, isOn);
    }

    /**
     * The key is the userId joined directly to "is_first_setup" with no separator, for example
     * "1024is_first_setup". It is separate from the global key read by isFirstSetup, and
     * saveRechargeRecord writes it.
     */
    public static boolean isAgreeRecharge(){
        return SharedPreferencesUtil.getBoolean(MainApplication.getInstance().getAccount().getUserId() +IS_FIRST_SETUP, false);
    }

    /**
     * Global flag, true until setNoShowProfileRedDot stores false.
     */
    public static boolean isShowProfileRedDot(){
        return SharedPreferencesUtil.getBoolean(IS_SHOW_PROFILE_RED_DOT, true);
    }

    /**
     * Returns whatever SharedPreferencesUtil.putBoolean returns.
     */
    public static boolean setNoShowProfileRedDot(){
        return SharedPreferencesUtil.putBoolean(IS_SHOW_PROFILE_RED_DOT, false);
    }

    public static void saveRechargeRecord(boolean isFirstSteup){
        SharedPreferencesUtil.putBoolean(MainApplication.getInstance().getAccount().getUserId() +IS_FIRST_SETUP, isFirstSteup);
    }

    /**
     * Writes the account JSON and the login flag together, so the two stored values agree.
     */
    public static void saveAccountInfo(String accountStr, boolean isLogined) {
        SharedPreferencesUtil.putString(ACCOUNT_INFO, accountStr);
        SharedPreferencesUtil.putBoolean(IS_LOGINED, isLogined);
    }

    /**
     * Updates memory and storage together.
     */
    public void saveLoginFlag(boolean isLogined) {
        mIsLogined = isLogined;
        SharedPreferencesUtil.putBoolean(IS_LOGINED, isLogined);
    }

    /**
     * Reads the stored flag and also overwrites mIsLogined with it.
     */
    public boolean getLoginFlag() {
        mIsLogined = SharedPreferencesUtil.getBoolean(IS_LOGINED, false);
        return mIsLogined;
    }

    /**
     * Global key not tied to a user, so auto-login applies to the device and not to one account.
     */
    public static void saveAutoLoginFlag(boolean isAutoLogin) {
        SharedPreferencesUtil.putBoolean(SETTINGS_AUTO_LOGIN, isAutoLogin);
    }

    public static boolean getAutoLoginFlag() {
        return SharedPreferencesUtil.getBoolean(SETTINGS_AUTO_LOGIN, false);
    }

    public static void saveVoiceRoomFloatWindowOnOff(boolean isFloatWindow) {
        SharedPreferencesUtil.putBoolean(SETTINGS_VOICE_ROOM_FLOAT_ON_OFF, isFloatWindow);
    }

    /**
     * Float window defaults to on when nothing is stored.
     */
    public static boolean getVoiceRoomFloatWindowOnOff() {
        return SharedPreferencesUtil.getBoolean(SETTINGS_VOICE_ROOM_FLOAT_ON_OFF, true);
    }

    /**
     * Stores false under the close key. After that, isFirstCloseVoiceRoomFloatWindow returns false
     * for good, because nothing here writes true back.
     */
    public static void saveCloseVoiceRoomFloatWindow() {
        SharedPreferencesUtil.putBoolean(SETTINGS_VOICE_ROOM_FLOAT_CLOSE, false);
    }

    /**
     * Per-user layout choice, defaulting to true when nothing is stored.
     */
    public static boolean getVoiceRoomDisplayGrid() {
        return SharedPreferencesUtil.getBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_VOICE_ROOM_DISPLAY_GRID_LIST, true);
    }

    public static void saveVoiceRoomDisplayGrid(boolean isGridList) {
        SharedPreferencesUtil.putBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_VOICE_ROOM_DISPLAY_GRID_LIST, isGridList);
    }

    public static boolean isFirstCloseVoiceRoomFloatWindow() {
        return SharedPreferencesUtil.getBoolean(SETTINGS_VOICE_ROOM_FLOAT_CLOSE, true);
    }

    private static boolean getVibrateSetting() {
        return SharedPreferencesUtil.getBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_VIBRATE_ON_OFF, true);
    }

    public static void saveAudioSetting(boolean isOn) {
        int userId = MainApplication.getInstance().getAccount().getUserId();

        audioOn = isOn;
        SharedPreferencesUtil.putBoolean(userId + SETTINGS_AUDIO_ON_OFF, isOn);
    }

    private static boolean getAudioSetting() {
        return SharedPreferencesUtil.getBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_AUDIO_ON_OFF, true);
    }

    public static void saveCareerSubmitSetting(boolean isOn) {
        SharedPreferencesUtil.putBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_CAREER_SUBMIT_ON_OFF, isOn);
    }

    public static boolean getCareerSubmitSetting() {
        return SharedPreferencesUtil.getBoolean(MainApplication.getInstance().getAccount().getUserId() + SETTINGS_CAREER_SUBMIT_ON_OFF, true);
    }

    public static void saveMatchOrderInfo(String orderInfo) {
        SharedPreferencesUtil.putString(MATCH_ORDER_INFO, orderInfo);
    }

    public static String getMatchOrderInfo() {
        return SharedPreferencesUtil.getString(MATCH_ORDER_INFO, "");
    }

    /**
     * An empty order number is ignored, so a stored flag is never cleared by this method. The key
     * is "new_guide_flag:" plus the accountId.
     */
    public static void saveHasReadNewGuideFlag(String accountId, String orderNo) {
        if (TextUtils.isEmpty(orderNo))
            return;
        SharedPreferencesUtil.putString(NEW_GUIDE_FLAG + ":" + accountId, orderNo);
    }

    public static String getHasReadNewGuideFlag(String accountId) {
        return SharedPreferencesUtil.getString(NEW_GUIDE_FLAG + ":" + accountId, "");
    }

    /**
     * Returns "" when no name has been stored.
     */
    public static String getAccountName() {
        return SharedPreferencesUtil.getString(ACCOUNT_NAME, "");
    }

    /**
     * Null is stored as "".
     */
    public static void setAccountName(String accountName) {
        SharedPreferencesUtil.putString(ACCOUNT_NAME, TextUtils.isEmpty(accountName) ? "" : accountName);
    }

    /**
     * Global first-launch flag, true until setNoFirstSetup runs.
     */
    public static boolean isFirstSetup() {
        return SharedPreferencesUtil.getBoolean(IS_FIRST_SETUP, true);
    }

    public static void setNoFirstSetup() {
        SharedPreferencesUtil.putBoolean(IS_FIRST_SETUP, false);
    }

    public static boolean isReadNewPeopleLetter() {
        return SharedPreferencesUtil.getBoolean(IS_READ_NEW_PEOPLE_LETTER, false);
    }

    public static void setReadedNewPeopleLetter() {
        SharedPreferencesUtil.putBoolean(IS_READ_NEW_PEOPLE_LETTER, true);
    }

    //是否是首次提现
    public static boolean isFirstWithDraw(String withDrawType) {
        // Key is userId, "_" and the withdraw type, such as "1024_bank". It stays true until
        // setWithDrawed stores false for that type.
        return SharedPreferencesUtil.getBoolean(MainApplication.getInstance().getAccount().getUserId() + "_" + withDrawType, true);
    }
    //设置已经提现过了
    public static void setWithDrawed(String withDrawType) {
        // Uses the same per-user key format as isFirstWithDraw.
        SharedPreferencesUtil.putBoolean(MainApplication.getInstance().getAccount().getUserId() + "_" + withDrawType, false);
    }

    public static String getDailyGreetingsPlayDate() {
        return SharedPreferencesUtil.getString(DAILY_GREETINGS_PLAY_INFO,"");
    }

    public static void saveDailyGreetingsPlayedToday(String todayPlayedInfo) {
        SharedPreferencesUtil.putString(DAILY_GREETINGS_PLAY_INFO,todayPlayedInfo);
    }

    public static boolean isDailyGreetingsMute() {
        // Greeting sound is muted by default.
        return SharedPreferencesUtil.getBoolean(DAILY_GREETINGS_MUTE, true);
    }

    public static void saveDailyGreetingsMute(boolean isMute) {
        SharedPreferencesUtil.putBoolean(DAILY_GREETINGS_MUTE,isMute);
    }

    //排除的音乐 id, 以逗号分隔
    public static String getExcludeMusics() {
        // Per-user key such as "1024_exclude_music_info". The value is a comma-separated list of
        // music ids, or "" when none are stored.
        return SharedPreferencesUtil.getString(MainApplication.getInstance().getAccount().getUserId() + "_"+EXCLUDE_MUSIC_INFO, "");
    }

    /**
     * Adds musicId to the end of the stored list and does not check for duplicates. Example: ""
     * with id 7 gives "7", then id 9 gives "7,9", and adding 7 again gives "7,9,7".
     */
    public static void deleteExcludeMusics(long musicId) {
        int userId = MainApplication.getInstance().getAccount().getUserId();
        String excludeMusicsInfo = getExcludeMusics();

        if (TextUtils.isEmpty(excludeMusicsInfo)) {
            excludeMusicsInfo = musicId + "";
        } else {
            excludeMusicsInfo = excludeMusicsInfo + "," + musicId;
        }
        SharedPreferencesUtil.putString(userId + "_" + EXCLUDE_MUSIC_INFO, excludeMusicsInfo);
    }

    /**
     * Returns the live map itself, so changes made by callers affect the lookups here too.
     */
    public Map<String, String> getSystemContactsMap() {
        return systemContactsMap;
    }

    private void saveSystemContacts(String itemList) {
        SharedPreferencesUtil.putString(SYSTEM_CONTACTS_ACCOUNTS, itemList);
    }

    private String getSystemContacts() {
        return SharedPreferencesUtil.getString(SYSTEM_CONTACTS_ACCOUNTS, "");
    }

    /**
     * Seeds the fixed default accounts first, then overlays any list saved by
     * doQuerySystemContacts. A saved entry of the same type replaces its default.
     */
    private void loadSystemContacts() {
        systemContactsMap.put("YUNXIN_MANAGER", "online_manager");
        systemContactsMap.put("SYSTEM_PUSH", "online_system_push");
        systemContactsMap.put("OFFICIAL_MESSAGE", "online_official_message");
        systemContactsMap.put("INTERACTIVE_MESSAGE", "online_interactive_message");
        systemContactsMap.put("ORDER_MESSAGE", "online_order_message");
        systemContactsMap.put("SOCIAL_MESSAGE", "online_social_message");

        String contactsListString = getSystemContacts();
        if (!TextUtils.isEmpty(contactsListString)) {
            try {
                // Parse errors are caught and printed, so a corrupt stored list leaves only the
                // defaults in place and does not crash startup.
                List<SystemContactAccountVo> itemList = JSONArray.parseArray(contactsListString, SystemContactAccountVo.class);
                if (itemList != null && itemList.size() > 0) {
                    for (SystemContactAccountVo vo : itemList) {
                        // Empty accounts are skipped here as well, so a saved entry cannot blank
                        // out a default.
                        if (!TextUtils.isEmpty(vo.getAccound())) {
                            systemContactsMap.put(vo.getType(), vo.getAccound());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
