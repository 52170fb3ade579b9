package com.lanbebex.tadpolelive.utils;

import android.content.Context;

/**
 * The module's name for the app's connectivity check (com.lanbebex.abouttoplay.utils.sys.NetworkUtil).
 */
public class NetworkUtil extends com.lanbebex.abouttoplay.utils.sys.NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return isNetAvailable(context);
    }
}
