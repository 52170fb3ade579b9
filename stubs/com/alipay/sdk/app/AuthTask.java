// Stand-in for the Alipay SDK's AuthTask (no auth server here): authorization answers cancelled, unless a test sets
// another result first with setResultForTests.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static volatile Map<String, String> resultForTests;

    public AuthTask(Activity activity) {
    }

    /** Tests only: the result the next auth calls give; null restores the cancelled answer. */
    public static void setResultForTests(Map<String, String> result) {
        resultForTests = result;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        if (resultForTests != null) return new HashMap<>(resultForTests);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "cancelled");
        result.put("result", "");
        return result;
    }
}
