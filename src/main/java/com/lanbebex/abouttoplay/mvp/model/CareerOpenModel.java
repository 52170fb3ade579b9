/*
 * Loads what a career-opening screen needs: the career list, fetched through the all-careers
 * request with no parameters, and a fixed page of banners. Both requests report back only through
 * the listener wrapped in an ApiSubscriberObserver.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICareerOpenModel;

import java.util.HashMap;
import java.util.List;

public class CareerOpenModel implements ICareerOpenModel {
    @Override
    public void doQueryNoOpenedCareers(OnResponseListener<ApiResponse<List<CareerTypeInfoVo>>> listener) {
        ApiManager.doQueryAllCareerInfoList(new HashMap<>()).subscribe(new ApiSubscriberObserver<ApiResponse<List<CareerTypeInfoVo>>>(listener));
    }

    @Override
    public void doQueryBannerInfoList(OnResponseListener<ApiResponse<List<BannerInfo>>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The banner query is fixed to the first page of 8 entries of type "openCareerBanner", so
        // this method never fetches more than that.
        params.put("currentPage", 1);
        params.put("pageSize", 8);
        params.put("bannerType", "openCareerBanner");
        ApiManager.doQueryBannerInfoList(params).subscribe(new ApiSubscriberObserver<ApiResponse<List<BannerInfo>>>(listener));
    }

    @Override
    public void doOpenCareer(OnResponseListener<String> listener) {

    }
}
