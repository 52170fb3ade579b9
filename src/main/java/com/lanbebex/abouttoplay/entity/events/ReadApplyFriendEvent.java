package com.lanbebex.abouttoplay.entity.events;

/**
 * 标记所有新朋友为已读
 */
public class ReadApplyFriendEvent {
}
