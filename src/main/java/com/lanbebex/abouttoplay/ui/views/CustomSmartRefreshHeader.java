/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows an inflated Lottie
 * animation. The animation starts once the refresh layout initializes the header, and the header
 * moves with the content as it is pulled. The drag and state callbacks do nothing, so the
 * animation is not tied to pull progress.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomSmartRefreshHeader extends FrameLayout implements RefreshHeader {

    private LottieAnimationView animationView;

    public CustomSmartRefreshHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CustomSmartRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSmartRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a root, so the layout file's root params are dropped and the frame's
        // defaults apply.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.view_smart_refresh_header, null);

        animationView = layoutView.findViewById(R.id.anim_view);

        addView(layoutView);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down together with the content instead of leaving it fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int ... colors) {
        // Ignores the theme colours passed in and keeps the background transparent.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // Starts playback only if it is not already running, so a repeated initialization does not
        // restart it.
        if(!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The refresh layout waits 500 ms after a refresh ends before closing the header, whether
        // or not the refresh succeeded.
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is turned off for this header.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
