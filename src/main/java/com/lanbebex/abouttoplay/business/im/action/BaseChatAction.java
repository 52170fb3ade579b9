/*
 * Base for chat action buttons. Each holds an icon resource, a label and a context, and subclasses
 * put their click behaviour in doAction().
 */
package com.lanbebex.abouttoplay.business.im.action;

import android.content.Context;

/**
 * @describe 聊天自定义消息按钮
 */

public abstract class BaseChatAction {

    public String actionName;
    public int resource;
    protected Context context;
    protected ActionAdapter actionAdapter;

    public BaseChatAction(Context context, int resource, String actionName,ActionAdapter actionAdapter) {
        this.context = context;
        this.resource = resource;
        this.actionName = actionName;
        this.actionAdapter = actionAdapter;
    }

    /**
     * Leaves actionAdapter null, so subclasses built this way must null-check it first.
     */
    public BaseChatAction(Context context, int resource, String actionName) {
        this.context = context;
        this.resource = resource;
        this.actionName = actionName;
    }

    public abstract void doAction();
}
