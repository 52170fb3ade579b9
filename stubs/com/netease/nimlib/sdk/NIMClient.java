// Stand-in for the NIM SDK's entry point (com.netease.nimlib.sdk.NIMClient): the IM server can't be had, so the
// services answer from an in-memory server on this device (com.netease.nimlib.sdk.local.LocalServer). init with
// saved login info logs that account in at once.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.local.LocalServer;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    /** options: unused (no SDK options here). */
    public static void init(Context context, LoginInfo loginInfo, Object options) {
        if (loginInfo != null) LocalServer.login(loginInfo.getAccount(), loginInfo.getToken());
    }

    public static StatusCode getStatus() {
        return LocalServer.status();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        Object s = SERVICES.get(service);
        if (s == null) {
            try {
                s = service.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such service: " + service.getName(), e);
            }
            SERVICES.put(service, s);
        }
        return (T) s;
    }
}
