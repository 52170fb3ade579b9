package com.lanbebex.abouttoplay.utils.pinyin;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * Chinese to toneless pinyin, for sorting and grouping contacts by initial.
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    private static synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            // Name readings for Han, then plain ASCII letters in lower case.
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Lower");
        }
        return transliterator;
    }

    /**
     * "张三" gives "zhangsan"; Latin letters and digits pass through (lower-cased); spaces are dropped.
     * Null or empty gives "".
     */
    public static String getPingYin(String text) {
        if (TextUtils.isEmpty(text)) return "";
        try {
            return getTransliterator().transliterate(text).replaceAll("\\s+", "");
        } catch (Exception e) {
            return text.toLowerCase();
        }
    }
}
