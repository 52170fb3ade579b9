/*
 * Callback called when an animation ends, with the GiftInfo and the GiftItemView that showed it.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

import com.lanbebex.tadpolelive.entity.LiveHome.GiftInfo;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.GiftItemView;

/**
 * 礼物飞出监听器
 * 在礼物展示时使用
 */
public interface GiftAnimateOutListener {
    void onAnimationEnd(GiftInfo giftInfo, GiftItemView itemView);
}
