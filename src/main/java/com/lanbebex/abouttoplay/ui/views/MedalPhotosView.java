/*
 * Shows a horizontal row of medal images, one for each non-null value of the map passed to
 * setPhotos, and hides itself entirely when that map is null or empty.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.HashMap;

public class MedalPhotosView extends LinearLayout {



    public MedalPhotosView(Context context) {
        super(context);
        initView();
    }

    public MedalPhotosView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MedalPhotosView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 设置勋章展示相册
     *
     * @param context 上下文对象
     * @param user_medal_photos_ 相册
     * */
    public void setPhotos(Context context, HashMap user_medal_photos_) {
        // A null or empty map makes the view GONE, and the clear below then leaves it with no
        // children.
        boolean isVisible = user_medal_photos_ != null && user_medal_photos_.size() > 0;
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Each call replaces the medals of the previous one.
        removeAllViews();
        if (isVisible) {
            // HashMap iteration order is unspecified, so the left-to-right order of the medals
            // need not match insertion order; keys are ignored.
            for (Object url : user_medal_photos_.values()) {
                if (url == null){
                    continue;
                }
                ImageView imageView = new ImageView(context);
                // Each image gets a fixed 34dp height, content width and a 5dp right margin; the
                // value's toString() is handed to GlideUtil as the image address.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        CommonUtil.dp2px(context,34));
                params.rightMargin = CommonUtil.dp2px(context, 5);
                GlideUtil.glidePrimary(context, url.toString(), imageView);
                addView(imageView,params);
            }
        }
    }

    /**
     * 初始化控件
     *
     * */
    private void initView() {

    }
}
