package com.lanbebex.abouttoplay.ui.views.scrollbar;

import android.content.Context;
import android.graphics.Color;

import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The app's tab underline: a LinePagerIndicator in the app's yellow.
 */
public class HxLinePagerIndicator extends LinePagerIndicator {

    public HxLinePagerIndicator(Context context) {
        super(context);
        setColors(Color.parseColor("#FFE050"));
    }
}
