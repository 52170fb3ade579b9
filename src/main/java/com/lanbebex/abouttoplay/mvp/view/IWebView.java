/*
 * Web page screen callbacks: reload, or jump according to a target-page flag.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IWebView extends IOperationView {

    void refresh();

    void jump2Page(boolean isTargetPage);
}
