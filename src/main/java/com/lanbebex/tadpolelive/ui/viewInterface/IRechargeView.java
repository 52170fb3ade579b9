/*
 * Recharge page view; it adds nothing to IOperationView's dialogs, toasts and refresh.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

public interface IRechargeView extends IOperationView {
}
