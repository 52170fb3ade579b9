package com.lanbebex.abouttoplay.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children left to right and wraps to a new line when a row is full (a tag cloud). The
 * tags are inflated from a layout, either from plain strings (setLables) or from LabelItems
 * (setLableItems), and may be selectable.
 */
public class LineBreakLayout extends ViewGroup {

    /** One tag: its id, its text and whatever object it stands for. */
    public static class LabelItem {
        private int id;
        private String name;
        private Object tag;
        private boolean selected;

        public LabelItem(int id, String name, Object tag) {
            this.id = id;
            this.name = name;
            this.tag = tag;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Object getTag() {
            return tag;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public interface OnClickedListener {
        /** obj is the clicked LabelItem (setLableItems) or label String (setLables). */
        void OnClicked(Object obj);
    }

    private final int horizontalSpace;
    private final int verticalSpace;
    private List<String> lables = new ArrayList<>();
    private List<LabelItem> lableItems = new ArrayList<>();
    private View holderView;
    private OnClickedListener onClickedListener;
    private boolean singleSelect;
    private int maxSelected;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBreakLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpace = (int) (8 * density);
        verticalSpace = (int) (8 * density);
    }

    public void setOnClickedListener(OnClickedListener onClickedListener) {
        this.onClickedListener = onClickedListener;
    }

    /**
     * Shows the labels as tags inflated from layoutId (params, when given, are each tag's size).
     * append adds them after the ones shown; otherwise they replace them.
     */
    public void setLables(List<String> labels, boolean append, int layoutId, LinearLayout.LayoutParams params,
                          boolean selectable, boolean singleSelect) {
        if (!append) {
            clearTags();
            lables = new ArrayList<>();
            lableItems = new ArrayList<>();
        }
        this.singleSelect = singleSelect;
        this.maxSelected = 0;
        if (labels != null) {
            for (final String label : labels) {
                lables.add(label);
                final View tagView = createTag(label, layoutId, params);
                tagView.setOnClickListener(v -> {
                    if (selectable) toggle(v, null);
                    if (onClickedListener != null) onClickedListener.OnClicked(label);
                });
                addView(tagView, tagIndex());
            }
        }
        addHolder();
    }

    /**
     * Shows the items as tags inflated from layoutId; those in selectedItems (matched by id) start
     * selected. With selectable a click toggles a tag; singleSelect keeps one selected at most,
     * and maxSelected (when above 0) caps how many can be.
     */
    public void setLableItems(List<LabelItem> items, List<LabelItem> selectedItems, int layoutId,
                              LinearLayout.LayoutParams params, final boolean selectable, boolean singleSelect,
                              int maxSelected) {
        clearTags();
        lables = new ArrayList<>();
        lableItems = new ArrayList<>();
        this.singleSelect = singleSelect;
        this.maxSelected = maxSelected;
        if (items != null) {
            for (final LabelItem item : items) {
                if (item == null) continue;
                lableItems.add(item);
                lables.add(item.getName());
                final View tagView = createTag(item.getName(), layoutId, params);
                tagView.setTag(item);
                if (selectedItems != null) {
                    for (LabelItem s : selectedItems) {
                        if (s != null && s.getId() == item.getId()) item.setSelected(true);
                    }
                }
                tagView.setSelected(item.isSelected());
                tagView.setOnClickListener(v -> {
                    if (selectable) toggle(v, item);
                    if (onClickedListener != null) onClickedListener.OnClicked(item);
                });
                addView(tagView, tagIndex());
            }
        }
        addHolder();
    }

    private void toggle(View tagView, LabelItem item) {
        boolean select = !tagView.isSelected();
        if (select && singleSelect) {
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
            for (LabelItem other : lableItems) other.setSelected(false);
        } else if (select && maxSelected > 0 && getLableItemSelected().size() >= maxSelected) {
            return;
        }
        tagView.setSelected(select);
        if (item != null) item.setSelected(select);
    }

    public List<String> getLables() {
        return lables;
    }

    public List<LabelItem> getLableItems() {
        return lableItems;
    }

    public List<LabelItem> getLableItemSelected() {
        List<LabelItem> selected = new ArrayList<>();
        for (LabelItem item : lableItems) {
            if (item.isSelected()) selected.add(item);
        }
        return selected;
    }

    /** A view (e.g. a "show all" toggle) kept after the last tag. */
    public void setHolderView(View holderView) {
        if (this.holderView != null) removeView(this.holderView);
        this.holderView = holderView;
        addHolder();
    }

    private void addHolder() {
        if (holderView == null) return;
        if (holderView.getParent() instanceof ViewGroup) ((ViewGroup) holderView.getParent()).removeView(holderView);
        addView(holderView);
    }

    private int tagIndex() {
        return holderView != null && holderView.getParent() == this ? indexOfChild(holderView) : getChildCount();
    }

    private void clearTags() {
        removeAllViews();
    }

    private View createTag(String text, int layoutId, LinearLayout.LayoutParams params) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        TextView textView = findTextView(view);
        if (textView == null && view instanceof ViewGroup) {
            textView = new TextView(getContext());
            ((ViewGroup) view).addView(textView);
        }
        if (textView != null) textView.setText(text);
        if (params != null) {
            MarginLayoutParams lp = new MarginLayoutParams(params.width, params.height);
            lp.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
            view.setLayoutParams(lp);
        }
        return view;
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findTextView(group.getChildAt(i));
                if (tv != null) return tv;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int x = 0, lineHeight = 0, totalHeight = 0, widest = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!first && x + horizontalSpace + cw > maxLineWidth) {
                totalHeight += lineHeight + verticalSpace;
                x = cw;
                lineHeight = ch;
            } else {
                x += (first ? 0 : horizontalSpace) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            first = false;
            widest = Math.max(widest, x);
        }
        totalHeight += lineHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!first && x + horizontalSpace + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            } else if (!first) {
                x += horizontalSpace;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
            first = false;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
