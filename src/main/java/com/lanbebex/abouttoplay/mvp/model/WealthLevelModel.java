/*
 * Fetches the user's wealth level list with a request that carries no parameters, delivering the
 * result to the caller's listener.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.account.WealthLevelVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IWealthLevelModel;

import java.util.HashMap;
import java.util.List;

public class WealthLevelModel implements IWealthLevelModel {
    @Override
    public void doQueryUserWealthLevel(OnResponseListener<ApiResponse<List<WealthLevelVo>>> response) {
        // The empty map is still passed because ApiManager.doQueryUserWealthLevel takes a
        // parameter map.
        final HashMap<String, Object> params = new HashMap<>();
        ApiManager.doQueryUserWealthLevel(params).subscribe(new ApiSubscriberObserver<>(response));
    }
}
