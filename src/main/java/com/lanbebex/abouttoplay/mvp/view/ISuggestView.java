/*
 * Operation view that fills a list of label items and returns the entered description text.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;

import java.util.List;

public interface ISuggestView extends IOperationView {

    void fillData(List<LineBreakLayout.LabelItem> labelList);

    String getDescription();
}
