/*
 * Base view for an ordering flow. It starts, restarts and stops call-order searches, and changes
 * the search status by an int state. It adds confirmed playmate entries and removes them by a long
 * dispatch record id. It also receives dispatch results, opens the IM service for one playmate
 * with its service info, clears and hides, and can show a payment channel dialog.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.server.DispatchResultInfo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchServiceInfo;
import com.lanbebex.abouttoplay.entity.vo.system.PlaymateConfirInfo;

public interface IBookingOrderView extends IBaseView {

    void startIMServer(PlaymateConfirInfo info, DispatchServiceInfo serviceInfo);

    void startCallAgainOrder();

    void startCallOrder(int type);

    void stopCallOrder();

    void changeSerchStatus(int serviceState);

    void addOrderInfo(PlaymateConfirInfo info);

    void removeByDispatchRecordId(long dispatchRecordId);

    void setDispatchResultInfo(DispatchResultInfo dispatchResultInfo);

    void clearAndHide();

    void showPayChannelDialog(boolean isShowOpt);

}
