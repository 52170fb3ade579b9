/*
 * Static entry points for app-wide setup, teardown and sign-out. init prepares directories, starts
 * AppDataManager, starts statistics only when KdApiConstants.IS_RELEASE is set, and installs a
 * crash handler. It reads the application context through KDApplicationOptions, so that singleton
 * must already hold the Application. doExit logs out through AppDataManager and, on success, logs
 * in again as a visitor.
 */
package com.lanbebex.tadpolelive.business.manager;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.constants.KdApiConstants;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.StatisticalUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppBusinessManager {

    public static void init() {
        AppUtil.prepareDir();
        AppDataManager.getInstance().init();
        if (KdApiConstants.IS_RELEASE) {
            // IS_RELEASE is read only here at init time; a later changeLine does not start or stop
            // statistics.
            StatisticalUtil.initUMStatistical(KDApplicationOptions.getInstance().getApplicationContext(), "YOUR_UMENG_APP_KEY");
        }
        initExceptionHandler();
    }

    public static void release() {
        AppDataManager.getInstance().release();
    }

    public static void doExit() {
        AppDataManager.getInstance().doLogout(new OnResponseListener<Boolean>() {
            @Override
            public void onSuccessResponse(Boolean data) {
                super.onSuccessResponse(data);
                // After a successful logout the app falls back to a visitor session; on failure
                // only the base listener's handling runs.
                AppDataManager.getInstance().doVisitorLogin();
            }

            @Override
            public void onMergeFailedResponse(int invokeCode, String errMsg) {
                super.onMergeFailedResponse(invokeCode, errMsg);
            }
        });
    }

    private static void initExceptionHandler() {
        // The previous handler is captured before it is replaced so each crash is still passed on
        // to it after logging.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @RequiresApi(api = Build.VERSION_CODES.FROYO)
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                FileOutputStream fos = null;
                PrintStream printStream = null;

                try {
                    File dir = KDApplicationOptions.getInstance().getExternalCacheDir();
                    // The result of mkdirs is not checked; if the directory still cannot be used,
                    // opening the file throws FileNotFoundException, which is caught below.
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                    String filePrefix = "crash_log";
                    String filePath = dir.getAbsolutePath() + File.separator + filePrefix + ".txt";
                    // Append mode makes crash_log.txt grow by one block per crash: a yyyy-MM-dd
                    // HH:mm:ss timestamp line followed by the stack trace.
                    fos = new FileOutputStream(filePath, true);
                    printStream = new PrintStream(fos);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                    String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                    printStream.println(date);
                    e.printStackTrace(printStream);
                } catch (FileNotFoundException e1) {
                    // 无法写入崩溃日志时仍交给默认处理器
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e1) {
                    }
                    if (printStream != null) {
                        printStream.close();
                    }
                }
                // Runs once logging and cleanup finish, so the platform's usual crash handling
                // still follows.
                defaultHandler.uncaughtException(t, e);
            }
        });
    }

}
