/*
 * Title text view that switches between two colours, and optionally two text sizes, when the
 * navigator calls onSelected or onDeselected. It also measures where its text sits inside itself.
 * The getContent methods assume the text is centred in the view, which the constructor's gravity
 * sets, and return the measured text extent around the view's centre. Those edges are what an
 * indicator needs to fit under the text rather than under the whole view.
 */
package com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A one-line title that changes colour (and, when sizes are set, text size) as it is selected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    private int mNormalColor;
    private int mSelectedColor;
    private float mNormalTextSize;
    /**
     * Both sizes start at 0, which means the size is left unchanged on selection changes until a
     * setter gives a positive value.
     */
    private float mSelectedTextSize;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Sets 10 dp of horizontal padding, converted with the screen density. Vertical padding is
        // zero.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // Keeps the title on one line and ends overlong text with an ellipsis.
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    /** In sp; 0 keeps the size set with setTextSize. */
    public void setNormalTextSize(float normalTextSize) {
        mNormalTextSize = normalTextSize;
    }

    /** In sp; 0 keeps the size set with setTextSize. */
    public void setSelectedTextSize(float selectedTextSize) {
        mSelectedTextSize = selectedTextSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        // The size is set in sp, so it follows the user's font scale. Any value of 0 or below is
        // skipped.
        if (mSelectedTextSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedTextSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (mNormalTextSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalTextSize);
    }

    private Rect textBounds() {
        Rect bound = new Rect();
        CharSequence text = getText();
        // Measures the whole current text with the view's own paint, so the bounds reflect the
        // text size currently in use.
        getPaint().getTextBounds(text.toString(), 0, text.length(), bound);
        return bound;
    }

    /**
     * Returns half the text width on either side of the view's centre. A view 200 wide with text
     * 60 wide gives 70 and 130. Integer division rounds each half down, so text 61 wide also gives
     * 70 to 130.
     */
    public int getContentLeft() {
        return getWidth() / 2 - textBounds().width() / 2;
    }

    public int getContentRight() {
        return getWidth() / 2 + textBounds().width() / 2;
    }

    /**
     * Vertical extent of the text, centred on the view's middle in the same way.
     */
    public int getContentTop() {
        return getHeight() / 2 - textBounds().height() / 2;
    }

    public int getContentBottom() {
        return getHeight() / 2 + textBounds().height() / 2;
    }
}
