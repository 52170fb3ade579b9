/*
 * String and list checks for validating input. Every string check first rejects null or empty
 * input. It then tests either the whole string against a regex or each char in turn. The mixed
 * check reuses the per-char Chinese test and the letter-or-digit regex on one-char strings.
 */
package com.lanbebex.abouttoplay.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckParamUtil {
    /**
     * 这个方法校验list 不为空
     */
    public static boolean checkParam(List list) {
        // Takes a raw List of any element type; null or size 0 gives false.
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否为null或空字符串
     *
     * @param s 待校验字符串
     * @return  true: null或空字符串
     */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }


    /**
     * 这个方法校验字符串是否是数字
     */
    public static boolean isNumberic(String content) {
        if (isEmpty(content))
            return false;
        boolean isValid = false;
        // With empty input already rejected, only strings made entirely of ASCII digits pass:
        // "123" passes, while "-1" and "1.5" fail.
        String expression = "[0-9]*";
        CharSequence inputStr = content;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches())
            isValid = true;
        return isValid;
    }

    /**
     * 这个方法校验字符串是全是字母 且大小写不限制
     */
    public static boolean isAllEnglishWord(String content) {
        if (isEmpty(content))
            return false;
        return content.matches("[a-zA-Z]+");
    }

    /**
     * 验证字符串中是否都是汉字
     */
    public static boolean isOnlyChese(String content) {
        if (isEmpty(content))
            return false;
        // Checks UTF-16 chars one at a time, so a character stored as a surrogate pair never
        // matches and fails the whole string.
        char[] chars = content.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (!isChineseChar(chars[i]))
                return false;
        }
        return true;
    }

    /**
     * 这个方法校验字符串是否是字母或者数字 且大小写不限制
     */
    public static boolean isWordOrNumberic(String content) {
        if (isEmpty(content))
            return false;
        return content.matches("[a-zA-Z0-9]+");
    }

    /**
     * 这个方法校验字符串是否是字母或者数字且大小写不限制或者汉字
     */
    public static boolean isWordOrNumOrChese(String content) {
        if (isEmpty(content))
            return false;
        char[] chars = content.toCharArray();
        // Each char must be a Chinese ideograph or an ASCII letter or digit: "ab中1" passes, and "a
        // b" fails on the space.
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (isChineseChar(c)) {
                continue;
            }
            if (isWordOrNumberic(String.valueOf(c)))
                continue;
            return false;
        }
        return true;
    }

    public static boolean isChineseChar(char c) {
        String match = String.valueOf(c);
        // A range within the CJK Unified Ideographs block; punctuation such as the ideographic
        // comma falls outside it. The pattern is compiled again on every call.
        String regex = "[\u4E00-\u9FA5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(match);

        return matcher.matches();
    }

}
