// Stand-in for the Alipay SDK's PayTask (no payment server here): every payment answers unpaid (cancelled),
// unless a test sets another result string first with setResultForTests.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Alipay's documented "user cancelled" result. */
    public static final String UNPAID = "resultStatus={6001};memo={cancelled};result={}";

    private static volatile String resultForTests;

    public PayTask(Activity activity) {
    }

    /** Tests only: the result the next pay calls give; null restores the unpaid answer. */
    public static void setResultForTests(String result) {
        resultForTests = result;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String result = resultForTests;
        return result != null ? result : UNPAID;
    }
}
