package com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs;

/**
 * One title of the navigator; it is told when it becomes (or stops being) the selected one.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
