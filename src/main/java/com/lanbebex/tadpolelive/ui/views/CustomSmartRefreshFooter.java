/*
 * Load-more footer for SmartRefreshLayout that shows a spinning image while more data loads. The
 * layout calls onStartAnimator when loading begins; this makes the image visible and starts an
 * endless rotation. onStateChanged stops the rotation and hides the image only on LoadFinish. Both
 * steps share circleAnimator, which holds at most one animator at a time. The drag and release
 * callbacks are empty, and onFinish returns a 500 ms delay to the layout.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanbebex.tadpolelive.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomSmartRefreshFooter extends FrameLayout implements RefreshFooter {

    /**
     * Set to VISIBLE at each load start and to GONE on LoadFinish.
     */
    private ImageView loadingIv;

    /**
     * Null when no rotation is running; startLoading replaces it and stopLoading clears it.
     */
    private ObjectAnimator circleAnimator;

    public CustomSmartRefreshFooter(Context context) {
        super(context);
        initView(context);
    }

    public CustomSmartRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSmartRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomSmartRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The view is inflated with no parent and then added to this FrameLayout. Without a
        // parent, the layout_ attributes on the XML root are not applied, so the view gets the
        // FrameLayout's default params from addView.
        View view = LayoutInflater.from(context).inflate(R.layout.kd_view_smart_refresh_footer, null);
        loadingIv = (ImageView) view.findViewById(R.id.loading_iv);
        addView(view);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false tells the layout that this footer does not handle the no-more-data state
        // itself.
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move together with the content as it is pulled up.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Theme colors passed in by the layout are ignored, and the background is forced to
        // transparent.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetY) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Shown again here because stopLoading set it to GONE at the end of the previous load.
        if (loadingIv.getVisibility() != View.VISIBLE) {
            loadingIv.setVisibility(View.VISIBLE);
        }
        startLoading(loadingIv);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only LoadFinish has an effect. PullUpToLoad and Loading break with no action, and other
        // states are not listed.
        switch (newState) {
            case PullUpToLoad:
                break;
            case Loading:

                break;
            case LoadFinish:
                stopLoading();
                break;
        }
    }

    /**
     * 旋转动画
     * @param imageView 要旋转的view
     */
    private void startLoading(View imageView) {
        // Cancelling the previous animator first keeps two rotations from driving the same view
        // when loading starts again before a finish.
        if (circleAnimator != null) {
            circleAnimator.cancel();
        }
        // Each run starts again from 0 degrees, whatever angle the previous run stopped at.
        circleAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
        // 设置动画时间
        circleAnimator.setDuration(1000);
        // 设置无限循环
        circleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // 设置匀速运动
        circleAnimator.setInterpolator(new LinearInterpolator());
        // With RESTART, the angle goes from 360 back to 0, which looks continuous because both
        // angles are the same orientation. At 1000 ms per cycle, this gives one full turn per
        // second.
        circleAnimator.setRepeatMode(ValueAnimator.RESTART);
        circleAnimator.start();
    }

    private void stopLoading() {
        if (circleAnimator != null) {
            circleAnimator.cancel();
            circleAnimator = null;
        }
        // clearAnimation affects only view animations; the property animator was already stopped
        // by cancel above.
        loadingIv.clearAnimation();
        // GONE takes the image out of layout until the next onStartAnimator.
        loadingIv.setVisibility(GONE);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The layout takes this value as the delay in milliseconds after finishing before it
        // closes the footer.
        return 500;
    }

    @NonNull
    @Override
    public View getView() {
        // The layout uses this FrameLayout itself as the footer view.
        return this;
    }
}
