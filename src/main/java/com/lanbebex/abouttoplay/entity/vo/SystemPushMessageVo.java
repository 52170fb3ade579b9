/*
 * Marks a system push list row as a common entry or a time entry. getItemType returns
 * ITEM_TYPE_COMMON until setType changes it.
 */
package com.lanbebex.abouttoplay.entity.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SystemPushMessageVo implements MultiItemEntity, Serializable {

    public static final int ITEM_TYPE_COMMON = 1;
    public static final int ITEM_TYPE_TIME = 2;

    private int type = ITEM_TYPE_COMMON;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
