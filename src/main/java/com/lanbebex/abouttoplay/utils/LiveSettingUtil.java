/*
 * Stores live-room settings through SharedPreferencesUtil, with one constant key per setting and
 * defaults supplied at read time. Praise is kept per room as a timestamp under PRAISE_ plus the
 * room key, and getPraise turns that timestamp into a yes or no for the last 24 hours.
 */
package com.lanbebex.abouttoplay.utils;

import java.util.Date;

public class LiveSettingUtil {

    private static final String PRAISE = "PRAISE_";
    private static final String FLOAT_WINDOW_SHOW = "FLOAT_WINDOW_SHOW";
    private static final String FLOAT_WINDOW_SHOWED = "FLOAT_WINDOW_SHOWED";
    private static final String MOBILE_NETWORK_USE = "MOBILE_NETWORK_USE";
    private static final String BACKGROUND_LIVE = "BACKGROUND_LIVE";
    private static final String FLOAT_WINDOW_Y = "FLOAT_WINDOW_Y";
    private static final String FLOAT_WINDOW_X = "FLOAT_WINDOW_X";

    /**
     * 设置直播间点赞状态(当前时间)
     *
     * @param key(当前房间的标识)
     */
    public static void setPraise(String key) {
        // Overwrites any earlier timestamp, so only the latest praise time for each room is kept.
        SharedPreferencesUtil.putLong(PRAISE + key, System.currentTimeMillis());
    }

    /**
     * 获取直播间点赞状态
     *
     * @param key(当前房间的标识)
     */
    public static boolean getPraise(String key) {
        long lastPraiseTime = SharedPreferencesUtil.getLong(PRAISE + key, 0);
        if (lastPraiseTime == 0) {//如果时间为0时，直接否点赞
            return false;
        }
        Date currDate = new Date();
        // Integer division cuts the elapsed milliseconds to whole hours: 23 h 59 min gives 23 and
        // counts as praised, while 24 h 0 min gives 24 and does not; the window runs from the last
        // praise, not by calendar day.
        long a = currDate.getTime() - lastPraiseTime;
        //如果判断24小时内有点赞记录，表示今天已经点赞
        if ((a / 1000 / 3600) < 24) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置悬浮窗开启或者关闭状态
     */
    public static void setFloatWindowShow(boolean isOpen) {
        SharedPreferencesUtil.putBoolean(FLOAT_WINDOW_SHOW, isOpen);
    }

    /**
     * 获取悬浮窗开启或者关闭状态
     */
    public static boolean getFloatWindowShow() {
        // Reads true until setFloatWindowShow has stored a value.
        return SharedPreferencesUtil.getBoolean(FLOAT_WINDOW_SHOW, true);
    }

    /**
     * 设置悬浮窗是否已经显示过提示语
     */
    public static void setFloatWindowShowed(boolean b) {
        SharedPreferencesUtil.putBoolean(FLOAT_WINDOW_SHOWED, b);
    }

    /**
     * 获取悬浮窗是否已经显示过提示语
     */
    public static boolean getFloatWindowShowed() {
        // Reads false until setFloatWindowShowed has stored a value.
        return SharedPreferencesUtil.getBoolean(FLOAT_WINDOW_SHOWED, false);
    }

    /**
     * 设置是否 移动网络/流量 下使用
     */
    public static void setMobileNetworkUse(boolean isUse) {
        SharedPreferencesUtil.putBoolean(MOBILE_NETWORK_USE, isUse);
    }

    /**
     * 获取是否 移动网络/流量 下使用
     */
    public static boolean getMobileNetworkUse() {
        // Reads false until set, so mobile-network use starts switched off.
        return SharedPreferencesUtil.getBoolean(MOBILE_NETWORK_USE, false);
    }

    /**
     * 设置是否后台直播
     */
    public static void setBackgroundLive(boolean isBackgroundLive) {
        SharedPreferencesUtil.putBoolean(BACKGROUND_LIVE, isBackgroundLive);
    }

    /**
     * 获取是否后台直播
     */
    public static boolean getBackgroundLive() {
        // Reads true until setBackgroundLive has stored a value.
        return SharedPreferencesUtil.getBoolean(BACKGROUND_LIVE, true);
    }

    public static void saveFloatWindowX(int x) {
        SharedPreferencesUtil.putInt(FLOAT_WINDOW_X, x);
    }


}
