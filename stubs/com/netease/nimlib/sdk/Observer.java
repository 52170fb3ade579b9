// Stand-in for the NIM SDK's event observer (com.netease.nimlib.sdk): called on the main looper.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
