/*
 * Drives the recharge and coin-exchange requests: listing payment channels, listing the packages
 * for one channel, creating an order, continuing or finishing payment of an order, reading order
 * details, and reading or performing an exchange between asset types. Every method builds a new
 * parameter map, gets an Observable from ApiManager and subscribes an ApiSubscriberObserver around
 * the caller's listener. Only doExchangeCoin reads shared state, the account held by
 * MainApplication.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IRechargeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 【充值】业务默认Model实现
 */
public class RechargeModel implements IRechargeModel {
    @Override
    public void doQueryAllRechargeChannelList(OnResponseListener<ApiResponse<List<OrderItemVo.RechargeChannelVo>>> listener) {
        Map<String, Object> map = new HashMap<>();

        Observable<ApiResponse<List<OrderItemVo.RechargeChannelVo>>> observable = ApiManager.doQueryAllRechargeChannelList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryRechargeInfoList(String channelId, OnResponseListener<ApiResponse<List<RechargeItemVo>>> listener) {
        Map<String, Object> map = new HashMap<>();
        // channelId is a String here but an int in doRechargeOrder, doContinuePayOrder and
        // doFinishOrder.
        map.put("channelId", channelId);

        Observable<ApiResponse<List<RechargeItemVo>>> observable = ApiManager.doQueryRechargeInfoList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doRechargeOrder(int toUserId, int packageId, int channelId, OnResponseListener<ApiResponse<RechargeOrderVo>> listener) {
        Map<String, Object> map = new HashMap<>();
        // The three ids are stored as boxed Integers, not as text.
        map.put("toUserId", toUserId);
        map.put("packageId", packageId);
        map.put("channelId", channelId);

        Observable<ApiResponse<RechargeOrderVo>> observable = ApiManager.doRechargeOrder(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doContinuePayOrder(long orderId, int channelId, OnResponseListener<ApiResponse<RechargeOrderVo>> listener) {
        Map<String, Object> map = new HashMap<>();
        // orderId is stored as a Long, but channelId is turned into its decimal text, so channel 3
        // is sent as "3". The value types in this map therefore differ from those in
        // doRechargeOrder.
        map.put("orderId", orderId);
        map.put("channelId", channelId + "");

        Observable<ApiResponse<RechargeOrderVo>> observable = ApiManager.doContinuePayOrder(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryOrderDetailInfo(long orderId, OnResponseListener<ApiResponse<OrderDetailInfoVo>> listener) {
        Map<String, Object> map = new HashMap<>();
        // orderId is sent as text, so 1024L becomes "1024". doContinuePayOrder stores the Long
        // itself.
        map.put("orderId", orderId+"");

        Observable<ApiResponse<OrderDetailInfoVo>> observable = ApiManager.doQueryOrderDetailInfo(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doFinishOrder(long orderId, int channelId, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> map = new HashMap<>();
        // Both ids are sent as text, as in doQueryOrderDetailInfo. For example, order 1024 on
        // channel 3 gives "1024" and "3".
        map.put("orderId", orderId+"");
        map.put("channelId", channelId+"");

        // The ApiManager method for this call is named doFinishedOrder.
        Observable<ApiResponse<String>> observable = ApiManager.doFinishedOrder(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryCoinExchangeRate(String exchangeFromAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<CoinExchangeRateVo>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("exchangeFromAssetType", exchangeFromAssetType);
        // The request goes to ApiManager.doQueryMoneyExchangeRate. The source type's key is
        // exchangeFromAssetType here but exchangeAssetType in doExchangeCoin.
        map.put("exchangeToAssetType",exchangeToAssetType);

        Observable<ApiResponse<CoinExchangeRateVo>> observable = ApiManager.doQueryMoneyExchangeRate(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doExchangeCoin(int exchangeAssetNum, String exchangeAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("exchangeAssetNum", exchangeAssetNum);
        map.put("exchangeAssetType", exchangeAssetType);
        map.put("exchangeToAssetType", exchangeToAssetType);
        // The receiving user id is read from the current account at call time, not taken from the
        // caller. If getAccount() returns null, this line throws NullPointerException before any
        // request is made.
        map.put("toUserId", MainApplication.getInstance().getAccount().getUserId());

        Observable<ApiResponse<String>> observable = ApiManager.doExchangeCoin(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

}
