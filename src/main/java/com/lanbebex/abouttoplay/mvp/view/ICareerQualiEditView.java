/*
 * Operation view for editing a qualification. It fills its fields, shows tag labels and a platform
 * option dialog, shows a voice row for an audio URL with a play animation toggle, and pops up a
 * submit dialog.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.ui.views.dialog.OptionSelectDialog;

import java.util.List;

public interface ICareerQualiEditView extends IOperationView {

    void fillData();

    void showCareerQualiTagList(List<LineBreakLayout.LabelItem> tagList);

    void showPlatformOptionsDialog(List<OptionSelectDialog.OptionItem> optionList);

    void showVoiceLly(String audioUrl);

    void showVoicePlayAnimation(boolean isStart);

    void pouponSubmitDialog();
}
