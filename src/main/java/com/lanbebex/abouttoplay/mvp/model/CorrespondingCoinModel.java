/*
 * Wraps the account-money endpoints: balance, currency exchange and its rate, withdrawal ways,
 * info, limits and records, plus social-account binding and an Alipay auth-info query. Each
 * implemented method builds a fresh HashMap of request fields, hands it to the matching static
 * ApiManager call and subscribes an ApiSubscriberObserver that wraps the caller's listener, so
 * results reach the listener through that observer rather than as a return value. The class holds
 * no fields, so calls share no state and need no particular order. The caller only has to supply
 * values that some methods read from MainApplication, such as the current account or the device
 * id.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.MoneyInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawAuthInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawRateAndAmountVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawRecordItemVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICorrespondingCoinModel;
import com.lanbebex.abouttoplay.utils.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorrespondingCoinModel implements ICorrespondingCoinModel {

    @Override
    public void doQueryUserMoney(OnResponseListener<ApiResponse<MoneyInfoVo>> listener) {
        // An empty map is passed, so this method adds no request-specific fields.
        Map<String, Object> params = new HashMap<>();
        ApiManager.doQueryUserMoney(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doExchangeCoin(int money, String srcCurrency, String dstCurrency,
            OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        // The exchange request names its currencies exchangeAssetType and exchangeToAssetType,
        // while the rate query below uses exchangeFromAssetType; the keys are not interchangeable
        // between the two calls.
        params.put("exchangeAssetNum", money);
        params.put("exchangeAssetType", srcCurrency);
        params.put("exchangeToAssetType", dstCurrency);
        // The recipient is always the current user, read from the account that MainApplication
        // holds, so an account object must be available before this is called.
        params.put("toUserId", MainApplication.getInstance().getAccount()
                .getUserId());

        ApiManager.doExchangeCoin(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryCoinExchangeRate(String srcCurrency, String dstCurrency,
            OnResponseListener<ApiResponse<CoinExchangeRateVo>> listener) {
        Map<String, Object> params = new HashMap<>();
        // The same two keys and the same ApiManager call appear in
        // MatchingModel.doQueryCoinExchangeRate, so both models send identical rate requests.
        params.put("exchangeFromAssetType", srcCurrency);
        params.put("exchangeToAssetType", dstCurrency);
        ApiManager.doQueryMoneyExchangeRate(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doWithDraw(int toUserId, long amount, String type, int channelId,
            OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        // Unlike doExchangeCoin, the recipient comes from the caller, and the amount is a long, so
        // values above the int range are passed through unchanged.
        params.put("toUserId", toUserId);
        params.put("withdrawAssetNum", amount);
        params.put("withdrawAssetType", type);
        params.put("channelId", channelId);
        ApiManager.doWithDraw(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryWithDrawWayList(OnResponseListener<ApiResponse<List<WithDrawItemVo>>> listener) {
        Map<String, Object> params = new HashMap<>();
        ApiManager.doQueryWithDrawWayList(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doChangeRiceAutoExchangeDiamonds(boolean needAutoExchangeDiamonds,
            OnResponseListener<ApiResponse<String>> listener) {

    }

    @Override
    public void doSocialAccountBind(String openId, String accessToken,
            String accountType, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("accessToken", accessToken);
        params.put("accountType", accountType);
        // The device id comes from AppUtil.getUniqueId on the application instance, the same
        // source LoginModel uses for deviceId and deviceNum.
        params.put("deviceId", AppUtil.getUniqueId(MainApplication.getInstance()));
        ApiManager.doSocialAccountBind(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryAlipayAuthInfo(OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        ApiManager.doQueryAlipayAuthInfo(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryWithDrawInfo(int channelId, OnResponseListener<ApiResponse<WithDrawAuthInfoVo>> listener) {
        Map<String, Object> params = new HashMap<>();
        // The channel is sent under the same channelId key that doWithDraw uses, so one channel
        // value can drive both the info query and the withdrawal.
        params.put("channelId", channelId);
        ApiManager.doQueryWithDrawInfo(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryWithDrawRateAndAmount(String exchangeFromAssetType, String exchangeToAssetType,
            OnResponseListener<ApiResponse<WithDrawRateAndAmountVo>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("exchangeFromAssetType", exchangeFromAssetType);
        params.put("exchangeToAssetType", exchangeToAssetType);
        ApiManager.doQueryWithDrawRateAndAmount(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryWithDrawRecordList(int currentPage, int pageSize, OnResponseListener<ApiResponse<List<WithDrawRecordItemVo>>> listener) {
        Map<String, Object> params = new HashMap<>();
        // Paging values go in as Integer objects here, whereas CouponModel turns them into strings
        // before sending.
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        ApiManager.doQueryWithDrawRecordList(params).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
