/*
 * Declares wallet history queries: the user's coupon-type items, paged transaction flow filtered
 * by asset type, and paged recharge records.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.UserWaterCouponVo;
import com.lanbebex.abouttoplay.entity.vo.account.WalletFlowRecordVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

/**
 * The two paged queries name their arguments differently, currentPage and pageSize versus page and
 * count, yet both return WalletFlowRecordVo lists.
 */
public interface IWalletRecordDetailModel {
    //查询头像框，气泡，节流劵
    void doQueryUserCouponRecordList(OnResponseListener<ApiResponse<List<UserWaterCouponVo>>> callback);

    //查询交易流水信息
    void doQueryWalletRecordDetail(int currentPage, int pageSize, String assetType, OnResponseListener<ApiResponse<List<WalletFlowRecordVo>>> callback);

    //查询充值记录
    void doQueryRechargeRecord(int page, int count, OnResponseListener<ApiResponse<List<WalletFlowRecordVo>>> callback);
}
