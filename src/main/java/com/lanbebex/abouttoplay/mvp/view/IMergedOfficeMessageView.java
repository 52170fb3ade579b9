/*
 * Operation view that fills an untyped message list with a refresh flag and receives single new
 * messages as Object.
 */
package com.lanbebex.abouttoplay.mvp.view;

import java.util.List;

public interface IMergedOfficeMessageView extends IOperationView {

    void fillData(List<?> data, boolean isRefresh);

    void finishRefresh();

    void receivedNewMessage(Object o);
}
