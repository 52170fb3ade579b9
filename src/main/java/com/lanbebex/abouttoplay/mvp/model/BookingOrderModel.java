/*
 * Wraps the order requests behind dispatch calls: starting, re-sending and stopping a call, and
 * listing the coupons usable for a career and amount. It also reads an exchange rate between two
 * asset types, creates an order from a dispatch record, and resumes payment or finishes an order.
 * Each method builds its form map, hands it to one ApiManager request and subscribes an
 * ApiSubscriberObserver typed to the expected ApiResponse, which forwards the outcome to the
 * listener. No state is kept between calls, and any ordering is left to the caller because the
 * dispatch and record ids are only passed through.
 */
package com.lanbebex.abouttoplay.mvp.model;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchResultInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IBookingOrderModel;

import java.util.HashMap;
import java.util.List;

public class BookingOrderModel implements IBookingOrderModel {
    @Override
    public void doQueryStartCallOrder(HashMap params, OnResponseListener<ApiResponse<DispatchResultInfo>> listener) {
        // The caller's map is forwarded untouched, so it must already hold every field the
        // start-call request needs.
        ApiManager.doStartCallOrder(params).subscribe(new ApiSubscriberObserver<ApiResponse<DispatchResultInfo>>(listener));
    }

    @Override
    public void doQueryStartCallAgainOrder(int dispatchId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dispatchId", dispatchId);
        ApiManager.doStartCallAgainOrder(params).subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void doQueryStopCallOrder(int dispatchId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dispatchId", dispatchId);
        ApiManager.doStopCallOrder(params).subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void doQueryAccountOrderAvailableCouponList(int careerId, int currentMoney, OnResponseListener<ApiResponse<List<CouponItemVo>>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        params.put("currentMoney", currentMoney);
        ApiManager.doQueryAccountOrderAvailableCouponList(params).subscribe(new ApiSubscriberObserver<ApiResponse<List<CouponItemVo>>>(listener));
    }

    @Override
    public void doQueryCoinExchangeRate(String exchangeFromAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<CoinExchangeRateVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("exchangeFromAssetType", exchangeFromAssetType);
        params.put("exchangeToAssetType", exchangeToAssetType);
        ApiManager.doQueryMoneyExchangeRate(params).subscribe(new ApiSubscriberObserver<ApiResponse<CoinExchangeRateVo>>(listener));
    }

    @Override
    public void doCreateYWOrder(long dispatchId, long dispatchRecordId, int playmateUserId, int careerId, int num, String couponSn, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dispatchId", dispatchId);
        params.put("dispatchRecordId", dispatchRecordId);
        params.put("playmateUserId", playmateUserId);
        params.put("careerId", careerId);
        params.put("num", num);
        // The coupon is optional. TextUtils.isEmpty treats both null and "" as absent, so in
        // either case the couponSn key is left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(couponSn)) {
            params.put("couponSn", couponSn);
        }
        ApiManager.doCreateYWOrderInCall(params).subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void doContinuePayOrder(long orderId, int payChannelId, OnResponseListener<ApiResponse<RechargeOrderVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // channelId is sent as text (7 becomes "7"), while orderId stays a long here;
        // doFinishOrder below turns both into strings.
        params.put("channelId", payChannelId + "");
        ApiManager.doContinuePayOrder(params).subscribe(new ApiSubscriberObserver<ApiResponse<RechargeOrderVo>>(listener));
    }

    @Override
    public void doFinishOrder(long orderId, int channelId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Both ids are concatenated into strings, so orderId 1024 becomes "1024".
        params.put("orderId", orderId + "");
        params.put("channelId", channelId + "");
        ApiManager.doFinishedOrder(params).subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }
}
