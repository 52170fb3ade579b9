/*
 * Static helpers shared across the app: main-thread toasts, MD5 hex digests, number and string
 * formatting, date parsing and formatting, zero-padded folder URLs for gift and avatar images,
 * keyboard control, and drawable lookup by name. The only shared state is the last toast created.
 * Methods that need a Context but take none use the application context from KDApplicationOptions,
 * so that singleton must be ready before they run.
 */
package com.lanbebex.tadpolelive.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.constants.KdApiConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

    /**
     * Posting to the main looper lets any thread call this, and the application context means no
     * activity has to be alive; exceptions thrown while posting are printed, not rethrown.
     */
    public static void showToast(final String prompt) {
        try {
            new Handler(Looper.getMainLooper()).post(() -> {
                toast = Toast.makeText(KDApplicationOptions.getInstance().getApplicationContext(), prompt, Toast.LENGTH_SHORT);
                toast.setText(prompt);
                toast.show();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Toast toast;


    /**
     * Returns 32 lowercase hex characters for the UTF-8 bytes of data, or null if MD5 or UTF-8 is
     * unavailable; a null data throws NullPointerException, which is not caught.
     */
    public static String md5Hex(String data) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            byte b[] = m.digest(data.getBytes("utf-8"));
            return hex(b);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        return null;
    }

    static String hex(byte[] array) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
            // OR-ing 0x100 forces three hex digits so substring(1, 3) keeps a leading zero: byte
            // 0x0A becomes 0x10A, "10a", then "0a"; the 0xFF mask stops negative bytes from
            // sign-extending.
            sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
        }
        return sb.toString();
    }

    public static boolean isPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) return false;
        // matches needs the whole string to fit, so only exactly 11 digits starting with 1 pass;
        // spaces or a +86 prefix fail.
        return phoneNum.matches("[1]\\d{10}");
    }

    /**
     * 数字显示
     * @param value
     * @param pattern
     * @return
     */
    public static String convertFormat(long value, String pattern){
        // The pattern is wrapped as "#" + pattern + "###", so pattern "," yields "#,###" and
        // 1234567 becomes "1,234,567".
        return new DecimalFormat("#"+pattern+"###").format(value);
    }

    public static String getConvertWanUnit(long value ,String pattern){

        String valueStr = value+"";
        // Up to 9999 the plain digits are returned; larger values are divided by 10000 and
        // suffixed "w", so 12345 with pattern "0.0" gives "1.2w".
        if (value > 9999) {
            valueStr = new DecimalFormat(pattern).format(value / 10000f) + "w";
        }
        return valueStr;

    }

    /**
     * 获取字符串中的中文字符数
     *
     * @param str
     * @return
     */
    public static int getChineseNum(String str) {
        int sum = 0;
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // A char survives the byte round trip only if it lies in 0 to 127 or in U+FF80 to
            // U+FFFF, so every other char is counted, accented Latin letters as well as Chinese. A
            // null str throws.
            if ((char) (byte) c[i] != c[i]) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * Reads to the end in 1024-byte chunks and decodes all bytes at once with the platform default
     * charset, so a multi-byte character split across chunks stays whole. On IOException it
     * returns ""; the stream is left open for the caller to close.
     */
    public static String ConvertStream2Json(InputStream inputStream) {
        String jsonStr = "";
        // ByteArrayOutputStream相当于内存输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // 将输入流转移到内存输出流中
        try {
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }
            // 将内存流转换为字符串

            jsonStr = new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Returns true only if the text starts with a strict yyyy-MM-dd HH:mm:ss value;
     * DateFormat.parse(String) may stop before the end, so trailing text after a valid value still
     * passes.
     */
    public static boolean isValidDate(String str) {
        boolean convertSuccess = true;
        // 指定日期格式为 yyyy-MM-dd HH:mm:ss，注意区分大小写；
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // 设置lenient为false.
            // 否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
            format.setLenient(false);
            format.parse(str);
        } catch (Exception e) {
            // 如果throw java.text.ParseException或者NullPointerException，就说明格式不对
            convertSuccess = false;
            e.printStackTrace();
        }
        return convertSuccess;
    }

    /**
     * 根据礼物id，拼接资源静态服务器的地址（svga与png）
     *
     * @param giftClientId  礼物的id（giftClientId）
     * @param giftImageType 图片类型 svga，png，gif，jpg，jpeg...
     * @return 礼物资源路径
     */
    public static String buildGiftResourceUrl(int giftClientId, String giftImageType) {
        String realGiftUrlfolder = KdApiConstants.STATIC_RESOURCE_URL;
        String sstid = "" + giftClientId;
        // Left-pads the id with zeros to nine digits, which the next line splits 3/2/2/2 into
        // folders: id 12345 becomes "000012345" and the URL ends in "000/01/23/45.png". A
        // ten-digit id makes the substring length negative and throws
        // StringIndexOutOfBoundsException.
        String tid = "000000000".substring(0, 9 - sstid.length()) + sstid;
        return realGiftUrlfolder + tid.substring(0, 3) + "/" + tid.substring(3, 5) + "/" + tid.substring(5, 7) + "/" + tid.substring(7, 9) + "." + giftImageType;
    }

    /**
     * 根据礼物id，拼接资源静态服务器的地址(144尺寸)（svga与png）
     *
     * @param giftClientId  礼物的id（giftClientId）
     * @param giftImageType 图片类型 svga，png，gif，jpg，jpeg...
     * @return 礼物资源路径
     */
    public static String buildGift144ResourceUrl(int giftClientId, String giftImageType) {
        String realGiftUrlfolder = KdApiConstants.STATIC_RESOURCE_URL;
        String sstid = "" + giftClientId;
        String tid = "000000000".substring(0, 9 - sstid.length()) + sstid;
        // Same folder layout as buildGiftResourceUrl, with "_144x144" before the extension: id
        // 12345 and png end in "000/01/23/45_144x144.png".
        return realGiftUrlfolder + tid.substring(0, 3) + "/" + tid.substring(3, 5) + "/" + tid.substring(5, 7) + "/" + tid.substring(7, 9) + "_144x144" + "." + giftImageType;
    }


    /**
     * 通过服务器生成的头像转换为客户端头像路径
     */
    public static String buildAvatarResourceUrl(int userId, long imgTime) {

        String realGiftUrlfolder = KdApiConstants.APP_AVATAR_BASE_URL;
        String sstid = "" + userId;
        String tid = "000000000".substring(0, 9 - sstid.length()) + sstid;
        // Uses the avatar base URL with a fixed "_100x100.jpg" name, and appends the time as a
        // query string only when it is positive, so user 7 with time 0 ends in
        // "000/00/00/07_100x100.jpg".
        return realGiftUrlfolder + tid.substring(0, 3) + "/" + tid.substring(3, 5) + "/" + tid.substring(5, 7) + "/" + tid.substring(7, 9) + "_100x100.jpg" + (imgTime > 0 ? "?" + imgTime : "");
    }

    public static String buildAvatarResourceUrl(int userId, String imgTime) {
        // The text is parsed as yyyy-MM-dd HH:mm:ss in the default time zone; null or unparseable
        // text gives 0, so no query string is added.
        long time = stringTimeToLong(imgTime);
        String realGiftUrlfolder = KdApiConstants.APP_AVATAR_BASE_URL;
        String sstid = "" + userId;
        String tid = "000000000".substring(0, 9 - sstid.length()) + sstid;
        return realGiftUrlfolder + tid.substring(0, 3) + "/" + tid.substring(3, 5) + "/" + tid.substring(5, 7) + "/" + tid.substring(7, 9) + "_100x100.jpg" + (time > 0 ? "?" + time : "");
    }


    /**
     * 添加字符串
     *
     * @param str
     * @param num
     * @param symbol
     * @return
     */
    public static String addSymbol(String str, int num, String symbol) {
        int strLength = TextUtils.isEmpty(str) ? 0 : str.length();
        str = TextUtils.isEmpty(str) ? "" : str;
        StringBuffer sb = new StringBuffer(str);
        // Appends symbol until the length reaches num: "ab", 5, "*" gives "ab***", but a two-char
        // symbol can overshoot, so "ab", 5, "xy" gives "abxyxy". symbol must be non-empty whenever
        // padding is needed, or the length never grows.
        while (strLength < num) {

            sb.append(symbol);
            strLength = sb.length();

        }

        return sb.toString();
    }


    /**
     * 将长时间格式化转成字符串
     *
     * @param time
     */
    public static String formatDate(long time) {
        Date date = new Date(time);
        // Hour and minute of the instant on a 24-hour clock in the default time zone; unlike
        // formatDateHour, exceptions are not caught.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * 将长时间格式化成 小时：分钟
     *
     * @param time
     */
    public static String formatDateHour(long time) {
        String s = "";
        try {
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            s = sdf.format(date);
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * 将长时间格式化成 分钟：秒
     *
     * @param time
     */
    public static String formatDateSeconds(long time) {
        String s = "";
        try {
            Date date = new Date(time);
            // The instant is formatted in the default time zone and hours are dropped, so a
            // duration of 3,725,000 ms shows as "02:05" only when the zone's offset is a whole
            // number of hours.
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            s = sdf.format(date);
        } catch (Exception e) {

        }
        return s;
    }

    public static String formatDateSeconds2(long time) {
        String s = "";
        try {
            Date date = new Date(time);
            // A single m drops the leading zero of the minutes, so 65,000 ms gives "1:05", with
            // the same time-zone caveat as formatDateSeconds.
            SimpleDateFormat sdf = new SimpleDateFormat("m:ss");
            s = sdf.format(date);
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * 将日期字符串格式化成 年月日
     *
     * @param date
     */
    public static String formatDateYMD(String date) {
        String s = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Parsing and re-formatting normalize the text: one-digit months or days gain a
            // leading zero and anything after the day, such as a time, is dropped. Null or
            // unparseable text gives "".
            Date d = sdf.parse(date);
            s = sdf.format(d);
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // The window token comes from the view's application window, so the view has to be
            // attached to a window for anything to be hidden.
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 打开键盘
     *
     * @param view
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void showDialogKeybord(Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // ALWAYS_VISIBLE makes the keyboard open whenever the dialog's window gets input
            // focus; a null dialog or window is caught and printed.
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
            window.setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过字符串获取资源id r.drawable
     *
     * @param drawableName
     * @return
     */
    public static int getResIdWithString(String drawableName) {
        try {
            Context ctx = KDApplicationOptions.getInstance().getApplicationContext();

            // getIdentifier gives 0 for an unknown name, and any exception also gives 0, so
            // callers treat 0 as not found.
            int resId = ctx.getResources().getIdentifier(drawableName, "drawable", ctx.getPackageName());

            return resId;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * 获取当前年月日 yyyy-MM-dd
     *
     * @return
     */
    public static String getYearMonthDay() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date());
    }

    /**
     * 根据等级
     *
     * @param level
     * @param prefResId
     * @return
     */
    public static int getLevelResId(String prefResId, int level, int maxLevel) {
        Context ctx = KDApplicationOptions.getInstance().getApplicationContext();
        // The drawable name is prefResId followed by the level capped at maxLevel:
        // "kd_user_level_", 45, 38 looks up "kd_user_level_38".
        return ctx.getResources().getIdentifier(prefResId + checkLevel(level, maxLevel), "drawable", ctx.getPackageName());

    }

    /**
     * 根据等级
     *
     * @param level
     * @param prefResId
     * @return
     */
    public static int getLevelResId(String prefResId, int level) {
        Context ctx = KDApplicationOptions.getInstance().getApplicationContext();

        int resId;
        // Each known prefix has its own cap; any other prefix leaves maxLevel at 0, so every
        // positive level clamps to 0 and the name ends in "0".
        int maxLevel = 0;
        if ("kd_anchor_level_".equals(prefResId)) {
            maxLevel = 39;
        } else if ("kd_user_level_".equals(prefResId)) {
            maxLevel = 38;
        } else if ("kd_noble_".equals(prefResId)) {
            maxLevel = 8;
        } else if ("kd_love_level_".equals(prefResId)) {
            maxLevel = 30;
        }
        resId = ctx.getResources().getIdentifier(prefResId + checkLevel(level, maxLevel), "drawable", ctx.getPackageName());
        return resId;

    }


    /**
     * java字符串日期转换成long
     *
     * @param strTime
     * @return
     */

    private static long stringTimeToLong(String strTime) {
        SimpleDateFormat simpleDater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date birthdayDate = simpleDater.parse(strTime);
            return Long.valueOf(birthdayDate.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 检测等级数据
     *
     * @param level
     * @param defaultValue
     * @return
     */
    public static int checkLevel(int level, int defaultValue) {
        // Caps only from above: checkLevel(45, 38) is 38, while checkLevel(-1, 38) stays -1.
        return level > defaultValue ? defaultValue : level;
    }

    public static String getMessageFromCode(int code, String message) {
        // Code 0 is replaced with a fixed network-error text; any other code passes message
        // through unchanged, even when it is null.
        if (code == 0) return "网络异常,Https请求错误";
        return message;
    }
}
