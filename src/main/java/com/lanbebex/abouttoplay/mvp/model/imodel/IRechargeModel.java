/*
 * Declares recharge and payment calls: reading an order's detail, listing channels and the
 * packages for one channel, creating, continuing and finishing an order, and reading and
 * performing a currency exchange. Every method returns void and reports an ApiResponse to its
 * listener.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IRechargeModel {
    /**
     * Orders are keyed by a long orderId here and in the continue and finish calls.
     */
    void doQueryOrderDetailInfo(long orderId, OnResponseListener<ApiResponse<OrderDetailInfoVo>> callback);

    /**
     * Elements are the nested OrderItemVo.RechargeChannelVo type.
     */
    void doQueryAllRechargeChannelList(OnResponseListener<ApiResponse<List<OrderItemVo.RechargeChannelVo>>> callback);

    /**
     * Filters packages by a String channelCode, while the order calls take an int channelId.
     */
    void doQueryRechargeInfoList(String channelCode,OnResponseListener<ApiResponse<List<RechargeItemVo>>> callback);

    /**
     * toUserId, packageId and channelId are all ints, so a swapped argument compiles; the result
     * is a RechargeOrderVo, the same type doContinuePayOrder returns.
     */
    void doRechargeOrder(int toUserId, int packageId, int channelId, OnResponseListener<ApiResponse<RechargeOrderVo>> callback);

    void doContinuePayOrder(long orderId, int channelId, OnResponseListener<ApiResponse<RechargeOrderVo>> callback);

    /**
     * channelId is a bare int, and this interface fixes no allowed values.
     */
    void doFinishOrder(long orderId, int channelId ,OnResponseListener<ApiResponse<String>> callback);

    //查询币种兑换汇率
    void doQueryCoinExchangeRate(String exchangeFromAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<CoinExchangeRateVo>> callback);

    //币币兑换操作
    void doExchangeCoin(int exchangeAssetNum,String exchangeAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<String>> callback);
}
