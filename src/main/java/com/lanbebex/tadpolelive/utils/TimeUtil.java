/*
 * Tells whether a millisecond timestamp falls on the current calendar day in the device's default
 * time zone.
 */
package com.lanbebex.tadpolelive.utils;

import java.util.Calendar;

public class TimeUtil {
    /**
     * 判断是否为今天
     */
    public static boolean isToday(long timeMillis) {
        //今天
        Calendar toDayCalendar = Calendar.getInstance();
        //测试时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int firstYear = toDayCalendar.get(Calendar.YEAR);
        int secondYear = calendar.get(Calendar.YEAR);
        // Both year and day of year must match, so 1 January of two different years returns false.
        if (firstYear == secondYear) {
            int firstDay = toDayCalendar.get(Calendar.DAY_OF_YEAR);
            int secondday = calendar.get(Calendar.DAY_OF_YEAR);
            if (firstDay - secondday != 0) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
