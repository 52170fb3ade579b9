/*
 * Holds process-wide app state behind a lazily created singleton: the Application, the current
 * account, a channel id and one event listener. init must run first, since the context accessors
 * forward to the stored Application and AppBusinessManager.init reads the context back through
 * getInstance. Login state needs both the AccountInfo held here and the flag kept by
 * AppDataManager. Login and logout are announced as EventBus events, while recharge and login
 * screens are requested through the listener.
 */
package com.lanbebex.tadpolelive;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.business.manager.AppBusinessManager;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.constants.KdApiConstants;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.events.LogoutEvent;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.utils.ActivityCollector;
import com.lanbebex.tadpolelive.utils.AppUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 类说明：主app 处理
 */
public class KDApplicationOptions {

    /**
     * Null until init runs; every forwarding accessor below depends on it.
     */
    private Application mApplication;
    private AccountInfo mAccount;
    private static KDApplicationOptions kdApplicationOptions;
    private String channelId = "";
    private OnKdEventListener mListener;

    private KDApplicationOptions() {

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static KDApplicationOptions getInstance() {
        if (kdApplicationOptions == null)
            synchronized (KDApplicationOptions.class) {
                if (kdApplicationOptions == null)
                    kdApplicationOptions = new KDApplicationOptions();
            }
        return kdApplicationOptions;
    }

    public Context getApplicationContext() {
        return mApplication.getApplicationContext();
    }

    public Application getmApplication() {
        return mApplication;
    }

    public Object getSystemService(String name) {
        return mApplication.getSystemService(name);
    }

    public Resources getResources() {
        return mApplication.getResources();
    }

    public File getExternalCacheDir() {
        return mApplication.getExternalCacheDir();
    }


    /**
     * mApplication is stored before AppBusinessManager.init because that path reads the
     * application context, and its crash handler reads the external cache dir, through this
     * singleton.
     */
    public void init(Application application) {
        mApplication = application;
        initChannel();
        AppBusinessManager.init();
        registerActivityLifecycleCallbacks();
        AppUtil.closeAndroidPDialog();
    }

    public void onTerminate() {
        AppBusinessManager.release();
    }

    /**
     * Never returns null: a missing account is replaced with a fresh visitor AccountInfo, which
     * also marks AppDataManager as not logged in.
     */
    public AccountInfo getAccount() {
        if (mAccount == null)
            setAccountVisitor();
        return mAccount;
    }
    // 切换线路
    public void changeLine(boolean isRelease){
        // AppBusinessManager.init reads this flag to decide whether to start statistics, so a
        // change only affects that when it is made before init.
        KdApiConstants.IS_RELEASE = isRelease;
    }

    /**
     * 以下只是保存当前的用户信息 具体的业务处理 仍然在业务中自己处理
     *
     * @param userId
     * @param sessionId
     * @param userName
     * @param gold
     * @param phone
     * @param userType
     */
    public void setYYAccount(int userId, String sessionId, String userName, long gold, String phone, String userType) {
        // Each call replaces the whole account object rather than updating the old one.
        mAccount = new AccountInfo();
        mAccount.setUserId(userId);
        mAccount.setSession_id(sessionId);
        mAccount.setNickname(userName);
        AccountInfo.WealthBean wealthBean = new AccountInfo.WealthBean();
        wealthBean.setCoin(gold);
        mAccount.setWealth(wealthBean);
        mAccount.setMobile(phone);
        mAccount.setUserType(userType);
        // Saved result is true only for a positive id, so userId 0 or -1 saves false.
        AppDataManager.getInstance().saveLoginResult(userId > 0);//只是保存 至少游客登录成功
    }

    public void setAccountVisitor() {
        mAccount = new AccountInfo();
        AppDataManager.getInstance().setUnLogined();
    }

    public void setAccount(AccountInfo account) {
        this.mAccount = account;
    }

    public String getChannelId() {
        return channelId;
    }

    private void initChannel() {
        // channelId starts empty, so the first init sets it to a_website.
        if (TextUtils.isEmpty(channelId)) {
            channelId = "a_website";
            System.out.print("initChannel empty");
        }
        System.out.print("channelId:" + channelId);
    }

    public boolean isLogined() {
        // All three must hold: an account object, a nonzero user id, and AppDataManager's login
        // flag.
        return mAccount != null && mAccount.getUserId() != 0 && AppDataManager.getInstance().isLogined();
    }

    private void registerActivityLifecycleCallbacks() {
        ActivityCollector.registerActivityLifecycleCallbacks(mApplication);
    }

    //充值
    public void openBiBiRecharge(){
        // Without a registered listener the request is dropped.
        if(mListener != null){
            mListener.onRecharge();
        }
    }

    public void openBiBiLogin(){
        if(mListener != null){
            mListener.openBiBiLogin();
        }
    }

    public void loginOut(){
        // KDMainActivity subscribes to LogoutEvent and relaunches itself with clear-top.
        EventBus.getDefault().post(new LogoutEvent());
    }

    public void doLogin(){
        EventBus.getDefault().post(new LoginedEvent());
    }

    public interface OnKdEventListener{
        void onRecharge();

        void openBiBiLogin();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns both open
     * calls into no-ops.
     */
    public void setKdEventListener(OnKdEventListener listener){
        mListener = listener;
    }
}
