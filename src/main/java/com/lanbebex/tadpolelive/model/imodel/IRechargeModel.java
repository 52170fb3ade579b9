/*
 * Declares the recharge requests: the item list, the channel list, the coupon query and placing a
 * pay order, each answered through an OnResponseListener carrying an ApiResponse with its own
 * payload type.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.local.RechargeOrderInfo;
import com.lanbebex.tadpolelive.entity.server.profile.CouponInfo;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeChannelList;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeItemList;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * Recharge items, channels, coupons and orders.
 */
public interface IRechargeModel extends IBaseModel {

    void doQueryRechargeItemList(OnResponseListener<ApiResponse<RechargeItemList>> listener);

    void doQueryRechargeChannelList(OnResponseListener<ApiResponse<RechargeChannelList>> listener);

    /**
     * The four ints go in the order channelId, rechargeCount, id, goodSn; since they share one
     * type, swapped arguments still compile, so callers must keep this order.
     */
    void doPayOrder(int channelId, int rechargeCount,int id,int goodSn, OnResponseListener<ApiResponse<RechargeOrderInfo>> listener);

    void doQueryCoupon(OnResponseListener<ApiResponse<CouponInfo>> listener);
}
