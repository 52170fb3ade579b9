// Stand-in for the NIM SDK's online status observer registry.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.local.LocalServer;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        LocalServer.observe(LocalServer.ONLINE_STATUS, observer, register);
    }
}
