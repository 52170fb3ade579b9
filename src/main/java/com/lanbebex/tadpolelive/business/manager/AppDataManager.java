/*
 * Keeps the app's login and account state in one lazily created instance, and passes each network
 * call to an IAppModel, reacting in its callbacks. Account data from the server goes through
 * refreshAccountInfo. That method places it in KDApplicationOptions, saves it as JSON in shared
 * preferences and can post ReloadAccountInfoEvent so that screens reload. The login flag is held
 * both in mIsLogined and under IS_LOGINED, and saveLoginResult updates the two together. The
 * per-account settings are kept in static flags and stored under keys built from the current user
 * id, so their values depend on which account KDApplicationOptions holds at the time of the call.
 */
package com.lanbebex.tadpolelive.business.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.events.LogoutEvent;
import com.lanbebex.tadpolelive.entity.events.ReloadAccountInfoEvent;
import com.lanbebex.tadpolelive.entity.server.AppUpgradeInfo;
import com.lanbebex.tadpolelive.entity.server.CheckLoginResult;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.entity.server.profile.ExitAppResult;
import com.lanbebex.tadpolelive.model.AppModel;
import com.lanbebex.tadpolelive.model.imodel.IAppModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.LogUtil;
import com.lanbebex.tadpolelive.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class AppDataManager {
    private static final String TAG = "AppDataManager";

    /**
     * Single shared instance; getInstance creates it on first use.
     */
    private static AppDataManager gAppDataManager;

    /**
     * In-memory copy of the IS_LOGINED preference, written by initAccount, saveLoginResult and
     * setUnLogined.
     */
    private boolean mIsLogined = false;
    private IAppModel mModel;
    private HtmlInfo mHtmlInfo;

    public final static String IS_LOGINED = "is_logined";
    public final static String ACCOUNT_NAME = "account_name";
    // 可缓存账号信息
    public final static String ACCOUNT_INFO = "account_info";
    // 设置是否同意2/3/4G播放
    public final static String SETTINGS_AGREE_3G4G = ":agree_3g4g";
    // 设置悬浮窗
    public final static String SETTINGS_AGREE_FLOAT = ":agree_float";
    //后台播放
    public final static String SETTINGS_AGREE_BGPLAY = ":agree_bgplay";
    /**
     * Cached values of the per-account settings, loaded by initSettings and updated by each save
     * method. agreeBgPlay starts true to match the default in getBgPlaySetting.
     */
    public static boolean agree3g4g = false;
    public static boolean agreeFloat = false;
    public static boolean agreeBgPlay = true;
    // 设置是否同意隐私协议
    public final static String AGREE_PROTOCAL = "agree_protocal";
    // 是否是第一次安装应用
    public final static String IS_FIRST_SETUP = "is_first_setup";
    // 公聊每日次数:  accountID+PUBLIC_CHAT_TIMES_EVERYDAY
    public final static String PUBLIC_CHAT_TIMES_EVERYDAY = ":public_chat_times";

    /**
     * Checks for null once without the lock and again inside it, so two threads that both pass the
     * first check still create only one instance.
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

    private AppDataManager() {
        mModel = new AppModel();
    }

    /**
     * Reads the settings before starting the HTML query. The setting keys use the current user id,
     * so the account in KDApplicationOptions has to be set before this runs.
     */
    public void init() {
        initSettings();
        doQueryHtml();
    }

    /**
     * Posts ReloadAccountInfoEvent on both success and failure, so listeners reload either way. On
     * failure they reload with whatever account is already held.
     */
    public void doVisitorLogin() {
        mModel.doVisitorLogin(new OnResponseListener<ApiResponse<AccountInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                KDApplicationOptions.getInstance().setAccount(response.getData());
                EventBus.getDefault().post(new ReloadAccountInfoEvent());
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                EventBus.getDefault().post(new ReloadAccountInfoEvent());
            }
        });
    }

    /**
     * On failure this only logs and never calls the listener. On success the listener gets the
     * response data even when that data is null.
     */
    public void doQueryAccountInfo(final OnResponseListener<AccountInfo> listener) {
        mModel.doQueryAccountInfo(new OnResponseListener<ApiResponse<AccountInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                LogUtil.i("login ", response.toString());
                AccountInfo accountInfo = KDApplicationOptions.getInstance().getAccount();
                // When the returned user id equals the current one, the current session id is
                // copied onto the response. This keeps the session that the server response does
                // not carry. It assumes KDApplicationOptions has a non-null account.
                if (response.getData() != null && accountInfo.getUserId() == response.getData().getUserId()) {
                    String Session_id = accountInfo.getSession_id();

                    response.getData().setSession_id(Session_id);
                }
                if (response.getData() != null) {
                    // With isLoginResult false, refreshAccountInfo also copies the session id and
                    // user name from the current account and leaves the login flag alone. With
                    // isNotifyReload true, it posts ReloadAccountInfoEvent.
                    AppDataManager.refreshAccountInfo(response.getData(), false, true);
                }

                if (listener != null) {
                    listener.onSuccessResponse(response.getData());
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                LogUtil.i("login fail", errorMsg);
            }
        });
    }

    /**
     * Keeps the logged-in account only when the server reports isLogin == 1 and the local state is
     * also logged in. In every other case, including a failed request, it switches to a visitor
     * account.
     */
    private void doCheckLogin() {
        mModel.doCheckLogin(new OnResponseListener<ApiResponse<CheckLoginResult>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<CheckLoginResult> response) {
                // Reads getData without a null check, so the response is expected to carry a
                // result.
                if (response.getData().getIsLogin() == 1 && KDApplicationOptions.getInstance().isLogined()) {
                    doQueryAccountInfo(null);
                    bindDevice(KDApplicationOptions.getInstance().getAccount().getUserId());//绑定设备号
                    LogUtil.i(TAG, "session有效");
                } else {
                    KDApplicationOptions.getInstance().setAccountVisitor();
                    EventBus.getDefault().post(new ReloadAccountInfoEvent());
                    // Reload is posted twice: once just above for the local visitor account, and
                    // once more when the visitor login request finishes.
                    doVisitorLogin();
                    CommonUtil.showToast("登录状态已过期,请重新登录");
                    LogUtil.i(TAG, "session无效");
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                LogUtil.i(TAG, "onMergeFailedResponse " + errorMsg);
                KDApplicationOptions.getInstance().setAccountVisitor();
                EventBus.getDefault().post(new ReloadAccountInfoEvent());
                doVisitorLogin();
                LogUtil.i(TAG, "onMergeFailedResponse");
            }
        });
    }

    /**
     * On success the steps run in this order: clear the login flag, release AppBusinessManager,
     * switch to a visitor account, post LogoutEvent, then report true. On failure it shows the
     * server message, or a fallback text when that is empty, and reports false through
     * onSuccessResponse.
     */
    public void doLogout(final OnResponseListener<Boolean> listener) {
        mModel.doLogout(new OnResponseListener<ApiResponse<ExitAppResult>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ExitAppResult> response) {
                AppDataManager.getInstance().saveLoginResult(false);
                AppBusinessManager.release();
                KDApplicationOptions.getInstance().setAccountVisitor();
                EventBus.getDefault().post(new LogoutEvent());
                if (listener != null) {
                    listener.onSuccessResponse(true);
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                CommonUtil.showToast(TextUtils.isEmpty(errorMsg) ? "退出失败" : errorMsg);
                if (listener != null) {
                    listener.onSuccessResponse(false);
                }
            }
        });
    }

    /**
     * Only success is handled. On failure mHtmlInfo keeps its previous value, so getHtmlInfo
     * returns null until a query has first succeeded.
     */
    public void doQueryHtml() {
        mModel.doQueryHtml(new OnResponseListener<ApiResponse<HtmlInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<HtmlInfo> response) {
                mHtmlInfo = response.getData();
            }
        });
    }

    /**
     * Only success is overridden here, and it passes the unwrapped data to the listener.
     */
    public void doQueryAppUpgradeInfo(final OnResponseListener<AppUpgradeInfo> listener) {
        mModel.doQueryAppUpgradeInfo(new OnResponseListener<ApiResponse<AppUpgradeInfo>>() {

            @Override
            public void onSuccessResponse(ApiResponse<AppUpgradeInfo> response) {
                if (listener != null) {
                    listener.onSuccessResponse(response.getData());
                }
            }
        });
    }

    /**
     * Restores the saved account only when the login flag is set. An empty JSON string or a null
     * parse result leaves KDApplicationOptions untouched.
     */
    private void initAccount() {
        mIsLogined = SharedPreferencesUtil.getBoolean(IS_LOGINED, false);
        AccountInfo accountInfo = null;
        if (mIsLogined) {
            String json = SharedPreferencesUtil.getString(ACCOUNT_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                accountInfo = gson.fromJson(json, AccountInfo.class);
            }
            if (accountInfo != null) {
                KDApplicationOptions.getInstance().setAccount(accountInfo);
            }
        }

        // All four must hold: the flag is set, the account was parsed, the user id is non-zero and
        // the session id is non-empty. Otherwise the anonymous-login branch is logged.
        if (mIsLogined && accountInfo != null &&
                accountInfo.getUserId() != 0 && !TextUtils.isEmpty(accountInfo.getSession_id())) {
            LogUtil.i(TAG, "检测session是否有效");
        } else {
            LogUtil.i(TAG, "匿名登录");
        }


    }

    /**
     * Each flag is read under "<current user id>" plus its suffix, so the values belong to
     * whichever account is set at this moment.
     */
    private void initSettings() {
        agree3g4g = get3g4gSetting();
        agreeFloat = getFloatSetting();
        agreeBgPlay = getBgPlaySetting();
    }

    public void setUnLogined() {
        mIsLogined = false;
        saveLoginResult(false);
    }

    public boolean isLogined() {
        return mIsLogined;
    }

    public HtmlInfo getHtmlInfo() {
        return mHtmlInfo;
    }

    public void setHtmlInfo(HtmlInfo htmlInfo) {
        mHtmlInfo = htmlInfo;
    }

    /**
     * Static so that it can be called without the instance. When isLoginResult is false, the
     * session id and user name of the new object are replaced by those of the current account.
     * When it is true, the values passed in are kept, the login flag is set and the user name is
     * saved as ACCOUNT_NAME.
     */
    public static void refreshAccountInfo(AccountInfo accountInfo, boolean isLoginResult, boolean isNotifyReload) {
        if (!isLoginResult) {
            accountInfo.setSession_id(KDApplicationOptions.getInstance().getAccount().getSession_id());
            accountInfo.setUserName(KDApplicationOptions.getInstance().getAccount().getUserName());
        }
        KDApplicationOptions.getInstance().setAccount(accountInfo);
        // Serialized with fastjson and saved under ACCOUNT_INFO. initAccount later reads it back
        // with Gson.
        String json = JSON.toJSONString(accountInfo);
        LogUtil.d("refreshAccountInfo:", json);
        saveAccountInfo(json);
        if (isLoginResult) {
            AppDataManager.getInstance().saveLoginResult(true);
            setAccountName(accountInfo.getUserName());
        }
        if (isNotifyReload) {
            EventBus.getDefault().post(new ReloadAccountInfoEvent());
        }
    }

    /**
     * Writes the flag to memory and to preferences together, so isLogined matches what the next
     * initAccount will read.
     */
    public void saveLoginResult(boolean isLogined) {
        mIsLogined = isLogined;
        SharedPreferencesUtil.putBoolean(IS_LOGINED, isLogined);
    }

    private static void saveAccountInfo(String json) {
        SharedPreferencesUtil.putString(ACCOUNT_INFO, json);
    }

    /**
     * A null or empty name is stored as "".
     */
    private static void setAccountName(String accountName) {
        SharedPreferencesUtil.putString(ACCOUNT_NAME, TextUtils.isEmpty(accountName) ? "" : accountName);
    }

    public static String getAccountName() {
        return SharedPreferencesUtil.getString(ACCOUNT_NAME, "");
    }

    /**
     * For user id 1024 the key is "1024:agree_3g4g". The result is false when nothing is stored.
     */
    private static boolean get3g4gSetting() {
        return SharedPreferencesUtil.getBoolean(
                KDApplicationOptions.getInstance().getAccount().getUserId() + SETTINGS_AGREE_3G4G, false);
    }

    /**
     * Updates the static flag, then stores the value under the current user id. After an account
     * switch the flags only change again when initSettings runs.
     */
    public static void save3g4gSetting(boolean agree) {
        int accountID = KDApplicationOptions.getInstance().getAccount().getUserId();
        agree3g4g = agree;
        SharedPreferencesUtil.putBoolean(accountID + SETTINGS_AGREE_3G4G, agree);
    }

    private static boolean getFloatSetting() {
        return SharedPreferencesUtil.getBoolean(
                KDApplicationOptions.getInstance().getAccount().getUserId() + SETTINGS_AGREE_FLOAT, false);
    }

    public static void saveFloatSetting(boolean agree) {
        int accountID = KDApplicationOptions.getInstance().getAccount().getUserId();
        agreeFloat = agree;
        SharedPreferencesUtil.putBoolean(accountID + SETTINGS_AGREE_FLOAT, agree);
    }

    /**
     * Defaults to true, unlike the other two settings.
     */
    private static boolean getBgPlaySetting() {
        return SharedPreferencesUtil.getBoolean(
                KDApplicationOptions.getInstance().getAccount().getUserId() + SETTINGS_AGREE_BGPLAY, true);
    }

    public static void saveBgPlaySetting(boolean agree) {
        int accountID = KDApplicationOptions.getInstance().getAccount().getUserId();
        agreeBgPlay = agree;
        SharedPreferencesUtil.putBoolean(accountID + SETTINGS_AGREE_BGPLAY, agree);
    }


    //是否第一次安装app
    public static boolean isFirstSetup() {
        // True until saveSetuped stores false.
        return SharedPreferencesUtil.getBoolean(IS_FIRST_SETUP, true);
    }

    public static void saveSetuped() {
        SharedPreferencesUtil.putBoolean(IS_FIRST_SETUP, false);
    }

    /**
     * 是否同意隐私协议
     */
    public static boolean isAgreePrivacy() {
        // False until saveAgreePrivacy stores true. Nothing in this class sets it back to false.
        return SharedPreferencesUtil.getBoolean(AGREE_PROTOCAL, false);
    }

    public static void saveAgreePrivacy() {
        SharedPreferencesUtil.putBoolean(AGREE_PROTOCAL, true);
    }

    /**
     * 获取公聊当日已发条数  默认""
     */
    public static String getPublicChatStatus() {
        // Stored per user id. It returns "" when nothing has been saved for the current account.
        return SharedPreferencesUtil.getString(
                KDApplicationOptions.getInstance().getAccount().getUserId() + PUBLIC_CHAT_TIMES_EVERYDAY, "");
    }

    public static void savePublicChatStatus(String info) {
        int accountID = KDApplicationOptions.getInstance().getAccount().getUserId();
        SharedPreferencesUtil.putString(accountID + PUBLIC_CHAT_TIMES_EVERYDAY, info);
    }

    /**
     * Reads the device id saved under "deviceId". It skips the request when that id is empty or
     * the user id is not positive. Both outcomes are only logged.
     */
    private void bindDevice(int userId) {
        String device = SharedPreferencesUtil.getString("deviceId", "");

        if (!TextUtils.isEmpty(device) && userId > 0) {
            mModel.bindDevices(userId, device, new OnResponseListener<ApiResponse<String>>() {
                @Override
                public void onSuccessResponse(ApiResponse<String> response) {
                    super.onSuccessResponse(response);
                    LogUtil.i("bind", "默认登录设备号绑定成功");
                }

                @Override
                public void onMergeFailedResponse(int errorCode, String errorMsg) {
                    LogUtil.i("bind", "默认登录设备号绑定失败");
                }
            });
        }
    }

    public void release() {

    }

}
