package com.lanbebex.abouttoplay.entity.vo.activity;

/**
 * @Description: 活动广告
 */
public class ActivityAdv {
}
