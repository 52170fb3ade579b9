/*
 * Downloads an upgrade APK through the system DownloadManager and installs it when done.
 * startDownloading first looks for a valid APK already under external storage kedou/download and
 * installs it directly; otherwise it starts this service, or on very old platforms opens the URL
 * with ACTION_VIEW. onStartCommand repeats the file check, then enqueues one download after
 * registering a completion receiver. On completion the receiver queries the stored downloadId,
 * installs the file on success and stops the service, and onDestroy unregisters the receiver.
 */
package com.lanbebex.tadpolelive.ui.services;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.lanbebex.tadpolelive.business.manager.KdNotificationManager;
import com.lanbebex.tadpolelive.utils.AppUtil;

import java.io.File;

public class AppUpgradeService extends Service {

    /**
     * GINGERBREAD is API 9, so this is true from API 10 up; when false, startDownloading hands the
     * URL to ACTION_VIEW instead.
     */
    public static final boolean USE_DOWNLOAD_MANAGER = Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD;

    private DownloadManager downloadManager = null;
    private long downloadId;

    /**
     * Relative path used both under the external storage root and as the public-directory type in
     * the request, so both resolve to the same kedou/download folder.
     */
    private final String mDownloadPath = "kedou" + File.separator + "download";
    private String mDownloadUrl = null;
    private String fileName;
    private File destDir = null;
    private File destFile = null;
    /**
     * Stops a second download being queued while one is pending; the completion receiver resets
     * it.
     */
    private boolean isDownloading = false;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's download id is only logged; the status query always uses the stored
            // downloadId.
            Log.v("intent", intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) + "");
            isDownloading = false;
            queryDownloadStatus();

        }
    };

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // On API 26 and up the service was started with startForegroundService, so it must
            // call startForeground with a notification on the app's channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = new Notification.Builder(this)
                        .setContentTitle("")
                        .setContentText("正在下载升级文件，请稍候")
                        .setChannelId("kedou.message." + KdNotificationManager.channelIdNumber)
                        .build();
                startForeground(1, notification);
            }
            // The completion receiver is registered before the download is queued, and onDestroy
            // unregisters it.
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            mDownloadUrl = intent.getStringExtra("kedou/downloadUrl");
            fileName = intent.getStringExtra("apkFileName");
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // The existing-file shortcut is tried only when storage is not reported full; if the
            // folder is missing it is prepared and the download goes ahead.
            if (!AppUtil.isFullStorage()) {
                destDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + mDownloadPath);
                if (destDir.exists()) {
                    destFile = new File(destDir.getPath() + "/" + fileName);
                    if (destFile.exists()) {// 判断是否是apk文件
                        if (destFile.isFile()) {
                            // A present, valid APK is installed without downloading, and the
                            // service stops at once.
                            if (AppUtil.checkApkFile(this, destFile.getPath())) {
                                AppUtil.install(this, destFile);
                                stopSelf();
                                return super.onStartCommand(intent, flags, startId);
                            }
                        }
                    }
                } else AppUtil.prepareDir();
            }
            if (!isDownloading) {
                isDownloading = true;
                Uri srcUri = Uri.parse(mDownloadUrl);
                DownloadManager.Request request = new DownloadManager.Request(srcUri);
                // Mobile data and Wi-Fi are allowed, roaming is not.
                request.setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setAllowedOverRoaming(false);
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                // Example: a URL ending in .apk yields the extension apk, which maps to the
                // Android package MIME type so the installer can open the result.
                String mimeString = mimeTypeMap
                        .getMimeTypeFromExtension(
                                MimeTypeMap.getFileExtensionFromUrl(mDownloadUrl));
                request.setMimeType(mimeString);
                // Below API 11 only the older running-notification flag exists; later versions
                // keep the notification visible after completion.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                    request.setShowRunningNotification(true);
                else
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setVisibleInDownloadsUi(true);
                request.setDestinationInExternalPublicDir(mDownloadPath, fileName);
                request.setTitle(fileName);
                //如果系统禁用了下载管理器，则下载服务无法正常启动
                switch (getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads")) {
                    case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                    case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
                    case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
                        Toast.makeText(AppUpgradeService.this, "你的下载管理器好像出问题了，请到官方网站下载更新", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        downloadId = downloadManager.enqueue(request);
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        stopForeground(true);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String fileName = "";
            // On API 24 and up the path is taken from the local URI column; earlier versions read
            // the local filename column.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                String local_uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (local_uri != null) fileName = Uri.parse(local_uri).getPath();
            } else
                fileName = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            switch (status) {
                // Paused and pending fall through, so a paused download logs all three labels
                // before the break.
                case DownloadManager.STATUS_PAUSED:
                    Log.v("down", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("down", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    Log.v("down", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.v("down", "下载完成");
                    // If the reported file is not found, the destFile computed in onStartCommand
                    // is installed instead.
                    if (new File(fileName).exists())
                        AppUtil.install(AppUpgradeService.this, new File(fileName));
                    else AppUtil.install(AppUpgradeService.this, destFile);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.v("down", "STATUS_FAILED");
                    break;
            }
        }
        stopSelf();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Static entry point usable from any context; it creates kedou and kedou/download under
     * external storage if missing before looking for a reusable APK.
     */
    public static void startDownloading(final Context context, String url, String apkFileName) {
        File kedouDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "kedou");
        if (!kedouDir.exists()) kedouDir.mkdir();
        File downloadDir = new File(kedouDir.getAbsolutePath() + File.separator + "download");
        if (!downloadDir.exists()) downloadDir.mkdir();
        if (downloadDir.exists()) {
            File apkFile = new File(downloadDir.getPath() + "/" + apkFileName);
            if (apkFile.exists()) {// 判断是否是apk文件
                if (apkFile.isFile()) {
                    if (AppUtil.checkApkFile(context, apkFile.getPath())) {
                        AppUtil.install(context, apkFile);
                        return;
                    }
                }
            }
        }

        // Without DownloadManager the URL is opened by whatever app handles ACTION_VIEW for it.
        if (USE_DOWNLOAD_MANAGER) {
            Intent intent = new Intent(context, AppUpgradeService.class);
            intent.putExtra("kedou/downloadUrl", url);
            intent.putExtra("apkFileName", apkFileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(intent);
            else
                context.startService(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

}
