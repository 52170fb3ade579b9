/*
 * Declares one parameterless query for the user's wealth level.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.WealthLevelVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

/**
 * The result is a list of WealthLevelVo, not a single value.
 */
public interface IWealthLevelModel {
    //查询用户财富等级
    void doQueryUserWealthLevel(OnResponseListener<ApiResponse<List<WealthLevelVo>>> callback);
}
