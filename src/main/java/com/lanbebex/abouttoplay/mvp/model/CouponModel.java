/*
 * Fetches coupon lists for the current account: coupons that can be used, coupons that cannot, and
 * coupons that apply to an order. Each method fills a fresh map, passes it to the matching
 * ApiManager call and subscribes an ApiSubscriberObserver wrapping the listener, which then
 * receives the list.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICouponModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponModel implements ICouponModel {
    @Override
    public void doQueryAccountAvailableCouponList(int currentPage, int pageSize,
            OnResponseListener<ApiResponse<List<CouponItemVo>>> listener) {
        Map<String, Object> params = new HashMap<>();
        // Paging numbers are turned into strings by appending an empty string, so page 2 with size
        // 20 is sent as "2" and "20".
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        ApiManager.doQueryAccountAvailableCouponList(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryAccountUnAvailableCouponList(int currentPage, int pageSize,
            OnResponseListener<ApiResponse<List<CouponItemVo>>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        ApiManager.doQueryAccountUnAvailableCouponList(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryAccountOrderAvailableCouponList(
            OnResponseListener<ApiResponse<List<CouponItemVo>>> listener) {
        // No paging fields are added, so this query asks for the order-applicable list in one
        // request.
        Map<String, Object> params = new HashMap<>();
        ApiManager.doQueryAccountOrderAvailableCouponList(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }
}
