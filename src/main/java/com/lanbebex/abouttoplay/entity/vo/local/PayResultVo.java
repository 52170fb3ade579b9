/*
 * Parses a semicolon-separated key=value text into resultStatus, memo and result strings in its
 * constructor; the getters only read them.
 */
package com.lanbebex.abouttoplay.entity.vo.local;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * An Alipay pay result, read from its text form "resultStatus={..};memo={..};result={..}".
 * resultStatus "9000" means paid.
 */
public class PayResultVo implements Serializable {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Empty or null input leaves all three fields null. Keys other than the three known ones are
     * ignored, and a repeated key keeps its last value.
     */
    public PayResultVo(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Splits at the first '=' only, so " memo={a=b}" yields the key "memo" and the value
            // "a=b" after trimming and brace removal.
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            } else if (key.equals("memo")) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
