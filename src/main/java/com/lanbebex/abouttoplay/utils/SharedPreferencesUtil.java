package com.lanbebex.abouttoplay.utils;

/**
 * The app's preferences are the live module's store (same file, same encryption of strings).
 */
public class SharedPreferencesUtil extends com.lanbebex.tadpolelive.utils.SharedPreferencesUtil {
}
