/*
 * Downloads and installs an app update APK. startDownloading first installs a valid APK already in
 * yuewowan/download on external storage. Otherwise it either starts this service with the URL and
 * file name or opens the URL in another app. The service queues the file with the system
 * DownloadManager and listens for the download-complete broadcast. queryDownloadStatus then looks
 * up the queued id, installs the file on success and stops the service; downloadId and
 * isDownloading are shared between the start path and that receiver.
 */
package com.lanbebex.abouttoplay.ui.services;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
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

import com.lanbebex.abouttoplay.utils.AppUtil;

import java.io.File;

public class AppUpgradeService extends Service {
    /**
     * This relative path is used under the external storage root for the existing-file check and
     * as the public-directory target for DownloadManager, so both name the same folder.
     */
    private final String mDownloadPath = "yuewowan" + File.separator + "download";
    private String mDownloadUrl = null;
    private File destDir = null;
    private File destFile = null;
    private DownloadManager downloadManager;
    private String fileName;
    private long downloadId;//下载任务ID
    /**
     * Set just before a request is built and cleared by the completion receiver, so a repeated
     * start does not queue a second download.
     */
    private boolean isDownloading = false;

    public AppUpgradeService() {
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On O and later, startDownloading uses startForegroundService, so startForeground must be
        // called, and its notification channel must exist first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel("app_upgrade", "版本更新", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            startForeground(1, new Notification.Builder(this, "app_upgrade").setSmallIcon(getApplicationInfo().icon).build());
        }
        // The completion receiver is registered here and unregistered in onDestroy.
        registerReceiver(receiver, new IntentFilter(DownloadManager
                .ACTION_DOWNLOAD_COMPLETE));
        // With no intent there is no URL or file name, so the service stops and asks not to be
        // restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // These extra keys must match the ones written in startDownloading.
        mDownloadUrl = intent.getStringExtra("yuewowan/downloadUrl");
        fileName = intent.getStringExtra("apkFileName");
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // When AppUtil reports full storage, this branch is skipped and no download is queued.
        if (!AppUtil.isFullStorage()) {
            destDir = new File(Environment.getExternalStorageDirectory().getPath()+ File.separator+ mDownloadPath);
            if (destDir.exists()) {
                destFile = new File(destDir.getPath() + "/" + fileName);
                // An APK of the same name that passes AppUtil.checkApkFile is installed at once
                // and the service stops without downloading.
                if (destFile.exists() && destFile.isFile() && AppUtil.checkApkFile(this, destFile.getPath())) {
                    AppUtil.install(this, destFile);
                    stopSelf();
                    return super.onStartCommand(intent, flags, startId);
                }
            } else {
                AppUtil.prepareDir();
            }
            if (!isDownloading) {
                Log.i("qicheng", "start download ing...");
                isDownloading = true;
                Uri uri = Uri.parse(mDownloadUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The download may use mobile data or Wi-Fi but not roaming; the MIME type is
                // looked up from the URL's file extension.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setAllowedOverRoaming(false);
                String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mDownloadUrl));
                request.setMimeType(mimeString);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    request.setShowRunningNotification(true);
                } else {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                }
                request.setVisibleInDownloadsUi(true);
                request.setDestinationInExternalPublicDir(mDownloadPath,fileName);
                request.setTitle(fileName);
                // If the system download provider package is disabled, the user is told to update
                // from an app store and nothing is enqueued.
                int enabled = this.getPackageManager()
                        .getApplicationEnabledSetting("com.android.providers.downloads");
                if (enabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || enabled == PackageManager
                        .COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED || enabled == PackageManager
                        .COMPONENT_ENABLED_STATE_DISABLED_USER) {
                    Log.d("", "onStartCommand Cannot download using download manager ");
                    Toast.makeText(this, "你的下载管理器好像出问题了，请到应用市场下载更新", Toast.LENGTH_SHORT).show();
                } else {
                    // queryDownloadStatus filters on this returned id when the completion
                    // broadcast arrives.
                    downloadId = downloadManager.enqueue(request);
                }
            }
            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Clears isDownloading so that a later start can queue again, then checks the outcome of the
     * stored download.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            Log.v("intent", intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) + "");
            isDownloading = false;
            queryDownloadStatus();
        }
    };

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cur = downloadManager.query(query);
        // An empty cursor skips the status handling and goes straight to stopSelf.
        if (cur.moveToFirst()) {
            int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
            String dPath = "";
            // Above API 23 the path is parsed from the local URI column; older versions read the
            // local filename column directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (uriString != null) {
                    dPath = Uri.parse(uriString).getPath();
                }
            } else {
                dPath = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            }
            switch (cur.getInt(columnIndex)) {
                case DownloadManager.STATUS_PAUSED:
                    Log.v("down", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("down", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING: //正在下载
                    Log.v("down", "STATUS_RUNNING");
                    break;
                // On success, the path DownloadManager reports is installed if that file exists;
                // otherwise destFile from onStartCommand is used.
                case DownloadManager.STATUS_SUCCESSFUL://完成
                    Log.v("down", "下载完成");
                    File file = new File(dPath);
                    if (file.exists()) {
                        AppUtil.install(this, file);
                    } else {
                        AppUtil.install(this, destFile);
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.v("down", "STATUS_FAILED");
                    break;
            }
        }
        // The service stops after every status check, whatever the outcome.
        stopSelf();
    }

    public static void startDownloading(Context context, String downloadUrl, String apkFileName) {
        // Creates yuewowan and then download one level at a time, since mkdir makes only the last
        // directory.
        File file = new File(Environment.getExternalStorageDirectory().getPath()+File.separator+"yuewowan");
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(file.getAbsolutePath()+ File.separator+"download");
        if (!file.exists()) {
            file.mkdir();
        }
        if (file.exists()) {
            file = new File(file.getPath() + "/" + apkFileName);
            if (file.exists() && file.isFile() && AppUtil.checkApkFile(context, file.getPath())) {
                AppUtil.install(context, file);
                return;
            }
        }
        // With the download manager enabled, the work goes to this service, started in the
        // foreground on O and later; otherwise ACTION_VIEW hands the URL to another app.
        if(AppUtil.USE_DOWNLOAD_MANAGER){
            Intent intent = new Intent(context, AppUpgradeService.class);
            intent.putExtra("yuewowan/downloadUrl", downloadUrl);
            intent.putExtra("apkFileName",apkFileName);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                context.startForegroundService(intent);
            }else{
                context.startService(intent);
            }
        }else{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(downloadUrl));
            context.startActivity(intent);
        }
    }
}
