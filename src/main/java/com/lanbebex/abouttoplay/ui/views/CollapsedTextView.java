package com.lanbebex.abouttoplay.ui.views;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A text that shows one line (ellipsized) until it is stretched to show all of it. The "more" view
 * is shown only when the text needs more than the collapsed line.
 */
public class CollapsedTextView extends TextView {

    private static final int COLLAPSED_LINES = 1;

    private boolean expanded;
    private ImageView moreView;

    public CollapsedTextView(Context context) {
        super(context);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** New text starts collapsed. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        expanded = false;
        applyLines();
        super.setText(text, type);
        updateMoreView();
    }

    public void setMoreView(ImageView moreView) {
        this.moreView = moreView;
        updateMoreView();
    }

    public void shrinkOrStretch() {
        expanded = !expanded;
        applyLines();
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void applyLines() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private void updateMoreView() {
        if (moreView == null) return;
        post(() -> {
            if (moreView == null) return;
            moreView.setVisibility(expanded || isTruncated() ? View.VISIBLE : View.GONE);
        });
    }

    private boolean isTruncated() {
        Layout layout = getLayout();
        if (layout == null) return false;
        int lines = layout.getLineCount();
        return lines > COLLAPSED_LINES || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
    }
}
