/*
 * Base view that shows a category list and jumps to a given position.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IScopeCategoryView extends IBaseView

{

    void showCareerCategoryInfoList();

    void jumpToCareer(int position);
}
