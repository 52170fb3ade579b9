// Stand-in for aries UIWidget's radius delegate (named `a` by its callers): keeps a view's corner radii,
// background colour and stroke, and draws them as the view's background.
package com.aries.ui.view.radius;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public class a {

    private final View view;
    private int backgroundColor;
    private int radius;
    private int topLeftRadius = -1;
    private int topRightRadius = -1;
    private int bottomLeftRadius = -1;
    private int bottomRightRadius = -1;
    private int strokeWidth;
    private int strokeColor;

    a(View view) {
        this.view = view;
    }

    /** background colour */
    public a a(int color) {
        backgroundColor = color;
        return apply();
    }

    public a setBackgroundColor(int color) {
        return a(color);
    }

    /** corner radius of all four corners */
    public a b(int radius) {
        this.radius = radius;
        return apply();
    }

    /** stroke width */
    public a c(int width) {
        strokeWidth = width;
        return apply();
    }

    /** stroke colour */
    public a d(int color) {
        strokeColor = color;
        return apply();
    }

    /** text colour (text views) */
    public a e(int color) {
        return setTextColor(color);
    }

    public a setTextColor(int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    /** top-left radius */
    public a f(int radius) {
        topLeftRadius = radius;
        return apply();
    }

    /** top-right radius */
    public a g(int radius) {
        topRightRadius = radius;
        return apply();
    }

    /** bottom-left radius */
    public a h(int radius) {
        bottomLeftRadius = radius;
        return apply();
    }

    /** bottom-right radius */
    public a i(int radius) {
        bottomRightRadius = radius;
        return apply();
    }

    private float corner(int own) {
        return own >= 0 ? own : radius;
    }

    private a apply() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        float tl = corner(topLeftRadius), tr = corner(topRightRadius);
        float br = corner(bottomRightRadius), bl = corner(bottomLeftRadius);
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
        return this;
    }
}
