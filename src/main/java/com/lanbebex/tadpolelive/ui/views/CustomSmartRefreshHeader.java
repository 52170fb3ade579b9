/*
 * Pull-to-refresh header for SmartRefreshLayout that plays a Lottie animation from its inflated
 * layout. onInitialized starts the animation if it is not already running. Nothing in this class
 * pauses or stops it, so any looping comes from the animation resource or the layout. The drag,
 * state and release callbacks are empty. The header moves with the content, ignores theme colors
 * and returns a 500 ms delay on finish.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbebex.tadpolelive.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomSmartRefreshHeader extends FrameLayout implements RefreshHeader {

    /**
     * Found by id in the inflated header layout, so that id must belong to a LottieAnimationView
     * for the cast to succeed.
     */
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
        // Inflated without a parent and added as the only child of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.kd_view_smart_refresh_header, null);
        animationView = (LottieAnimationView) view.findViewById(R.id.anim_view);
        addView(view);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With Translate, the header is pulled into view together with the content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Primary colors from the layout are dropped, and the background is set to transparent
        // instead.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // Calls animationView.playAnimation() only when animationView.isAnimating() is false. The check runs each time
        // the header is initialized.
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetY) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Delay in milliseconds before the header closes after a refresh finishes.
        return 500;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
