/*
 * Loads the data for the main hall screen and routes banner taps to other screens. initData fires
 * three independent requests, for recommendations, banners and game categories. When there is no
 * network, it shows the empty state right away without waiting for them. Banner and category
 * results are kept in fields that are read back through getBannerList and getCareerInfoList, while
 * recommendations go straight to the view. jump picks a target screen from a banner's jump type
 * and address; the fast-match case first asks the server whether the logged-in user already has a
 * matching order.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.MatchOrderStatus;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.career.RecommendBannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.UserOrderMatchStatus;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.ScopeCategoryModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IScopeCategoryModel;
import com.lanbebex.abouttoplay.mvp.view.IBaseView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CategoryCareerActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OrderMatchingActivity;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.MatchingActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.sys.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 大神主页（逻辑处理者）
 */
public class CareerMainHallPresenter extends BasePresenter {

    private IScopeCategoryModel mModel; // 逻辑处理者
    /**
     * Starts as an empty list and is replaced by each banner response, so bannerJump never reads a
     * null list.
     */
    private List<BannerInfo> mBannerList; // banner列表
    /**
     * Null until a category response with data arrives, so getCareerInfoList can return null.
     */
    private List<CareerCategoryInfo> mCareerInfoList; // 游戏列表

    /**
     * 大神主页（逻辑处理者）
     * @param view 视图
     */
    public CareerMainHallPresenter(IBaseView view) {
        super(view);
        mModel = new ScopeCategoryModel();
        mBannerList = new ArrayList<>();
    }

    /**
     * 初始化一些信息
     */
    public void initData() {
        doQueryRecommendList();
        doQueryBannersList();
        doQueryCareerAllList(null);
        // The network check runs after the three requests are sent, so the offline empty state
        // appears at once, and a later response can still change it.
        if (!NetworkUtil.getNetworkConnectionStatus(MainApplication.getInstance())) {
            operationView.showEmpty(true, true);
        }
    }

    /**
     * 发起查询所有游戏list
     */
    public void doQueryCareerAllList(OnResponseListener<List<CareerCategoryInfo>> onResponseListener) {
        mModel.doQueryCareerCategoryList(new OnResponseListener() {

            @Override
            public void onSuccessResponse(Object result) {
                onCareerCategoryResponse((ApiResponse<List<CareerCategoryInfo>>) result);
            }

            public void onCareerCategoryResponse(ApiResponse<List<CareerCategoryInfo>> apiResponse) {
                // Empty or missing data keeps the previous list and never calls the caller's
                // listener; only a successful response with data reaches it.
                if (CheckParamUtil.checkParam(apiResponse.getData())) {
                    mCareerInfoList = apiResponse.getData();
                    if (onResponseListener != null) {
                        onResponseListener.onSuccessResponse(apiResponse.getData());
                    }
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // Only the base failure handling runs; the listener passed by the caller is not
                // told about failures.
                super.onMergeFailedResponse(code, message);
            }
        });
    }

    // 发起查询推荐的list
    private void doQueryRecommendList() {
        mModel.doQueryRecommendBannerInfo(new OnResponseListener(false) {

            @Override
            public void onSuccessResponse(Object result) {
                onRecommendBannerResponse((ApiResponse<RecommendBannerInfo>) result);
            }

            public void onRecommendBannerResponse(ApiResponse<RecommendBannerInfo> apiResponse) {
                // Recommendations need both a data object and a non-empty appIndexRecommend list.
                // Otherwise the empty state is shown with the second flag false, while a failed
                // request shows it with both flags true.
                if (apiResponse.getData() != null && CheckParamUtil.checkParam(apiResponse.getData().getAppIndexRecommend())) {
                    operationView.fillData(apiResponse.getData());
                    operationView.showEmpty(false, true);
                } else {
                    operationView.showEmpty(true, false);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showEmpty(true, true);
            }
        });
    }

    // 发起查询banner的list
    private void doQueryBannersList() {
        mModel.doQueryBannerInfoList(new OnResponseListener(false) {

            @Override
            public void onSuccessResponse(Object result) {
                onMainBannersResponse((ApiResponse<List<BannerInfo>>) result);
            }

            public void onMainBannersResponse(ApiResponse<List<BannerInfo>> apiResponse) {
                // A non-empty list replaces mBannerList and clears the empty state; otherwise the
                // list becomes a new empty one.
                if (CheckParamUtil.checkParam(apiResponse.getData())) {
                    mBannerList = apiResponse.getData();
                    operationView.showEmpty(false, true);
                } else {
                    mBannerList = new ArrayList<>();
                }
                // In both cases fillData gets a blank BannerInfo rather than the list; the list
                // stays available through getBannerList.
                operationView.fillData(new BannerInfo());
            }

        });
    }

    // 发起用户订单的匹配情况查询
    private void doQueryUserOrderMatchSituation(Context context) {
        mModel.doQueryUserOrderMatchSituation(new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object result) {
                onUserOrderMatchResponse((ApiResponse<UserOrderMatchStatus>) result);
            }

            public void onUserOrderMatchResponse(ApiResponse<UserOrderMatchStatus> apiResponse) {
                // Only a status equal to the matching value of MatchOrderStatus reopens the
                // existing match by its id. Any other status, missing data, or a failed request
                // opens a new MatchingActivity.
                if (apiResponse.getData() != null && TextUtils.equals(MatchOrderStatus.ORDER_STATUS_MATCHING.getEnValue(), apiResponse.getData().getMatchStatus())) {
                    OrderMatchingActivity.startActivity(context, apiResponse.getData().getMatchId());
                } else {
                    context.startActivity(new Intent(context, MatchingActivity.class));
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                context.startActivity(new Intent(context, MatchingActivity.class));
            }
        });

    }

    /**
     * 获取banner列表
     * @return banner列表
     */
    public List<BannerInfo> getBannerList() {
        return mBannerList;
    }

    /**
     * banner跳转
     * @param context 上下文
     * @param index banner的索引（位置）
     */
    public void bannerJump(Context context, int index) {
        // Valid indexes run from 0 to size-1. With 3 banners, index 3 returns early, and an empty
        // list rejects every index because size-1 is -1.
        if (index < 0 || index > mBannerList.size() - 1) {
            return;
        }
        BannerInfo bannerInfo = mBannerList.get(index);
        if (bannerInfo == null) {
            return;
        }
        jump(context, bannerInfo);
    }

    /**
     * 获取游戏分类列表
     * @return 游戏分类列表
     */
    public List<CareerCategoryInfo> getCareerInfoList() {
        return mCareerInfoList;
    }

    /**
     * 跳转操作
     * @param context 上下文
     * @param bannerInfo banner信息
     */
    public void jump(Context context, BannerInfo bannerInfo) {
        XLog.d("jump value:" + bannerInfo.getAddress());
        if (TextUtils.equals("h5", bannerInfo.getJumpType())) { // 链接
            if (TextUtils.isEmpty(bannerInfo.getAddress())
                    || (!bannerInfo.getAddress().startsWith("http://")
                    && !bannerInfo.getAddress().startsWith("https://"))) {
                XLog.d("url invalid");
                return;
            }
            WebPageActivity.startActivity(context, bannerInfo.getTitle(), bannerInfo.getAddress());
        } else if (TextUtils.equals("ywwIndex", bannerInfo.getJumpType())
                && CheckParamUtil.isNumberic(bannerInfo.getAddress())) { // 分类游戏页
            // The address is parsed with Integer.valueOf only after isNumberic accepts it, as for
            // playerIndex and voiceRoom; non-numeric text falls through to
            // "not jump".
            CategoryCareerActivity.startActivity(context, Integer.valueOf(bannerInfo.getAddress()));
        } else if (TextUtils.equals("playerIndex", bannerInfo.getJumpType())
                && CheckParamUtil.isNumberic(bannerInfo.getAddress())) { // 个人主页
            MyProfileActivity.startActivity(context, Integer.valueOf(bannerInfo.getAddress()));
        } else if (TextUtils.equals("fastMatch", bannerInfo.getJumpType())) { // 快速匹配
            // Guests skip the server check and go straight to a new match.
            if (MainApplication.getInstance().isLogined()) {
                doQueryUserOrderMatchSituation(context);
            } else {
                context.startActivity(new Intent(context, MatchingActivity.class));
            }
        } else if (TextUtils.equals("voiceRoom", bannerInfo.getJumpType())
                && CheckParamUtil.isNumberic(bannerInfo.getAddress())) { // 语音直播间
            VoiceChatRoomActivity.startActivity(context, Integer.valueOf(bannerInfo.getAddress()));
        } else {
            XLog.d("not jump");
        }
    }

}
