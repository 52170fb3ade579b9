/*
 * Input validation predicates for lists and strings. Every string check first returns false for
 * null or empty input, then tests the characters against ASCII ranges or the CJK range U+4E00 to
 * U+9FA5.
 */
package com.lanbebex.tadpolelive.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckParamUtil {

    public static boolean checkParam(List list) {
        // True only for a non-null list with at least one element.
        if (list == null || list.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEmpty(String text) {

        return TextUtils.isEmpty(text);
    }

    /**
     * 判断是纯数字
     */
    public static boolean isNumberic(String numberic) {
        if (isEmpty(numberic)) {
            return false;
        }
        // The pattern allows no sign, decimal point or non-ASCII digits. The empty match of "*" is
        // never reached because empty input returns earlier.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNumber = pattern.matcher(numberic);
        return isNumber.matches();
    }

    /**
     * 判断纯英文
     */
    public static boolean isAllEnglishWord(String word) {
        if (isEmpty(word)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[a-zA-Z]+");
        Matcher isNumber = pattern.matcher(word);
        return isNumber.matches();
    }

    /**
     * 是否全是汉字
     */
    public static boolean isOnlyChese(String word) {
        if (isEmpty(word)) {
            return false;
        }
        char[] chars = word.toCharArray();
        for (char aChar : chars) {
            // Returns false at the first character outside the CJK range, so "中a" fails.
            if (! isChineseChar(aChar)) return false;
        }
        return true;
    }

    /**
     * 是否是字母(大小写)或数字
     */
    public static boolean isWordOrNumberic(String word) {
        if (isEmpty(word)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[a-zA-Z0-9]+");
        Matcher isNumber = pattern.matcher(word);
        return isNumber.matches();
    }

    /**
     * 是字母(大小写)或数字或汉字
     */
    public static boolean isWordOrNumOrChese(String word) {
        if (isEmpty(word)) {
            return false;
        }
        char[] chars = word.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char aChar = chars[i];
            // Each character must be either CJK or an ASCII letter or digit; for example, "ab中1"
            // passes and "a_b" fails.
            if (! isChineseChar(aChar) && ! isWordOrNumberic(String.valueOf(aChar))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否为汉字
     */
    public static boolean isChineseChar(char c) {
        String str = String.valueOf(c);
        // Compiles the pattern on every call and tests a single UTF-16 char, so characters outside
        // the basic plane never match.
        Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher mat = pat.matcher(str);
        return mat.matches();
    }
}
