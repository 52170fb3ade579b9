package com.lanbebex.abouttoplay;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.business.manager.AppBusinessManager;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.chatroom.ChatRoomBusinessManager;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.BibiAccountInfo;
import com.lanbebex.abouttoplay.entity.vo.account.MoneyInfoVo;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.ui.receivers.NetworkReceiver;
import com.lanbebex.abouttoplay.ui.views.chatroom.VoiceRoomFloatView;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.ui.receivers.PlayerBroadCastReceiver;

import com.kingsoft.media.httpcache.KSYProxyService;

/**
 * The app's Application: holds the account, the voice-room account and the objects that outlive a
 * screen, and starts the business managers.
 */
public class MainApplication extends Application {
    private static MainApplication sInstance;
    private static KSYProxyService sProxy;

    private AccountInfoVo mAccount;
    private BibiAccountInfo mBibiAccount;
    private VoiceRoomFloatView mVoiceRoomFloatView;
    private ChatRoomBusinessManager mBusinessManager;
    private NetworkReceiver mNetworkReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ActivityManager.registerActivityLifecycleCallbacks(this);
        mNetworkReceiver = new NetworkReceiver();
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(new PlayerBroadCastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        AppBusinessManager.init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(mNetworkReceiver);
        AppBusinessManager.release();
    }

    public static MainApplication getInstance() {
        return sInstance;
    }

    /** The video cache proxy, created on first use. */
    public static KSYProxyService getProxy() {
        if (sProxy == null)
            sProxy = new KSYProxyService();
        return sProxy;
    }

    /** Never null: with no account set, a visitor account is made. */
    public AccountInfoVo getAccount() {
        if (mAccount == null)
            setAccountVisiter();
        return mAccount;
    }

    public void setAccount(AccountInfoVo account) {
        mAccount = account;
    }

    public void setAccountVisiter() {
        mAccount = new AccountInfoVo();
    }

    public boolean isLogined() {
        return mAccount != null && mAccount.getUserId() != 0 && AppDataManager.getInstance().isLogined();
    }

    public BibiAccountInfo getBibiAccount() {
        if (mBibiAccount == null)
            mBibiAccount = new BibiAccountInfo();
        return mBibiAccount;
    }

    public void setBibiAccount(BibiAccountInfo bibiAccount) {
        mBibiAccount = bibiAccount;
    }

    public boolean isBibiLogined() {
        return mBibiAccount != null && mBibiAccount.getUserId() != 0;
    }

    /** Hands the current account to the live module, or makes it a visitor there. */
    public void refreshKedouAccount() {
        if (!isLogined()) {
            KDApplicationOptions.getInstance().setAccountVisitor();
            return;
        }
        AccountInfoVo account = getAccount();
        MoneyInfoVo money = AppDataManager.getInstance().getMoneyInfo();
        long diamonds = 0;
        if (money != null)
            diamonds = (long) Double.parseDouble(money.getMoneyValue(MoneyType.DIAMOND.getValue()));
        KDApplicationOptions.getInstance().setYYAccount(account.getUserId(), account.getSessionId(),
                account.getNickname(), diamonds, account.getMobile(), account.getUserType());
    }

    public boolean isAudit() {
        return false;
    }

    public String getChannelId() {
        return KDApplicationOptions.getInstance().getChannelId();
    }

    public VoiceRoomFloatView getVoiceRoomFloatView() {
        return mVoiceRoomFloatView;
    }

    public void setVoiceRoomFloatView(VoiceRoomFloatView voiceRoomFloatView) {
        mVoiceRoomFloatView = voiceRoomFloatView;
    }

    public ChatRoomBusinessManager getBusinessManager() {
        return mBusinessManager;
    }

    public void setBusinessManager(ChatRoomBusinessManager businessManager) {
        mBusinessManager = businessManager;
    }

    public NetworkReceiver getNetworkReceiver() {
        return mNetworkReceiver;
    }
}
