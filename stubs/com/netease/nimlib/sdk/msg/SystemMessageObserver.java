// Stand-in for the NIM SDK's system message observer registry.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.local.LocalServer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageObserver {
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        LocalServer.observe(LocalServer.SYSTEM_MESSAGE, observer, register);
    }
}
