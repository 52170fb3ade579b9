/*
 * Static helpers the app calls for device and package state. The storage helpers build one folder
 * tree under the external storage root, create it in prepareDir, and fall back to the internal
 * files directory when external storage isn't mounted. The update path runs startDownloading, then
 * isFullStorage and checkApkFile, then install; otherwise it hands the URL to AppUpgradeService or
 * to a view intent. Several helpers take no Context and use MainApplication.getInstance() instead,
 * so they need the application object to exist. The rest are one-shot queries on system services,
 * several of which turn failures into false or an empty string.
 */
package com.lanbebex.abouttoplay.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.ui.services.AppUpgradeService;
import com.lanbebex.abouttoplay.utils.string.MD5;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class AppUtil {

    /**
     * True above API 9; startDownloading uses it to choose the upgrade service over opening the
     * URL in a view intent.
     */
    public static final boolean USE_DOWNLOAD_MANAGER = Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Requires an active network that reports both connected and the CONNECTED state; a
            // missing ConnectivityManager or no active network gives false.
            if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) { return true; }
        }
        return false;

    }

    /**
     * Returns "" when external storage isn't mounted, so callers test the result with
     * TextUtils.isEmpty rather than against null.
     */
    public static String getExtralRootDir() {
        String sdcardPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdcardPath = Environment.getExternalStorageDirectory().toString();
        }

        return sdcardPath;
    }

    /**
     * Creates the app folder tree under the external root; without a mounted root it does nothing.
     */
    public static void prepareDir() {
        String root = getExtralRootDir();

        if (TextUtils.isEmpty(root))
            return;

        // 应用根目录
        String domain = root + File.separator + "yuewowan";
        File domainDir = new File(domain);
        // mkdir creates a single level, so the root folder has to exist before any of the
        // subfolders below.
        if (!domainDir.exists())
            domainDir.mkdir();

        // 下载目录
        String download = domain + File.separator + "download";
        File downloadDir = new File(download);
        if (!downloadDir.exists())
            downloadDir.mkdir();

        // 图片目录
        String image = domain + File.separator + "image";
        File imageDir = new File(image);
        if (!imageDir.exists())
            imageDir.mkdir();

        String gifts = domain + File.separator + ".gifts";
        File giftsDir = new File(gifts);
        if (!giftsDir.exists()) {
            giftsDir.mkdir();
        }

        // root was checked non-empty above, so getAudioDir returns a real path here rather than
        // "".
        String audioDir = getAudioDir(MainApplication.getInstance());
        File audios = new File(audioDir);
        if (!audios.exists()) {
            audios.mkdir();
        }

        String xlog = domain + File.separator + "xlog";
        File xlogDir = new File(xlog);
        if (!xlogDir.exists()) {
            xlogDir.mkdir();
        }
    }

    public static String getImageDir(Context context) {
        // Ensures the folder tree exists before returning the image path; when storage isn't
        // mounted, the internal files directory is returned instead.
        prepareDir();

        String dir = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = getExtralRootDir() + File.separator + "yuewowan" + File.separator + "image";
        } else {
            dir = context.getFilesDir().getAbsolutePath();
        }

        return dir;
    }

    /**
     * Same path rule as getImageDir, but prepareDir is not called, so the folder is not created
     * here.
     */
    public static String getGiftsDir(Context context) {
        String dir = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = getExtralRootDir() + File.separator + "yuewowan" + File.separator + ".gifts";
        } else {
            dir = context.getFilesDir().getAbsolutePath();
        }

        return dir;
    }

    /**
     * Same as getGiftsDir, for the download subfolder. startDownloading looks for APKs in a
     * different folder, the download directory at the storage root.
     */
    public static String getDownloadDir(Context context) {
        String dir = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = getExtralRootDir() + File.separator + "yuewowan" + File.separator + "download";
        } else {
            dir = context.getFilesDir().getAbsolutePath();
        }
        return dir;
    }

    // 获取屏幕高度，不包括底部 menu
    public static int getScreenHeightWithOutBottomBar() {
        WindowManager wm = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Reads the platform dimen status_bar_height from the "android" package. getIdentifier returns
     * 0 when it is missing, which gives -1.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = MainApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");//获取status_bar_height资源的ID
        if (resourceId > 0) {
            result = MainApplication.getInstance().getResources().getDimensionPixelSize(resourceId);//根据资源ID获取响应的尺寸值
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Builds the audio path without creating it. Returns "" when there is no external root, unlike
     * the other getters, which fall back to internal storage.
     */
    public static String getAudioDir(Context context) {
        String dir = "";
        String root = getExtralRootDir();
        if (TextUtils.isEmpty(root))
            return dir;
        // 应用根目录
        String domain = root + File.separator + "yuewowan";
        dir = domain + File.separator + "audio";
        return dir;
    }


    /**
     * Treats missing external storage as full. Otherwise free bytes are available blocks times
     * block size, computed as a long. For example, 200 blocks of 4096 bytes is 819200, under the
     * 1048576-byte (1 MiB) limit, so the storage counts as full.
     */
    public static boolean isFullStorage() {
        if (TextUtils.isEmpty(getExtralRootDir())) {
            return true;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long availableSize = availableBlocks * blockSize;
        if (availableSize < 1024 * 1024) {
            return true;
        }

        return false;
    }

    /**
     * Launches the system package installer for apkFile; a null file does nothing.
     */
    public static void install(Context context, File apkFile) {
        if (apkFile != null) {
            Log.d("install", "install apk file");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                XLog.d("版本大于 N ，开始使用 fileProvider 进行安装");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // From API 24, file URIs can't be shared with other apps, so a content URI is made
                // through FileProvider. The authority string has to match a provider declared in
                // the app manifest.
                Uri contentUri = FileProvider.getUriForFile(context, "com.lanbebex.abouttoplay.provider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }
    }

    /**
     * True only when the package manager can parse the file as an APK; a null result or any
     * exception gives false.
     */
    public static boolean checkApkFile(Context context, String apkFilePath) {
        boolean result = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFilePath, 1);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Installs a previously downloaded copy when one is found; otherwise starts a new download.
     */
    public static void startDownloading(Context context, String apkUrl, String fileName) {
        // 如果本地以前下载好了新版本安装包，直接安装
        if (!AppUtil.isFullStorage()) {
            // Looks in the download folder at the storage root, not getDownloadDir. It only
            // installs a file that exists, is a regular file and parses as an APK.
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "download");
            if (dir.exists()) {
                File f = new File(dir.getPath() + "/" + fileName);
                if (f.exists() && f.isFile() && AppUtil.checkApkFile(context, f.getPath())) {
                    AppUtil.install(context, f);
                    return;
                }
            }
        } else {
            // Only the toast is shown; the method still goes on to start the download below.
            Toast.makeText(context, "存储空间不足", Toast.LENGTH_SHORT).show();
        }

        if (AppUtil.USE_DOWNLOAD_MANAGER) {
            // 启动更新服务
            Intent updateIntent = new Intent(context, AppUpgradeService.class);
            // The service receives the URL and the file name under these two extra keys.
            updateIntent.putExtra("yuewowan/downloadUrl", apkUrl);
            updateIntent.putExtra("apkFileName", fileName);
            context.startService(updateIntent);
        } else {
            // 交给系统打开下载地址
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(apkUrl));
            context.startActivity(intent);
        }
    }

    /**
     * Compares uri against each installed package name with an exact, case-sensitive match; empty
     * input returns false without querying.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> allPackage = pm.getInstalledPackages(0);
        if (allPackage != null) {
            for (int i = 0; i < allPackage.size(); i++) {
                PackageInfo info = allPackage.get(i);
                if (info.packageName.equals(uri)) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    /**
     * "weixin" always yields false. "qq" yields true if either of the two listed packages is
     * installed. Any other type yields false.
     */
    public static boolean isAppInstalled2(Context context, String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }

        if ("weixin".equals(type)) {
            return false;
        } else if ("qq".equals(type)) {
            if (isAppInstalled(context, "com.tencent.mm")
                    || isAppInstalled(context, "com.tencent.mobileqq")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Depends on getPackageInfo, which returns null when the lookup throws, so this assumes the
     * app's own package resolves.
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * Hashes androidId + imei + simSn with MD5. The phone values are only read when
     * READ_PHONE_STATE is granted, so without it the id comes from the Android ID alone. Each null
     * or empty part becomes "", so the text "null" never enters the hash.
     */
    public static String getUniqueId(Context context) {
        String imei = "";
        String simSn = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // getImei exists only from API 26; older releases use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = TextUtils.isEmpty(telephonyManager.getImei()) ? "" : telephonyManager.getImei();
            } else {
                imei = TextUtils.isEmpty(telephonyManager.getDeviceId()) ? "" : telephonyManager.getDeviceId();
            }
            simSn = TextUtils.isEmpty(telephonyManager.getSimSerialNumber()) ? "" : telephonyManager.getSimSerialNumber();
        }

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = TextUtils.isEmpty(androidId) ? "" : androidId;

        String str = androidId + imei + simSn;
        return MD5.getStringMD5(str).toString();
    }

    @SuppressLint("MissingPermission")
    public static String getIMei(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
        String imei = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = TextUtils.isEmpty(telephonyManager.getImei()) ? "" : telephonyManager.getImei();
            } else {
                imei = TextUtils.isEmpty(telephonyManager.getDeviceId()) ? "" : telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setViewAlpha(final View view, final float f) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 设置透明度
                    view.setAlpha(f);
                    break;
                case MotionEvent.ACTION_UP:
                    // 恢复
                    view.setAlpha(1.0f);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            return false;
        });
    }

    /**
     * 单个应用在前台的判断。
     */
    public static boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) MainApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = MainApplication.getInstance().getPackageName();
        /**
         * 获取Android设备中所有正在运行的App
         */
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            /**
             * importance 该App的重要程度
             * RunningAppProcessInfo.IMPORTANCE_FOREGROUND 该App处于前台可见状态
             */
            if (null != appProcess) {
                // Matches on a process name equal to the package name, so only the app's main
                // process counts.
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Compares the URI authority with the external storage documents provider's authority; a null
     * authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static void moveAppToFront(Activity activity) {
        ActivityManager mAm = (ActivityManager) MainApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

        // Scans at most 30 running tasks, logs each one, and moves the first task whose base
        // activity belongs to the same package to the front, with home behind it.
        List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(30);

        for (ActivityManager.RunningTaskInfo rti : taskList) {
            Log.d("moveAppToFront:",rti.baseActivity.getClassName()+" " +rti.id+"");

            if (rti.baseActivity.getPackageName().equals(activity.getPackageName())) {
                // 找到本应用的 task，并将它切换到前台
                mAm.moveTaskToFront(rti.id, ActivityManager.MOVE_TASK_WITH_HOME);
                break;
            }
        }
    }

    public static boolean isNotificationOpened(Context context) {
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs two independent reflective steps, each in its own try, so a failure in the first
     * doesn't skip the second.
     */
    public static void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static method and sets its
            // mHiddenApiWarningShown field to true.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 23, returns whether the app may draw overlays; below that, the permission is
     * granted at install, so it returns true.
     */
    public static boolean hasPermissionOnActivityResult(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                return false;
            } else {
                return true;
            }
        }

        return true;
    }
}
