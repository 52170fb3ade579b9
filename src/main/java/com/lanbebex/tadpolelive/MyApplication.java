/*
 * Application entry point: onCreate keeps this instance in a static field for getInstance and
 * hands itself to KDApplicationOptions.init for startup work. It keeps its own account and channel
 * fields, separate from those in KDApplicationOptions, with the same visitor-on-null and
 * three-part login rules.
 */
package com.lanbebex.tadpolelive;

import android.app.Application;

import com.lanbebex.tadpolelive.business.manager.AppBusinessManager;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;

/**
 * 类说明：主app 处理
 */
public class MyApplication extends Application {
    private static MyApplication mainApplication;
    private AccountInfo mAccount;
    private String channelId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;
        KDApplicationOptions.getInstance().init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Same release call that KDApplicationOptions.onTerminate makes.
        AppBusinessManager.release();
    }

    public static MyApplication getInstance() {
        // Null until onCreate has run.
        return mainApplication;
    }

    public AccountInfo getAccount() {
        if (mAccount == null)
            setAccountVisitor();
        return mAccount;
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

    public boolean isLogined() {
        return mAccount != null && mAccount.getUserId() != 0 && AppDataManager.getInstance().isLogined();
    }
}
