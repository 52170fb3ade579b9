package com.lanbebex.abouttoplay.entity.events;

/**
 * 列表下拉到顶部事件
 */
public class OnListScrollTopEvent {
}
