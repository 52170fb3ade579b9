/*
 * Declares the account-money calls a caller can request: a balance query, social account binding,
 * exchange-rate and withdrawal queries, coin exchange and withdrawal submission. Every method
 * returns void, and its outcome reaches the caller only through the OnResponseListener passed
 * last. That listener's payload is an ApiResponse wrapping a value object, a list of them, or a
 * String. Nothing here fixes shared state or a call order; an implementation decides when the
 * listener fires.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.MoneyInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawAuthInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawRateAndAmountVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawRecordItemVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface ICorrespondingCoinModel {

    void doQueryUserMoney(OnResponseListener<ApiResponse<MoneyInfoVo>> listener);

    /**
     * Takes the same three Strings as ILoginModel.doSocialLogin, but its listener receives an
     * ApiResponse<String> instead of an AccountInfoVo.
     */
    void doSocialAccountBind(String openId, String accessToken,
                             String accountType, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Same parameter and result types as doQueryCoinExchangeRate in IMatchingModel and
     * IMyMainIntroductionModel.
     */
    void doQueryCoinExchangeRate(String srcCurrency, String dstCurrency, OnResponseListener<ApiResponse<CoinExchangeRateVo>> listener);

    void doChangeRiceAutoExchangeDiamonds(boolean isAutoExchangeDiamonds, OnResponseListener<ApiResponse<String>> listener);

    void doQueryAlipayAuthInfo(OnResponseListener<ApiResponse<String>> listener);

    void doExchangeCoin(int coinPackageId, String summary, String identification, OnResponseListener<ApiResponse<String>> listener);

    void doQueryWithDrawRateAndAmount(String exchangeFromAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<WithDrawRateAndAmountVo>> listener);

    void doQueryWithDrawWayList(OnResponseListener<ApiResponse<List<WithDrawItemVo>>> listener);

    /**
     * Nothing in this signature fixes whether pageIndex starts at 0 or 1, so match the
     * implementation's paging.
     */
    void doQueryWithDrawRecordList(int pageIndex, int pageSize, OnResponseListener<ApiResponse<List<WithDrawRecordItemVo>>> listener);

    /**
     * amount is a long, while withDrawId and type are ints and account is a free String.
     */
    void doWithDraw(int withDrawId, long amount, String account, int type, OnResponseListener<ApiResponse<String>> listener);

    void doQueryWithDrawInfo(int channelId, OnResponseListener<ApiResponse<WithDrawAuthInfoVo>> listener);
}
