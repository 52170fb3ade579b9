/*
 * Issues recharge requests: listing price rules, listing payment channels, finding the user's
 * coupons and placing an order. Each goes through ApiRequestManager with the listener wrapped in
 * an ApiSubscriberObserver. doPayOrder takes the channel id, the count and the optional coupon
 * values as plain ints, and no state links it to the list queries.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.local.RechargeOrderInfo;
import com.lanbebex.tadpolelive.entity.server.profile.CouponInfo;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeChannelList;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeItemList;
import com.lanbebex.tadpolelive.model.imodel.IRechargeModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值
 */
public class RechargeModel implements IRechargeModel {
    @Override
    public void doQueryRechargeItemList(OnResponseListener<ApiResponse<RechargeItemList>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "recharge/getRuleList");

        ApiRequestManager.doQueryRechargeItemList(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryRechargeChannelList(OnResponseListener<ApiResponse<RechargeChannelList>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "recharge/getChannel");

        ApiRequestManager.doQueryRechargeChannelList(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doPayOrder(int channelId, int rechargeCount,int id,int goodSn, OnResponseListener<ApiResponse<RechargeOrderInfo>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        params.put("channelId", channelId);
        // Coupon fields are sent only when both values are positive. With id=5 and goodSn=12,
        // couponId=5 and goodsSn=12 are added. With id=5 and goodSn=0, neither is added and the
        // order goes without a coupon.
        if (id>0&&goodSn>0){
            params.put("couponId",id);
            // The key is spelled "goodsSn" even though the parameter is goodSn.
            params.put("goodsSn",goodSn);
        }
        params.put("rechargeCount", rechargeCount);
        params.put("action", "recharge/order");

        ApiRequestManager.doPayOrder(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryCoupon(OnResponseListener<ApiResponse<CouponInfo>> listener) {
        Map<String,Object> map=new HashMap<>();
        map.put("action", "recharge/findCoupon");
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        // Routes through doQueryCouponList although this method is doQueryCoupon, and the listener
        // expects a single CouponInfo payload.
        ApiRequestManager.doQueryCouponList(map)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }
}
