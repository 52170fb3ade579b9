/*
 * Declares the calls behind a career detail and ordering flow: reading evaluations and their
 * score, finding coupons usable for an amount, creating an order, continuing or ending payment of
 * an existing order, and reading an exchange rate. Each method returns void and passes its
 * ApiResponse to the listener, so callers act inside the callback.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.UserEvaluationVo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationScore;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

/**
 * Orders are keyed by a long orderId, while careers, coupons and amounts are ints; doCreateYWOrder
 * hands back only a String, and payment and status are bare ints with no values fixed here.
 */
public interface IPlayerCareerDetailInfoModel {

    //查询师傅评价列表
    void doQueryUserEvaluation(int userId, int careerId, int count, OnResponseListener<ApiResponse<List<UserEvaluationVo>>> callback);

    //音物订单可用抵用券列表
    void doQueryAccountOrderAvailableCouponList(int careerId, int amount, OnResponseListener<ApiResponse<List<CouponItemVo>>> callback);

    //创建音物支付订单
    void doCreateYWOrder(int careerId, int couponId, int quantity ,String addressId,OnResponseListener<ApiResponse<String>> callback);

    //订单详情页续费支付
    void doContinuePayOrder(long orderId, int payment ,OnResponseListener<ApiResponse<RechargeOrderVo>> callback);

    //订单详情页取消支付
    void doFinishOrder(long orderId, int status ,OnResponseListener<ApiResponse<String>> callback);

    //师傅评价分数
    void doQueryUserEvaluationScore(int careerId, OnResponseListener<ApiResponse<UserEvaluationScore>> callback);

    //查询币种兑换汇率
    void doQueryCoinExchangeRate(String exchangeFromAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<CoinExchangeRateVo>> callback);
}
