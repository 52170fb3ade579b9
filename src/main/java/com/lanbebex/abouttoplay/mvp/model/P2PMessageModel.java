/*
 * Sends chat-screen requests about service orders, blocking, following, gifts, naming and appeals
 * between two users. Each method copies its arguments into a new HashMap under the field names the
 * server expects, calls one ApiManager method and subscribes an ApiSubscriberObserver that wraps
 * the listener, so every result comes back asynchronously. No state is shared, so the methods can
 * be called in any order. Argument names often differ from the keys they are sent under, and some
 * numeric ids are sent as text while others keep their numeric type.
 */
package com.lanbebex.abouttoplay.mvp.model;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.entity.vo.gift.CardiacValue;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftNamingInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftOrderVo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsGoodsInfos;
import com.lanbebex.abouttoplay.entity.vo.server.ServerDetailInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IP2PMessageModel;

import java.util.HashMap;
import java.util.List;

/**
 * Each method is independent. Before relying on a key's value type, check the individual put
 * calls, since the same id can be sent as a number in one request and as text in another.
 */
public class P2PMessageModel implements IP2PMessageModel {
    @Override
    public void doQueryStopServer(long serviceOrderId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        // Despite the method name, this calls the cancel-service endpoint.
        params.put("serviceOrderId", serviceOrderId);
        ApiManager.doCancelService(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryShielding(int id, boolean status, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        // Both values are boxed objects: id as an Integer and status as a Boolean, not the text
        // "true"/"false" used by the order-settings model.
        params.put("blockUserId", id);
        params.put("status", status);
        ApiManager.doBlackUser(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryServiceInfo(long serviceOrderId, OnResponseListener<ApiResponse<ServerDetailInfo>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceOrderId", serviceOrderId);
        ApiManager.doQueryServiceInfo(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryUserIsBindPhone(int otherUserId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        // otherUserId is sent as an Integer under the same name; the reply is a plain String
        // payload.
        params.put("otherUserId", otherUserId);
        ApiManager.doQueryUserIsBindPhone(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doContactAttention(boolean isStatus, String attentionUserId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        // The follow target is passed in as a String, while the status flag stays a Boolean.
        params.put("status", isStatus);
        params.put("attentionUserId", attentionUserId);
        ApiManager.doAttentionUser(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryNotFinishedHistoryOrdersList(int player, int manager, OnResponseListener<ApiResponse<List<OrderChatVo>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        // Both ids are turned into text with + "", so player=42 is sent as "42". The player
        // argument goes under playerUserId and manager under playmateUserId.
        params.put("playerUserId", player + "");
        params.put("playmateUserId", manager + "");
        ApiManager.doQueryNotFinishedHistoryOrdersList(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryCurrentServingOrder(int player, int manager, OnResponseListener<ApiResponse<OrderChatVo>> response) {
        HashMap<String, Object> params = new HashMap<>();
        // Uses the same key mapping and string conversion as doQueryNotFinishedHistoryOrdersList,
        // but expects a single OrderChatVo back instead of a list.
        params.put("playerUserId", player + "");
        params.put("playmateUserId", manager + "");
        ApiManager.doQueryCurrentServingOrder(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doSetCurrentServingOrder(long id, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        // The argument named id is sent under serviceOrderId as a Long.
        params.put("serviceOrderId", id);
        ApiManager.doSetCurrentServingOrder(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doStartOrderService(long serviceOrderId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceOrderId", serviceOrderId);
        ApiManager.doStartOrderService(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doStopOrderService(long serviceOrderId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceOrderId", serviceOrderId);
        ApiManager.doStopOrderService(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryGoodsList(int PlaymateUserId, OnResponseListener<ApiResponse<GiftsGoodsInfos>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The playmate id is sent as text under the key "playmateId".
        params.put("playmateId", PlaymateUserId + "");
        ApiManager.doQueryGiftsList(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSendGift(int receiverId, int sendCount, String goodsType, GiftsCategoryInfo.GiftGoods goodsDetails, OnResponseListener<ApiResponse<GiftOrderVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // goodsDetails must not be null: its getters are called directly below, and a null value
        // throws a NullPointerException before any request is made.
        params.put("toUserId", receiverId);
        params.put("goodsNum", sendCount);
        params.put("goodsType", goodsType);
        params.put("goodsId", goodsDetails.getGoodsId());
        params.put("priceId", goodsDetails.getGoodsPriceId());
        params.put("wealthId", goodsDetails.getWealthId());
        // TextUtils.isEmpty is true for null or "", so a missing unit type or picture is sent as
        // "" and never as a null value.
        params.put("unitType", !TextUtils.isEmpty(goodsDetails.getUnitType()) ? goodsDetails.getUnitType() : "");
        params.put("goodsPic", !TextUtils.isEmpty(goodsDetails.getPic()) ? goodsDetails.getPic() : "");
        ApiManager.doSendGift(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSetMute(boolean isStatus, int blockUserId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the same keys as doQueryShielding, blockUserId and a Boolean status, but through
        // the mute endpoint.
        params.put("blockUserId", blockUserId);
        params.put("status", isStatus);
        ApiManager.doSetMute(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doAppeal(long orderId, String contact, String reason, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // orderId is sent as text here, whereas the accept, finish and no-show requests below send
        // it as a Long.
        params.put("orderId", orderId + "");
        params.put("contact", contact);
        params.put("reason", reason);
        ApiManager.doAppeal(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doPlaymateAcceptOrderService(long orderId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiManager.doPlaymateAcceptOrderService(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSureFinishOrderService(long orderId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiManager.doSureFinishOrderService(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doOrderAppealNoShow(long orderId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiManager.doOrderAppealNoShow(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryOrderDetailInfo(long orderId, OnResponseListener<ApiResponse<OrderDetailInfoVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId + "");
        ApiManager.doQueryOrderDetailInfo(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doUpdateNamingContent(int userId, String content, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        // The user id goes under "userNamedId" and the text under "content".
        params.put("userNamedId", userId);
        ApiManager.doUpdateNamingContent(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doCheckWelcomeTextSettings(int clientUserId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The client user id is sent under the key "playerId".
        params.put("playerId", clientUserId);
        ApiManager.doCheckWelcomeTextSettings(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryUserNamedInfo(int userId, OnResponseListener<ApiResponse<GiftNamingInfo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userNamedId", userId);
        ApiManager.doQueryUserNamedInfo(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSendPackageGift(int toUserId, int goodsId, int number, OnResponseListener<ApiResponse<GiftsCategoryInfo.GiftGoods>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("toUserId", toUserId);
        params.put("goodsId", goodsId);
        // The count is sent under "num", not under "goodsNum" as in doSendGift. Only the goods id
        // is sent, with no price, wealth or type fields.
        params.put("num", number);
        ApiManager.doSendPackageGift(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryCardiacValue(int destAppId, OnResponseListener<ApiResponse<CardiacValue>> response) {
        HashMap<String, Object> params = new HashMap<>();
        // destAppId is sent as the recipient under the key "toUserId".
        params.put("toUserId", destAppId);
        ApiManager.doQueryCardiacValue(params).subscribe(new ApiSubscriberObserver<>(response));
    }
}
