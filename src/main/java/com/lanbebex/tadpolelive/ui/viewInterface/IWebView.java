/*
 * Operation view for a web page that adds a plain refresh callback.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

public interface IWebView extends IOperationView {

    void refresh();
}
