/*
 * Static helpers for app-wide chores. They provide a shared Gson, version info from the package
 * manager, suppression of the hidden-API warning on Android P and later, and dp, px and sp
 * conversions. They also build and create the "kedou" folders on external storage, check for
 * installed apps and notification permission, clear WebView data, check for low storage, and
 * validate and install APK files. Most helpers read the application context from the
 * KDApplicationOptions singleton; the rest take a Context argument. Failures in the reflection,
 * package and storage calls are mostly printed and turned into a default result.
 */
package com.lanbebex.tadpolelive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.lanbebex.tadpolelive.KDApplicationOptions;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class AppUtil {
    /**
     * The two package constants are checked in order by isQQInstalled.
     */
    public static final String QQ_PACKAGE_NAME = "com.tencent.mm";
    public static final String QQ_PACKAGE_NAME2 = "com.tencent.mobileqq";

    private static Gson gson = null;
    /**
     * Creates one Gson lazily; the lock on Gson.class keeps two threads from each building one on
     * first use.
     */
    public static Gson getGson(){
        synchronized (Gson.class){
            if (gson == null){
                gson = new Gson();
            }
        }
        return gson;
    }

    /**
     * 获取App版本名称
     */
    public static String getVersionName(Context mContext) {
        // Looks up the package info twice and falls back to the fixed string when the lookup
        // returns null.
        if (getPackageInfo(mContext) != null) {
            return getPackageInfo(mContext).versionName;
        }
        return "1.0.4";
    }

    /**
     * 获取App版本号
     */
    public static int getVersionCode(Context mContext) {
        return getPackageInfo(mContext).versionCode;
    }

    private static PackageInfo getPackageInfo(Context mContext) {
        PackageInfo pi = null;
        try {
            PackageManager pm = mContext.getPackageManager();
            // Any lookup failure, such as an unknown package name, is printed, and the method
            // returns null.
            pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Android P以上解决弹框限制问题
     */
    public static void closeAndroidPDialog() {
        // Returns at once below API 28, where the field being set is not used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Obtains the current ActivityThread through reflection and sets its
            // mHiddenApiWarningShown flag to true. The platform then treats its hidden-API warning
            // dialog as already shown. Any reflection failure is printed and ignored.
            Class aClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = null;
            Field mHiddenApiWarningShown = null;
            if (aClass != null) {
                currentActivityThread = aClass.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            }
            if (mHiddenApiWarningShown != null) {
                mHiddenApiWarningShown.setAccessible(true);
                if (currentActivityThread != null) {
                    Object invoke = currentActivityThread.invoke(null);
                    mHiddenApiWarningShown.setBoolean(invoke, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获得屏幕宽度像素
    public static int getScreenWidth() {
        // Width in pixels of the default display, read through the window manager service.
        return ((WindowManager) KDApplicationOptions.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    // 将像素转换为dip
    public static int px2dip(float pxValue) {
        final float scale = KDApplicationOptions.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest whole number.
        // For example, 100px at density 3.0 gives 33.33 + 0.5 = 33.83, which becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(float dipValue) {
        final float scale = KDApplicationOptions.getInstance().getResources().getDisplayMetrics().density;
        // For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28px.
        return (int) (dipValue * scale + 0.5f);
    }

    // 将像素转换为sp
    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font-size setting, so the result tracks text scaling
        // as well as screen density.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int px2sp(float pxValue) {
        final float fontScale = KDApplicationOptions.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static String getImageDir(Context context) {
        // Creates the folder tree first so that the returned external path exists. When external
        // storage is not mounted, both getImageDir and getGiftDir fall back to the same internal
        // files directory.
        prepareDir();
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return getExtralRootDir() + File.separator + "kedou"
                    + File.separator + "image";
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }

    public static String getGiftDir(Context context) {
        prepareDir();
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return getExtralRootDir() + File.separator + "kedou"
                    + File.separator + "gift";
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }

    /**
     * 判断SD卡是否挂载，如果挂载的话，创建文件夹。没有挂载SD的话，就不做任何处理
     */
    public static void prepareDir() {
        // 获取设备的外置存储根目录,并判断是否为null
        String extalRootDir = AppUtil.getExtralRootDir();
        // Does nothing when external storage is unmounted, because getExtralRootDir then returns
        // an empty string.
        if (!TextUtils.isEmpty(extalRootDir)) { // extalRootDir不为null
            String baseDirStr = extalRootDir + File.separator
                    + "kedou"; // 定义应用的基本目录
            File baseDirFile = new File(baseDirStr);
            if (!baseDirFile.exists()) {
                // The base folder is created first because mkdir makes only one level; the
                // subfolders below depend on it. Each mkdir result is ignored.
                baseDirFile.mkdir();
            }

            // 获取下载文件存放路径
            String downloadDirStr = baseDirStr + File.separator
                    + "download";
            File downloadFile = new File(downloadDirStr);
            if (!downloadFile.exists()) {
                downloadFile.mkdir();
            }

            String imageDri = baseDirStr + File.separator
                    + "image";
            File imageDirFile = new File(imageDri);
            if (!imageDirFile.exists()) {
                imageDirFile.mkdir();
            }

            String giftDir = baseDirStr + File.separator
                    + "gift";
            File giftDirFile = new File(giftDir);
            if (!giftDirFile.exists()) {
                giftDirFile.mkdir();
            }

            // 获取日志存放路径
            String crashLogDirStr = baseDirStr + File.separator + "xlog";
            File crashFile = new File(crashLogDirStr);
            if (!crashFile.exists()) {
                crashFile.mkdir();
            }
        }

    }

    /**
     * 获取外置存储的根目录。
     */
    public static String getExtralRootDir() {
        String extralRootDir;
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) { // 如果外置存储可用
            extralRootDir = Environment.getExternalStorageDirectory()
                    .toString();
        } else {
            // Callers test for this empty string with TextUtils.isEmpty to detect unmounted
            // storage.
            extralRootDir = "";
        }
        return extralRootDir;
    }

    // 检测微信或QQ有没有安装
    public static boolean isQQInstalled(Activity activity) {
        boolean bInstalled = false;
        // Returns true if either package is installed; the second package is checked only when the
        // first is missing.
        bInstalled = AppUtil.isAppInstalled(activity, QQ_PACKAGE_NAME);
        if (!bInstalled) {
            bInstalled = AppUtil.isAppInstalled(activity, QQ_PACKAGE_NAME2);
        }
        return bInstalled;
    }

    /**
     * 判断手机是否安装了指定的应用
     */
    public static boolean isAppInstalled(Context mContext, String packageName) {
        // A null or empty package name returns false without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        boolean bInstalled = false;
        PackageManager pm = mContext.getPackageManager();
        // Scans the full list of installed packages and stops at the first exact package-name
        // match.
        List<PackageInfo> lstPackageInfo = pm.getInstalledPackages(0);
        if (lstPackageInfo != null) {
            for (int iIndex = 0; iIndex < lstPackageInfo.size(); iIndex++) {
                if (lstPackageInfo.get(iIndex).packageName
                        .equals(packageName)) {
                    bInstalled = true;
                    break;
                }
            }
        }
        return bInstalled;
    }

    /**
     * 检查通知权限是否打开
     */
    public static boolean isNotificationOpened(Context context) {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            // Returns false if the query throws.
            return manager.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void clearWebViewCache() {
        try {
            // CookieSyncManager.createInstance must be called before CookieManager on older
            // Android versions.
            CookieSyncManager.createInstance(KDApplicationOptions.getInstance().getApplicationContext());
            CookieManager.getInstance().removeAllCookie();
            KDApplicationOptions.getInstance().getApplicationContext().deleteDatabase("webview.db");
            KDApplicationOptions.getInstance().getApplicationContext().deleteDatabase("webviewCache.db");
            FileUtil.traversalFile(KDApplicationOptions.getInstance().getApplicationContext().getCacheDir().getAbsolutePath());
            // Derives the app_webview path by removing "files" from the files directory path. For
            // example, "/data/user/0/pkg/files" becomes "/data/user/0/pkg/app_webview".
            FileUtil.traversalFile(KDApplicationOptions.getInstance().getApplicationContext().getFilesDir().getAbsolutePath().replace("files", "") + "app_webview");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断手机空间是否小于1M
     */
    public static boolean isFullStorage() {
        boolean bIsFull = false;
        String externalRoot = getExtralRootDir();
        // Unmounted external storage counts as full.
        if (TextUtils.isEmpty(externalRoot)) {
            bIsFull = true;
        } else {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Free bytes are block size times available blocks. For example, 4096-byte blocks with
            // 200 available give 819,200 bytes, which is below 1,048,576, so storage counts as
            // full.
            long totalBytes = blockSize * availableBlocks;
            if (totalBytes < 1024 * 1024) {
                bIsFull = true;
            }
        }
        return bIsFull;
    }

    /**
     * 检测安装包是否有效
     */
    public static boolean checkApkFile(Context mContext, String apkFilePath) {
        boolean result = false;
        try {
            PackageManager pManager = mContext.getPackageManager();
            // The file counts as valid when the package manager can parse archive info from it. A
            // null result or an exception gives false.
            PackageInfo pInfo = pManager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (pInfo != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * install apk file
     */
    public static void install(Context context, final File apkFile) {
        // A null file does nothing.
        if (apkFile != null) {
            Log.d("install", "install apk file");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK lets the installer be started from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //版本大于 N ，开始使用 fileProvider 进行安装
                LogUtil.d("install", "版本大于 N ，开始使用 fileProvider 进行安装");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(
                        context
                        , "com.lanbebex.tadpolelive.provider"
                        , apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }
    }
}
