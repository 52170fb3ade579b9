/*
 * Provides static hooks for starting statistics, recording events and page resume or pause. None
 * of the bodies sends or stores anything, so a call has no effect beyond evaluating its arguments.
 */
package com.lanbebex.tadpolelive.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计（空实现）
 */

public class StatisticalUtil {

    public static void initUMStatistical(Context context, String chanel) {
    }


    public static void onEvent(Context context, String event_id, String action) {
        if ("onPageStart".equals(event_id)) {

        } else if ("onPageEnd".equals(event_id)) {

        }
    }


    public static void onEvent(Context context, String event_id, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);

    }

    public static void onEvent(Context context, String event_id, Map<String, String> map) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
