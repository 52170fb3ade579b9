// Stand-in for the NIM SDK's system message types.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    undefined, AddFriend
}
