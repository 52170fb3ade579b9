/*
 * Base view over a list of dispatch match orders. The presenter can read the current list, fill it
 * with an isRefresh flag, push one new order, and request a page of data. It can also show a
 * qualification view, navigate by a flag, or open a P2P message screen for one playmate.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;

import java.util.List;

public interface ICareerHallView extends IBaseView {

    List<DispatchMatchOrderInfo> getDataList();

    void fillData(List<DispatchMatchOrderInfo> fillAllData, boolean isRefresh);

    void finishRefreshLoadMore();

    void refreshData(boolean isLoadMore, int pageInfo);

    void showQualificationView();

    void jump2Page(boolean isQualiLn);

    void jumpP2PMessageService(String playMateAccid, String playMateName, String playMateImageUrl);

    void receivedNewOrder(DispatchMatchOrderInfo dispatchMatchOrderInfo);
}
