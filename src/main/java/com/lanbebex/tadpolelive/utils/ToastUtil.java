/*
 * Shows short toasts from any thread by posting them to the main looper, and holds the latest one
 * in a static field.
 */
package com.lanbebex.tadpolelive.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lanbebex.tadpolelive.KDApplicationOptions;

/**
 * Toast 全局单例管理
 *
 */

public class ToastUtil {

    private static Toast mToast;

    /**
     * 显示自定义内容的toast
     */
    public static void showCustomToast(String text) {
        showToast(text);
    }


    /**
     * 在主线程显示Toast
     */
    public static void showToast(String text) {
        try {
            // Each call makes a Handler on the main looper, so the toast is created and shown on
            // the UI thread even when called from a worker thread.
            new Handler(Looper.getMainLooper()).post(()-> {
                mToast = Toast.makeText(
                        KDApplicationOptions.getInstance().getApplicationContext(),
                        text,
                        Toast.LENGTH_SHORT);
                mToast.setText(text);
                mToast.show();
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
