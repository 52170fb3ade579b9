package com.lanbebex.abouttoplay.entity.events;

/**
 * 刷新BIBI币账户信息
 */
public class OnRefreshBibiAccountInfoEvent {
}
