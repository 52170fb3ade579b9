/*
 * Checks runtime permissions and opens this app's system settings page. checkPermission is the
 * single test, and the two array methods loop over it: one stops at the first denial and the other
 * collects every denial. startSettingActivity is an instance method, so callers need a
 * PermissionsUtils object.
 */
package com.lanbebex.tadpolelive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {


    /**
     * 判断单个权限
     * return true-表示权限已经通过，false-表示没有该权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so the answer is always true
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //API level 小于 23(Android 6.0) 时无需运行时申请
            return true;
        } else {
            //判断是否具有该权限
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        }
    }


    /**
     * 多权限是否全部允许
     */
    public static boolean checkMorePermissionsAllGranted(Context context, String[] permissions) {
        // An empty array yields true.
        for (String permission : permissions) {
            boolean hasPermission = checkPermission(context, permission);
            if (!hasPermission) {
                return false;
            }
        }
        return true;
    }

    /**
     * 返回多个权限中未允许的权限
     */
    public static String[] checkMorePermissions(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            boolean hasPermission = checkPermission(context, permission);
            if (!hasPermission) {
                list.add(permission);
            }
        }
        // Starts as an empty array so the result is never null; for input [A, B] with only B
        // denied the result is [B], keeping input order.
        String[] newList = new String[]{};
        if (list.size() > 0) {
            newList = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                newList[i] = list.get(i);
            }
        }
        return newList;
    }

    /**
     * 打开应用设置界面
     *
     * @param requestCode > 0 将会在Activity 的onActivityResult方法中回调
     */
    public void startSettingActivity(@NonNull Activity activity, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The "package:" Uri points the intent at this app's details screen rather than the
            // general settings list.
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);
            intent.addCategory("android.intent.category.DEFAULT");
            //判断是否有回调
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // A failure to start, such as no activity handling the intent, is printed and
            // otherwise ignored.
            e.printStackTrace();
        }
    }


}
