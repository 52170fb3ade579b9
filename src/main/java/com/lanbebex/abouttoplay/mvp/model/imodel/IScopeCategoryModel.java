/*
 * Declares career catalogue and discovery queries: the full career list in two shapes, banners,
 * the top recommendation banner, career categories, a paged recommended list and the user's order
 * match status.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.career.RecommendBannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.UserOrderMatchStatus;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IScopeCategoryModel {
    /**
     * Returns one CareerInfo, whereas doQueryAllCareerList2 returns a list of CareerBasicInfoVo,
     * so the two results are not interchangeable.
     */
    void doQueryAllCareerList(OnResponseListener<ApiResponse<CareerInfo>> callback);

    void doQueryAllCareerList2(OnResponseListener<ApiResponse<List<CareerBasicInfoVo>>> callback);

    /**
     * Same signature as the banner query in IPlayersModel, as are doQueryRecommendBannerInfo and
     * doQueryUserOrderMatchSituation.
     */
    void doQueryBannerInfoList(OnResponseListener<ApiResponse<List<BannerInfo>>> callback);

    void doQueryRecommendBannerInfo(OnResponseListener<ApiResponse<RecommendBannerInfo>> callback);

    void doQueryCareerCategoryList(OnResponseListener<ApiResponse<List<CareerCategoryInfo>>> callback);

    /**
     * Paging comes first, then sex before area; both are Strings, so swapping them compiles.
     */
    void doQueryRecommendCareerList(int page, int pageSize, String sortProperty, String sex, String area, OnResponseListener<ApiResponse<List<AnchorInfoVo>>> callback);

    //查询用户订单匹配状态
    void doQueryUserOrderMatchSituation(OnResponseListener<ApiResponse<UserOrderMatchStatus>> callback);
}
