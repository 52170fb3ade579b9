/*
 * Root view contract for filling data, showing toasts, showing an empty or error state, and
 * showing or hiding loading indicators.
 */
package com.lanbebex.abouttoplay.mvp.view;

/**
 * 基础View
 */
public interface IBaseView {

    void fillData(Object obj);

    void showToast(String message);

    /**
     * 显示空数据
     */
    void showEmpty(boolean isEmpty, boolean isError);

    void showLoading();

    void showLoadingView(boolean isShow);

}
