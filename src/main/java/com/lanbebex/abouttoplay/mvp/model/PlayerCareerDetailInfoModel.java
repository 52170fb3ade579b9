/*
 * Implements the player career detail model interface with empty method bodies. None of them
 * builds parameters, calls ApiManager or invokes the listener it receives, so a caller waiting for
 * a callback from this class never gets one.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.UserEvaluationVo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationScore;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IPlayerCareerDetailInfoModel;

import java.util.List;

/**
 * Has no fields and keeps no references to the listeners passed in, so no listener is retained
 * past the call.
 */
public class PlayerCareerDetailInfoModel implements IPlayerCareerDetailInfoModel {
    @Override
    public void doQueryCoinExchangeRate(String exchangeFromAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<CoinExchangeRateVo>> listener) {

    }

    @Override
    public void doQueryAccountOrderAvailableCouponList(int playerUserId, int careersId, OnResponseListener<ApiResponse<List<CouponItemVo>>> listener) {

    }

    @Override
    public void doCreateYWOrder(int playerUserId, int goodsId, int careersId, String requirementDesc, OnResponseListener<ApiResponse<String>> listener) {

    }

    /**
     * Returns at once without reading orderId or payModeChooseType, so no payment request is made
     * from here.
     */
    @Override
    public void doContinuePayOrder(long orderId, int payModeChooseType, OnResponseListener<ApiResponse<RechargeOrderVo>> listener) {

    }

    @Override
    public void doQueryUserEvaluationScore(int ywId, OnResponseListener<ApiResponse<UserEvaluationScore>> listener) {

    }

    /**
     * The paging arguments are not read, so pageIndex and pageSize have no effect through this
     * implementation.
     */
    @Override
    public void doQueryUserEvaluation(int ywId, int pageIndex, int pageSize, OnResponseListener<ApiResponse<List<UserEvaluationVo>>> listener) {

    }

    @Override
    public void doFinishOrder(long orderId, int accept, OnResponseListener<ApiResponse<String>> listener) {

    }
}
