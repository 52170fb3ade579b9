/*
 * Loads data for the personal profile screen: money, water coupons and career tags. Each of the
 * three methods sends an empty parameter map to its ApiManager query and subscribes an
 * ApiSubscriberObserver built on the listener, so the result or error reaches only that listener.
 * Nothing is stored between calls.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.UserCareerTagVo;
import com.lanbebex.abouttoplay.entity.vo.UserWaterCouponVo;
import com.lanbebex.abouttoplay.entity.vo.account.MoneyInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IProfileModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 【我的】业务默认Model实现
 */
public class ProfileModel implements IProfileModel {

    @Override
    public void doQueryUserMoney(OnResponseListener<ApiResponse<MoneyInfoVo>> listener) {
        // No parameters are added, in particular no user id. Which account's money is returned is
        // therefore decided outside this class.
        Map<String, Object> map = new HashMap<>();

        Observable<ApiResponse<MoneyInfoVo>> observable = ApiManager.doQueryUserMoney(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryUserWaterCoupon(OnResponseListener<ApiResponse<UserWaterCouponVo>> listener) {
        Map<String, Object> map = new HashMap<>();

        // The model method is named for a UserWaterCoupon, while the ApiManager call it uses is
        // doQueryAccountWaterCoupon.
        Observable<ApiResponse<UserWaterCouponVo>> observable = ApiManager.doQueryAccountWaterCoupon(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryUserCareerTagsList(OnResponseListener<ApiResponse<List<UserCareerTagVo>>> listener) {
        Map<String, Object> map = new HashMap<>();

        Observable<ApiResponse<List<UserCareerTagVo>>> observable = ApiManager.doQueryUserCareerTagList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

}
