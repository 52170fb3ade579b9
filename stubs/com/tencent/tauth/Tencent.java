// Stand-in for the QQ SDK's login and share entry (com.tencent.tauth.Tencent): no QQ client or server here.
// Login answers cancelled (onCancel on the main looper), unless a test sets the authorization's answer first with
// setResultForTests (then onComplete with it, as the QQ app returns openid and access_token); a share, as the QQ app would after the user sends it,
// answers done (onComplete with an empty result on the main looper).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private static volatile org.json.JSONObject resultForTests;

    private Tencent() {
    }

    /** Tests only: the answer the next logins give (onComplete with it); null restores the cancelled answer. */
    public static void setResultForTests(org.json.JSONObject result) {
        resultForTests = result;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        final org.json.JSONObject result = resultForTests;
        if (result != null && listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(result);
                }
            });
        } else
            cancel(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shared(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        shared(listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static void shared(final IUiListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new org.json.JSONObject());
            }
        });
    }

    private static void cancel(final IUiListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
