package com.lanbebex.abouttoplay.entity.events;

/**
 * @description 获取比比币相关信息
 */

public class LoadBibiAccountInfoEvent {
}
