/*
 * Measures and clears the app's cache and files directories, plus the external cache when storage
 * is mounted. getFolderSize sums file lengths recursively, and getFormatSize turns bytes into
 * megabytes with two decimals. Clearing passes the internal folders to FileUtil.traversalFile and
 * removes the external cache with deleteDir.
 */
package com.lanbebex.tadpolelive.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CacheFileUtil {


    /**
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context mContext) {
        long cacheSize = getFolderSize(mContext.getCacheDir());
        long filesSize = getFolderSize(mContext.getFilesDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(mContext.getExternalCacheDir());
        }
        // Each part is rounded to megabytes before summing, and the total is truncated to an int.
        // For example, 3,670,016 bytes of cache (3.5) and 1,572,864 bytes of files (1.5) give "5".
        double formatSize = (double) getFormatSize(cacheSize) + getFormatSize(filesSize);
        int totalM = (int) formatSize;
        return totalM + "";
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache(Context mContext) {
        FileUtil.traversalFile(mContext.getCacheDir().getAbsolutePath());
        FileUtil.traversalFile(mContext.getFilesDir().getAbsolutePath());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(mContext.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的文件
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Children whose names end with "crash_log" are kept. The loop stops and returns
                // false at the first child that fails to delete.
                if (TextUtils.isEmpty(children[i]) || !children[i].endsWith("crash_log")) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        // Deletes the directory itself, or a plain file passed in directly. This fails if a kept
        // crash_log child remains inside.
        return dir.delete();
    }


    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // A null or non-directory argument makes listFiles return null; the resulting
            // exception is caught, and the size is 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size += getFolderSize(fileList[i]);
                } else {
                    size += fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 格式化单位
     */
    public static float getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes reports 0.
        if (kiloByte < 1) {
            return 0f;
        }
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Converts kilobytes to megabytes and rounds to two decimals with the default half-even
        // mode. The US symbols keep '.' as the separator so that Float.valueOf can parse it. For
        // example, 1,572,864 bytes give 1536 KB, which becomes "1.50" and then 1.5.
        kiloByte = Float.valueOf(df.format((float) kiloByte / 1024f));
        return (float) kiloByte;
    }
}
