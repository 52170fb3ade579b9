/*
 * Common view contract: show or hide loading, toast a message, fill untyped data with an error
 * message, and show an empty state.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

public interface IBaseView {
    void showLoading();
    void hideLoading();
    void showToast(String msg);
    void fillData(Object data, String errMsg);
    void showEmpty(boolean isRefresh, boolean isServerError);
}
