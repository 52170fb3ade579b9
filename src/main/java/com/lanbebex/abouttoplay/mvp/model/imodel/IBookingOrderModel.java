package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchResultInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.HashMap;
import java.util.List;

/**
 * Order placing and payment.
 */
public interface IBookingOrderModel {
    /**
     * Takes a raw HashMap, so keys and value types are not checked here.
     */
    void doQueryStartCallOrder(HashMap params, OnResponseListener<ApiResponse<DispatchResultInfo>> listener);

    void doQueryStartCallAgainOrder(int orderId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * flag is passed through as given; orderId is a long here but an int in the start and stop
     * calls.
     */
    void doFinishOrder(long orderId, int flag, OnResponseListener<ApiResponse<String>> listener);

    void doQueryStopCallOrder(int orderId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * yuleId is a String here, while IAgoraVoiceRoomModel takes it as a long.
     */
    void doCreateYWOrder(long userId, long careerId, int type, int number, int promotionId, String yuleId, OnResponseListener<ApiResponse<String>> listener);

    void doQueryAccountOrderAvailableCouponList(int orderId, int type, OnResponseListener<ApiResponse<List<CouponItemVo>>> listener);

    void doQueryCoinExchangeRate(String exchangeFromAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<CoinExchangeRateVo>> listener);

    /**
     * The type is passed with the order id and a RechargeOrderVo comes back.
     */
    void doContinuePayOrder(long orderId, int type, OnResponseListener<ApiResponse<RechargeOrderVo>> listener);
}
