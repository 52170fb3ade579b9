// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a ViewGroup holding its content (and an optional
// RefreshHeader / RefreshFooter child) that turns a pull down into a refresh and a pull up, or reaching the end
// of the content, into a load-more, calls the matching listener, and settles back when told the work finished.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private static final float DRAG_RATE = 0.5f;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private int spinner;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (enableAutoLoadMore && content != null && !content.canScrollVertically(1)
                        && content.canScrollVertically(-1)) {
                    startLoadMore();
                }
            }
        });
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshInternal)) {
            content = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header != null) {
            header.onInitialized(this, header.getView().getMeasuredHeight(), 0);
        }
        if (footer != null) {
            footer.onInitialized(this, footer.getView().getMeasuredHeight(), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
            if (child == content) {
                child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                        child.getLayoutParams().height));
                contentHeight = child.getMeasuredHeight();
            } else {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int hgt = child.getMeasuredHeight();
            if (child == content) {
                child.layout(left, top, left + w, top + hgt);
            } else if (header != null && child == header.getView()) {
                child.layout(left, top - hgt, left + w, top);
            } else if (footer != null && child == footer.getView()) {
                int bottom = b - t - getPaddingBottom();
                child.layout(left, bottom, left + w, bottom + hgt);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    // ---- dragging ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pulls start only from this touch interception; the library also acts as a
        // nested-scrolling parent, which this stub does not.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == RefreshState.None && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && enableRefresh && !canContentScroll(-1)) {
                        dragging = true;
                    } else if (dy < 0 && enableLoadMore && !noMoreData && !canContentScroll(1)) {
                        dragging = true;
                    }
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The offset follows the finger at a fixed half rate with no limit, where the
                    // library damps the pull so that it slows toward its maximum drag height.
                    moveSpinner((int) ((ev.getY() - downY) * DRAG_RATE), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canContentScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private int headerHeight() {
        // Without a header child, this stub uses an eighth of its own height and shows nothing
        // there; the library adds a default header view instead.
        return header != null ? header.getView().getMeasuredHeight() : getHeight() / 8;
    }

    private int footerHeight() {
        return footer != null ? footer.getView().getMeasuredHeight() : getHeight() / 8;
    }

    private void moveSpinner(int offset, boolean isDragging) {
        // Children jump to the new offset at once, where the library animates the spinner both
        // when opening and when settling back.
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (offset > 0 && header != null) {
            int hh = Math.max(1, headerHeight());
            header.onMoving(isDragging, offset / (float) hh, offset, hh, hh * 2);
            setState(isDragging ? (offset >= hh ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh) : state);
        } else if (offset < 0 && footer != null) {
            int fh = Math.max(1, footerHeight());
            footer.onMoving(isDragging, -offset / (float) fh, -offset, fh, fh * 2);
            setState(isDragging ? (-offset >= fh ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad) : state);
        }
    }

    private void release() {
        if (spinner > 0 && spinner >= headerHeight()) {
            startRefresh();
        } else if (spinner < 0 && -spinner >= footerHeight()) {
            startLoadMore();
        } else {
            reset();
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private void reset() {
        moveSpinner(0, false);
        setState(RefreshState.None);
    }

    private void startRefresh() {
        if (!enableRefresh || state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return;
        }
        int hh = headerHeight();
        moveSpinner(header != null ? hh : 0, false);
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onReleased(this, hh, hh * 2);
            header.onStartAnimator(this, hh, hh * 2);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return;
        }
        int fh = footerHeight();
        moveSpinner(footer != null ? -fh : 0, false);
        setState(RefreshState.Loading);
        if (footer != null) {
            footer.onReleased(this, fh, fh * 2);
            footer.onStartAnimator(this, fh, fh * 2);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    // ---- listeners and switches ----

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** Pulling past the content's ends is always offered here, so the flag is only kept. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    /** Load more as soon as the content is scrolled to its end. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) {
            footer.setNoMoreData(noMore);
        }
        return this;
    }

    /** isNoMoreData */
    public boolean j() {
        return noMoreData;
    }

    public RefreshState getState() {
        return state;
    }

    /**
     * duration and dragRate are ignored, so the header opens at once after the delay; the library
     * animates the pull over duration.
     */
    public boolean autoRefresh(int delayed, final int duration, float dragRate) {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, delayed);
        return true;
    }

    // ---- finishing ----

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            int delay = header != null ? header.onFinish(this, success) : 0;
            settleLater(delay);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            int delay = footer != null ? footer.onFinish(this, success) : 0;
            settleLater(delay);
        }
        return this;
    }

    private void settleLater(int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, Math.max(0, delay));
    }
}
