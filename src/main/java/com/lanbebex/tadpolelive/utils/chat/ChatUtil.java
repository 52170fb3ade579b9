/*
 * Maps numeric levels for users, anchors, nobles and love badges to drawable resource ids, and
 * decodes some of those drawables into Bitmaps scaled to a fixed dp height. Each level lookup
 * clamps out-of-range input to the first or last entry of its static array instead of throwing.
 * Every public Bitmap getter goes through getMatrixBitmap, which decodes from the application's
 * resources. The guard, year guard, green card, pretty-number and VIP badges are built on first
 * request and then kept in static fields, while level and noble bitmaps are decoded again on every
 * call.
 */
package com.lanbebex.tadpolelive.utils.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.utils.AppUtil;

public class ChatUtil {

    /**
     * Each of these five fields is null until its getter's first call, which fills it; later calls
     * return the same Bitmap.
     */
    private static Bitmap bitmapVip;
    private static Bitmap bitmapGuard;
    private static Bitmap bitmapYearGuard;
    private static Bitmap bitmapGreenCard;
    private static Bitmap bitmapPrettyNumber;

    /**
     * Holds 29 user-level badges, where element i is the badge for level i+1, so lookups subtract
     * one from the level.
     */
    private static int[] userLevelImages = new int[]{R.drawable.kd_user_level_1, R.drawable.kd_user_level_2, R.drawable.kd_user_level_3,
            R.drawable.kd_user_level_4, R.drawable.kd_user_level_5, R.drawable.kd_user_level_6, R.drawable.kd_user_level_7,
            R.drawable.kd_user_level_8, R.drawable.kd_user_level_9, R.drawable.kd_user_level_10, R.drawable.kd_user_level_11,
            R.drawable.kd_user_level_12, R.drawable.kd_user_level_13, R.drawable.kd_user_level_14, R.drawable.kd_user_level_15,
            R.drawable.kd_user_level_16, R.drawable.kd_user_level_17, R.drawable.kd_user_level_18, R.drawable.kd_user_level_19,
            R.drawable.kd_user_level_20, R.drawable.kd_user_level_21, R.drawable.kd_user_level_22, R.drawable.kd_user_level_23,
            R.drawable.kd_user_level_24, R.drawable.kd_user_level_25, R.drawable.kd_user_level_26, R.drawable.kd_user_level_27,
            R.drawable.kd_user_level_28, R.drawable.kd_user_level_29};

    /**
     * Holds 39 anchor-level badges, indexed like userLevelImages, with level n at index n-1.
     */
    private static int[] anchorLevelImages = new int[]{R.drawable.kd_anchor_level_1, R.drawable.kd_anchor_level_2,
            R.drawable.kd_anchor_level_3, R.drawable.kd_anchor_level_4,
            R.drawable.kd_anchor_level_5, R.drawable.kd_anchor_level_6,
            R.drawable.kd_anchor_level_7, R.drawable.kd_anchor_level_8,
            R.drawable.kd_anchor_level_9, R.drawable.kd_anchor_level_10,
            R.drawable.kd_anchor_level_11, R.drawable.kd_anchor_level_12,
            R.drawable.kd_anchor_level_13, R.drawable.kd_anchor_level_14,
            R.drawable.kd_anchor_level_15, R.drawable.kd_anchor_level_16,
            R.drawable.kd_anchor_level_17, R.drawable.kd_anchor_level_18,
            R.drawable.kd_anchor_level_19, R.drawable.kd_anchor_level_20,
            R.drawable.kd_anchor_level_21, R.drawable.kd_anchor_level_22,
            R.drawable.kd_anchor_level_23, R.drawable.kd_anchor_level_24,
            R.drawable.kd_anchor_level_25, R.drawable.kd_anchor_level_26,
            R.drawable.kd_anchor_level_27, R.drawable.kd_anchor_level_28,
            R.drawable.kd_anchor_level_29, R.drawable.kd_anchor_level_30,
            R.drawable.kd_anchor_level_31, R.drawable.kd_anchor_level_32,
            R.drawable.kd_anchor_level_33, R.drawable.kd_anchor_level_34,
            R.drawable.kd_anchor_level_35, R.drawable.kd_anchor_level_36,
            R.drawable.kd_anchor_level_37, R.drawable.kd_anchor_level_38,
            R.drawable.kd_anchor_level_39};

    /**
     * Holds eight noble badges with level n at index n-1; the getters below treat level 0 or less
     * as having no noble badge.
     */
    private static int[] royalLevelImages = new int[]{R.drawable.kd_noble_1, R.drawable.kd_noble_2,
            R.drawable.kd_noble_3, R.drawable.kd_noble_4, R.drawable.kd_noble_5,
            R.drawable.kd_noble_6, R.drawable.kd_noble_7, R.drawable.kd_noble_8};

    /**
     * Holds 31 love-level badges starting at level 0, so unlike the other arrays the level itself
     * is the index.
     */
    private static int[] loveLevelImages = new int[]{R.drawable.kd_love_level_0, R.drawable.kd_love_level_1, R.drawable.kd_love_level_2,
            R.drawable.kd_love_level_3, R.drawable.kd_love_level_4, R.drawable.kd_love_level_5,
            R.drawable.kd_love_level_6, R.drawable.kd_love_level_7, R.drawable.kd_love_level_8,
            R.drawable.kd_love_level_9, R.drawable.kd_love_level_10, R.drawable.kd_love_level_11,
            R.drawable.kd_love_level_12, R.drawable.kd_love_level_13, R.drawable.kd_love_level_14,
            R.drawable.kd_love_level_15, R.drawable.kd_love_level_16, R.drawable.kd_love_level_17,
            R.drawable.kd_love_level_18, R.drawable.kd_love_level_19, R.drawable.kd_love_level_20,
            R.drawable.kd_love_level_21, R.drawable.kd_love_level_22, R.drawable.kd_love_level_23,
            R.drawable.kd_love_level_24, R.drawable.kd_love_level_25, R.drawable.kd_love_level_26,
            R.drawable.kd_love_level_27, R.drawable.kd_love_level_28, R.drawable.kd_love_level_29,
            R.drawable.kd_love_level_30};


    /**
     * Levels of 0 or less show the level-1 badge, and levels above the last index take the final
     * entry. For example, level 5 returns index 4 and level 40 returns index 28. Because the clamp
     * compares against length-1, level 29 also reaches index 28, through the second branch.
     */
    public static int getChatLevelImage(int level) {
        if (level <= 0) {
            return userLevelImages[0];
        }
        if (level > userLevelImages.length-1) {
            return userLevelImages[userLevelImages.length-1];
        }
        return userLevelImages[level - 1];
    }

    /**
     * Negative levels return 0 rather than a resource id, so callers must check the result before
     * using it. Level 0 returns index 0, and anything above 30 returns the level-30 badge.
     */
    public static int getLoveLevelImage(int level) {
        if (level > -1) {
            if (level <= 0) {
                return loveLevelImages[0];
            }
            if (level > loveLevelImages.length - 1) {
                return loveLevelImages[loveLevelImages.length - 1];
            }
            // The index is the level itself with no offset: level 7 reads loveLevelImages[7].
            return loveLevelImages[level];
        }
        return 0;
    }

    /**
     * Uses the same clamping as getChatLevelImage over 39 entries: level 0 or less gives index 0,
     * level 10 gives index 9, and level 50 gives index 38.
     */
    public static int getAnchorLevelImage(int level) {
        if (level <= 0) {
            return anchorLevelImages[0];
        }
        if (level >anchorLevelImages.length -1) {
            return anchorLevelImages[anchorLevelImages.length -1];
        }
        return anchorLevelImages[level-1];
    }

    /**
     * Returns 0 instead of a resource id when the level is 0 or less. Levels above 7 clamp to the
     * last of the eight badges, so level 12 gives index 7.
     */
    public static int getRoyalLevelImage(int level) {
        if (level > 0) {
            if (level > royalLevelImages.length -1) {
                return royalLevelImages[royalLevelImages.length -1];
            }
            return royalLevelImages[level-1];
        }
        return 0;
    }

    /**
     * Picks the badge by the same index rule as getChatLevelImage, then decodes a new Bitmap
     * scaled to 16dp tall on every call, with no caching.
     */
    public static Bitmap getUserLevelBitmap(int level) {
        if (level <= 0) {
            return getMatrixBitmap(userLevelImages[0], AppUtil.dip2px(16));
        }
        if (level > userLevelImages.length -1) {
            return getMatrixBitmap(userLevelImages[userLevelImages.length -1], AppUtil.dip2px(16));
        }
        return getMatrixBitmap(userLevelImages[level - 1], AppUtil.dip2px(16));
    }

    /**
     * junPadding is the target height in dp, converted to pixels before scaling; levels clamp the
     * same way as in getAnchorLevelImage.
     */
    public static Bitmap getAnchorLevelBitmap(int level, int junPadding) {
        if (level <= 0) {
            return getMatrixBitmap(anchorLevelImages[0], AppUtil.dip2px(junPadding));
        }
        if (level > anchorLevelImages.length - 1) {
            return getMatrixBitmap(anchorLevelImages[anchorLevelImages.length - 1], AppUtil.dip2px(junPadding));
        }
        return getMatrixBitmap(anchorLevelImages[level - 1], AppUtil.dip2px(junPadding));
    }

    /**
     * Built once at 18dp tall and then returned from the static field on every later call.
     */
    public static Bitmap getBitmapGuard(){
        if (bitmapGuard== null) {
            bitmapGuard = getMatrixBitmap(R.drawable.kd_ic_month_protect, AppUtil.dip2px(18));
        }
        return bitmapGuard;
    }

    /**
     * Cached the same way as getBitmapGuard, also at 18dp tall.
     */
    public static Bitmap getYearBitmapGuard(){
        if (bitmapYearGuard== null) {
            bitmapYearGuard = getMatrixBitmap(R.drawable.kd_ic_year_protect, AppUtil.dip2px(18));
        }
        return bitmapYearGuard;
    }

    /**
     * Cached the same way as getBitmapGuard, also at 18dp tall.
     */
    public static Bitmap getBitmapGreenCard(){
        if (bitmapGreenCard== null) {
            bitmapGreenCard = getMatrixBitmap(R.drawable.kd_ic_green_card, AppUtil.dip2px(18));
        }
        return bitmapGreenCard;
    }

    /**
     * Cached the same way as getBitmapGuard, but at 15dp tall.
     */
    public static Bitmap getBitmapPrettyNumber(){
        if (bitmapPrettyNumber == null) {
            bitmapPrettyNumber = getMatrixBitmap(R.drawable.kd_ic_pretty_number, AppUtil.dip2px(15));
        }
        return bitmapPrettyNumber;
    }

    /**
     * Returns null when the level is 0 or less, so callers must handle a missing badge. Otherwise
     * it returns an 18dp tall copy of the clamped noble badge, decoded fresh on each call.
     */
    public static Bitmap getBitmapRoyal(int royalLevel) {
        if (royalLevel <= 0) {
            return null;
        }
        if ( royalLevel > royalLevelImages.length - 1) {
            return getMatrixBitmap(royalLevelImages[royalLevelImages.length - 1], AppUtil.dip2px(18));
        }
        return getMatrixBitmap(royalLevelImages[royalLevel - 1], AppUtil.dip2px(18));
    }

    /**
     * Selects and clamps the badge exactly like getBitmapRoyal, but scales it to 50dp tall.
     */
    public static Bitmap getBitmapRoyalNormal(int royalLevel) {
        if (royalLevel <= 0) {
            return null;
        }
        if ( royalLevel > royalLevelImages.length - 1) {
            return getMatrixBitmap(royalLevelImages[royalLevelImages.length - 1], AppUtil.dip2px(50));
        }
        return getMatrixBitmap(royalLevelImages[royalLevel - 1], AppUtil.dip2px(50));
    }

    /**
     * Cached the same way as getBitmapGuard, at 13dp tall.
     */
    public static Bitmap getBitmapVip() {
        if (bitmapVip == null) {
            bitmapVip = getMatrixBitmap(R.drawable.kd_ic_vip, AppUtil.dip2px(13));
        }
        return bitmapVip;
    }

    // Scales the resource bitmap so that its height equals the given height, keeping the aspect ratio
    private static Bitmap getMatrixBitmap(int id, float height) {
        Bitmap BitmapOrg = BitmapFactory.decodeResource(KDApplicationOptions.getInstance().getResources(), id);
        Matrix matrix = new Matrix();
        // Because height is a float, the quotient is not truncated. For example, a 48px tall
        // source with height 32 gives a factor of about 0.667, so a 96px wide source ends up about
        // 64px wide.
        float scaleHeight = height / BitmapOrg.getHeight();
        matrix.setScale(scaleHeight, scaleHeight);
        // The final false turns off filtering, so scaled pixels are sampled without smoothing.
        return Bitmap.createBitmap(BitmapOrg, 0, 0, BitmapOrg.getWidth(), BitmapOrg.getHeight(), matrix,
                false);
    }

    /**
     * A scale of 1 leaves the decoded width and height unchanged, so this returns a same-size copy
     * of the resource.
     */
    private static Bitmap getNormalBitmap(int id) {
        Bitmap BitmapOrg = BitmapFactory.decodeResource(KDApplicationOptions.getInstance().getResources(), id);
        Matrix matrix = new Matrix();
        matrix.setScale(1, 1);
        return Bitmap.createBitmap(BitmapOrg, 0, 0, BitmapOrg.getWidth(), BitmapOrg.getHeight(), matrix,
                false);
    }
}
