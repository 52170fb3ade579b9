// Stand-in for the NIM SDK's user card service: answers from the cards the in-memory server keeps (one for
// every account that has logged in here).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.local.LocalFuture;
import com.netease.nimlib.sdk.local.LocalServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserService {

    public NimUserInfo getUserInfo(String account) {
        return LocalServer.userInfo(account);
    }

    public List<NimUserInfo> getAllUserInfo() {
        return LocalServer.allUserInfo();
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return LocalFuture.success(LocalServer.userInfos(accounts));
    }
}
