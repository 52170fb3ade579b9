/*
 * A LinearLayout whose three constructors all inflate kd_layout_week_start_list into itself and
 * add no other behavior.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanbebex.tadpolelive.R;

public class NotSeeBoxLayout extends LinearLayout {
    public NotSeeBoxLayout(Context context) {
        super(context);
        init(context);
    }

    public NotSeeBoxLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public NotSeeBoxLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated views straight into this layout as its
        // children.
        LayoutInflater.from(context).inflate(R.layout.kd_layout_week_start_list, this);
    }
}
