/*
 * Reads and writes one private SharedPreferences file, opened once when the class loads, so the
 * application context must be available before first use. Ints, booleans and longs are stored as
 * they are, while strings pass through DESEncryptUtil on the way in and out. Every write uses
 * commit, which blocks and returns whether the write succeeded.
 */
package com.lanbebex.tadpolelive.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbebex.tadpolelive.KDApplicationOptions;

public class SharedPreferencesUtil {

    private static final String KEDOU_PREFERENCES = "kedou_preferences";
    private static final SharedPreferences sp = KDApplicationOptions.getInstance().getApplicationContext()
            .getSharedPreferences(KEDOU_PREFERENCES, Context.MODE_PRIVATE);

    //非加密获取
    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    //非加密获取
    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * Reads the same file and key space as getBoolean.
     */
    public static boolean getSettingBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static boolean putSettingBoolean(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    //加密获取，解密失败时返回原存储值
    public static String getString(String key, String defValue) {
        String encryptString = sp.getString(key, defValue);
        // A missing value, or a stored value equal to defValue, returns defValue without
        // decrypting.
        if (encryptString != null && !encryptString.equals(defValue)) {
            try {
                encryptString = DESEncryptUtil.decrypt(encryptString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If decryption throws, the raw stored text is returned.
            return encryptString;
        }
        return defValue;
    }

    //非加密存储
    public static boolean putInt(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    //非加密存储
    public static boolean putBoolean(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    //加密存储
    public static boolean putString(String key, String value) {
        try {
            // If encryption throws, the plain value is stored instead.
            value = DESEncryptUtil.encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return sp.edit().putString(key, value).commit();
    }

    public static synchronized boolean putLong(String key, long l) {
        return sp.edit().putLong(key, l).commit();
    }

    public static synchronized boolean removeKey(String key) {
        return sp.edit().remove(key).commit();
    }

    public static synchronized long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }


}
