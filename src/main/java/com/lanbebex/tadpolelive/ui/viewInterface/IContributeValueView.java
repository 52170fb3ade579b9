/*
 * Contribute value page view; it adds no methods to IBaseView's loading, toast, data and empty
 * callbacks.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

public interface IContributeValueView extends IBaseView {
}
