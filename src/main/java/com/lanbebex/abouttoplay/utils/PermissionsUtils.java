/*
 * Checks runtime permissions and opens this app's page in system settings. checkPermission is the
 * single test that the other checks loop over, and below Android 6.0 it treats every permission as
 * granted.
 */
package com.lanbebex.abouttoplay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求相关工具类
 */
public class PermissionsUtils {


    /**
     * 检查指定权限标识符
     */
    public static boolean checkPermission(Context context, String permission) {
        // Android6.0 以前，全部默认为true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // 从6.0开始，需要检测权限了
        int result = ContextCompat.checkSelfPermission(context, permission);
        // Any result other than PERMISSION_GRANTED counts as not granted.
        if (result != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查一组的权限标识符
     */
    public static boolean checkMorePermissionsAllGranted(Context context, String[] permissions) {
        // Stops at the first missing permission; an empty array returns true.
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 检查多个权限标识符。并将未授权的加入字符串数组
     */
    public static String[] checkMorePermissions(Context context, String[] permissions) {
        List<String> totalRequest = new ArrayList<>();//需要提示请求的权限集合
        // Denied permissions are kept in input order, and duplicates are repeated.
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {//没有授权的权限
                totalRequest.add(permission);
            }
        }

        String[] request = {};//返回需要授权的权限

        // When every permission is granted, a zero-length array is returned rather than null.
        if (totalRequest.size() > 0) {
            request = new String[totalRequest.size()];
            for (int i = 0; i < totalRequest.size(); i++) {
                request[i] = totalRequest.get(i);
            }
        }

        return request;
    }


    /**
     * 打开权限设置页面
     *
     * @param requestCode  requestCode<=0表示不需要回调
     */
    public void startSettingActivity(@NonNull Activity activity, int requestCode) {
        // An instance method, unlike the static checks, so callers need a PermissionsUtils object;
        // the intent targets this app's details page by package name.
        try {
            //根据包名打开应用详情设置页
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            //跳到设置页面
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // With a positive requestCode the result comes back through the activity's
            // onActivityResult; otherwise no result is delivered.
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures, such as no activity handling the intent, are only printed, and no page
            // opens.
            e.printStackTrace();
        }
    }
}
