/*
 * Operation view for a one-to-one chat screen, built on the NIM SDK types IMMessage and
 * NimUserInfo. Its calls fall into four groups. The first is user and message display: user info
 * refresh, nickname, appending a message with its gift goods, and history orders. The second is
 * order state: current serving order, order refresh, appeal, confirm and evaluation. The third is
 * gifts: goods lists with a clear flag, bag goods, animations, number input, the naming dialog,
 * cardiac value and a recharge prompt at a price. The fourth is panels, such as the bottom more
 * panel and the server windows.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.entity.vo.gift.CardiacValue;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsGoodsInfos;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface IP2PMessageView extends IOperationView {

    void refreshImUserInfo(NimUserInfo fresh);

    void refreshGoodInfo();

    void appendMessage(IMMessage imMessage, GiftsCategoryInfo.GiftGoods goodsInfo);

    void refreshNamingTime(String str);

    void changeBottomMorePanelHeight(boolean isDown);

    String getNickName();

    void initUserBindPhone(boolean isVip);

    void showCurrentServingOrder(boolean isCurrent);

    void orderAppealNoShow(OrderChatVo data);

    void refreshOrderView(OrderChatVo data);

    void showGiftNumberInput(boolean isShow);

    void refreshBagGoodsInfo(GiftsCategoryInfo data);

    void showGiftsGoodsAnimation(GiftsCategoryInfo.GiftGoods data);

    void refreshData();

    void showGiftsGoods(GiftsGoodsInfos giftsGoodsInfos, boolean clear);

    void showRechargeDialog(int price);

    void showServerMessageMoreWindow();

    void showServerStopWindow();

    void showAppealDialog(OrderChatVo data, boolean isServerAppeal);

    void popupConfirmDialog(boolean isInitiativeConfirm, OrderChatVo data);

    void showEvaluationPopupWindow(int role, Object o);

    void showCardiacValue(CardiacValue data);

    void showGiftNamingDialog(int userNamedId, String oldNamedName, String startTime, String endTime, String goodPic);

    void showNarratorDialog();

    void fillHistoryOrdersList();

}
