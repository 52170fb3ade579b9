/*
 * Groups emoji under a type name; the constructor starts emojiList empty, and because the fields
 * are public, callers add EmojiInfo name and URL pairs straight into it.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.util.ArrayList;
import java.util.List;

public class EmojiInfoVo {

    public String typeName;
    public List<EmojiInfo> emojiList;

    public EmojiInfoVo(String typeName) {
        this.typeName = typeName;
        emojiList = new ArrayList<>();
    }

    public static class EmojiInfo {

        public EmojiInfo(String emojiName, String emojiUrl) {
            this.emojiName = emojiName;
            this.emojiUrl = emojiUrl;
        }

        public String emojiName;
        public String emojiUrl;

    }
}
