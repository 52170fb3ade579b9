/*
 * Extends the base view with four showDialog overloads that differ in title, content, cancel text
 * and click listeners. It also adds hideDialog, a toast from a string resource id beside the
 * inherited string toast, and close.
 */
package com.lanbebex.abouttoplay.mvp.view;

import android.view.View;

/**
 * 操作View基础类
 */
public interface IOperationView extends IBaseView {

    void showDialog(String tip, View.OnClickListener listener);

    void showDialog(String title, String content, String cancel);

    void showDialog(String title, String content, View.OnClickListener listener);

    void showDialog(String title, String content, String cancelTip, View.OnClickListener l, View.OnClickListener cancelListener);

    void hideDialog();

    void showToast(int strResId);

    void close();
}
