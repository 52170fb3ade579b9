/*
 * Declares three parameterless profile queries for the user's balance, skill tag list and usable
 * coupon count.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.UserCareerTagVo;
import com.lanbebex.abouttoplay.entity.vo.UserWaterCouponVo;
import com.lanbebex.abouttoplay.entity.vo.account.MoneyInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

/**
 * No method takes a user id, and each result comes back only through an ApiResponse listener.
 */
public interface IProfileModel {

    //查询对应类型下的用户余额
    void doQueryUserMoney(OnResponseListener<ApiResponse<MoneyInfoVo>> callback);

    //查询用户技能标签列表
    void doQueryUserCareerTagsList(OnResponseListener<ApiResponse<List<UserCareerTagVo>>> callback);

    //查询用户可用节流券数量
    void doQueryUserWaterCoupon(OnResponseListener<ApiResponse<UserWaterCouponVo>> callback);
}
