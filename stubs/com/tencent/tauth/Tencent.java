// Stand-in for the QQ SDK's login and share entry (com.tencent.tauth.Tencent): no QQ client or server here.
// Login answers cancelled (onCancel on the main looper); a share, as the QQ app would after the user sends it,
// answers done (onComplete with an empty result on the main looper).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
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
