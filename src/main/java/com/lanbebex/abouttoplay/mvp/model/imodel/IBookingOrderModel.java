/*
 * Declares the booking flow's server calls: starting, repeating and stopping a dispatch call,
 * creating and finishing an order, listing usable coupons, reading a coin exchange rate and
 * resuming payment. The repeat and stop calls identify the dispatch by an int dispatchId, while
 * order creation takes a long dispatchId and dispatchRecordId.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchResultInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.HashMap;
import java.util.List;

public interface IBookingOrderModel {
    /**
     * params is a raw HashMap, so the compiler does not check its key and value types.
     */
    void doQueryStartCallOrder(HashMap params, OnResponseListener<ApiResponse<DispatchResultInfo>> listener);

    void doQueryStartCallAgainOrder(int dispatchId, OnResponseListener<ApiResponse<String>> listener);

    void doFinishOrder(long orderId, int channelId, OnResponseListener<ApiResponse<String>> listener);

    void doQueryStopCallOrder(int dispatchId, OnResponseListener<ApiResponse<String>> listener);

    void doCreateYWOrder(long dispatchId, long dispatchRecordId, int playmateUserId, int careerId, int num, String couponSn, OnResponseListener<ApiResponse<String>> listener);

    /**
     * currentMoney is an int, so fractional amounts cannot be passed.
     */
    void doQueryAccountOrderAvailableCouponList(int careerId, int currentMoney, OnResponseListener<ApiResponse<List<CouponItemVo>>> listener);

    void doQueryCoinExchangeRate(String exchangeFromAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<CoinExchangeRateVo>> listener);

    /**
     * Resumes payment of a long orderId and returns a RechargeOrderVo rather than a String.
     */
    void doContinuePayOrder(long orderId, int type, OnResponseListener<ApiResponse<RechargeOrderVo>> listener);
}
