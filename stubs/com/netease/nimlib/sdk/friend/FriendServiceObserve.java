// Stand-in for the NIM SDK's friend, black list and mute list observer registry.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.local.LocalServer;

public class FriendServiceObserve {

    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        LocalServer.observe(LocalServer.FRIEND_CHANGED, observer, register);
    }

    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        LocalServer.observe(LocalServer.BLACK_LIST_CHANGED, observer, register);
    }

    public void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register) {
        LocalServer.observe(LocalServer.MUTE_LIST_CHANGED, observer, register);
    }
}
