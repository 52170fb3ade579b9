// Stand-in for aries UIWidget's RadiusViewDelegate: keeps a view's corner radii,
// background colour and stroke, and draws them as the view's background.
package com.aries.ui.view.radius;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public class RadiusViewDelegate {

    private final View view;
    private int backgroundColor;
    private int radius;
    private int topLeftRadius = -1;
    private int topRightRadius = -1;
    private int bottomLeftRadius = -1;
    private int bottomRightRadius = -1;
    private int strokeWidth;
    private int strokeColor;

    RadiusViewDelegate(View view) {
        this.view = view;
    }

    /** background colour */
    public RadiusViewDelegate setBackgroundColor(int color) {
        backgroundColor = color;
        return apply();
    }

    /** corner radius of all four corners */
    public RadiusViewDelegate setRadius(int radius) {
        this.radius = radius;
        return apply();
    }

    /** stroke width */
    public RadiusViewDelegate setStrokeWidth(int width) {
        strokeWidth = width;
        return apply();
    }

    /** stroke colour */
    public RadiusViewDelegate setStrokeColor(int color) {
        strokeColor = color;
        return apply();
    }

    /** text colour (text views) */
    public RadiusViewDelegate setTextColor(int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    /** top-left radius */
    public RadiusViewDelegate setTopLeftRadius(int radius) {
        topLeftRadius = radius;
        return apply();
    }

    /** top-right radius */
    public RadiusViewDelegate setTopRightRadius(int radius) {
        topRightRadius = radius;
        return apply();
    }

    /** bottom-left radius */
    public RadiusViewDelegate setBottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
        return apply();
    }

    /** bottom-right radius */
    public RadiusViewDelegate setBottomRightRadius(int radius) {
        bottomRightRadius = radius;
        return apply();
    }

    private float corner(int own) {
        return own >= 0 ? own : radius;
    }

    private RadiusViewDelegate apply() {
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
