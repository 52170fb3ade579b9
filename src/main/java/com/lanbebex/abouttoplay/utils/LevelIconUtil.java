/*
 * Maps user levels and emoji codes to drawable resources. Channel level icons sit in a fixed table
 * of male and female pairs that is read by index. The general level table is clamped to its
 * bounds. The two emoji builders return a new map on each call: one maps drawable id to code, the
 * other maps code to drawable id.
 */
package com.lanbebex.abouttoplay.utils;

import android.util.SparseArray;

import com.lanbebex.abouttoplay.R;

import java.util.HashMap;

public class LevelIconUtil {

    /**
     * Eighteen icons in pairs, male then female, ordered from level 90 down to level 10;
     * getUserChannelLevelIcon depends on this order.
     */
    private static int[] userChannelLevelIcons;
    /**
     * Holds a single icon, so getUserLevelIcon returns that icon for every level.
     */
    private static int[] userLevelIcons;

    static {
        userChannelLevelIcons = new int[]{
                R.drawable.icon_user_channel_man_guest_90,
                R.drawable.icon_user_channel_woman_guest_90,
                R.drawable.icon_user_channel_man_normal_80,
                R.drawable.icon_user_channel_woman_normal_80,
                R.drawable.icon_user_channel_man_special_guest_70,
                R.drawable.icon_user_channel_woman_special_guest_70,
                R.drawable.icon_user_channel_man_member_60,
                R.drawable.icon_user_channel_woman_member_60,
                R.drawable.icon_user_channel_man_sub2_manager_50,
                R.drawable.icon_user_channel_woman_sub2_manager_50,
                R.drawable.icon_user_channel_man_sub_manager_40,
                R.drawable.icon_user_channel_woman_sub_manager_40,
                R.drawable.icon_user_channel_man_manager_30,
                R.drawable.icon_user_channel_woman_manager_30,
                R.drawable.icon_user_channel_man_whole_manager_20,
                R.drawable.icon_user_channel_woman_whole_manager_20,
                R.drawable.icon_user_channel_man_owner_10,
                R.drawable.icon_user_channel_woman_owner_10
        };

        userLevelIcons = new int[]{
                R.drawable.icon_user_channel_man_guest_90,
        };
    }

    /**
     * 根据 等级 获取对应的图标
     */
    public static int getUserChannelLevelIcon(int level, boolean isMale) {
        // Even indices are male and the next odd index is female; for a level L from 10 to 80 the
        // male index is (90 - L) / 10 * 2, so level 30 gives 12 and 13.
        switch (level) {
            case 10:
                return isMale ? userChannelLevelIcons[16] : userChannelLevelIcons[17];
            case 20:
                return isMale ? userChannelLevelIcons[14] : userChannelLevelIcons[15];
            case 30:
                return isMale ? userChannelLevelIcons[12] : userChannelLevelIcons[13];
            case 40:
                return isMale ? userChannelLevelIcons[10] : userChannelLevelIcons[11];
            case 50:
                return isMale ? userChannelLevelIcons[8] : userChannelLevelIcons[9];
            case 60:
                return isMale ? userChannelLevelIcons[6] : userChannelLevelIcons[7];
            case 70:
                return isMale ? userChannelLevelIcons[4] : userChannelLevelIcons[5];
            case 80:
                return isMale ? userChannelLevelIcons[2] : userChannelLevelIcons[3];
            // Level 90 and any unlisted value, such as 0, 35 or 100, fall back to the level-90
            // pair at indices 0 and 1.
            case 90:
            default:
                return isMale ? userChannelLevelIcons[0] : userChannelLevelIcons[1];
        }
    }

    /**
     * 根据level等级获取对应的图标
     */
    public static int getUserLevelIcon(int level) {
        // Negative levels clamp to the first icon and levels past the end to the last, so the
        // index always stays in range.
        if (level < 0) {
            return userLevelIcons[0];
        } else if (level > (userLevelIcons.length - 1)) {
            return userLevelIcons[userLevelIcons.length - 1];
        }
        return userLevelIcons[level];
    }

    /**
     * 获取语音房的emoji表情
     */
    public static SparseArray<String> getVoiceRoomEmojiGifMap() {
        // A new map is built on each call, keyed by drawable id with the emoji code as value; it
        // holds 17 entries and none of the /dice1 to /dice6 codes.
        SparseArray<String> emojiNameMap = new SparseArray<>();
        emojiNameMap.put(R.drawable.emoji_1, "/1");
        emojiNameMap.put(R.drawable.emoji_2, "/2");
        emojiNameMap.put(R.drawable.emoji_3, "/3");
        emojiNameMap.put(R.drawable.emoji_4, "/4");
        emojiNameMap.put(R.drawable.emoji_5, "/5");
        emojiNameMap.put(R.drawable.emoji_6, "/6");
        emojiNameMap.put(R.drawable.emoji_7, "/7");
        emojiNameMap.put(R.drawable.emoji_8, "/8");
        emojiNameMap.put(R.drawable.emoji_9, "/9");
        emojiNameMap.put(R.drawable.emoji_a, "/a");
        emojiNameMap.put(R.drawable.emoji_b, "/b");
        emojiNameMap.put(R.drawable.emoji_bby, "/bby");
        emojiNameMap.put(R.drawable.emoji_c, "/c");
        emojiNameMap.put(R.drawable.emoji_d, "/d");
        emojiNameMap.put(R.drawable.emoji_dice, "/dice");
        emojiNameMap.put(R.drawable.emoji_e, "/e");
        emojiNameMap.put(R.drawable.emoji_f, "/f");

        return emojiNameMap;
    }


    /**
     * 获取emoji表情的hashmap
     */
    public static HashMap<String, Integer> getEmotionMap() {
        // Reverse direction of getVoiceRoomEmojiGifMap, keyed by code: 23 entries, the same 17
        // plus /dice1 to /dice6.
        HashMap<String, Integer> emojiMap = new HashMap<>();
        emojiMap.put("/1", R.drawable.emoji_1);
        emojiMap.put("/2", R.drawable.emoji_2);
        emojiMap.put("/3", R.drawable.emoji_3);
        emojiMap.put("/4", R.drawable.emoji_4);
        emojiMap.put("/5", R.drawable.emoji_5);
        emojiMap.put("/6", R.drawable.emoji_6);
        emojiMap.put("/7", R.drawable.emoji_7);
        emojiMap.put("/8", R.drawable.emoji_8);
        emojiMap.put("/9", R.drawable.emoji_9);
        emojiMap.put("/a", R.drawable.emoji_a);
        emojiMap.put("/b", R.drawable.emoji_b);
        emojiMap.put("/bby", R.drawable.emoji_bby);
        emojiMap.put("/c", R.drawable.emoji_c);
        emojiMap.put("/d", R.drawable.emoji_d);
        emojiMap.put("/dice", R.drawable.emoji_dice);
        emojiMap.put("/dice1", R.drawable.emoji_dice1);
        emojiMap.put("/dice2", R.drawable.emoji_dice2);
        emojiMap.put("/dice3", R.drawable.emoji_dice3);
        emojiMap.put("/dice4", R.drawable.emoji_dice4);
        emojiMap.put("/dice5", R.drawable.emoji_dice5);
        emojiMap.put("/dice6", R.drawable.emoji_dice6);
        emojiMap.put("/e", R.drawable.emoji_e);
        emojiMap.put("/f", R.drawable.emoji_f);

        return emojiMap;
    }
}
