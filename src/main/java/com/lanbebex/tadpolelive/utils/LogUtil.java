/*
 * Wraps android.util.Log so debug, info, warning and error lines are written only while
 * KdApiConstants.IS_RELEASE is false; otherwise every call does nothing.
 */
package com.lanbebex.tadpolelive.utils;

import android.util.Log;

import com.lanbebex.tadpolelive.constants.KdApiConstants;

public class LogUtil {


    public static void d(String tag, String msg) {
        if (!KdApiConstants.IS_RELEASE) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!KdApiConstants.IS_RELEASE) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (!KdApiConstants.IS_RELEASE) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (!KdApiConstants.IS_RELEASE) {
            Log.e(tag, msg);
        }
    }


}
