package com.lanbebex.abouttoplay.business.im.emoji;

/**
 * 表情选择回调: 选中表情时给出其文字标记 (如 "[微笑]"), 删除键给出 "/DEL"
 */
public interface IEmoticonSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
