/*
 * Builds a HorizontalScrollView with two stacked layers: a frame for the indicator underneath and
 * a row of adapter title views on top. init rebuilds both layers whenever the adapter is set, the
 * data changes or the navigator is attached. onLayout then records each title's edges as
 * PositionData, passes them to the indicator and scrolls the row. Pager events arrive through
 * MagicIndicator: scrolls move the indicator and, while the pager is moving, the row; a selection
 * updates the title states; the stored scroll state decides between following the drag and
 * smooth-scrolling to a settled page.
 */
package com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerTitleView;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.model.PositionData;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of titles with an indicator drawn under them. The adapter gives the
 * titles and the indicator; the row scrolls so the selected title sits at scrollPivotX of the width.
 */
public class CommonNavigator extends FrameLayout {

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    /**
     * Refilled on every layout with one entry per title, in row order; the same list object is
     * handed to the indicator each time.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Fraction of the navigator's width where the centre of the selected title is placed: 0.5
     * centres it, 0 puts it at the left edge.
     */
    private float mScrollPivotX = 0.5f;
    /**
     * The selected page; setAdapter resets it to 0 and init clamps it to the title count.
     */
    private int mCurrentIndex;
    private float mCurrentOffset;
    /**
     * The last pager scroll state: while it is not idle the row follows the drag, and while idle
     * the selection and layout scroll it instead.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The same adapter returns early without a rebuild; notifyDataSetChanged is the way to
        // pick up changed content.
        if (mAdapter == adapter) return;
        mAdapter = adapter;
        // Reset before init so the new titles start with the first one selected.
        mCurrentIndex = 0;
        init();
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /** Rebuilds the titles and the indicator from the adapter. */
    public void notifyDataSetChanged() {
        init();
    }

    /**
     * Title colours for the two title-bar looks: white over the transparent bar (isNormal), dark
     * over the white one.
     */
    public void setTitleColor(boolean isNormal) {
        int color = isNormal ? Color.WHITE : Color.parseColor("#333333");
        // The null check in the loop condition allows calls before any init. Only
        // SimplePagerTitleView children change, and since the normal and selected colours are set
        // alike, selection no longer changes a title's colour.
        for (int i = 0; mTitleContainer != null && i < mTitleContainer.getChildCount(); i++) {
            View child = mTitleContainer.getChildAt(i);
            if (child instanceof SimplePagerTitleView) {
                SimplePagerTitleView title = (SimplePagerTitleView) child;
                title.setNormalColor(color);
                title.setSelectedColor(color);
                title.setTextColor(color);
            }
        }
    }

    public void onAttachToMagicIndicator() {
        init();
    }

    public void onDetachFromMagicIndicator() {
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void init() {
        // Each init discards the previous views, builds new containers and asks the adapter again
        // for every title and the indicator.
        removeAllViews();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The indicator layer is added first, so it draws beneath the titles.
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // With fillViewport on, a row narrower than the view is stretched to the full width; a
        // wider row scrolls.
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Cleared before the adapter check so that no stale indicator or positions remain; the
        // next layout refills the positions.
        mIndicator = null;
        mPositionDataList.clear();
        if (mAdapter == null) return;
        int count = getCount();
        // Clamps the index when the count shrinks: index 5 with 3 titles becomes 2, and with 0
        // titles it becomes 0.
        if (mCurrentIndex >= count) mCurrentIndex = Math.max(0, count - 1);
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            // Adapter items that are not Views are skipped, so the row, and with it the position
            // list, can hold fewer entries than count.
            if (titleView instanceof View) {
                mTitleContainer.addView((View) titleView,
                        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Marks the selected title right away instead of waiting for the next page event.
        updateTitleStates();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no adapter or no row built yet, there is nothing to measure.
        if (mAdapter == null || mTitleContainer == null) return;
        // Title edges are known only after layout, so the indicator gets fresh positions on every
        // pass and is then placed at the stored index and offset.
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            mIndicator.onPageScrolled(mCurrentIndex, mCurrentOffset, 0);
        }
        // During a drag, onPageScrolled moves the row, so layout does not jump it back.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) scrollToPosition(mCurrentIndex, 0f, false);
    }

    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            if (v instanceof SimplePagerTitleView) {
                SimplePagerTitleView title = (SimplePagerTitleView) v;
                // The title reports content edges relative to itself, and the title's left or top
                // shifts them into row coordinates: a title at left 200 with content from 12 to 88
                // gives 212 to 288.
                data.mContentLeft = data.mLeft + title.getContentLeft();
                data.mContentTop = data.mTop + title.getContentTop();
                data.mContentRight = data.mLeft + title.getContentRight();
                data.mContentBottom = data.mTop + title.getContentBottom();
            } else {
                // Other title views use their whole bounds as the content.
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    private void updateTitleStates() {
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mTitleContainer.getChildAt(i);
            // Children are matched to mCurrentIndex by their place in the row, which equals the
            // adapter position only when every adapter item was a View.
            if (!(v instanceof IPagerTitleView)) continue;
            if (i == mCurrentIndex) {
                ((IPagerTitleView) v).onSelected(i, count);
            } else {
                ((IPagerTitleView) v).onDeselected(i, count);
            }
        }
    }

    private void scrollToPosition(int position, float offset, boolean smooth) {
        if (mScrollView == null || mPositionDataList.isEmpty()) return;
        int index = Math.min(mPositionDataList.size() - 1, Math.max(0, position));
        // next is the following title, or the last title itself, so at the end of the row the
        // offset moves nothing.
        int next = Math.min(mPositionDataList.size() - 1, index + 1);
        // Interpolates between two title centres: centres 100 and 260 with offset 0.25 give 140;
        // at width 400 and pivot 0.5, x = 140 - 200 = -60, which the scroll view clamps to 0.
        float center = mPositionDataList.get(index).horizontalCenter()
                + (mPositionDataList.get(next).horizontalCenter() - mPositionDataList.get(index).horizontalCenter()) * offset;
        int x = (int) (center - getWidth() * mScrollPivotX);
        if (smooth) {
            // Smooth scrolling is used only when a selection arrives while idle; drag-following
            // and layout jump directly.
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) return;
        // The offset is stored so that a layout during a swipe puts the indicator back between the
        // pages.
        mCurrentOffset = positionOffset;
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The row follows only while the pager is dragging or settling; when idle, onPageSelected
        // moves it.
        if (mScrollState != ViewPager.SCROLL_STATE_IDLE) scrollToPosition(position, positionOffset, false);
    }

    public void onPageSelected(int position) {
        if (mAdapter == null) return;
        mCurrentIndex = position;
        // The offset is zeroed so the next layout places the indicator exactly on the new page.
        mCurrentOffset = 0f;
        updateTitleStates();
        if (mIndicator != null) mIndicator.onPageSelected(position);
        // Selections made while idle, such as the initial one from ViewPagerHelper.bind, animate
        // the row to the title; during a swipe, onPageScrolled already moves it.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) scrollToPosition(position, 0f, true);
    }

    public void onPageScrollStateChanged(int state) {
        // Stored before forwarding; onLayout, onPageScrolled and onPageSelected all read it.
        mScrollState = state;
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }
}
