/*
 * Extends IBaseView with page-level actions: closing, refreshing with a payload object and a
 * command string, toasting a string resource id, and showing or hiding dialogs.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

import android.view.View;

public interface IOperationView extends IBaseView {
    /**
     * 页面返回
     */
    void close();

    /**
     * 刷新数据
     */
    void refreshData(Object msg, String cmd);

    /**
     * 显示toast
     */
    void showToast(int resId);

    /**
     * 显示对话框
     */
    void showDialog(String content, View.OnClickListener listener);

    /**
     * 显示对话框
     */
    void showDialog(String title, String content, View.OnClickListener listener);

    /**
     * 取消对话框
     */
    void hideDialog();
}
