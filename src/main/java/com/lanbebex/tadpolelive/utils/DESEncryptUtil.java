package com.lanbebex.tadpolelive.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lanbebex.tadpolelive.KDApplicationOptions;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the values that SharedPreferencesUtil stores encrypted: the cipher text is kept as Base64.
 * The key is made at random on an install's first use and kept in the app's private "kedou_key"
 * preferences, so none ships with the app. It is read when the class loads, as SharedPreferencesUtil
 * opens its file.
 */
public class DESEncryptUtil {
    private static final byte[] KEY = key();

    private static byte[] key() {
        SharedPreferences keys = KDApplicationOptions.getInstance().getApplicationContext()
                .getSharedPreferences("kedou_key", Context.MODE_PRIVATE);
        String stored = keys.getString("key", null);
        if (stored == null) {
            byte[] bytes = new byte[DESKeySpec.DES_KEY_LEN];
            new SecureRandom().nextBytes(bytes);
            stored = Base64.encodeToString(bytes, Base64.NO_WRAP);
            keys.edit().putString("key", stored).commit();
        }
        return Base64.decode(stored, Base64.NO_WRAP);
    }

    public static String encrypt(String value) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String value) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
        return cipher;
    }
}
