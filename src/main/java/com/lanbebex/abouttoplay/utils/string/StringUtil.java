package com.lanbebex.abouttoplay.utils.string;

public class StringUtil {

    /**
     * Input length in units: a character in 0-255 counts 1, any other (Chinese, emoji halves) 2.
     */
    public static int counterChars(String str) {
        if (str == null) return 0;
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            count += str.charAt(i) <= 255 ? 1 : 2;
        }
        return count;
    }
}
