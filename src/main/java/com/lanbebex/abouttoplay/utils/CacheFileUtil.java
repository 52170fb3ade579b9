/*
 * Measures and clears the app's private cache and files directories. getFolderSize sums bytes
 * recursively, getFormatSize converts the sum to MB, and getTotalCacheSize adds the two
 * directories together. Clearing is handed to FileUtil.traversalFile for each directory.
 */
package com.lanbebex.abouttoplay.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CacheFileUtil {

    /**
     * Sum of the cache and files sizes in MB, truncated to an int, e.g. 0.6 + 0.5 gives 1.
     */
    public static String getTotalCacheSize(Context context){
        long cacheSize = getFolderSize(context.getCacheDir());
        long filesSize = getFolderSize(context.getFilesDir());
        return "" + (int) ((double) getFormatSize(cacheSize) + getFormatSize(filesSize));
    }

    public static void clearAllCache(Context context){
        FileUtil.traversalFile(context.getCacheDir().getAbsolutePath());
        FileUtil.traversalFile(context.getFilesDir().getAbsolutePath());
    }


    /**
     * Deletes children depth first, because File.delete fails on a non-empty directory, and stops
     * at the first child that can't be removed.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable directory; the resulting
            // exception is caught, so that branch adds 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }



    /**
     * Bytes to MB with two decimals, e.g. 5242880 bytes → 5120 KB → 5.00. Anything under
     * 1024 bytes returns 0.
     */
    public static float getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return 0;
        }

         // Locale.US keeps the decimal point as '.', which Float.valueOf needs; a comma separator
         // would make parsing fail. For example, 1572864 bytes gives 1536 KB, then "1.50", then
         // 1.5.
         DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)); //格式化小数
         float num = (float) kiloByte / 1024f;
         return Float.valueOf(df.format(num));
    }


}
