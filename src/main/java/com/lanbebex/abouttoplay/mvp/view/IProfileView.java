/*
 * Base view adding a no-argument fillData beside the inherited fillData(Object).
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IProfileView extends IBaseView {

    void fillData();
}
