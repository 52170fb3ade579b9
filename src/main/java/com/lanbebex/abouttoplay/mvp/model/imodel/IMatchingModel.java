/*
 * Declares exchange-rate, match-status and career-list queries, plus doCreateMatchOrder, whose
 * listener receives a RechargeOrderVo. Each method returns void and reports only through its
 * OnResponseListener.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.career.UserOrderMatchStatus;
import com.lanbebex.abouttoplay.entity.vo.server.CareerChildInfo;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IMatchingModel {
    void doQueryCoinExchangeRate(String srcCurrency, String dstCurrency, OnResponseListener<ApiResponse<CoinExchangeRateVo>> listener);
    void doQueryUserOrderMatchSituation(OnResponseListener<ApiResponse<UserOrderMatchStatus>> listener);
    void doQueryCareerAllList(OnResponseListener<ApiResponse<CareerInfo>> listener);
    /**
     * Takes an int categoryId, while IOrderSettingsModel passes categoryId as a String.
     */
    void doQueryCareerLabelListByCareerId(int categoryId, OnResponseListener<ApiResponse<List<CareerChildInfo>>> listener);
    /**
     * isRealNameAuth is an int, not a boolean. price travels as a String next to currencySymbol
     * rather than as a number.
     */
    void doCreateMatchOrder(int enterType, int isRealNameAuth,
                            int categoryId, int serviceLevelId, int serviceMode,
                            String price, String currencySymbol, OnResponseListener<ApiResponse<RechargeOrderVo>> listener);
}
