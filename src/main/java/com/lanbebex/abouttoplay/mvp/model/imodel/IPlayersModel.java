/*
 * Declares the queries that feed a home and recommendation screen: banners, paged playmate lists
 * sorted and filtered by sex and area, recommended scopes and their members, daily greetings,
 * order match status, a merged greeting and recommendation result, activity broadcasts and
 * free-order playmates. Each method returns void and delivers an ApiResponse to its listener.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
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

import java.util.List;

/**
 * The paged list methods order their String filters differently: doQueryRecommendList puts paging
 * first and sex before area, while doQueryNewAnchorList and doQueryShowListByScope put area before
 * sex and paging last. Because sex and area are both Strings, swapping them compiles and filters
 * on the wrong value. doQueryMergedInfo returns one HomeGreetingRecommend, apart from the separate
 * greeting and recommendation calls.
 */
public interface IPlayersModel {

    //查询banner列表
    void doQueryBannerInfoList(OnResponseListener<ApiResponse<List<BannerInfo>>> callback);

    //热门师傅显示列表
    void doQueryRecommendList(int currentPage, int pageSize, String sortProperty, String sex, String area, OnResponseListener<ApiResponse<List<AnchorInfoVo>>> callback);

    //新人推荐列表
    void doQueryNewAnchorList(String category, String sortProperty, String area, String sex, int page, int pageSize,
                              OnResponseListener<ApiResponse<List<AnchorInfoVo>>> callback);

    //推荐页顶端banner栏
    void doQueryRecommendBannerInfo(OnResponseListener<ApiResponse<RecommendBannerInfo>> callback);

    //查询推荐标签列表
    void doQueryRecommendScope(OnResponseListener<ApiResponse<List<CareerInfoVo2>>> callback);

    //查询标签下师傅列表
    void doQueryShowListByScope(String careerId, String sortProperty, String area, String sex,
                                int page, int pageSize, OnResponseListener<ApiResponse<List<AnchorInfoVo>>> callback);

    //查询每日问候信息
    void doQueryDailyGreetingInfo(OnResponseListener<ApiResponse<List<DailyGreetingsVo>>> callback);

    //查询用户订单匹配状态
    void doQueryUserOrderMatchSituation(OnResponseListener<ApiResponse<UserOrderMatchStatus>> callback);

    //查询首页问候与推荐合并信息
    void doQueryMergedInfo(OnResponseListener<ApiResponse<HomeGreetingRecommend>> callback);

    //活动播报
    void doQueryActivityBroadcastList(OnResponseListener<ApiResponse<List<ActivityBroadCast>>> callback);

    /**
     * 免费接单活动陪玩师信息
     */
    void doQueryFreeOrderPlaymateActivity(OnResponseListener<ApiResponse<List<FreeOrderPlaymateItem>>> callback);
}
