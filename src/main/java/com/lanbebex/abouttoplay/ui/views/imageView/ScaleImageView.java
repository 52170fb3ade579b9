/*
 * An ImageView whose measured height follows a fixed width-to-height ratio, or the drawable's own
 * shape when no ratio is set. XML attributes give the two ratio parts, and onMeasure turns the
 * available width into a height with them.
 */
package com.lanbebex.abouttoplay.ui.views.imageView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

/**
 * 可设定宽高比的ImageView
 * 可根据大图的宽高比例来设定宽高比
 * 根据ImageView的宽度来设宽度，高度根据宽高比来争取加载
 */
@SuppressLint("AppCompatCustomView")
public class ScaleImageView extends ImageView {
    private int ratioWidth;//宽的比例部分
    private int ratioHeight;//高的比例部分

    /**
     * This constructor skips init, so both ratio parts stay 0 and onMeasure uses the drawable's
     * intrinsic proportions.
     */
    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Both parts default to 1, so a view inflated from XML without the attributes is measured
     * square; set a part to 0 or less to fall back to the drawable's shape.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView);
        ratioWidth = a.getInt(1, 1);
        ratioHeight = a.getInt(0, 1);
        a.recycle();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The width always comes from the incoming spec, even after the view has been laid out.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            //获取设置的最大宽度
            try {
                int mMaxWidth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? getMaxWidth() : ImageView.class.getDeclaredField("mMaxWidth").getInt(this);
                if (width > mMaxWidth) width = mMaxWidth;
            } catch (Exception e) {
            }
            // A width of 0, as under an unspecified spec of size 0, is replaced by the full screen
            // width.
            if (width == 0) {
                width = ScreenUtil.getScreenWidth(getContext());
            }
            if (width > 0){
                int height;
                // For example, width 300 with ratio 4:3 gives 300 / 4 * 3 = 225; with no valid
                // ratio and a 600x400 drawable, scale is 0.5 and the height is 200.
                float scale = (float) width / d.getIntrinsicWidth();
                if (ratioWidth > 0 && ratioHeight > 0){
                    height = (int) (width / (float) ratioWidth * ratioHeight);
                }else{
                    height = (int) (d.getIntrinsicHeight() * scale);
                }
                setMeasuredDimension(width, height);
            }
        }
    }
}
