/*
 * Operation view for one order: a status and time refresh that returns a boolean, plus
 * cancel-appeal, confirm, pay-way and evaluation dialogs.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IOrderDetailInfoView extends IOperationView {

    boolean refreshOrderStatusAndTime();

    void popupCancelAppealDialog();

    void showConfirmDialog(boolean confirm);

    void showPayWayDialog();

    void showEvaluationPopupWindow();
}
