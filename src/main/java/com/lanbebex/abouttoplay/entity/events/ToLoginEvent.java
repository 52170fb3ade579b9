/*
 * MessageEvent subtype whose only field is static, so one value is shared by all instances.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ToLoginEvent extends MessageEvent {
    /**
     * 是否进入设置页面后，点击登录按钮
     */
    public static boolean isSetupLogin;
}
