/*
 * Lays its children out in a single horizontal row with a fixed gap between them, and measures
 * itself wide enough for the whole row. The first measured width is reported once to the measure
 * listener. Children that end past the width set by setMaxWidth are laid out with no height.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

public class CustomScrollingTagView extends ViewGroup {

    private int hSpace = 210;

    private OnResponseListener<Integer> listener;

    private boolean isFirst;

    private Context context;

    private int maxWidth;

    public CustomScrollingTagView(Context context) {
        super(context);
        this.context = context;
        // Each constructor replaces the 210 default with 70 dp.
        hSpace = CommonUtil.dp2px(context, 70);
    }

    public CustomScrollingTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        hSpace = CommonUtil.dp2px(context, 70);
    }

    public CustomScrollingTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        hSpace = CommonUtil.dp2px(context, 70);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int screenWidth = ScreenUtil.getScreenWidth(this.context);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact spec is used as given. Otherwise the width is the sum of the child widths plus
        // one gap between each pair, and never less than the screen width. For example, three 100
        // px children with a 210 px gap give 620, so a 1080 px screen keeps 1080.
        if (widthMode == MeasureSpec.EXACTLY) {
            screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            int widthSize = 0;
            int childCount = getChildCount();
            View child;
            for(int i = 0; i < childCount; ++i) {
                child = this.getChildAt(i);
                widthSize = widthSize + child.getMeasuredWidth() + (i == childCount - 1 ? 0 : hSpace);
                Log.d("width", i + " " + widthSize);
            }

            if(widthSize > screenWidth) {
                screenWidth = widthSize;
            }
        }

        // Height always comes from the spec size, whatever its mode, so an unspecified spec can
        // give 0.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(screenWidth, heightSize);

        // isFirst is never reset, so the listener hears only the first measurement even if the
        // width changes later.
        if(listener != null && !isFirst) {
            isFirst = true;
            listener.onSuccessResponse(screenWidth);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int leftPadding = getPaddingLeft();
        int rightPadding = getPaddingRight();

        int curleft = 0;
        for(int i = 0; i < this.getChildCount(); ++i) {
            View childView = this.getChildAt(i);
            int childMeasuredWidth = childView.getMeasuredWidth();
            int childMeasuredHeight = childView.getMeasuredHeight();
            if (i == 0) {
                curleft += leftPadding;
            }

            curleft = curleft + childMeasuredWidth;
            // A child whose right edge passes maxWidth minus the paddings gets a top equal to its
            // bottom, so it takes no height; a maxWidth of 0 turns this off. Left padding is added
            // only before the first child.
            childView.layout(curleft - childMeasuredWidth, curleft > maxWidth - leftPadding - rightPadding && maxWidth != 0 ? childMeasuredHeight : 0, curleft, childMeasuredHeight);
            curleft += hSpace;
        }

    }

    public void setMeasureListener(OnResponseListener<Integer> listener) {
        this.listener = listener;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void sethSpace(int hSpace) {
        this.hSpace = hSpace;
    }
}
