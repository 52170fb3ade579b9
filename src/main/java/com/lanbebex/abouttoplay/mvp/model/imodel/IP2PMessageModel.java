/*
 * Declares chat-side calls for the order lifecycle, gifts, naming, follow, mute, shielding and
 * appeals. Order actions take a long orderId and report an ApiResponse<String>, while user-scoped
 * queries take an int userId. Several methods repeat signatures from IOrderListModel,
 * IMyMainIntroductionModel and IMergedOfficeMessageModel.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.entity.vo.gift.CardiacValue;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftNamingInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftOrderVo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsGoodsInfos;
import com.lanbebex.abouttoplay.entity.vo.server.ServerDetailInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IP2PMessageModel {
    void doQueryOrderDetailInfo(long orderId, OnResponseListener<ApiResponse<OrderDetailInfoVo>> listener);
    void doQueryUserIsBindPhone(int userId, OnResponseListener<ApiResponse<String>> result);
    void doUpdateNamingContent(int userId, String content, OnResponseListener<ApiResponse<String>> result);
    void doQueryUserNamedInfo(int userId, OnResponseListener<ApiResponse<GiftNamingInfo>> result);
    void doContactAttention(boolean attention, String destID, OnResponseListener<ApiResponse<String>> resultCallback);
    void doQueryGoodsList(int cateId, OnResponseListener<ApiResponse<GiftsGoodsInfos>> result);
    /**
     * The gift is passed as a whole GiftsCategoryInfo.GiftGoods object plus a String goodsType,
     * and the listener receives a GiftOrderVo.
     */
    void doSendGift(int receiverId, int sendCount, String goodsType, GiftsCategoryInfo.GiftGoods goodsDetails, OnResponseListener<ApiResponse<GiftOrderVo>> result);
    /**
     * Takes three ints and hands back a GiftsCategoryInfo.GiftGoods, the same type that doSendGift
     * consumes.
     */
    void doSendPackageGift(int gift, int type, int count, OnResponseListener<ApiResponse<GiftsCategoryInfo.GiftGoods>> result);
    /**
     * The int here is named disableTime, not a user id as in IMyMainIntroductionModel.doSetMute,
     * although the parameter types match.
     */
    void doSetMute(boolean isMute, int disableTime, OnResponseListener<ApiResponse<String>> resultCallback);
    /**
     * Takes an int status and a boolean isShielded, and delivers only an ApiResponse<String>.
     */
    void doQueryShielding(int status, boolean isShielded, OnResponseListener<ApiResponse<String>> result);
    /**
     * contact and reason are free Strings sent along with the long orderId.
     */
    void doAppeal(long orderId, String contact, String reason, OnResponseListener<ApiResponse<String>> resultCallback);
    /**
     * Same shape as IOrderListModel.doAcceptOrder: a long orderId and an ApiResponse<String>
     * listener.
     */
    void doPlaymateAcceptOrderService(long orderId, OnResponseListener<ApiResponse<String>> listener);
    void doStartOrderService(long orderId, OnResponseListener<ApiResponse<String>> listener);
    void doStopOrderService(long orderId, OnResponseListener<ApiResponse<String>> listener);
    void doSureFinishOrderService(long orderId, OnResponseListener<ApiResponse<String>> listener);
    void doCheckWelcomeTextSettings(int masterId, OnResponseListener<ApiResponse<String>> result);
    void doQueryServiceInfo(long orderId, OnResponseListener<ApiResponse<ServerDetailInfo>> result);
    void doQueryNotFinishedHistoryOrdersList(int pageIndex, int pageSize, OnResponseListener<ApiResponse<List<OrderChatVo>>> resultCallback);
    void doOrderAppealNoShow(long orderId, OnResponseListener<ApiResponse<String>> listener);
    void doQueryCardiacValue(int userId, OnResponseListener<ApiResponse<CardiacValue>> resultCallback);
    /**
     * Returns a single OrderChatVo for a userId and anchorId pair, while
     * doQueryNotFinishedHistoryOrdersList returns a paged List of them.
     */
    void doQueryCurrentServingOrder(int userId, int anchorId, OnResponseListener<ApiResponse<OrderChatVo>> resultCallback);
    void doSetCurrentServingOrder(long orderId, OnResponseListener<ApiResponse<String>> resultCallback);
    void doQueryStopServer(long orderId, OnResponseListener<ApiResponse<String>> listener);
}
