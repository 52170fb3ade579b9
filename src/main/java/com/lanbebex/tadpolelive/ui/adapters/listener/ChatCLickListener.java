package com.lanbebex.tadpolelive.ui.adapters.listener;

import java.util.HashMap;

/**
 * Callbacks from chat message items. The type is a String in onClickType and onTwistedEggClick but
 * an int in onClick.
 */
public interface ChatCLickListener {
    void onClickType(String type, HashMap<String, Object> objectHashMap);

    void onTwistedEggClick(String type,int position);

    /**
     * 弹幕点击回调
     *
     * @param position
     * @param type
     */
    void onClick(int position, int type);

    /**
     * 红包弹幕点击事件
     *
     * @param redId         红包id
     * @param redPacketType 红包类型
     * @param redPacketStr  红包文本
     */
    void onClickRedEnvelope(String redId, int redPacketType, String redPacketStr);

}
