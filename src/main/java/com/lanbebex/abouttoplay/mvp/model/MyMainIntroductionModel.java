/*
 * Turns profile-page actions into server requests. Most methods copy their arguments into a fresh
 * HashMap under request key names, pass it to the matching static ApiManager call, and subscribe
 * an ApiSubscriberObserver that wraps the caller's OnResponseListener. The class holds no fields,
 * so calls share no state and can be made in any order. Because the methods are void, results
 * reach the caller only through the listener. Argument names often differ from the request keys,
 * and some values go in as text while others stay boxed numbers, so each put must keep its key and
 * value type as written.
 */
package com.lanbebex.abouttoplay.mvp.model;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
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
import com.lanbebex.abouttoplay.mvp.model.imodel.IMyMainIntroductionModel;

import java.util.HashMap;
import java.util.List;

public class MyMainIntroductionModel implements IMyMainIntroductionModel {

    @Override
    public void doQueryUserScopesList(int otherUserId, OnResponseListener<ApiResponse<List<ScopeInfo>>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("otherUserId", otherUserId);
        ApiManager.doQueryUserScopesList(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Both Strings are stored as given, and status goes under careerStatus. HashMap accepts null
     * values, so a null careerId becomes a key mapped to null rather than a missing key.
     */
    @Override
    public void doQueryCareerDetailInfoByUser(String careerId, String status, OnResponseListener<ApiResponse<UserCareerDetailInfoVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        params.put("careerStatus", status);
        ApiManager.doQueryCareerDetailInfoByUser(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * currentMoney is stored as a boxed Long and careerId as a boxed Integer, so both travel as
     * numbers, not text.
     */
    @Override
    public void doQueryAccountOrderAvailableCouponList(int careerId, long currentMoney, OnResponseListener<ApiResponse<List<CouponItemVo>>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        params.put("currentMoney", currentMoney);
        ApiManager.doQueryAccountOrderAvailableCouponList(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doCreateYWOrder(int playmateUserId, int careerId, int num, String couponSn, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("playmateUserId", playmateUserId);
        params.put("careerId", careerId);
        params.put("num", num);
        // TextUtils.isEmpty is true for both null and "", so without a coupon the couponSn key is
        // left out entirely instead of being sent empty.
        if (!TextUtils.isEmpty(couponSn)) {
            params.put("couponSn", couponSn);
        }
        ApiManager.doCreateYWOrder(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doContinuePayOrder(long orderId, int channelId, OnResponseListener<ApiResponse<RechargeOrderVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // channelId is turned into its decimal text, so 2 becomes "2". orderId on the line above
        // stays a boxed Long, so the two keys carry different value types.
        params.put("channelId", channelId + "");
        ApiManager.doContinuePayOrder(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryUserEvaluation(int currentPage, int pageSize, int otherId,String careerId, OnResponseListener<ApiResponse<UserEvaluationList>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("otherId", otherId);
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        // careerId arrives as a String and is stored unchanged, unlike the int arguments, so a
        // null careerId reaches the request as a null value.
        params.put("careerId", careerId);
        ApiManager.doQueryUserEvaluation(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doBlackUser(int blockUserId, boolean status, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The keys match doSetMute below, but this request goes through ApiManager.doBlackUser.
        // status is a boxed Boolean, not text.
        params.put("blockUserId", blockUserId);
        params.put("status", status);
        ApiManager.doBlackUser(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doReport(String reportUserId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("reportUserId", reportUserId);
        params.put("reportContent", "举报");
    }

    @Override
    public void doContactAttention(boolean status, String attentionUserId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("attentionUserId", attentionUserId);
        // Forwards to ApiManager.doAttentionUser. attentionUserId is a String here, while most
        // user ids in this class are ints.
        ApiManager.doAttentionUser(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryCoinExchangeRate(String exchangeFromAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<CoinExchangeRateVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("exchangeFromAssetType", exchangeFromAssetType);
        params.put("exchangeToAssetType", exchangeToAssetType);
        // The two asset type strings go unchanged to ApiManager.doQueryMoneyExchangeRate, and the
        // result is typed as CoinExchangeRateVo.
        ApiManager.doQueryMoneyExchangeRate(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryUserEvaluationScore(int otherUserId, OnResponseListener<ApiResponse<UserEvaluationScore>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("otherUserId", otherUserId);
        // The request behind this method is ApiManager.doQueryUserTagsAndScore, whose result is
        // typed as UserEvaluationScore.
        ApiManager.doQueryUserTagsAndScore(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doFinishOrder(long orderId, int payType, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Both values are sent as text, and payType goes under channelId: orderId 1024 becomes
        // "1024" and payType 1 becomes "1".
        params.put("orderId", orderId+"");
        params.put("channelId", payType+"");
        ApiManager.doFinishedOrder(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryAttentionNumber(int otherUserId, OnResponseListener<ApiResponse<AttentionUserVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // otherUserId is sent as text here, so 57 becomes "57", while doQueryUserScopesList sends
        // the same key as a boxed Integer.
        params.put("otherUserId", otherUserId+"");
        ApiManager.doQueryAttentionNumber(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSetMute(boolean status, int blockUserId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The keys are the same as doBlackUser's, but the request is ApiManager.doSetMute, and the
        // argument order puts status before blockUserId.
        params.put("blockUserId", blockUserId);
        params.put("status", status);
        ApiManager.doSetMute(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryCareerDetailInfoByOtherUser(int careerTypeId, int careerSecondTypeId, OnResponseListener<ApiResponse<ScopeInfo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // careerTypeId is sent as text under otherUserId, and careerSecondTypeId as a boxed
        // Integer under careerId. For 12 and 34 the map holds otherUserId="12" and careerId=34.
        params.put("otherUserId", careerTypeId+"");
        params.put("careerId", careerSecondTypeId);
        ApiManager.doQueryCareerDetailInfoByOtherUser(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryUserCareerEvaluationScore(int userId, int careerrId, OnResponseListener<ApiResponse<DispatchDetailInfo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Both ids become text, and userId goes under playerUserId. The request is
        // ApiManager.doQueryCareersServiceInfo, whose result is typed as DispatchDetailInfo.
        params.put("playerUserId", userId+"");
        params.put("careerId", careerrId+"");
        ApiManager.doQueryCareersServiceInfo(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doShareGetFreeOrder(OnResponseListener<ApiResponse<String>> listener) {
        // There are no arguments, so a new empty HashMap is sent on every call.
        ApiManager.doShareGetFreeOrder(new HashMap<String, Object>()).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doCreateFreeOrder(int chanceId, int playmateId, int careerId, OnResponseListener<ApiResponse<OrderDetailInfoVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Only chanceId is turned into text, so 5 becomes "5". playmateId and careerId stay boxed
        // Integers.
        params.put("chanceId", chanceId+"");
        params.put("playmateId", playmateId);
        params.put("careerId", careerId);
        ApiManager.doCreateFreeOrder(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryFreeOrderPlaymateActivity(OnResponseListener<ApiResponse<List<FreeOrderPlaymateItem>>> listener) {
        // Like doShareGetFreeOrder, this sends an empty map, and the FreeOrderPlaymateItem list
        // comes back through the listener.
        ApiManager.doQueryFreeOrderPlaymateActivity(new HashMap<String, Object>()).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryShareFreeOrderInfo(OnResponseListener<ApiResponse<SharedInfoVo2>> listener) {
        ApiManager.doQueryShareFreeOrderInfo(new HashMap<String, Object>()).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doCheckWelcomeTextSettings(int playerId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The key is playerId, the same key doPlaymatePopularityCount uses for its playerUserId
        // argument.
        params.put("playerId", playerId);
        ApiManager.doCheckWelcomeTextSettings(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doPlaymatePopularityCount(int playerUserId, int careerId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // playerUserId goes under playerId, and both values are boxed Integers.
        params.put("playerId", playerUserId);
        params.put("careerId", careerId);
        ApiManager.doPlaymatePopularityCount(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryHomeShareInfo(int otherUserId, OnResponseListener<ApiResponse<SharedInfoVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("otherUserId", otherUserId);
        ApiManager.doQueryHomeShareInfo(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doApplyAddFriend(int applyTargetId, String remark,OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // applyTargetId goes under toUserId and remark under applyContent. A null remark is stored
        // as a null value, not dropped the way doCreateYWOrder drops an empty coupon.
        params.put("toUserId", applyTargetId);
        params.put("applyContent", remark);
        ApiManager.doApplyAddFriend(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doApplyDeleteFriend(int applyTargetId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Uses the same toUserId key as doApplyAddFriend but sends no content.
        params.put("toUserId", applyTargetId);
        ApiManager.doApplyDeleteFriend(params).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
