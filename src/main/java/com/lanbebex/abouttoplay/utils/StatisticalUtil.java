package com.lanbebex.abouttoplay.utils;

import android.content.Context;

/**
 * 统计：the live module's StatisticalUtil, plus the label form the app calls.
 */
public class StatisticalUtil extends com.lanbebex.tadpolelive.utils.StatisticalUtil {

    public static void onEventWithLabel(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }
}
