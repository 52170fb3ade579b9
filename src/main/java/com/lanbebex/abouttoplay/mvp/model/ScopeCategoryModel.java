/*
 * Fetches the data for the all-categories screen: career lists in two forms, career categories,
 * banners, the user's order-match status and a paged recommended list. Each method fills a fresh
 * HashMap, passes it to its ApiManager call and subscribes an ApiSubscriberObserver built on the
 * caller's listener, so results and errors arrive only through that listener. The class has no
 * fields, and several of its methods send the same requests as PlayersModel.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.career.RecommendBannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.UserOrderMatchStatus;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IScopeCategoryModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 【全部品类】业务Model默认实现
 */
public class ScopeCategoryModel implements IScopeCategoryModel {

    @Override
    public void doQueryAllCareerList(OnResponseListener<ApiResponse<CareerInfo>> listener) {
        Map<String, Object> map = new HashMap<>();

        // Returns a single CareerInfo through ApiManager.doQueryCareerAllList.
        // doQueryAllCareerList2 below returns a list instead.
        Observable<ApiResponse<CareerInfo>> observable = ApiManager.doQueryCareerAllList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryAllCareerList2(OnResponseListener<ApiResponse<List<CareerBasicInfoVo>>> listener) {
        Map<String, Object> map = new HashMap<>();

        // Uses a different ApiManager call, doQueryHasPlaymateCareerAllList, with its own element
        // type, CareerBasicInfoVo.
        Observable<ApiResponse<List<CareerBasicInfoVo>>> observable = ApiManager.doQueryHasPlaymateCareerAllList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryCareerCategoryList(OnResponseListener<ApiResponse<List<CareerCategoryInfo>>> listener) {
        Map<String, Object> map = new HashMap<>();

        // No parameters are sent, and the reply is a list of CareerCategoryInfo.
        Observable<ApiResponse<List<CareerCategoryInfo>>> observable = ApiManager.doQueryCareerCategoryList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryRecommendBannerInfo(OnResponseListener<ApiResponse<RecommendBannerInfo>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", 1);
        // pageSize is 5 here, whereas PlayersModel.doQueryRecommendBannerInfo uses 2 for the same
        // ApiManager call.
        map.put("pageSize", 5);

        Observable<ApiResponse<RecommendBannerInfo>> observable = ApiManager.doQueryRecommendBannerInfo(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryBannerInfoList(OnResponseListener<ApiResponse<List<BannerInfo>>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", 1);
        map.put("pageSize", 5);
        // Same fixed page, size and indexBanner type as PlayersModel.doQueryBannerInfoList.
        map.put("bannerType", "indexBanner");

        Observable<ApiResponse<List<BannerInfo>>> observable = ApiManager.doQueryBannerInfoList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryUserOrderMatchSituation(OnResponseListener<ApiResponse<UserOrderMatchStatus>> listener) {
        Map<String, Object> map = new HashMap<>();

        // The map is empty here too, so the answer depends only on state held outside this class.
        Observable<ApiResponse<UserOrderMatchStatus>> observable = ApiManager.doQueryUserOrderMatchSituation(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryRecommendCareerList(int page, int pageSize, String sortProperty, String sex, String area, OnResponseListener<ApiResponse<List<AnchorInfoVo>>> listener) {
        Map<String, Object> map = new HashMap<>();
        // This list uses the key page, not the currentPage that PlayersModel.doQueryRecommendList
        // sends with a similar set of arguments.
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("sortProperty", sortProperty);
        map.put("sex", sex);
        // Null filters are kept as null entries, since HashMap allows null values.
        map.put("area", area);

        // The filled map goes to ApiManager.doQueryRecommendCareerList, and the resulting list of
        // AnchorInfoVo reaches the listener through the observer.
        Observable<ApiResponse<List<AnchorInfoVo>>> observable = ApiManager.doQueryRecommendCareerList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }
}
