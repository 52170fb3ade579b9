/*
 * Turns a digit index and a style into a scaled bitmap for showing gift counts, and caches each
 * result. getInstance hands out one shared object whose application context is captured at
 * construction. getNumberBitmap builds a cache key, picks the drawable table and target height for
 * the style, and only on a miss calls getBitmap to decode and scale. Later calls with the same
 * index and style return the same Bitmap object from the map.
 */
package com.lanbebex.tadpolelive.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;

import java.util.HashMap;

/**
 * 礼物数量
 */

public class GiftNumberUtil {

    /**
     * Style codes passed as the type argument of getNumberBitmap; any other value stores nothing,
     * so the lookup returns null.
     */
    public static final int BIG_WHITE = 1;
    public static final int SMALL_WHITE = 2;
    public static final int BIG_YELLOW = 3;

    private static GiftNumberUtil instance;

    private HashMap<String, Bitmap> hashMap = new HashMap<>();

    private Context mContext;

    /**
     * Indexes 0 to 9 hold the digit images and index 10 the extra last image, so valid indexes run
     * from 0 to 10.
     */
    private static int[] numberWhite = new int[]{
            R.drawable.kd_number_white0,
            R.drawable.kd_number_white1,
            R.drawable.kd_number_white2,
            R.drawable.kd_number_white3,
            R.drawable.kd_number_white4,
            R.drawable.kd_number_white5,
            R.drawable.kd_number_white6,
            R.drawable.kd_number_white7,
            R.drawable.kd_number_white8,
            R.drawable.kd_number_white9,
            R.drawable.kd_number_whitex};

    //黄色礼物数字
    private static int[] numberYellow = new int[]{
            R.drawable.kd_number_yellow0,
            R.drawable.kd_number_yellow1,
            R.drawable.kd_number_yellow2,
            R.drawable.kd_number_yellow3,
            R.drawable.kd_number_yellow4,
            R.drawable.kd_number_yellow5,
            R.drawable.kd_number_yellow6,
            R.drawable.kd_number_yellow7,
            R.drawable.kd_number_yellow8,
            R.drawable.kd_number_yellow9,
            R.drawable.kd_number_yellowx};


    private GiftNumberUtil() {
        mContext = KDApplicationOptions.getInstance().getApplicationContext();
    }

    public static GiftNumberUtil getInstance() {
        if (instance == null) {
            synchronized (GiftNumberUtil.class) {
                instance = new GiftNumberUtil();
            }
        }
        return instance;
    }


    /**
     * The key joins type and index, so white big style with index 10 becomes "1_10"; that entry is
     * scaled to 14 dp high while digits 0 to 9 in the same style use 64/3, about 21.3 dp.
     */
    public Bitmap getNumberBitmap(int i, int type) {
        String k = type + "_" + i;
        if (!hashMap.containsKey(k)) {
            if (type == BIG_WHITE) {
                float px;
                if (i == 10) {
                    px = 14f;
                } else {
                    px = 64 / 3f;
                }
                hashMap.put(k, getBitmap(numberWhite[i], px));
            } else if (type == SMALL_WHITE) {
                float px;
                if (i == 10) {
                    px = 10;
                } else {
                    px = 16;
                }
                hashMap.put(k, getBitmap(numberWhite[i], px));
            } else if (type == BIG_YELLOW) {
                float px;
                if (i == 10) {
                    px = 14f;
                } else {
                    px = 28;
                }
                hashMap.put(k, getBitmap(numberYellow[i], px));
            }
        }
        return hashMap.get(k);
    }

    private Bitmap getBitmap(int resId, float h_dp) {
        Bitmap temp = BitmapFactory.decodeResource(mContext.getResources(), resId);
        // Uniform scale factor that makes the result height equal the pixel value from
        // AppUtil.dip2px; a 60 px source and a 30 px target give 0.5, so a 40 by 60 image becomes
        // 20 by 30.
        float bl = AppUtil.dip2px(h_dp) / (float) temp.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(bl, bl);
        return Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, false);
    }


}
