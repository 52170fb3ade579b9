package com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs;

import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under the selected title; it is told the pager's scrolling and where the titles are.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
