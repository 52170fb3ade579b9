/*
 * Draws a row of maxStar star bitmaps with lit stars for the score nowStar, and in clickable mode
 * lets touches set that score. init decodes the dim and lit bitmaps and cuts the half star from
 * the lit one. onMeasure rescales them to the measured height and sizes the width from star width
 * and padding. onDraw paints dim stars first and lit ones over them.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.utils.CommonUtil;

/**
 * 评分控件
 *
 */
public class RatingStarView extends View {

    /**
     * Default spacing between stars, replaced by the layout attribute when attributes are given;
     * half of it is also the left inset of the first star.
     */
    private int starPadding = CommonUtil.dp2px(getContext(), 10);
    private int starWidth;
    private Bitmap bmpStarHide, bmpStarShow, bmpHalfStarShow;//各种状态的星星图
    private float nowStar = 0;
    private int maxStar = 5;
    private boolean canClick = true;

    private onStarChangeListener listener;

    public RatingStarView(Context context) {
        super(context);
        init(context, null);
    }

    public RatingStarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatingStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        bmpStarHide = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star_hide);
        bmpStarShow = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star_show);
        // The half star is the left half of the lit bitmap, drawn in place of the last full star
        // when the score's fraction is at least 0.5.
        bmpHalfStarShow = Bitmap.createBitmap(bmpStarShow, 0, 0, bmpStarShow.getWidth() / 2, bmpStarShow.getHeight());
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingStarView);
            // Attributes are read by index: 0 is clickability, 1 the padding (5 px if absent), 2
            // an optional lit-star drawable, which must be a BitmapDrawable for the cast.
            canClick = typedArray.getBoolean(0, true);
            starPadding = typedArray.getDimensionPixelSize(1, 5);
            Drawable drawable = typedArray.getDrawable(2);
            if (drawable != null) {
                bmpStarShow = ((BitmapDrawable) drawable).getBitmap();
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Only clickable views scale, by height over bitmap height: a 60 px tall view with 40 px
        // bitmaps scales all three by 1.5.
        if (height != bmpStarHide.getHeight() && canClick) {//当控件的高与图片的高不匹配时，缩放图片
            float scale = ((float) height) / bmpStarHide.getHeight();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            bmpStarHide = Bitmap.createBitmap(bmpStarHide, 0, 0, bmpStarHide.getWidth(),
                    bmpStarHide.getHeight(), matrix, false);
            bmpStarShow = Bitmap.createBitmap(bmpStarShow, 0, 0, bmpStarShow.getWidth(),
                    bmpStarShow.getHeight(), matrix, false);
            bmpHalfStarShow = Bitmap.createBitmap(bmpHalfStarShow, 0, 0, bmpHalfStarShow.getWidth(),
                    bmpHalfStarShow.getHeight(), matrix, false);
        }

        starWidth = bmpStarHide.getWidth();
        // The width spec is ignored: 5 stars with 30 px bitmaps and 10 px padding give (30+10)*5 =
        // 200 px, at the height super measured.
        int width = (bmpStarHide.getWidth() + starPadding) * maxStar;
        // Non-clickable mode lays out slots from a fixed 11dp star width instead of the bitmap
        // width.
        if (!canClick) {
            starWidth = CommonUtil.dp2px(getContext(), 11);
            width = (starWidth + starPadding) * maxStar;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxStar > 0 && canClick) {//绘制暗星星
            for (int i = 0; i < maxStar; i++) {
                canvas.drawBitmap(bmpStarHide, (starWidth + starPadding) * i + starPadding / 2, 0, null);
            }
        }
        if (nowStar > 0) {
            // Example: 3.5 gives ceil 4 with needHalf, so three full stars and a half at index 3;
            // 3.2 also gives 4 slots, all drawn full.
            boolean needHalf = nowStar - (int) (nowStar) >= 0.5;
            int star = (int) Math.ceil(nowStar);
            for (int i = 0; i < star; i++) {
                if (i < star - 1) {//绘制亮星星
                    canvas.drawBitmap(bmpStarShow,
                            (starWidth + starPadding) * i + starPadding / 2, 0, null);
                } else {//最后一个(也可能是第一个)星星可能为半颗星
                    canvas.drawBitmap(needHalf ? bmpHalfStarShow : bmpStarShow,
                            (starWidth + starPadding) * i + starPadding / 2, 0, null);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!canClick) {
                return true;
            }
            float oldStar = nowStar;
            // Touch x maps to a whole star count: on a 300 px wide view with 5 stars, x = 130
            // gives 130/300*5 + 0.5 = 2.67, truncated to 2.
            nowStar = (int) (event.getX() / getMeasuredWidth() * maxStar + 0.5);
            // The listener fires on every down and move, even when the count is unchanged; only a
            // change triggers a redraw.
            if (listener != null) {
                listener.onStarChange(nowStar);
            }
            if (oldStar != nowStar) {//评分有变化，通知刷新。
                invalidate();
            }
        }
        return true;
    }

    /**
     * Only stores the value; nothing here calls invalidate, so it shows on the next redraw.
     */
    public void setNowStar(float starPoint) {
        this.nowStar = starPoint;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public float getNowStar() {
        return nowStar;
    }

    public void setMaxStar(int maxStar) {
        this.maxStar = maxStar;
    }

    public void setStarChangeListener(onStarChangeListener listener) {
        this.listener = listener;
    }

    public interface onStarChangeListener {
        void onStarChange(float start_count);
    }
}
