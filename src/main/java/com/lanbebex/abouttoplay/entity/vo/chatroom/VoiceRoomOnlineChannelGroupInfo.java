/*
 * Top-level group row in an expandable list: getItemType and getLevel both return 0, the value of
 * TYPE_LEVEL_0, while child rows are held by the AbstractExpandableItem base.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class VoiceRoomOnlineChannelGroupInfo extends AbstractExpandableItem implements MultiItemEntity, Serializable {
    @Override
    public int getItemType() {
        return 0;
    }

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    @Override
    public int getLevel() {
        return 0;
    }
}
