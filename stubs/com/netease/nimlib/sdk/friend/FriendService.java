// Stand-in for the NIM SDK's friend service: friends, black list and mute list of the account logged in, kept
// by the in-memory server. A direct add or an accepted request makes both sides friends; requests and answers
// reach the other account as AddFriend system messages.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.local.LocalFuture;
import com.netease.nimlib.sdk.local.LocalServer;

import java.util.List;

public class FriendService {

    public InvocationFuture<Void> addFriend(AddFriendData data) {
        if (data == null) return LocalFuture.failure(414);
        return LocalFuture.of(LocalServer.addFriend(data.getAccount(), data.getVerifyType() == VerifyType.VERIFY_REQUEST, data.getMsg()), null);
    }

    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        return LocalFuture.of(LocalServer.ackFriendRequest(account, agree), null);
    }

    public InvocationFuture<Void> deleteFriend(String account) {
        LocalServer.deleteFriend(account);
        return LocalFuture.success(null);
    }

    public List<Friend> getFriends() {
        return LocalServer.friends();
    }

    public List<String> getFriendAccounts() {
        return LocalServer.friendAccounts();
    }

    public boolean isMyFriend(String account) {
        return LocalServer.isFriend(account);
    }

    public InvocationFuture<Void> addToBlackList(String account) {
        LocalServer.setBlack(account, true);
        return LocalFuture.success(null);
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        LocalServer.setBlack(account, false);
        return LocalFuture.success(null);
    }

    public List<String> getBlackList() {
        return LocalServer.blackList();
    }

    public boolean isInBlackList(String account) {
        return LocalServer.isBlack(account);
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        LocalServer.setNotify(account, notify);
        return LocalFuture.success(null);
    }

    public boolean isNeedMessageNotify(String account) {
        return LocalServer.isNotify(account);
    }

    public List<String> getMuteList() {
        return LocalServer.muteList();
    }
}
