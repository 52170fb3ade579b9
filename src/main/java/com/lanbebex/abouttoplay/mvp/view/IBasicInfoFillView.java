/*
 * Operation view that takes a list of label items and a next-step call with an int time. Its
 * fillData overloads the inherited fillData(Object) rather than replacing it, so an implementer
 * supplies both.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;

import java.util.List;

public interface IBasicInfoFillView extends IOperationView {

    /**
     * 填充基本信息标签
     * @param labelList 基本信息标签集合
     */
    void fillData(List<LineBreakLayout.LabelItem> labelList);

    void next(int time);
}
