/*
 * Operation view that refreshes its display from one career info object.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;

public interface IMatchingView extends IOperationView {

    void refreshMatchingInfos(CareerInfo data);

}
