/*
 * LinearLayout that shows a next-page arrow only when its measured width is larger than its
 * parent's.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CustomTagsViewLayout extends LinearLayout {

    private View nextPageArrow;

    public CustomTagsViewLayout(Context context) {
        super(context);
    }

    public CustomTagsViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTagsViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CustomTagsViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width compared is the one super.onMeasure computed; measureChildren then measures
        // the children again with the raw specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int mWidth = getMeasuredWidth();

        View parentView = (View) getParent();

        // The parent must be a View. A parent width of 0, as before the parent is measured, counts
        // as not overflowing and hides the arrow.
        int maxWidth = parentView.getMeasuredWidth();

        if(nextPageArrow != null) {
            if(mWidth > maxWidth && maxWidth != 0) {
                nextPageArrow.setVisibility(VISIBLE);
            } else {
                nextPageArrow.setVisibility(GONE);
            }
        }
    }

}
