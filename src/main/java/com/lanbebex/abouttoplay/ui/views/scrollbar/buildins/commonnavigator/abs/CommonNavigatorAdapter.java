/*
 * Abstract source that the navigator asks for how many titles there are, a title view for each
 * index, and one indicator.
 */
package com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies the navigator's titles and its indicator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
