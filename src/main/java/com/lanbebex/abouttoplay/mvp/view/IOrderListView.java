/*
 * Operation view over order history items. It looks up one item by long order id, fills the list
 * with a clear flag, refreshes a single item, and ends refresh. It pops up confirm, cancel-appeal
 * or free-order dialogs for a given item.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.career.OrderHistoryVo;

import java.util.List;

public interface IOrderListView extends IOperationView{

    OrderHistoryVo findOrderHistory(long orderId);

    void popupConfirmDialog(boolean confirm, OrderHistoryVo orderHistory);

    void popupCancelAppealDialog(OrderHistoryVo orderHistory);

    void popupFreeOrderDialog(OrderHistoryVo orderHistory, boolean confirm);

    void fillData(List<OrderHistoryVo> data, boolean clear);

    void finishRefresh();

    void refreshData(OrderHistoryVo orderHistory);
}
