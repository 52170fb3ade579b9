// Stand-in for the NIM SDK's login service: the in-memory server takes the account and token it is given
// (an empty one is refused with 302).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.local.LocalFuture;
import com.netease.nimlib.sdk.local.LocalServer;

public class AuthService {

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        int code = info == null ? 302 : LocalServer.login(info.getAccount(), info.getToken());
        return code == 200 ? LocalFuture.success(info) : LocalFuture.<LoginInfo>failure(code);
    }

    public void logout() {
        LocalServer.logout();
    }
}
