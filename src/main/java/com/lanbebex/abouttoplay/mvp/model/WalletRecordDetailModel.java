/*
 * Queries the account's wallet flow and coupon records. Both record methods call the same
 * ApiManager endpoint with the same paging keys and differ only in their filter. The recharge
 * query always sends assetActionType TOP_UP, while the general query sends the caller's assetType,
 * and the coupon list sends no parameters.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.UserWaterCouponVo;
import com.lanbebex.abouttoplay.entity.vo.account.WalletFlowRecordVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IWalletRecordDetailModel;

import java.util.HashMap;
import java.util.List;

public class WalletRecordDetailModel implements IWalletRecordDetailModel {
    @Override
    public void doQueryRechargeRecord(int currentPage, int pageSize, OnResponseListener<ApiResponse<List<WalletFlowRecordVo>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        // The TOP_UP action type is fixed and no assetType is sent, so callers of this method
        // cannot choose a filter.
        params.put("assetActionType", "TOP_UP");
        ApiManager.doQueryAccountMoneyRecordDetailList(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryWalletRecordDetail(int currentPage, int pageSize, String assetType, OnResponseListener<ApiResponse<List<WalletFlowRecordVo>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        // Sends assetType in place of assetActionType, so a null assetType is put into the map as
        // a null value.
        params.put("assetType", assetType);
        ApiManager.doQueryAccountMoneyRecordDetailList(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryUserCouponRecordList(OnResponseListener<ApiResponse<List<UserWaterCouponVo>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        ApiManager.doQueryAccountCouponRecordList(params).subscribe(new ApiSubscriberObserver<>(response));
    }
}
