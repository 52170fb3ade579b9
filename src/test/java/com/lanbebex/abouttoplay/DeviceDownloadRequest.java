package com.lanbebex.abouttoplay;

import android.app.DownloadManager;
import android.os.Build;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * Robolectric's DownloadManager.Request allows only the standard public folders on every app from Android 10 on; a
 * device applies that rule only to apps that target Android 10 or later, and gives older ones their folder as asked.
 * This shadow (robolectric.properties) does as a device does.
 */
@Implements(DownloadManager.Request.class)
public class DeviceDownloadRequest extends ShadowDownloadManager.ShadowRequest {
    @RealObject
    private DownloadManager.Request request;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q)
            return super.setDestinationInExternalPublicDir(dirType, subPath);
        File dir = Environment.getExternalStoragePublicDirectory(dirType);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("Unable to create directory: " + dir);
        setDestinationFromBase(dir, subPath);
        return request;
    }
}
