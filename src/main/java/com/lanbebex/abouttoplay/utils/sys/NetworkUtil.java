/*
 * Offers three interchangeable names for one connectivity check, each returning
 * AppUtil.isNetworkAvailable's answer for the context unchanged.
 */
package com.lanbebex.abouttoplay.utils.sys;

import android.content.Context;

import com.lanbebex.abouttoplay.utils.AppUtil;

/**
 * Connectivity checks; all answer whether an active network is connected.
 */
public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }

    public static boolean getNetworkConnectionStatus(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }

    public static boolean isNetAvailable(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }
}
