/*
 * Starts and tears down the app's business services and installs a crash logger. init sets things
 * up in a fixed order: app options, directories and logging come first, then data, IM, statistics,
 * WeChat and download setup. release frees the managers' resources, and doExit logs the user out.
 * The crash handler appends each uncaught exception to a file and then passes it to the handler
 * that was installed before it.
 */
package com.lanbebex.abouttoplay.business.manager;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.liulishuo.filedownloader.FileDownloader;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.business.manager.im.NIMManager;
import com.lanbebex.abouttoplay.business.player.KSYPlayerManager;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.LoggerUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;
import com.lanbebex.tadpolelive.KDApplicationOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @describe：业务管理
 */
public class AppBusinessManager {

    public static void init() {
        KDApplicationOptions.getInstance().init(MainApplication.getInstance());
        AppUtil.prepareDir();
        LoggerUtil.initLogUtils();

        AppDataManager.getInstance().initData();
        NIMManager.getInstance().initSDK(MainApplication.getInstance());
        StatisticalUtil.initUMStatistical(MainApplication.getInstance(), "YOUR_UMENG_APP_KEY");
        WXManager.getInstance().init(MainApplication.getInstance());
        // The crash handler is installed after the SDK setup above, so it wraps whichever default
        // handler is in place at this point and passes each exception on to it.
        initExceptionHandler();
        FileDownloader.setupOnApplicationOnCreate(MainApplication.getInstance());

        // Called only to create the LocationManager singleton at this point.
        LocationManager.getInstance();
    }

    public static void release() {
        CareerLevelManager.getInstance().release();
        AppDataManager.getInstance().release();
        FriendsManager.getInstance().release();
        KSYPlayerManager.getInstance().release();
    }

    public static void doExit() {
        AppDataManager.getInstance().doLogout(true);
    }

    /**
     * 初始化异常处理器，保存报错日志
     */
    private static void initExceptionHandler() {
        // The current handler is captured before it is replaced, so the new handler can pass each
        // exception on afterwards.
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @RequiresApi(api = Build.VERSION_CODES.FROYO)
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                FileOutputStream fileOutputStream = null;
                PrintStream printStream = null;
                try {
                    File fileDir = MainApplication.getInstance().getExternalCacheDir();
                    if (!fileDir.isDirectory()) {
                        fileDir.mkdirs();
                    }
                    // Opened in append mode, so each crash adds a timestamped entry instead of
                    // replacing earlier ones.
                    fileOutputStream = new FileOutputStream(fileDir.getAbsolutePath() + File.separator + "crash_log.txt", true);
                    printStream = new java.io.PrintStream(fileOutputStream);
                    printStream.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date(System.currentTimeMillis())));
                    e.printStackTrace(printStream); //将异常信息输出至本地文件
                } catch (FileNotFoundException inE) {
                    // 无法写入日志文件时忽略
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException inE) {
                        // 关闭失败时忽略
                    }
                    if (printStream != null) {
                        printStream.close();
                    }
                }
                // Reached after the log attempt whether or not the file could be written, so the
                // previous handler still decides what happens to the process.
                handler.uncaughtException(thread, e);
            }
        });
    }
}
