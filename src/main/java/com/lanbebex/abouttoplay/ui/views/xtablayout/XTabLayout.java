/*
 * Lays tabs out in a horizontal strip where each tab takes an equal share of the width, and keeps
 * one tab selected once any is added. Every selection goes through selectTab, whether it comes
 * from a tab click, Tab.select or the first addTab. selectTab restyles the old and new tabs, tells
 * the listener, scrolls to centre the new tab, and asks the strip to move its underline. The strip
 * keeps the underline's left and right in its own coordinates. It animates them towards the
 * selected tab's content edges when a drawn position already exists, and sets them directly on
 * layout otherwise.
 */
package com.lanbebex.abouttoplay.ui.views.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs sharing the width equally, with an underline that slides to the selected tab.
 * A tab shows its text, or a custom view inflated from a layout.
 */
public class XTabLayout extends HorizontalScrollView {

    /**
     * On a change, onTabUnselected is called for the old tab before onTabSelected for the new one.
     * Choosing the selected tab again calls only onTabReselected.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: its text or custom view, and whether it is the selected one. */
    public static class Tab {
        private final XTabLayout parent;
        private final FrameLayout view;
        private final TextView textView;
        private CharSequence text;
        private View customView;
        /**
         * Index in the tab list. It is -1 until addTab and again after removeAllTabs.
         */
        private int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
            Context context = parent.getContext();
            view = new FrameLayout(context);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // A click anywhere in the tab's frame selects it through the parent.
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            textView.setText(text);
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setCustomView(int layoutResId) {
            // Inflating with the frame as root but not attaching gives the layout its root
            // parameters. setCustomView then adds it with its own centred WRAP_CONTENT parameters.
            return setCustomView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, view, false));
        }

        public Tab setCustomView(View customView) {
            // Replaces any earlier custom view. Passing null removes it and shows the text again.
            if (this.customView != null) view.removeView(this.customView);
            this.customView = customView;
            textView.setVisibility(customView == null ? View.VISIBLE : View.GONE);
            if (customView != null) {
                view.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            return parent.getSelectedTabPosition() == position;
        }

        public void select() {
            parent.selectTab(this);
        }

        /**
         * The frame's selected state and the text colour change together. The colour has no effect
         * while a custom view hides the text.
         */
        void setSelectedState(boolean selected) {
            view.setSelected(selected);
            textView.setTextColor(selected ? SELECTED_TEXT_COLOR : NORMAL_TEXT_COLOR);
        }

        /** Left and right of what the tab shows (text or custom view), in strip coordinates. */
        int contentLeft() {
            // Uses the custom view if there is one, otherwise the text. Both are centred
            // WRAP_CONTENT, so these are the content's edges, not the tab's. A tab at 120 with
            // text from 30 to 90 gives 150 to 210.
            View content = customView != null ? customView : textView;
            return view.getLeft() + content.getLeft();
        }

        int contentRight() {
            View content = customView != null ? customView : textView;
            return view.getLeft() + content.getRight();
        }
    }

    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#999999");
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#333333");
    private static final int INDICATOR_DURATION = 200;

    private final List<Tab> tabs = new ArrayList<>();
    private final SlidingTabStrip tabStrip;
    private Tab selectedTab;
    private OnTabSelectedListener onTabSelectedListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // fillViewport makes the strip at least as wide as the scroll view, so the weighted tabs
        // fill it.
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds the tab at the end; the first tab added becomes the selected one. */
    public void addTab(Tab tab) {
        // Tabs are only appended, so positions stay consecutive from 0 and match indices in the
        // list.
        tab.position = tabs.size();
        tabs.add(tab);
        // A width of 0 with weight 1 gives every tab an equal share of the strip.
        tabStrip.addView(tab.view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        tab.setSelectedState(false);
        // The first tab is selected through selectTab, so a listener set before it is added
        // receives onTabSelected.
        if (selectedTab == null) selectTab(tab);
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.position : -1;
    }

    public void removeAllTabs() {
        // Resets positions so tabs that are still held elsewhere no longer report an index. The
        // listener is not told.
        for (Tab tab : tabs) tab.position = -1;
        tabs.clear();
        tabStrip.removeAllViews();
        selectedTab = null;
        tabStrip.invalidate();
    }

    void selectTab(Tab tab) {
        Tab current = selectedTab;
        // A repeat selection only notifies the listener. There is no animation or scroll, and a
        // null tab with nothing selected does nothing.
        if (current == tab) {
            if (current != null && onTabSelectedListener != null) onTabSelectedListener.onTabReselected(tab);
            return;
        }
        // The old tab is unstyled and reported while selectedTab still points to it, so
        // getSelectedTabPosition gives the old index during onTabUnselected.
        if (current != null) {
            current.setSelectedState(false);
            if (onTabSelectedListener != null) onTabSelectedListener.onTabUnselected(current);
        }
        selectedTab = tab;
        if (tab != null) {
            tab.setSelectedState(true);
            tabStrip.animateIndicatorTo(tab);
            View v = tab.view;
            // Scrolls so the tab's centre lines up with the view's centre. With a view 360 wide
            // and a tab at 480 that is 120 wide, the target is 480 - 120 = 360.
            // HorizontalScrollView clamps the target to the range it can scroll.
            smoothScrollTo(v.getLeft() - (getWidth() - v.getWidth()) / 2, 0);
            if (onTabSelectedListener != null) onTabSelectedListener.onTabSelected(tab);
        }
    }

    /** The tabs' row; draws the underline under the selected tab's content. */
    private class SlidingTabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int indicatorHeight;
        /**
         * A value of -1 means the underline has no drawn position yet. onLayout sets it, and
         * onDraw skips drawing while it is unset.
         */
        private int indicatorLeft = -1;
        private int indicatorRight = -1;

        SlidingTabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw unless this flag is cleared, and the underline is drawn
            // there.
            setWillNotDraw(false);
            indicatorHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
            indicatorPaint.setColor(Color.parseColor("#FFE050"));
        }

        void animateIndicatorTo(final Tab tab) {
            // Before the first layout, or before any position exists, there is nothing to animate
            // from. The position is cleared and a layout is requested so that onLayout puts the
            // line directly under the tab.
            if (getWidth() == 0 || indicatorLeft < 0) {
                indicatorLeft = -1;
                requestLayout();
                invalidate();
                return;
            }
            final int startLeft = indicatorLeft, startRight = indicatorRight;
            TabAnimator animator = TabAnimatorProvider.create();
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(INDICATOR_DURATION);
            animator.setFloatValues(0f, 1f);
            animator.setUpdateListener(a -> {
                // An animation whose tab is no longer the selected one stops changing the line, so
                // the newest selection's animation wins.
                if (selectedTab != tab) return;
                float f = a.getFraction();
                // The target edges are read on every frame, so they follow layout changes during
                // the animation. With startLeft 20, a target of 140 and f 0.5, the left edge is
                // 80.
                indicatorLeft = (int) (startLeft + (tab.contentLeft() - startLeft) * f);
                indicatorRight = (int) (startRight + (tab.contentRight() - startRight) * f);
                invalidate();
            });
            animator.start();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // After every layout the line is put exactly under the selected tab's content. A
            // running animation replaces this value on its next frame.
            if (selectedTab != null && selectedTab.view.getParent() == this) {
                indicatorLeft = selectedTab.contentLeft();
                indicatorRight = selectedTab.contentRight();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn with no selection, with no position yet, or when the content has no
            // width.
            if (selectedTab == null || indicatorLeft < 0 || indicatorRight <= indicatorLeft) return;
            canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight, indicatorRight, getHeight(), indicatorPaint);
        }
    }
}
