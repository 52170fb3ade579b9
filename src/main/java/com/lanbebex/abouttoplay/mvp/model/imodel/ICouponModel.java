/*
 * Declares three queries that each deliver an ApiResponse holding a List of CouponItemVo; two are
 * paged by pageNum and pageSize, and the order-type one takes no paging arguments.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

/**
 * Both paged methods share one signature, so swapping the available and unavailable calls still
 * compiles.
 */
public interface ICouponModel {


    /**
     * 账户不可用优惠券列表
     */
    void doQueryAccountUnAvailableCouponList(int pageNum, int pageSize, OnResponseListener<ApiResponse<List<CouponItemVo>>> listener);

    /**
     * 账户可用优惠券列表
     */
    void doQueryAccountAvailableCouponList(int pageNum, int pageSize, OnResponseListener<ApiResponse<List<CouponItemVo>>> listener);

    /**
     * 账户可用订单类型优惠券
     */
    void doQueryAccountOrderAvailableCouponList(OnResponseListener<ApiResponse<List<CouponItemVo>>> reuslt);
}
