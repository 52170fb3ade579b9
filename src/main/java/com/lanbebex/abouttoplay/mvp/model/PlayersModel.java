/*
 * Issues the home page and playmate-list requests. Every method copies its arguments, plus any
 * fixed paging or filter values, into a fresh HashMap. It then passes that map to the matching
 * ApiManager call, wraps the caller's listener in an ApiSubscriberObserver and subscribes it to
 * the returned Observable. No state is kept between calls, so the methods can be called in any
 * order and each call makes its own request. No scheduler is set here, so the thread that reaches
 * the listener is decided by the Observable that ApiManager returns.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.DailyGreetingsVo;
import com.lanbebex.abouttoplay.entity.vo.activity.ActivityBroadCast;
import com.lanbebex.abouttoplay.entity.vo.activity.FreeOrderPlaymateItem;
import com.lanbebex.abouttoplay.entity.vo.career.HomeGreetingRecommend;
import com.lanbebex.abouttoplay.entity.vo.career.RecommendBannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.UserOrderMatchStatus;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IPlayersModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 陪玩（包括首页）业务默认Model实现
 */
public class PlayersModel implements IPlayersModel {

    @Override
    public void doQueryRecommendList(int currentPage, int pageSize, String sortProperty, String sex, String area, OnResponseListener<ApiResponse<List<AnchorInfoVo>>> listener) {
        // A new map is made on each call so requests share nothing. HashMap accepts null values,
        // so a null sortProperty, sex or area is stored as a null entry rather than dropped or
        // rejected here.
        Map<String, Object> map = new HashMap<>();
        // This list is paged under the key currentPage. doQueryShowListByScope and
        // doQueryNewAnchorList send the page number under the key page, so the two key names are
        // not interchangeable.
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);
        map.put("sortProperty", sortProperty);
        map.put("sex", sex);
        map.put("area", area);

        Observable<ApiResponse<List<AnchorInfoVo>>> observable = ApiManager.doQueryRecommendList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        // The listener is reached only through the observer attached here. The method itself
        // returns nothing, so the result or error is known only from the listener's callbacks.
        observable.subscribe(observer);
    }

    @Override
    public void doQueryDailyGreetingInfo(OnResponseListener<ApiResponse<List<DailyGreetingsVo>>> listener) {
        Map<String, Object> map = new HashMap<>();
        // Paging is fixed to page 1 with size 1, so only the first greeting entry is asked for.
        map.put("currentPage", 1);
        map.put("pageSize", 1);

        Observable<ApiResponse<List<DailyGreetingsVo>>> observable = ApiManager.doQueryDailyGreetingInfo(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryBannerInfoList(OnResponseListener<ApiResponse<List<BannerInfo>>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", 1);
        // Fixed to page 1, size 5 and bannerType indexBanner.
        // ScopeCategoryModel.doQueryBannerInfoList builds an identical map for the same ApiManager
        // call.
        map.put("pageSize", 5);
        map.put("bannerType", "indexBanner");

        Observable<ApiResponse<List<BannerInfo>>> observable = ApiManager.doQueryBannerInfoList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryShowListByScope(String careerId, String sortProperty, String area, String sex, int page
            , int pageSize, OnResponseListener<ApiResponse<List<AnchorInfoVo>>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("careerId", careerId);
        map.put("sortProperty", sortProperty);
        map.put("area", area);
        map.put("sex", sex);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // sortType is always DESC here, so callers choose only the sort field through
        // sortProperty.
        map.put("sortType", "DESC");

        // The request goes to ApiManager.doQueryPlaymatesListByScope, whose name differs from this
        // model method's.
        Observable<ApiResponse<List<AnchorInfoVo>>> observable = ApiManager.doQueryPlaymatesListByScope(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryRecommendScope(OnResponseListener<ApiResponse<List<CareerInfoVo2>>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", 1);
        // Also fixed to page 1, size 1, so at most one entry is asked for.
        map.put("pageSize", 1);

        Observable<ApiResponse<List<CareerInfoVo2>>> observable = ApiManager.doQueryRecommendScope(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryFreeOrderPlaymateActivity(OnResponseListener<ApiResponse<List<FreeOrderPlaymateItem>>> listener) {
        // The map stays empty, so this request carries no parameters from this class.
        Map<String, Object> map = new HashMap<>();

        Observable<ApiResponse<List<FreeOrderPlaymateItem>>> observable = ApiManager.doQueryFreeOrderPlaymateActivity(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryActivityBroadcastList(OnResponseListener<ApiResponse<List<ActivityBroadCast>>> listener) {
        Map<String, Object> map = new HashMap<>();

        Observable<ApiResponse<List<ActivityBroadCast>>> observable = ApiManager.doQueryActivityBroadcastList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryMergedInfo(OnResponseListener<ApiResponse<HomeGreetingRecommend>> listener) {
        Map<String, Object> map = new HashMap<>();

        // Goes to ApiManager.doQueryHomeMergedInfo and yields one HomeGreetingRecommend object
        // rather than a list.
        Observable<ApiResponse<HomeGreetingRecommend>> observable = ApiManager.doQueryHomeMergedInfo(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryNewAnchorList(String category,String sortProperty,String area,String sex,int page,int pageSize,OnResponseListener<ApiResponse<List<AnchorInfoVo>>> listener){
        Map<String,Object> map = new HashMap<>();
        map.put("sortProperty",sortProperty);
        map.put("pageSize",pageSize);
        map.put("page",page);
        map.put("area",area);
        map.put("sex",sex);
        // category takes the place of the careerId that doQueryShowListByScope sends. No sortType
        // entry is added, unlike that method's fixed DESC.
        map.put("category",category);

        Observable<ApiResponse<List<AnchorInfoVo>>> observable = ApiManager.doQueryNewAnchorList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryRecommendBannerInfo(OnResponseListener<ApiResponse<RecommendBannerInfo>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", 1);
        // pageSize is 2 here, while ScopeCategoryModel asks the same
        // ApiManager.doQueryRecommendBannerInfo for 5.
        map.put("pageSize", 2);

        Observable<ApiResponse<RecommendBannerInfo>> observable = ApiManager.doQueryRecommendBannerInfo(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryUserOrderMatchSituation(OnResponseListener<ApiResponse<UserOrderMatchStatus>> listener) {
        // This is the same empty-map request that
        // ScopeCategoryModel.doQueryUserOrderMatchSituation makes.
        Map<String, Object> map = new HashMap<>();

        Observable<ApiResponse<UserOrderMatchStatus>> observable = ApiManager.doQueryUserOrderMatchSituation(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }
}
