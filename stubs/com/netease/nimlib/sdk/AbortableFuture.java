// Stand-in for the NIM SDK's pending call that can be abandoned before it answers.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
