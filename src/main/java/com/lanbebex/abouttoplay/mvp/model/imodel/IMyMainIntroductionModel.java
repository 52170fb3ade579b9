/*
 * Declares the calls behind a user's main page: follow counts, evaluations, scopes, friend, block
 * and report actions, free and paid order creation, sharing info and payment continuation. Every
 * method returns void and reports through an OnResponseListener of an ApiResponse. Several calls
 * repeat signatures declared elsewhere: doQueryCoinExchangeRate matches ICorrespondingCoinModel
 * and IMatchingModel, while doContactAttention and doCheckWelcomeTextSettings match
 * IP2PMessageModel. User ids appear as an int in some methods and as a String in others, so check
 * each signature before passing one through.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.AttentionUserVo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.activity.FreeOrderPlaymateItem;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationList;
import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationScore;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchDetailInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IMyMainIntroductionModel {

    void doQueryAttentionNumber(int userId, OnResponseListener<ApiResponse<AttentionUserVo>> listener);

    void doQueryUserEvaluationScore(int userId, OnResponseListener<ApiResponse<UserEvaluationScore>> listener);

    /**
     * careerId is a String here, while doCreateFreeOrder and doCreateYWOrder take it as an int.
     * currentPage and pageSize drive the paging.
     */
    void doQueryUserEvaluation(int currentPage, int pageSize, int otherId, String careerId, OnResponseListener<ApiResponse<UserEvaluationList>> listener);

    void doQueryUserScopesList(int userId, OnResponseListener<ApiResponse<List<ScopeInfo>>> listener);

    void doCheckWelcomeTextSettings(int playerId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Takes only an int userId and the listener; unlike doApplyAddFriend, there is no message
     * String.
     */
    void doApplyDeleteFriend(int userId,OnResponseListener<ApiResponse<String>> listener);

    /**
     * chanceId, playmateId and careerId are all ints, and the result is an OrderDetailInfoVo.
     */
    void doCreateFreeOrder(int chanceId, int playmateId, int careerId, OnResponseListener<ApiResponse<OrderDetailInfoVo>> listener);

    void doQueryFreeOrderPlaymateActivity(OnResponseListener<ApiResponse<List<FreeOrderPlaymateItem>>> listener);

    void doQueryShareFreeOrderInfo(OnResponseListener<ApiResponse<SharedInfoVo2>> listener);

    void doShareGetFreeOrder(OnResponseListener<ApiResponse<String>> listener);

    /**
     * Both ids are Strings, unlike the int userId that most queries in this interface take.
     */
    void doQueryCareerDetailInfoByUser(String userId, String courseId, OnResponseListener<ApiResponse<UserCareerDetailInfoVo>> listener);

    void doQueryHomeShareInfo(int userId, OnResponseListener<ApiResponse<SharedInfoVo>> listener);

    /**
     * Takes an int careerId and a long currentMoney, whereas ICouponModel's method of the same name
     * takes only a listener.
     */
    void doQueryAccountOrderAvailableCouponList(int careerId, long currentMoney, OnResponseListener<ApiResponse<List<CouponItemVo>>> listener);

    /**
     * orderId is a long and channelId an int. Success yields a RechargeOrderVo.
     */
    void doContinuePayOrder(long orderId, int channelId, OnResponseListener<ApiResponse<RechargeOrderVo>> listener);

    void doApplyAddFriend(int uid, String userMessage, OnResponseListener<ApiResponse<String>> listener);

    void doQueryCoinExchangeRate(String exchangeFromAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<CoinExchangeRateVo>> listener);

    /**
     * ywAutoFlag is a plain int, and this signature does not restrict its values.
     */
    void doFinishOrder(long orderId, int ywAutoFlag, OnResponseListener<ApiResponse<String>> listener);

    void doContactAttention(boolean status, String attentionUserId, OnResponseListener<ApiResponse<String>> resultCallback);

    /**
     * The argument order is int then boolean, the reverse of doSetMute's boolean then int.
     * Swapping arguments between the two calls therefore fails to compile rather than passing
     * silently.
     */
    void doBlackUser(int blockUserId, boolean status, OnResponseListener<ApiResponse<String>> listener);

    /**
     * reportUserId is a String and there is no reason argument; the listener gets only an
     * ApiResponse<String>.
     */
    void doReport(String reportUserId, OnResponseListener<ApiResponse<String>> resultCallback);

    /**
     * Same signature as IP2PMessageModel.doSetMute. IOrderListModel's doSetMute takes a String
     * destId instead of an int blockUserId.
     */
    void doSetMute(boolean status, int blockUserId, OnResponseListener<ApiResponse<String>> resultCallback);

    /**
     * Returns a single ScopeInfo, whereas doQueryUserScopesList returns a List of them for an int
     * userId.
     */
    void doQueryCareerDetailInfoByOtherUser(int serviceId, int serviceType, OnResponseListener<ApiResponse<ScopeInfo>> listener);

    /**
     * couponSn is a String and num an int. The listener receives an ApiResponse<String>, not the
     * OrderDetailInfoVo that doCreateFreeOrder yields.
     */
    void doCreateYWOrder(int playmateUserId,int careerId, int num, String couponSn, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Takes evaluationSetting and score as ints; its listener receives a DispatchDetailInfo.
     */
    void doQueryUserCareerEvaluationScore(int evaluationSetting, int score, OnResponseListener<ApiResponse<DispatchDetailInfo>> listener);

    /**
     * sex and area are ints here, while INewRecommendModel passes sex as a String.
     */
    void doPlaymatePopularityCount(int sex, int area, OnResponseListener<ApiResponse<String>> listener);
}
