/*
 * Base view for a session list built on the IM SDK RecentContact type. It refreshes recent
 * contacts, notifies of all changes, shows connection status with text, and shows an unfinished
 * order.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.message.OrderNotFinishedVo;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface ISessionListView extends IBaseView {

    void notifyAllChanged();

    void refreshRecentContacts(List<RecentContact> recentContacts);

    void showConnectedStatus(boolean isConnected, String msgText);

    void refreshNotFinishedOrder(OrderNotFinishedVo orderNotFinished);
}
