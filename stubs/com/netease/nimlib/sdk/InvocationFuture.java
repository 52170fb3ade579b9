// Stand-in for the NIM SDK's pending call: the callback set here gets its answer on the main looper.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
