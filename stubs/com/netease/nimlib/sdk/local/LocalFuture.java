// Part of the NIM stand-in: a call already answered by the in-memory server; the callback gets the answer on the
// main looper unless the call was aborted first.
package com.netease.nimlib.sdk.local;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class LocalFuture<T> implements AbortableFuture<T> {


    private final int code;
    private final T result;
    private volatile boolean aborted;

    private LocalFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> LocalFuture<T> success(T result) {
        return new LocalFuture<>(200, result);
    }

    public static <T> LocalFuture<T> failure(int code) {
        return new LocalFuture<>(code, null);
    }

    public static <T> LocalFuture<T> of(int code, T result) {
        return new LocalFuture<>(code, code == 200 ? result : null);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (aborted) return;
                if (code == 200) callback.onSuccess(result);
                else callback.onFailed(code);
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
