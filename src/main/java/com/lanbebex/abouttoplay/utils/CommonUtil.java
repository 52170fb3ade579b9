package com.lanbebex.abouttoplay.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanbebex.abouttoplay.MainApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The app's common helpers: the live module's CommonUtil (toast, md5, dates, Chinese count ...) plus
 * what the app adds (dp, money in fen, gender, durations, checks).
 */
public class CommonUtil extends com.lanbebex.tadpolelive.utils.CommonUtil {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static Gson gson;

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static synchronized Gson getGson() {
        if (gson == null) gson = new Gson();
        return gson;
    }

    public static void showToast(int resId) {
        showToast(MainApplication.getInstance().getString(resId));
    }

    public static void showToastDelay(final String prompt, int seconds) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> showToast(prompt), seconds * 1000L);
    }

    /**
     * 分转元: 150 gives "1.5", 100 gives "1" (no trailing zeros).
     */
    public static String fen2Yun(BigDecimal fen) {
        if (fen == null) return "0";
        BigDecimal yuan = fen.divide(new BigDecimal(100)).stripTrailingZeros();
        return yuan.signum() == 0 ? "0" : yuan.toPlainString();
    }

    public static String fen2Yun(long fen) {
        return fen2Yun(BigDecimal.valueOf(fen));
    }

    public static String fen2Yun(float fen) {
        return fen2Yun(new BigDecimal(Float.toString(fen)));
    }

    public static String fen2Yun(String fen) {
        if (TextUtils.isEmpty(fen) || !isNumeric(fen)) return "0";
        return fen2Yun(new BigDecimal(fen));
    }

    /**
     * Two decimals: 3 gives "3.00", 0.125 gives "0.13".
     */
    public static String convert2dot(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public static String convert2dot(BigDecimal value) {
        return value == null ? "0.00" : value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Drops a fraction of zeros: "12.00" gives "12", "12.50" gives "12.5".
     */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /** True when some time is left: non-null and above zero. */
    public static boolean isUsedTime(Long leftSeconds) {
        return leftSeconds != null && leftSeconds > 0;
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour up. Negative counts as zero.
     */
    public static String convertDuration(long seconds) {
        if (seconds < 0) seconds = 0;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    public static boolean isMale(String sex) {
        return TextUtils.equals("M", sex);
    }

    public static boolean isFemale(String sex) {
        return TextUtils.equals("F", sex);
    }

    public static boolean checkPhone(String phone) {
        return isPhoneNum(phone);
    }

    /** 6 to 16 characters, no white space. */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("^\\S{6,16}$");
    }

    public static boolean isAllNumeric(String str) {
        return !TextUtils.isEmpty(str) && str.matches("\\d+");
    }

    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && str.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isMeiZu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER) || "meizu".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Whether the given activity class is on top of this app's task.
     */
    public static boolean isActivityTop(Context context, Class<?> cls) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) return false;
            ComponentName top = tasks.get(0).topActivity;
            return top != null && TextUtils.equals(top.getClassName(), cls.getName());
        } catch (Exception e) {
            return false;
        }
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getNow() {
        return new SimpleDateFormat(DATE_TIME_PATTERN).format(new Date());
    }

    private static long parseTime(String time) {
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN).parse(time).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** Seconds from now until time (yyyy-MM-dd HH:mm:ss); negative once it has passed. */
    public static long diffSeconds(String time) {
        return (parseTime(time) - System.currentTimeMillis()) / 1000;
    }

    /** Seconds from time (yyyy-MM-dd HH:mm:ss) until now. */
    public static long diffSeconds2(String time) {
        return (System.currentTimeMillis() - parseTime(time)) / 1000;
    }

    /** Whole days from date2 to date1 (both yyyy-MM-dd HH:mm:ss). */
    public static int diffDay2(String date1, String date2) {
        return (int) ((parseTime(date1) - parseTime(date2)) / (24L * 3600 * 1000));
    }

    /** Milliseconds (as text) to yyyy-MM-dd HH:mm:ss; text that is no number comes back as it is. */
    public static String convertDate(String millis) {
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN).format(new Date(Long.parseLong(millis)));
        } catch (Exception e) {
            return millis;
        }
    }

    /** yyyy-MM-dd HH:mm:ss to MM-dd; invalid input returns "". */
    public static String getMonthDay(String time) {
        try {
            Date d = new SimpleDateFormat(DATE_TIME_PATTERN).parse(time);
            return new SimpleDateFormat("MM-dd").format(d);
        } catch (Exception e) {
            return "";
        }
    }

    /** Age in full years from a birthday yyyy-MM-dd; 0 when it can't be read. */
    public static int getAge(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
            return Math.max(age, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    private static final int[] CONSTELLATION_EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /** 星座 of a month (1-12) and day. */
    public static String convertConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        return day < CONSTELLATION_EDGE_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }

    /**
     * Turns URLEncoder output into RFC 3986 form for signing: "+" to "%20", "*" to "%2A", "%7E" to "~".
     */
    public static String convertSpecialSign(String str) {
        if (str == null) return null;
        return str.replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 18-character resident id number with a valid birth date and check code. */
    public static boolean isIdCardNo(String idNo) {
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) return false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            sdf.setLenient(false);
            sdf.parse(idNo.substring(6, 14));
        } catch (Exception e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
        return Character.toUpperCase(idNo.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }
}
