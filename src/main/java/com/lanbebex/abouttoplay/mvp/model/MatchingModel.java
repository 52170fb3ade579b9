/*
 * Supports creating a match order: it loads the career list and each career's labels, queries a
 * coin exchange rate, creates the order, and checks the user's current match status. Each method
 * fills a fresh map, calls the matching ApiManager method and subscribes an ApiSubscriberObserver
 * wrapping the listener. Creating an order returns a RechargeOrderVo, so the reply carries
 * payment-order data.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.career.UserOrderMatchStatus;
import com.lanbebex.abouttoplay.entity.vo.server.CareerChildInfo;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMatchingModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchingModel implements IMatchingModel {
    @Override
    public void doQueryCareerAllList(OnResponseListener<ApiResponse<CareerInfo>> listener) {
        Map<String, Object> params = new HashMap<>();
        ApiManager.doQueryMatchCareerList(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryCareerLabelListByCareerId(int careerId,
            OnResponseListener<ApiResponse<List<CareerChildInfo>>> listener) {
        Map<String, Object> params = new HashMap<>();
        // The career id is taken from the caller, presumably an entry from doQueryCareerAllList,
        // to fetch that career's child entries.
        params.put("careerId", careerId);
        ApiManager.doQueryCareerLabelListByCareerId(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryCoinExchangeRate(String srcCurrency, String dstCurrency,
            OnResponseListener<ApiResponse<CoinExchangeRateVo>> listener) {
        // This request is the same as CorrespondingCoinModel.doQueryCoinExchangeRate, with the
        // same keys and the same ApiManager.doQueryMoneyExchangeRate call.
        Map<String, Object> params = new HashMap<>();
        params.put("exchangeFromAssetType", srcCurrency);
        params.put("exchangeToAssetType", dstCurrency);
        ApiManager.doQueryMoneyExchangeRate(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doCreateMatchOrder(int payChannelId, int careerId, int price,
            int account, int level, String sex, String option,
            OnResponseListener<ApiResponse<RechargeOrderVo>> listener) {
        Map<String, Object> params = new HashMap<>();
        // The payChannelId argument is sent under channelId, and the account argument is sent
        // below under ywwNum, so parameter names and request keys do not match one to one.
        params.put("channelId", payChannelId);
        params.put("careerId", careerId);
        params.put("price", price);
        params.put("level", level);
        params.put("sex", sex);
        params.put("ywwNum", account);
        params.put("requirement", option);
        ApiManager.doCreateMatchOrder(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryUserOrderMatchSituation(
            OnResponseListener<ApiResponse<UserOrderMatchStatus>> listener) {
        Map<String, Object> params = new HashMap<>();
        // No fields are added, so the status reported is that of the user the session belongs to.
        ApiManager.doQueryUserOrderMatchSituation(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }
}
